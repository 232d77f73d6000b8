/*
 * Shows a list of six help topics and, when one is tapped, opens HowToPlayDetailsActivity with
 * that topic's title, description text and screenshot drawable passed as intent extras. The labels
 * are added in onCreate in the same order as the cases of the click listener's switch, so list
 * position n selects case n. An analytics session is opened in onStart and closed in onStop.
 */
package com.dalbemex.crazystocks.howtoplay;

import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_DESCRIPTION;
import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_IMAGE_ID;
import static com.dalbemex.crazystocks.howtoplay.constants.HowToPlayConstants.HOWTOPLAY_TITLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.adapter.HowToPlayAdapter;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class HowToPlayActivity extends Activity {

	/**
	 * Looked up in onCreate after setContentView; null until then.
	 */
	private ListView howToPlayListView = null;
	/**
	 * Labels given to the adapter; each label's position must match the switch case that holds its
	 * text.
	 */
	private ArrayList<String> listItems = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_play);

		//setup list items
		listItems.add("Overview");
		// Each add fixes a list position: Overview is 0, Stocks 1, and so on up to Game Upgrades
		// at 5. Reordering these lines without reordering the switch cases would open the wrong
		// topic.
		listItems.add("Stocks");
		listItems.add("Buying/Selling");
		listItems.add("Market Analyst (Advice)");
		listItems.add("Financial Summary");
		listItems.add("Game Upgrades");
		
        // The cast relies on the how_to_play layout holding a ListView with this id; findViewById
        // must come after setContentView or it finds nothing.
        howToPlayListView = (ListView) findViewById(R.id.HowToPlayListView);
        // The adapter receives the same list object, so the label order here is the row order the
        // click listener sees.
        howToPlayListView.setAdapter(new HowToPlayAdapter(getApplicationContext(), listItems));
		
        howToPlayListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) 
            {            	
            	// The details screen reads back the three extras set below, using the same
            	// HowToPlayConstants keys.
            	Intent intent = new Intent( getApplicationContext(), HowToPlayDetailsActivity.class );
            	
            	// index is the tapped row's position; for example, tapping the fourth row gives
            	// index 3, which sends the Market Analyst text and image. There is no default
            	// case, so any other index starts the details screen with no extras: title and
            	// description read as null and the image ID falls back to 0.
            	switch( index )
            	{
            		case 0:
                		intent.putExtra(HOWTOPLAY_TITLE, "Overview");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "The Goal of the Game is to earn as much money " +
                				"as possible during stock market session(s).  This is done by buying and selling " +
                				"stocks. Watching the trending indicators and market Analyst's Advice can help you on " +
                				"your way to becoming a WallStreet Guru. By default, you play one day for 5 minutes. " +
                				" Stocks change frequently so you need to be on your toes. ");	
                		// The drawable is sent as an int resource ID; the details screen hides its
                		// image view only when this value is 0.
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_overview);	
            			break;
            		case 1:
                		intent.putExtra(HOWTOPLAY_TITLE, "Stocks");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "Each Stock provides you with the " +
                			"Analyst Advice for buying or selling it (See Market Analyst)." +
                			" Each Stock also shows you the current price per share, and arrow" +
                			" indicator to show the recent direction the stock has been moving," +
                			" the number of shares you own, and then the market value of the shares" +
                			" you own. Also provided is the Risk level of the Stock.  The more" +
                			" risky the Stock the bigger movement in price.  You could make" +
                			" it big or lose it all, very quickly! ");	
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_stock);	
            			break;
            		case 2:
                		intent.putExtra(HOWTOPLAY_TITLE, "Buying/Selling");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "Click on any Stock to Buy or " +
                			"Sell.  You will be shown a screen with a brief overview of " +
                			"the company and with the options then to Buy or Sell.  When " +
                			"Buying or Selling a Stock you can specify the number of shares " +
                			"to buy or sell, or you have the option to 'Buy Max' (you buy " +
                			"the most your money will buy) or 'Sell All' (sell all current shares).");	 
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_buy);	
            			break;
            		case 3:
                		intent.putExtra(HOWTOPLAY_TITLE, "Market Analyst (Advice)");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "You have a Market Analyst at your disposal." +
                				"  He provides advice on each stock.  He may tell you to Buy, Sell, or ???." +
                				"  If he tells you to 'Buy' then this indicates that the stock will gain money" +
                				" in the near future.  If he tells you to 'Sell' then that paticular stock will " +
                				"lose money shortly.  If the Analyst Advice is '???' then the analyst is unsure" +
                				" of what the future holds.  By default your Analyst will know what is going to happen" +
                				" 50% of the time ('D' Rating).  You can upgrade your analyst all the way to an 'A+', " +
                				"which means you will know 100% of the time what the market is going to do.");	 
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_market_analyst);	
            			break;
            		case 4:
                		intent.putExtra(HOWTOPLAY_TITLE, "Financial Summary");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "This section in the top left of the game" +
                				" shows you your financial standing.  It shows you how much cash you have to buy stock." +
                				" It also shows your current stock 'Positions' or how much the stock is worth at that time." +
                				"  Lastly this section has a 'Total' which displays your Positions + your Cash. ");	 
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_financial_summary);	
            			break;
            		case 5:
                		intent.putExtra(HOWTOPLAY_TITLE, "Game Upgrades");	
                		intent.putExtra(HOWTOPLAY_DESCRIPTION, "You can buy upgrades or game modifiers to " +
                				"make the game more fun and unique.  On this screen it displays the options " +
                				"of what can be purchased.  For example you can purchase additional starting cash, " +
                				"upgrade your market analyst, or increase the number of days with your " +
                				"current position. ");	
                		intent.putExtra(HOWTOPLAY_IMAGE_ID, R.drawable.how_to_upgrades);	 
            			break;
            	}
            	
        		// Reached for every tap, after the switch has filled in whichever extras apply.
        		startActivity( intent );
            	
            }
        });
		 
    
	}

	@Override
    protected void onStart() {
        super.onStart();
        // Starts an analytics session for this screen; it is paired with onEndSession in onStop,
        // so each visible period of the activity is one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
	@Override
    protected void onStop() {
        super.onStop();
        // Ends the session begun in onStart.
        FlurryAgent.onEndSession(this);
    }
}
