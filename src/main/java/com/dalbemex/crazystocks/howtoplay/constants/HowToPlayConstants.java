/*
 * Holds the intent extra keys shared by the how-to-play list screen and its details screen.
 */
package com.dalbemex.crazystocks.howtoplay.constants;

public class HowToPlayConstants 
{
	public static final String HOWTOPLAY_TITLE = "HowToPlayTitle";
	public static final String HOWTOPLAY_DESCRIPTION = "HowToPlayDescription";
	public static final String HOWTOPLAY_IMAGE_ID = "HowToPlayImageID";
}
