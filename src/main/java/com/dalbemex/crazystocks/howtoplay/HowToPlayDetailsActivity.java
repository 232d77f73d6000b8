/*
 * Displays one help topic: it reads a title, a description and a drawable ID from the launching
 * intent and puts them into the layout's two text views and image view. When no image ID is
 * supplied, the image view is hidden instead. Analytics sessions start in onStart and end in
 * onStop, the same way as on the list screen.
 */
package com.dalbemex.crazystocks.howtoplay;

import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_DESCRIPTION;
import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_IMAGE_ID;
import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_TITLE;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.crazystocks.R;
import com.flurry.android.FlurryAgent;

public class HowToPlayDetailsActivity extends Activity
{
	private TextView titleTV = null;
	private TextView descriptionTV = null;
	private ImageView screenShotImageView = null;
	
	private String title;
	private String description;
	private int imageID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_play_details);
		
		//get the outlets
		titleTV = (TextView) findViewById(R.id.HowToPlayTitleTtextView);
		descriptionTV = (TextView) findViewById(R.id.HowToPlayDescriptionTextView);
		screenShotImageView = (ImageView) findViewById(R.id.HowToPlayImageView);
		
		//grab extras from intent
		title = getIntent().getStringExtra(HOWTOPLAY_TITLE);
		description = getIntent().getStringExtra( HOWTOPLAY_DESCRIPTION );
		// 0 is the fallback when the extra is absent, and it is treated below as meaning no image.
		imageID = getIntent().getIntExtra(HOWTOPLAY_IMAGE_ID, 0);
		
		//update the views with data
		titleTV.setText( title );
		descriptionTV.setText( description );
		// With GONE the image view takes up no space in the layout, so a topic without an image
		// shows only its text.
		if( imageID != 0 )
			screenShotImageView.setBackgroundResource(imageID);
		else
			screenShotImageView.setVisibility(View.GONE);
	}

	@Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
	@Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
	
}
