/*
 * Estimates device-wide download and upload rates by reading the total received and sent byte
 * counters when the image is tapped and again when a five-second countdown ends. While the
 * countdown runs, each tick shows the percent elapsed and the seconds remaining. On finish, the
 * byte differences are divided by the elapsed wall time and shown as text and on two progress
 * bars. The click handler and onDestroy share the single countDownTimer field, so a new tap
 * restarts the measurement and destruction stops pending callbacks.
 */
package com.my.wifisignal;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

//SPEED TEST
public class ShowSpeedActivity extends Activity {
	private ImageView speedTest_imageView; 
	private TextView progress_textView;
	private TextView restTime_textView;
	private TextView downloadSpeed_textView;
	private TextView uploadSpeed_textView;
	private ProgressBar download_progressBar;
	private ProgressBar upload_progressBar;
	/**
	 * Holds the only active countdown; every tap replaces it.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.show_speed);	
		
		speedTest_imageView = findViewById(R.id.speedTest_showSpeed_imageView);	
		progress_textView = findViewById(R.id.progressValue_showSpeed_textView);	
		restTime_textView = findViewById(R.id.restTime_showSpeed_textView);	
		download_progressBar = findViewById(R.id.download_showSpeed_progressBar);
		upload_progressBar = findViewById(R.id.upload_showSpeed_progressBar);
		downloadSpeed_textView = findViewById(R.id.downloadSpeed_showSpeed_textView);	
		uploadSpeed_textView = findViewById(R.id.uploadSpeed_showSpeed_textView);	

		// ADMOB CONFIGURATION	
		AdView adview = findViewById(R.id.banerView_showSpeed) ;
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);		
				
				
		// DOWNLOAD SPEED TEST IMAGE BUTTON CONFIGURATION
		speedTest_imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The start time and both counters are captured together at the tap, so the rates
				// in onFinish cover the whole span from tap to finish rather than exactly five
				// seconds.
				final long  beforeTime = System.currentTimeMillis();
				// These counters cover all interfaces, Wi-Fi included, and return -1 where
				// unsupported, which onFinish checks.
				final long  rx = TrafficStats.getTotalRxBytes(); // traffic received
				final long  tx = TrafficStats.getTotalTxBytes(); // traffic sent 


				// Cancelling the earlier timer keeps its onFinish from writing results measured
				// from an older baseline.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				countDownTimer = new CountDownTimer(5000, 50) {

					public void onTick(long millisUntilFinished) {	

						// Ticks come every 50 ms over 5000 ms, so 100 steps span the run; with
						// 2500 ms left, 2500/50 = 50 and the display shows 50%.
						int i=100 - (int)(millisUntilFinished / 50);

						progress_textView.setText(" " + i + "%");	
						// Shows the remaining time in seconds with one decimal, so 2500 ms prints
						// as 2.5.
						restTime_textView.setText(new DecimalFormat("#0.0").format( millisUntilFinished / 1000.0));
					}

					public void onFinish() {
						progress_textView.setText(" " + 100 + "%");	
						restTime_textView.setText("0.0s");

						if ((rx==-1)||(tx==-1)) {
							Toast.makeText(ShowSpeedActivity.this, "Sorry, your device doesn't support this test", Toast.LENGTH_SHORT).show();
						}
						else {
							long  afterTime = System.currentTimeMillis();
							long  rxAfter = TrafficStats.getTotalRxBytes(); // traffic received
							long  txAfter = TrafficStats.getTotalTxBytes(); // traffic sent 
							double timeDiff = afterTime - beforeTime; 


							// Bytes per second come from the counter difference and the elapsed
							// seconds: 512000 bytes received over 5000 ms gives 102400 B/s, which
							// becomes 100 KBps below.
							double rxBPS=(rxAfter - rx) / (timeDiff / 1000); // bytes per second
							double txBPS=(txAfter - tx) / (timeDiff / 1000); // bytes per second

							double rxKBPS = rxBPS/1024;
							double txKBPS = txBPS/1024;
							int threshold=1; // 1 KBps

							// KBps is used only when both directions exceed 1 KBps; if either is
							// at or under it, both are reported in Bps so the two lines share one
							// unit.
							if ((rxKBPS>threshold)&&(txKBPS>threshold)) {  // when values have to be expressed in KBps
								// The bar maximum sits 20% above the faster rate so neither bar
								// fills completely: rx 100 KBps and tx 20 KBps give a max of 120,
								// with the bars at 100 and 20.
								int maxKBPS = (rxKBPS > txKBPS ) ? (int)(1.2*rxKBPS) : (int)(1.2*txKBPS);

								String rxKBPSStr = new DecimalFormat("#0.00").format(rxKBPS);
								String txKBPSStr = new DecimalFormat("#0.00").format(txKBPS);

								downloadSpeed_textView.setText("Download Speed: " + rxKBPSStr + " KBps");
								uploadSpeed_textView.setText("Upload Speed: " + txKBPSStr + " KBps");
								download_progressBar.setMax( maxKBPS);
								upload_progressBar.setMax( maxKBPS);
								download_progressBar.setProgress((int)rxKBPS);
								upload_progressBar.setProgress((int)txKBPS);
							}
							else { // when values have to be expressed in Bps
								int maxBPS = (rxBPS > txBPS ) ? (int)(1.2*rxBPS) : (int)(1.2*txBPS);

								String rxBPSStr = new DecimalFormat("#0.00").format(rxBPS);
								String txBPSStr = new DecimalFormat("#0.00").format(txBPS);

								downloadSpeed_textView.setText("Download Speed: " + rxBPSStr + " Bps");
								uploadSpeed_textView.setText("Upload Speed: " + txBPSStr + " Bps");
								download_progressBar.setMax( maxBPS);
								upload_progressBar.setMax( maxBPS);
								// The rates are truncated to int for the bars, so fractional bytes
								// per second are dropped.
								download_progressBar.setProgress((int)rxBPS);
								upload_progressBar.setProgress((int)txBPS);
							}
						}

					}
				}.start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks and onFinish so they do not update this activity's views after it is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
