/*
 * Shows today's date, loads a banner ad, and on each button press asks the Wi-Fi service for a
 * scan, then fills a table from the results once the scan-results broadcast arrives. The click
 * handler registers a one-shot receiver, and that receiver turns each result's signal level into a
 * percentage, sorts the list strongest first and adds rows to the table. onCreate sets the date
 * fields before updateDisplay reads them.
 */
package com.my.wifisignal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//SCAN WIFIS


public class ScanWifiActivity extends Activity {
	/**
	 * The table, date text, count text and button are looked up once in onCreate and reused later
	 * by the click handler and the receiver.
	 */
	private Button scan_button;
	private TableLayout tableLayout;
	private TextView date_textView;
	private TextView resultSize_textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_wifi); 
		
		tableLayout = findViewById(R.id.wifis_scanWifi_tableLayout);
		
		date_textView = findViewById(R.id.date_scanWifi_textView);		
		resultSize_textView = findViewById(R.id.resultSize_scanWifi_textView);		
		scan_button = findViewById(R.id.scan_scanWifi_button);

		//  DATE SET
		final Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so mMonth is 0 for January; updateDisplay adds one when
		// printing.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);	
		updateDisplay();	
		
		// ADMOB CONFIGURATION	
		AdView adview = findViewById(R.id.banerView_scanWifi) ;
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);	
				
				
		// SCAN BUTTON CONFIGURATION
		scan_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								
				// Clearing here empties the table while the scan runs, even when startScan then
				// fails.
				tableLayout.removeAllViews();
				WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				// Results are read and shown once the scan delivers them, only when startScan() returns true; otherwise the
				// table stays empty and the count text keeps its old value.
				if (wifi.startScan()){
					registerReceiver(new BroadcastReceiver() {
					public void onReceive(Context context, Intent intent) {
					// The receiver removes itself on its first broadcast, so each successful click
					// handles one result set and the next click registers a fresh receiver.
					unregisterReceiver(this);
					tableLayout.removeAllViews();
		
					List<ScanResult> results = wifi.getScanResults();
					
					resultSize_textView.setText(" " + results.size() +" wireless are available");
									
					ArrayList <WifiResult> wifiResults = new ArrayList <WifiResult>();
					int qualityPercentage = 0;
					for (int j = 0; j < results.size(); j++) {
						// Treats the level in dBm as a percentage by subtracting its magnitude
						// from 100, so a level of -60 gives 40 and a level of -35 gives 65.
						qualityPercentage = 100 -Math.abs(results.get(j).level) ;
					
						wifiResults.add(new WifiResult(results.get(j).SSID, qualityPercentage));	
					}
					
					// SORT ARRAYLIST
					Collections.sort(wifiResults, new Comparator<WifiResult>(){ 
			
						public int compare(WifiResult wr1, WifiResult wr2) {  
							// Returns 1 when the second item is stronger, which orders the list
							// strongest first; equal levels return 0, and because Collections.sort
							// is stable they keep their scan order.
							return 	((wr2.level == wr1.level)?0:((wr2.level > wr1.level)?1:-1));
							} 
						});
				
		
					//SHOW INFO 
					for(int j = 0; j < wifiResults.size(); j++) {  
						// Each network adds three children to the table: a row with name and
						// percentage, a row holding a horizontal bar, and a 1-pixel-high empty
						// text view used as a separator line.
						TableRow tr = new TableRow(ScanWifiActivity.this);
					
						TextView tv1 = new TextView(ScanWifiActivity.this);
						tv1.setText(wifiResults.get(j).name);
						tr.addView(tv1);
					
						TextView tv2 = new TextView(ScanWifiActivity.this);
						tv2.setText(" " + wifiResults.get(j).level + "%");
						tr.addView(tv2);
					
						TableRow tr1 = new TableRow(ScanWifiActivity.this);
					
						final ProgressBar pb = new ProgressBar(ScanWifiActivity.this,null,android.R.attr.progressBarStyleHorizontal); // Important: android.R.attr.progressBarStyleHorizontal
						pb.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_scanwifi));
						// The bar's maximum is left at its default of 100, so the percentage maps
						// straight onto the bar.
						pb.setProgress(wifiResults.get(j).level);
						tr1.addView(pb);
					 
						tableLayout.addView(tr);
						tableLayout.addView(tr1);
						// SHOW TEXT LINE
						TextView textLine = new TextView(ScanWifiActivity.this);
						textLine.setHeight(1);
						tableLayout.addView(textLine);
					}
					}
					}, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		        } 
			}
		});
	}	
 
	// CALENDER PARAMETERS
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Builds a year-month-day string from the three fields and pads month and day to two digits,
	 * so mMonth 2 and mDay 5 print as "03" and "05".
	 */
	protected void updateDisplay() {
		String date = new StringBuilder()
					.append(mYear)
					.append("-")
					.append((mMonth+1 < 10)?("0"+(mMonth+1)):(mMonth+1))
					.append("-")
					.append((mDay < 10)?("0"+mDay):mDay).toString();
				date_textView.setText(date);
	}

}
