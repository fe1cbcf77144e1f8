/*
 * Shared constants: outbound share and catalog links, yes and no tag strings, and flags naming the
 * store a build targets.
 */
package com.calmeno.uglymeteradfree;

public class IConstants {
	
	public static final String SHAREURL = "http://www.studio.example";
	public static final String GOOGLE_SHAREURL = "https://play.google.com/store/apps/details?id=com.calmeno.uglymeteradfree";
	public static final String TAG_YES = "yes";
	public static final String TAG_NO = "no";
	public static final String OPERA_URL = "http://www.handster.com/catalog.php?vendor_id=YOUR_VENDOR_ID";
	
	
	//Market Flags 
	public static final boolean FROM_GOOGLEPLAY = false;
	/**
	 * Of the five store flags, only FROM_LG is true.
	 */
	public static final boolean FROM_OPERA = false;
	public static final boolean FROM_AMAZON = false;
	public static final boolean FROM_LG = true;
	public static final boolean FROM_SAMSUNG = false;
}
