/*
 * Runs one trading game. It creates a fresh game object, stores it in the application session for
 * other screens, and lists the game's stocks, cash, positions and analyst. A handler tick counts
 * down the market day, recalculates prices on a fixed gap and refreshes the screen. When time runs
 * out it shows a day-over popup, or on the last day records a high score and shows a game-over
 * popup. Results from the stock details screen and from the popups return through
 * onActivityResult, which resumes the clock, starts the next day or navigates away.
 */
package com.dalbemex.crazystocks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.common.ads.BaseAdActivity;
import com.dalbemex.common.highscores.HighScoresActivity;
import com.dalbemex.common.highscores.HighScoresManager;
import com.dalbemex.common.highscores.dataobject.HighScoreDO;
import com.dalbemex.common.popup.PopupActivity;
import com.dalbemex.common.popup.constants.PopupConstants;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.adapter.StockListAdapter;
import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.game.CrazyStockGame;
import com.dalbemex.crazystocks.howtoplay.HowToPlayActivity;
import com.dalbemex.inf.utils.Logger;
import com.dalbemex.inf.utils.SoundManager;
import com.dalbemex.inf.utils.StringFunctions;
import com.flurry.android.FlurryAgent;

import java.util.Date;

public class CrazyStocksActivity extends BaseAdActivity 
{
	public static final int CRAZY_STOCKS_CLASSIC_GAME = 0;
	public static final int CRAZY_STOCKS_TURBO_GAME = 1;
	
    /**
     * These are instance fields rather than constants because onCreate shortens both for the turbo
     * mode before the timer is first started.
     */
    private int MARKET_OPEN_TIME_IN_SECONDS					= 301; 	//This indicates how many seconds in the market day
    private int STOCKS_RECALCULATE_TIME_GAP_IN_SECONDS		= 5; 	//This is the amount of time to wait before each stock price recalculation. Should never be below one.

    /**
     * Request codes let onActivityResult tell which launched screen is returning.
     */
    private int RETURN_CODE_DAY_OVER = 77;
    private int RETURN_CODE_GAME_OVER = 78;
    private int TRANSACTION_RETURN_CODE = 80;

	private CrazyStockGame stockGame;
	private StockListAdapter stocksListAdapter;

    private ListView stocksListView=null;
    private SoundManager mSoundManager=null;

    private TextView timeTilClosingBellTV=null;
    private TextView availableCashTV=null;
    private TextView positionsTV=null;
    private TextView totalTV=null;
    private LinearLayout marketAnalystLinearLayout = null;
    private TextView marketAnalystNameTV = null;
    private TextView marketAnalystRatingTV = null;
    private ImageView marketAnalystImageView = null;
    private TextView dayTV = null;

    private ProgressDialog progressDialog = null;
    
    private boolean dayOver = false;
    private int gameType = CRAZY_STOCKS_CLASSIC_GAME;

    /**
     * This is the shared run switch. The tick, pauseTimer, resumeTimer, stopTimer, onPause and
     * onResume all read or write it. When it is false, the next tick returns without reposting
     * itself, which ends the tick chain.
     */
    Boolean continueTimer = true;
    
    /**
     * Set only by gameOver. Once it is true, every later tick does nothing, even if continueTimer
     * becomes true again.
     */
    boolean gameOver = false;

    private Handler mHandler = new Handler();   
    private Runnable mUpdateTimeTask = new Runnable() 
    {
    	public void run() 
    	{
    		if(continueTimer && !gameOver)
    		{
    			// Elapsed time is added in slices measured from the last timeStamp. Time spent
    			// paused is not counted because resumeTimer resets timeStamp before ticking again.
    			totalTimeElapsed += System.currentTimeMillis()-timeStamp;
    			timeRemaining = (MARKET_OPEN_TIME_IN_SECONDS*1000)-totalTimeElapsed;

    			// Example for the classic day: after 300900 ms of the 301000 ms have elapsed, 300
    			// seconds remain. That is 5 minutes 0 seconds, shown as "5:00". 300 % 5 == 0, so
    			// prices are recalculated on that tick too.
    			int seconds = (int)(timeRemaining/1000);
    			int minutes = seconds/60;
    			seconds=seconds%60;
    			
    			if(timeRemaining>0)
    			{
    				if(seconds<10)
    					timeTilClosingBellTV.setText(minutes+":0"+seconds);
    				else
    					timeTilClosingBellTV.setText(minutes+":"+seconds);
    				// The next tick is posted before stock prices are recalculated, so the
    				// countdown keeps running after the work below.
    				mHandler.postDelayed(mUpdateTimeTask, 999);
    				timeStamp = System.currentTimeMillis();
    				
    		        // The recalculation is keyed to the displayed seconds value. With the classic
    		        // gap of 5 it fires when the clock shows :00, :05, :10 and so on. Turbo uses a
    		        // gap of 2.
    		        if(seconds % STOCKS_RECALCULATE_TIME_GAP_IN_SECONDS == 0)
    				{
    					//recalculate stock prices
    		        	Logger.v("Recalculate Stocks");
    		        	stockGame.recalculateStockPrices();
    		        	updateScreen();
    				}
    			}
    			else
    			{
    				timeTilClosingBellTV.setText("0:00");
    				// No further tick is posted on this path, so the countdown stops until
    				// startTimer runs again for the next day.
    				dayOver();
    			}
    		}
    	}
    };
    
