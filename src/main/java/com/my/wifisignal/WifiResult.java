package com.my.wifisignal;

// DEFINE AN OBJECT WITH NAME AND WIFI LEVEL
public class WifiResult {
	public String name; // WIFI NAME
	public int level; // WIFI LEVEL

	/**
	 * Holds an SSID and its quality percentage; the scan list is sorted by level.
	 */
	public WifiResult( String name,int level) {
		this.name  =name;
		this.level=level;
	   }
}
