/*
 * Robolectric tests for the Wi-Fi scan screen. Each test launches the activity fresh and keeps its
 * shadow WifiManager and its results table for the helpers to use. The scan helper copies the
 * device's order of events: results emptied, Scan clicked, results replaced, broadcast sent, main
 * looper idled. The assertions then read the table rows the activity built. The expected
 * percentages are 100 plus the dBm level: -45 gives 55, and -70 gives 30.
 */
package com.my.wifisignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScanWifiActivityTest {
	private ScanWifiActivity activity;
	private ShadowWifiManager wifi;
	private TableLayout table;

	@Before
	public void setUp() {
		activity = Launcher.start(ScanWifiActivity.class);
		wifi = shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE));
		table = activity.findViewById(R.id.wifis_scanWifi_tableLayout);
	}

	@Test
	public void opensWithTodaysDate() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(today, text(R.id.date_scanWifi_textView));
	}

	@Test
	public void scanListsNetworksStrongestFirst() {
		scan("home", -70, "cafe", -45, "office", -60, "attic", -70);

		assertEquals(" 4 wireless are available", text(R.id.resultSize_scanWifi_textView));
		// Four networks at three rows each give 12 children.
		assertEquals(12, table.getChildCount());
		assertNetwork(0, "cafe", 55);
		assertNetwork(1, "office", 40);
		// equal levels keep their scan order
		assertNetwork(2, "home", 30);
		assertNetwork(3, "attic", 30);
	}

	@Test
	public void secondScanReplacesTheRows() {
		scan("home", -70, "cafe", -45);
		scan("office", -60);

		assertEquals(" 1 wireless are available", text(R.id.resultSize_scanWifi_textView));
		// Only one network's three rows remain, so the first scan's six rows were removed.
		assertEquals(3, table.getChildCount());
		assertNetwork(0, "office", 40);
	}

	@Test
	public void failedScanLeavesTheTableEmpty() {
		scan("home", -70);
		wifi.setStartScanSucceeds(false);
		scan("cafe", -45);

		// The failed start leaves the table cleared but keeps the count from the earlier
		// successful scan.
		assertEquals(0, table.getChildCount());
		assertEquals(" 1 wireless are available", text(R.id.resultSize_scanWifi_textView));
	}

	// presses Scan while nothing is found yet, then the scan finds these SSID and dBm pairs and says so
	private void scan(Object... networks) {
		List<ScanResult> results = new ArrayList<ScanResult>();
		wifi.setScanResults(new ArrayList<ScanResult>());
		activity.findViewById(R.id.scan_scanWifi_button).performClick();
		// Arguments alternate String SSID and Integer level. An odd count throws
		// ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
		for (int i = 0; i < networks.length; i += 2) {
			ScanResult result = new ScanResult();
			result.SSID = (String) networks[i];
			result.level = (Integer) networks[i + 1];
			results.add(result);
		}
		wifi.setScanResults(results);
		// The receiver runs on the main looper, so idling it delivers the broadcast before the
		// assertions read the views.
		activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		ShadowLooper.idleMainLooper();
	}

	// each network takes three rows: name and percentage, its bar, a separator line
	private void assertNetwork(int position, String name, int percentage) {
		// Position 2, for example, starts at child 6, and its bar row is child 7.
		TableRow row = (TableRow) table.getChildAt(3 * position);
		assertEquals(name, ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals(" " + percentage + "%", ((TextView) row.getChildAt(1)).getText().toString());
		ProgressBar bar = (ProgressBar) ((TableRow) table.getChildAt(3 * position + 1)).getChildAt(0);
		assertEquals(percentage, bar.getProgress());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
