/*
 * Supplies the main menu list with one row per item string, each inflated from menu_item with the
 * string placed in its MenuItemTextView.
 */
package com.dalbemex.crazystocks.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalbemex.crazystocks.R;

import java.util.ArrayList;

/**
 * The main menu's rows, one text each.
 */
public class MainMenuAdapter extends ArrayAdapter<String> {

	public MainMenuAdapter(Context context, ArrayList<String> menuItems) {
		super(context, R.layout.menu_item, R.id.MenuItemTextView, menuItems);
	}
}
