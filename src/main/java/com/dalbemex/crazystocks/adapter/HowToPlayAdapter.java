/*
 * Supplies the how-to-play list with one row per topic string, each inflated from how_to_play_item
 * with the string placed in its MenuItemTextView.
 */
package com.dalbemex.crazystocks.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalbemex.crazystocks.R;

import java.util.ArrayList;

/**
 * The how-to-play topics, one text each.
 */
public class HowToPlayAdapter extends ArrayAdapter<String> {

	public HowToPlayAdapter(Context context, ArrayList<String> topics) {
		super(context, R.layout.how_to_play_item, R.id.MenuItemTextView, topics);
	}
}
