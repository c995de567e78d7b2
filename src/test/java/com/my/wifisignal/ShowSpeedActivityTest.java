/*
 * Robolectric tests for the five-second speed test. Each test sets the total receive and transmit
 * counters through ShadowTrafficStats before tapping the test image, then sets them again. It then
 * idles the main looper to run the timer until the end values are read. Because frames are paused,
 * the only time that passes is what each test idles, so progress read mid-run is exact.
 */
package com.my.wifisignal;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.concurrent.TimeUnit;

// the app's own clock follows the looper's only where its package is instrumented
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.my.wifisignal")
public class ShowSpeedActivityTest {
	private ShowSpeedActivity activity;

	@Before
	public void setUp() {
		activity = Launcher.start(ShowSpeedActivity.class);
		// frames then advance no clock of their own, so the timer ends exactly 5 s after the tap
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void countsDownOverFiveSeconds() {
		// Zero counters leave only the countdown to check.
		startTest(0, 0, 0, 0);

		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(" 50%", text(R.id.progressValue_showSpeed_textView));
		// Mid-run the rest time has no unit, while the finished value at 5 s ends in "s".
		assertEquals("2.5", text(R.id.restTime_showSpeed_textView));

		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(" 100%", text(R.id.progressValue_showSpeed_textView));
		assertEquals("0.0s", text(R.id.restTime_showSpeed_textView));
	}

	@Test
	public void showsKBpsWhenBothDirectionsExceedOneKBps() {
		// 51200 and 20480 bytes in 5 s: 10 and 4 KBps
		startTest(1000, 2000, 1000 + 51200, 2000 + 20480);
		// The expected shared maximum sits above the larger speed: 12 over 10 KBps here, 12288
		// over 10240 Bps below.
		assertSpeedsAfterFiveSeconds("10.00 KBps", "4.00 KBps", 12, 10, 4);
	}

	@Test
	public void showsBpsWhenOneDirectionIsAtMostOneKBps() {
		// 5120 and 51200 bytes in 5 s: exactly 1 KBps down, 10 KBps up
		startTest(0, 0, 5120, 51200);
		// 5120 / 5 = 1024 Bps does not exceed 1 KBps, so both directions show in Bps, upload being
		// 51200 / 5 = 10240.
		assertSpeedsAfterFiveSeconds("1024.00 Bps", "10240.00 Bps", 12288, 1024, 10240);
	}

	@Test
	public void unsupportedCountersGiveAToast() {
		// -1 is TrafficStats.UNSUPPORTED.
		startTest(-1, -1, -1, -1);
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

		assertEquals("Sorry, your device doesn't support this test", ShadowToast.getTextOfLatestToast());
		// No speed text is written when the counters are unsupported.
		assertEquals("", text(R.id.downloadSpeed_showSpeed_textView));
	}

	// the counters read when the test image is tapped, then those read when the timer ends
	private void startTest(int rx, int tx, int rxAfter, int txAfter) {
		ShadowTrafficStats.setTotalRxBytes(rx);
		ShadowTrafficStats.setTotalTxBytes(tx);
		// The tap is what reads the starting counters, so they must be set before it and the end
		// values only after it.
		activity.findViewById(R.id.speedTest_showSpeed_imageView).performClick();
		ShadowTrafficStats.setTotalRxBytes(rxAfter);
		ShadowTrafficStats.setTotalTxBytes(txAfter);
	}

	// both bars share one scale
	private void assertSpeedsAfterFiveSeconds(String download, String upload, int max, int downloadProgress, int uploadProgress) {
		// This idles the full timer, which is when the end counters are read and the speeds shown.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals("Download Speed: " + download, text(R.id.downloadSpeed_showSpeed_textView));
		assertEquals("Upload Speed: " + upload, text(R.id.uploadSpeed_showSpeed_textView));
		ProgressBar downloadBar = activity.findViewById(R.id.download_showSpeed_progressBar);
		ProgressBar uploadBar = activity.findViewById(R.id.upload_showSpeed_progressBar);
		assertEquals(max, downloadBar.getMax());
		assertEquals(max, uploadBar.getMax());
		assertEquals(downloadProgress, downloadBar.getProgress());
		assertEquals(uploadProgress, uploadBar.getProgress());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
