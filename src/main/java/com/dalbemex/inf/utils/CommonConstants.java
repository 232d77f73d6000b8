/*
 * Static constants shared across the app: a build flag, an analytics key, a preferences file name.
 */
package com.dalbemex.inf.utils;

public class CommonConstants {
	public static final boolean finalBuild = true; 
	
	public static final String FLURRY_APPLICATION_KEY = "YOUR_FLURRY_APPLICATION_KEY";
	
	public static final String SHARED_PREFS_COMMON_FILE = "CommonSharedPrefsFile";
}