    long timeStamp, totalTimeElapsed, timeRemaining;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Before Honeycomb the title bar is removed. From Honeycomb on, the window keeps its
		// default title handling.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
        setContentView(R.layout.crazy_stocks);
        
        FlurryAgent.onPageView();
       
        Logger.v("Crazy Stocks is Up and running...");

        //instantiate the StockGame
        stockGame = new CrazyStockGame();
        
        //set the stockGame object in the application session
        ApplicationSession.getInstance().setStockGame(stockGame);
        
        //Determine what game type this is from this intent
        gameType = this.getIntent().getIntExtra("GameType", CRAZY_STOCKS_CLASSIC_GAME);
        
        // Any value other than the turbo code, including a missing extra, keeps the classic
        // 301-second day and 5-second gap.
        if(gameType == CRAZY_STOCKS_TURBO_GAME)
        {
            MARKET_OPEN_TIME_IN_SECONDS					= 121; 	//This indicates how many seconds in the market day
            STOCKS_RECALCULATE_TIME_GAP_IN_SECONDS		= 2; 	//This is the amount of time to wait before each stock price recalculation. Should never be below one.
        }

        //Set up the sound Manager
		mSoundManager=ApplicationSession.getInstance().getSoundManager();
	    // The volume keys then adjust the music stream while this screen is in front.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        //Grab the View by id
        marketAnalystLinearLayout = (LinearLayout)findViewById(R.id.AnalystLinearLayout);
	    timeTilClosingBellTV=(TextView)findViewById(R.id.TimeTilClosingBellTextView);
	    availableCashTV=(TextView)findViewById(R.id.AvailableCashTextView);
	    positionsTV=(TextView)findViewById(R.id.TotalPositionsTextView);
	    totalTV=(TextView)findViewById(R.id.TotalTextView);
	    stocksListView=(ListView)findViewById(R.id.StocksListView);
	    dayTV = (TextView)findViewById(R.id.DayTextView);
	    marketAnalystNameTV = (TextView)findViewById(R.id.AnalystNameTextView);
	    marketAnalystRatingTV = (TextView)findViewById(R.id.AnalystRatingTextView);
	    marketAnalystImageView = (ImageView)findViewById(R.id.AnalystImageView);
	    	    
	    marketAnalystNameTV.setText(stockGame.getMarketAnalyst().getMarketAnalystName());
	    String marketAnalystRatingText = getAnalystRatingText(stockGame.getMarketAnalyst().getMarketAnalystRating(), getApplicationContext());
	    marketAnalystRatingTV.setText(marketAnalystRatingText);
	    
	    Logger.v("ImageResource=" + stockGame.getMarketAnalyst().getImageResourceID());
	    marketAnalystImageView.setImageResource(stockGame.getMarketAnalyst().getImageResourceID());

	    // The adapter is given the game's stock list. updateScreen later calls
	    // notifyDataSetChanged so the rows show recalculated prices.
	    stocksListAdapter = new StockListAdapter(this, stockGame.getStocks());  
	    stocksListView.setAdapter(stocksListAdapter);

	    timeRemaining = MARKET_OPEN_TIME_IN_SECONDS;

	    startTimer();

	    //set on item click listener to each stock row
       	stocksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       	    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
				Logger.v(stockGame.getStocks().get(position).getStockName() + " clicked");

       	    	// launch the stock details
				Intent intent = new Intent(getApplicationContext(), StockDetailsActivity.class);
				intent.putExtra(StockConstants.STOCK_ID, position);
				// The stock's list position is the id the details screen reads. The transaction
				// request code makes its return refresh the screen and restart the clock.
				startActivityForResult(intent, TRANSACTION_RETURN_CODE);

