/*
 * Feeds high-score rows to a ListView, one row for each entry of the list taken from
 * ApplicationSession when the adapter is built. Each row shows the name, the date and the
 * preformatted score string, and each item id is simply its position.
 */
package com.dalbemex.common.highscores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbemex.common.highscores.dataobject.HighScoreDO;
import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.core.ApplicationSession;

import java.util.ArrayList;

public class HighScoresAdapter extends BaseAdapter {	
	private Context context;
	/**
	 * This reference is taken once, at construction. If the session list is later replaced by a
	 * new object, the adapter keeps showing the old one.
	 */
	private ArrayList<HighScoreDO> highScores = ApplicationSession.getInstance().getHighScores().getHighScoresList();
	
	//Define UI
	private View highScoreItemLayout;

	public HighScoresAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return highScores.size();
	}

	@Override
	public Object getItem(int position) {
		return highScores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no views are
		// recycled; the field only holds the most recent row.
		highScoreItemLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_highscores_list_item, null);

		//Init
		TextView highScoreNameTV = (TextView)highScoreItemLayout.findViewById(R.id.HightScoreNameTextView);
		TextView highScoreTV = (TextView)highScoreItemLayout.findViewById(R.id.HighScoreTextView);
		TextView highScoreDateTV = (TextView)highScoreItemLayout.findViewById(R.id.HighScoreDateTextView);
		
		highScoreNameTV.setText(highScores.get(position).getName());
		highScoreDateTV.setText(highScores.get(position).getDate());
		highScoreTV.setText(highScores.get(position).getStringScore());
		
		return highScoreItemLayout;
	}
}
