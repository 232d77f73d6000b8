/*
 * Shows the app's main menu as a five-row list built from string resources; a tap opens the
 * classic or turbo game, the how-to-play screen, the high scores or the products screen. Each tap
 * first runs a short AsyncTask that puts up a loading dialog, which onPostExecute or onPause takes
 * down. The list layout slides in on create and again on each resume. A back press goes through
 * exitApp, which saves high scores, closes the purchase database and unbinds billing through the
 * shared ApplicationSession before ending the process. Analytics sessions open in onStart and
 * close in onStop.
 */
package com.dalbemex.crazystocks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.common.highscores.HighScoresActivity;
import com.dalbemex.common.highscores.HighScoresManager;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.common.products.PurchaseDatabaseHelper;
import com.dalbemex.crazystocks.adapter.MainMenuAdapter;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.howtoplay.HowToPlayActivity;
import com.dalbemex.inf.billing.BillingService;
import com.dalbemex.inf.utils.Logger;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class CrazyStocksMainMenuActivity extends Activity {
	
	private BillingService billingService;
	private LinearLayout mainTitleLayout = null;
	private LinearLayout mainMenuLinearLayout = null;
	private LinearLayout mainListLinearLayout = null;
	private TextView mainMenuTitleTV = null;
	private ListView mainMenuListView = null;
	private int menuPositionSelected;
	private ProgressDialog progressDialog;
	/**
	 * Row labels; their index order is the position the click switch maps to a screen, so
	 * reordering these entries changes which screen each row opens.
	 */
	private ArrayList<String> listItems = new ArrayList<String>();
	/**
	 * Kept so the inner AsyncTask can build its ProgressDialog on this Activity, since a dialog
	 * needs an Activity window rather than the application context.
	 */
	private Context context;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // requestWindowFeature must run before setContentView, so this stays ahead of it.
        // From Honeycomb up, only the menu's background is set instead, below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Asks for a 32-bit window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Makes the hardware volume keys change the music stream while this menu is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
		context=this; // For progress dialog
		
		mainTitleLayout = (LinearLayout) findViewById(R.id.MainMenuTitleLinearLayout);
		mainMenuLinearLayout = (LinearLayout) findViewById(R.id.MainMenuLinearLayout);
		mainListLinearLayout = (LinearLayout) findViewById(R.id.MainListLinearLayout);
		mainMenuTitleTV = (TextView) findViewById(R.id.MainMenuTitleTextView);
		mainMenuListView = (ListView) findViewById(R.id.MainMenuListView);
		
        // Counterpart of the title-bar check above: newer versions keep the title bar and get the
        // background drawable set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	mainMenuLinearLayout.setBackgroundResource(R.drawable.main_menu_background);
        }

        Logger.v("Calling PurchaseDatabaseHelper.displayOwnedProductData()...");
        PurchaseDatabaseHelper.displayOwnedProductData();
        
	    // Indexes 0 to 4 here must match the cases in onItemClick below.
	    listItems.add(0, getResources().getString(R.string.main_menu_classic_game));
	    listItems.add(1, getResources().getString(R.string.main_menu_turbo_game));
	    listItems.add(2, getResources().getString(R.string.main_menu_how_to_play));
	    listItems.add(3, getResources().getString(R.string.main_menu_top_games));
	    listItems.add(4, getResources().getString(R.string.main_menu_game_upgrades));
        MainMenuAdapter customListAdapter = new MainMenuAdapter(this, listItems);
        mainMenuListView.setAdapter(customListAdapter);
        
        mainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Shows the loading dialog on the UI thread before the next activity starts; the
            	// task does no background work, so the dialog is taken down as soon as
            	// onPostExecute runs.
            	new launchActivity().execute();
        		Intent intent = new Intent();
        		
        		switch (position) {
	        		case 0: intent.setClass(getApplicationContext(),
					                CrazyStocksActivity.class);
					                break;
	        		case 1: intent.setClass(getApplicationContext(),
	        						CrazyStocksActivity.class);
	        						// Only the turbo row passes a "GameType"; the classic row
	        						// starts the same activity with no extra.
	        						intent.putExtra("GameType", CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME);
	        		        		break;
	        		case 2: intent.setClass(getApplicationContext(),
	        						HowToPlayActivity.class);
	        		        		break;
	        		case 3: intent.setClass(getApplicationContext(),
	        						HighScoresActivity.class);
	        		        		break;
	        		case 4: intent.setClass(getApplicationContext(),
	        						ProductsActivity.class);
	        		        		break;
        		}
        		
        		// Started from the Activity itself rather than the application context, so no
        		// new-task flag is needed.
        		CrazyStocksMainMenuActivity.this.startActivity(intent);
        	}
        	}
        );

        // onResume calls this again, so on first launch the slide runs from onCreate and is then
        // restarted by the resume call.
        animateOpening();
        
    } 

    private void animateOpening() {
    	
        Animation titleFlyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_set);
        titleFlyIn.reset();
        mainTitleLayout.clearAnimation();
        
        Animation listViewFlyIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_set);
        mainListLinearLayout.clearAnimation();
       	// Clearing first restarts the slide if a previous run is still in progress.
       	mainListLinearLayout.startAnimation(listViewFlyIn);

    }
    
    // Exit the application on back-button press
    @Override  
    public void onBackPressed() {  
    	
    	// Kill the application
    	CrazyStocksMainMenuActivity.exitApp();
    	
   		super.onBackPressed();  
    } 
    
    @Override
    protected void onPause() {
    	
     	// Takes down the loading dialog if it is still showing when the next activity covers this
     	// one, so it is not left attached to a hidden window.
     	if (progressDialog!=null)
    		progressDialog.dismiss();
    	
    	super.onPause();
    }
    
    /**
     * Used only for its UI-thread callbacks: onPreExecute shows the dialog and onPostExecute
     * dismisses it once the empty doInBackground returns.
     */
    private class launchActivity extends AsyncTask<Void, Void, Void> {
    	@Override
    	protected Void doInBackground(Void... params) {
    		return null;
    	}

    	@Override
    	protected void onPreExecute() {
    		progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.loading_please_wait), true, true);
    		super.onPreExecute();
    	}

    	@Override
    	protected void onPostExecute(Void result) {
    		progressDialog.dismiss();
    	}
    }
    
	// Kill the application
	public static void exitApp() {
		
		// Save the high scores
		HighScoresManager.saveHighScores();
			
		// Close the purchase DB connections and bill service
		ApplicationSession.getInstance().getPurchaseDatabase().close();
		// Saving and closing must come before the kill calls below, since no code in this process
		// runs after it ends.
		ApplicationSession.getInstance().getBillingService().unbind();
		
        // Send a request to kill the process
        android.os.Process.killProcess(android.os.Process.myPid());
        // killProcess takes a pid; myUid and myTid are not this process's pid, and the call
        // above already targets this process.
        android.os.Process.killProcess(android.os.Process.myUid());
        android.os.Process.killProcess(android.os.Process.myTid());
        
        // And just in case this doesn't work...
        System.exit(0);
	}
	
	@Override
	protected void onResume() {
		// Replays the list slide each time the menu comes back to the foreground.
		animateOpening();
		super.onResume();
	}

	
	  @Override
	  protected void onStart() {
	   super.onStart();
	   // Opens an analytics session each time the menu becomes visible; onStop ends it, so the two
	   // calls stay paired.
	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	   Log.i("MainMenuActivity", "onStart() called...");
	  }

	  @Override
	  protected void onStop() {
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	   Log.i("MainMenuActivity", "onStop() called...");
	}	
	
}
