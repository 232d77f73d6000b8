/*
 * Intent extra keys shared between a caller and PopupActivity. The caller sets the title, message,
 * button labels, per-button action codes and a background id, then reads the chosen action back
 * under POPUP_ACTION_SELECTED.
 */
package com.dalbemex.common.popup.constants;

public class PopupConstants {
	public static final String POPUP_TITLE = "PopupTitle";
	public static final String POPUP_MESSAGE = "PopupMessage";
	public static final String POPUP_BUTTON1 = "PopupButton1Title";
	public static final String POPUP_BUTTON2 = "PopupButton2Title";
	public static final String POPUP_BUTTON1_ACTION = "PopupButton1Action";
	public static final String POPUP_BUTTON2_ACTION = "PopupButton2Action";
	public static final String POPUP_ACTION_SELECTED = "PopupActionSelected";
	public static final String POPUP_BACKGROUND = "PopupBackground";
}