				//Pause the Timer
                pauseTimer();
       	    }
       	});

        //onClick for analyst layout
       	marketAnalystLinearLayout.setOnClickListener(new View.OnClickListener(){
       		public void onClick(View view)
       		{
       			Logger.v("Analyst Clicked");
       			Intent intent = new Intent(getApplicationContext(), MarketAnalystActivity.class);
				startActivity(intent);
       		}
       	});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// The resultCode is ignored here, so the screen is refreshed and the clock resumed however
		// the details screen closed.
		if(requestCode == TRANSACTION_RETURN_CODE)
		{
			updateScreen();

			resumeTimer();
		}
		else if(requestCode == RETURN_CODE_DAY_OVER)
		{
			//they are resuming the game
			int action = (data == null) ? 0 : data.getIntExtra(PopupConstants.POPUP_ACTION_SELECTED, 0);

			if(action == 1)
			{
				//they want to continue
	            stockGame.setDay(stockGame.getDay() + 1);
	            // startTimer clears totalTimeElapsed, so the new day counts down from the full
	            // market length.
	            timeRemaining = MARKET_OPEN_TIME_IN_SECONDS;
	            startTimer();
	            updateScreen();
			}
			else if(action == 2)
			{
				finish();
			}
		}
		else if(requestCode == RETURN_CODE_GAME_OVER)
		{
			if(data!=null)
			{
				//the game over popup returned a choice
				int action = data.getIntExtra(PopupConstants.POPUP_ACTION_SELECTED, 0);
				
				if(action == 1)
				{
					//they want to start a new game
					Intent intent = new Intent(getApplicationContext(), CrazyStocksActivity.class);
					// Only the turbo mode is passed on. The classic mode relies on the GameType
					// default when the new screen reads its intent.
					if(gameType == CRAZY_STOCKS_TURBO_GAME)
						intent.putExtra("GameType", CRAZY_STOCKS_TURBO_GAME);
					startActivity(intent);
					finish();
				}
				else if(action == 2)
				{
					//they want the high scores
					Intent intent = new Intent(getApplicationContext(), HighScoresActivity.class);
					startActivity(intent);
					finish();
				}
			}

		}
		// The superclass still receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Starts a fresh countdown from zero elapsed time. Any pending tick is removed first so only
	 * one tick chain runs, and the first tick comes after 100 ms.
	 */
	private void startTimer()
	{
		totalTimeElapsed = 0;
		timeStamp = System.currentTimeMillis();
		continueTimer=true;
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}
	
	/**
	 * Stopping just clears the flag. The already-posted tick sees it and does not repost.
	 */
	private void stopTimer()
	{
		continueTimer=false;
	}
	
	private void pauseTimer()
	{
		continueTimer=false;
	}
	
	/**
	 * Resets timeStamp so the paused interval is not added to totalTimeElapsed when ticking starts
	 * again.
	 */
	private void resumeTimer()
	{
		continueTimer=true;
		timeStamp = System.currentTimeMillis();
		// Removing any pending tick keeps a resume right after a pause from leaving two posted runs.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	private void dayOver()
	{
		mSoundManager.playSound(2); //play market closed sound

		dayOver = true;

		//They have reached the end of the week
		if(stockGame.getDay() == stockGame.getDaysInGame())
		{
			gameOver();
		}
		else
		{
			//display day over popup
			Intent intent = new Intent(getApplicationContext(), PopupActivity.class);
			intent.putExtra(PopupConstants.POPUP_TITLE, getResources().getString(R.string.market_closed));
			intent.putExtra(PopupConstants.POPUP_MESSAGE, getResources().getString(R.string.market_closed_description));
			intent.putExtra(PopupConstants.POPUP_BUTTON1,getResources().getString(R.string.continue1));
			intent.putExtra(PopupConstants.POPUP_BUTTON2,getResources().getString(R.string.main_menu));
			// The button action codes 1 and 2 set here are the values the RETURN_CODE_DAY_OVER
			// branch of onActivityResult checks for.
			intent.putExtra(PopupConstants.POPUP_BUTTON1_ACTION, 1);
			intent.putExtra(PopupConstants.POPUP_BUTTON2_ACTION, 2);

			startActivityForResult(intent, RETURN_CODE_DAY_OVER);
		}
	}

	private void gameOver()
	{
		Logger.v("GAME IS OVER");
		gameOver = true;

		//used for formatting the date
		String dateFormatted = (String) DateFormat.format("MMM dd yyyy", new Date());  
		Logger.v("Formatted Date = " + dateFormatted);

		//add the new score to the high scores
		HighScoresManager.addNewHighScore(new HighScoreDO("", dateFormatted, StringFunctions.formatPrice(stockGame.getTotal()), stockGame.getTotal()));

		Intent intent = new Intent(getApplicationContext(), PopupActivity.class);
		intent.putExtra(PopupConstants.POPUP_TITLE, getResources().getString(R.string.game_over));
		intent.putExtra(PopupConstants.POPUP_MESSAGE, getResources().getString(R.string.game_over_description1) + StringFunctions.formatPrice(stockGame.getTotal()) + getResources().getString(R.string.game_over_description2));
		intent.putExtra(PopupConstants.POPUP_BUTTON1,getResources().getString(R.string.new_game));
		intent.putExtra(PopupConstants.POPUP_BUTTON2,getResources().getString(R.string.top_scores));
		intent.putExtra(PopupConstants.POPUP_BUTTON1_ACTION, 1);
		intent.putExtra(PopupConstants.POPUP_BUTTON2_ACTION, 2);

		// The action codes 1 and 2 come back to the RETURN_CODE_GAME_OVER branch: 1 starts a new
		// game of the same type, and 2 opens the high scores.
		startActivityForResult(intent, RETURN_CODE_GAME_OVER);
	}

	private void updateScreen()
	{
       	stocksListAdapter.notifyDataSetChanged();
	    availableCashTV.setText(StringFunctions.formatPrice(stockGame.getCash(), 9999));
	    positionsTV.setText(StringFunctions.formatPrice(stockGame.getPositions(), 9999));
	    totalTV.setText(StringFunctions.formatPrice(stockGame.getTotal(), 9999));
	
	    String day = getResources().getString(R.string.day);
	    String of = getResources().getString(R.string.of);
	    
		// Landscape shows the full "day N of M" label. Other orientations drop the word for day
		// and show "N of M".
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			dayTV.setText(day + " " + stockGame.getDay() + " " + of + " " + stockGame.getDaysInGame());
		}
		else
		{
			dayTV.setText(stockGame.getDay()+ " " + of + " " + stockGame.getDaysInGame());
		}
	}
	
	/**
	 * Maps the analyst level to a letter after the localized rating label. Levels 5, 4, 3 and 2
	 * give A+, A, B and C, and any other value gives D. For example, level 3 yields the label
	 * followed by " B".
	 */
	public static String getAnalystRatingText(int rating, Context context)
	{
		String ratingStr = context.getResources().getString(R.string.rating);
		String ratingString = ratingStr + " D";
		
		if(rating == StockConstants.MARKET_ANALYST_RATING_LEVEL_5)
		{
			ratingString = ratingStr + " A+";
		}
		else if(rating == StockConstants.MARKET_ANALYST_RATING_LEVEL_4)
		{
			ratingString = ratingStr + " A";
		}
		else if(rating == StockConstants.MARKET_ANALYST_RATING_LEVEL_3)
		{
			ratingString = ratingStr + " B";
		}
		else if(rating == StockConstants.MARKET_ANALYST_RATING_LEVEL_2)
		{
			ratingString = ratingStr + " C";
		}

		return ratingString;
	}

	@Override 
    protected void onPause() {
        // Pausing only when the clock is running keeps a stopped clock, such as one waiting on a
        // popup, in the same state.
        if(continueTimer)
        	pauseTimer();
        super.onPause();
    }
	
	@Override
	protected void onResume()
	{
		// When returning from the details screen, onActivityResult runs before onResume and has
		// already set continueTimer to true. The clock is therefore not resumed a second time
		// here.
		if(!continueTimer)
		{
			updateScreen();
			resumeTimer();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		// The flag is cleared before stockGame is set to null, so a tick still queued on the
		// handler returns early instead of using the game.
		stopTimer();
		stockGame = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    // The item ids 1 to 5 added here are the cases handled in onOptionsItemSelected. The first
	    // two items are in group 0 and the rest in group 1.
	    menu.add(0, 1, 1, "New Game");
	    menu.add(0, 2, 2, "How To Play");
	    menu.add(1, 3, 3, "Top Scores");
	    menu.add(1, 4, 4, "Game Upgrades");
	    menu.add(1, 5, 5, "Quit");
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Logger.v("itemID="+item.getItemId());
		boolean returnCode = true;
		
	    switch (item.getItemId()) 
	    {
	    case 1:
	    	//start new game
			Intent intent = new Intent(getApplicationContext(), CrazyStocksActivity.class);
			if(gameType == CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME)
				intent.putExtra("GameType", CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME);
			startActivity(intent);
			finish();
			break;
	    case 2:
	    	//show how to play but do not quit this game
	    	Intent intent2 = new Intent(getApplicationContext(),HowToPlayActivity.class);
			startActivity(intent2);
			break;
	    case 3:
	    	//show top scores
	    	Intent intent3 = new Intent(getApplicationContext(), HighScoresActivity.class);
			startActivity(intent3);
	        break;
	    case 4:
	    	//show game upgrades
			Intent intent4 = new Intent(getApplicationContext(), ProductsActivity.class);
			startActivity(intent4);
			break;
	    case 5:
	    	//quit the app
	    	CrazyStocksMainMenuActivity.exitApp();
	        break;
	    default:
	    	// Returning false for an unknown id lets the framework handle that item.
	    	returnCode = false; 
	    }
	
	    return returnCode;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Each session started here is ended in onStop, which pairs the analytics session with the
		// visible lifetime of the screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
