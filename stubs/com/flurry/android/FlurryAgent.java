/*
 * Stand-in for the Flurry analytics SDK, a remote service that can't be reached here (the SDK that
 * Maven serves lacks the called members onStartSession(Context, String) and onPageView()). It
 * records nothing and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}
}
