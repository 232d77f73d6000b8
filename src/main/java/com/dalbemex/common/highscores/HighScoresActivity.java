/*
 * Shows the shared high-score list in a ListView and offers a button that wipes it. The adapter
 * reads the list held by ApplicationSession, so the screen shows whatever HighScoresManager last
 * loaded or added. Clearing empties the stored preferences and resets the session list, then
 * closes the screen.
 */
package com.dalbemex.common.highscores;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.dalbemex.common.highscores.adapter.HighScoresAdapter;
import com.dalbemex.crazystocks.R;
import com.flurry.android.FlurryAgent;

public class HighScoresActivity extends Activity {
	private ListView highScoresListView = null;
	private HighScoresAdapter highScoresAdapter;

	private Button clearHighScores = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before Honeycomb the title bar is removed; this feature has to be requested before
		// setContentView.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_highscores);
		FlurryAgent.onPageView();
		
		highScoresListView = (ListView)findViewById(R.id.HighScoresListView);
		highScoresAdapter = new HighScoresAdapter(getApplicationContext());
		highScoresListView.setAdapter(highScoresAdapter);
		
		clearHighScores = (Button)findViewById(R.id.ClearHighScoresButton);
		
		clearHighScores.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HighScoresManager.clearHighScores();
				highScoresAdapter.notifyDataSetChanged();
				finish();
			}
		});
	}
}
