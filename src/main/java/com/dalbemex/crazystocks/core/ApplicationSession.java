/*
 * Application subclass that holds app-wide state: the current game, the purchase database, the
 * billing service, the owned-item set, high scores and the sound manager. onCreate stores the
 * instance as a static singleton, builds the billing objects and adds an owned item from a saved
 * preference. It then restores the purchase database, loads high scores and registers two sounds.
 * onTerminate closes the database and unbinds billing. Other code reaches this state through
 * getInstance().
 */
package com.dalbemex.crazystocks.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dalbemex.common.highscores.HighScoresManager;
import com.dalbemex.common.highscores.dataobject.HighScoresDO;
import com.dalbemex.common.products.PurchaseDatabaseHelper;
import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.game.CrazyStockGame;
import com.dalbemex.inf.billing.BillingService;
import com.dalbemex.inf.billing.PurchaseDatabase;
import com.dalbemex.inf.utils.Logger;
import com.dalbemex.inf.utils.SoundManager;

import java.util.HashSet;
import java.util.Set;

public class ApplicationSession extends Application {

	// Singleton Instance
    private static ApplicationSession instance = null;
    
	/**
	 * Package-private and null until setStockGame is called.
	 */
	CrazyStockGame stockGame = null;

	private PurchaseDatabase purchaseDatabase;
	private Set<String> ownedItems = new HashSet<String>();
	private BillingService billingService;
    private HighScoresDO highScores = new HighScoresDO();
    private SoundManager soundManager = new SoundManager();	
    
	@Override
	public void onCreate() {
		// Set first so that getInstance() returns this object for the rest of onCreate, and so the
		// preference read below goes through it.
		instance = this;
		super.onCreate();
		this.purchaseDatabase = new PurchaseDatabase(getApplicationContext());
		this.billingService = new BillingService();
		this.billingService.setContext(this);

		// A Handler built with no arguments binds to the thread running onCreate, the main thread,
		// so work posted to it runs there.
		PurchaseDatabaseHelper.initializeOwnedItems(new Handler());

		SharedPreferences prefs = instance.getSharedPreferences("CommonSharedPrefsFile", Context.MODE_PRIVATE);
		boolean findItInstalled = prefs.getBoolean(StockConstants.FIND_IT_US_INSTALLED, false);
		// With a default of false, the item is added only when the flag was stored as true;
		// because ownedItems is a set, adding it a second time leaves it unchanged.
		if (findItInstalled) {
			ownedItems.add("add_extra_10k_for_findit_us");
		}

		// Restore the purchase database on startup
		PurchaseDatabaseHelper.restoreDatabase();

		// Load the high score history
		HighScoresManager.loadHighScores();
		
		soundManager.initSounds(getBaseContext());
		
		// Sounds are registered under ids 1 and 2.
		soundManager.addSound(1, R.raw.opening_bell);
		soundManager.addSound(2, R.raw.closing_bell);
        
	}	

	@Override
	public void onTerminate() {
		Logger.v("onTerminate() called... Application Ending.");
		// Android calls onTerminate only in emulated process environments, so on a device this
		// cleanup may not run.
		this.purchaseDatabase.close();
		this.billingService.unbind();
		super.onTerminate();
	}

	/**
	 * Returns the Singleton Instance of ApplicationSession
	 * @return the Singleton Instance of ApplicationSession
	 */
	public static ApplicationSession getInstance() {
		// Before onCreate runs, this builds an object that onCreate has not set up, so its
		// purchase database and billing service are null; onCreate later replaces it.
		if(ApplicationSession.instance == null) {
            ApplicationSession.instance = new ApplicationSession();
        }
        return ApplicationSession.instance;
	}

	public CrazyStockGame getStockGame() {
		return stockGame;
	}

	public void setStockGame(CrazyStockGame stockGame) {
		this.stockGame = stockGame;
	}	

	/**
	 * Returns the live set rather than a copy, so changes made by callers are seen across the app.
	 */
	public Set<String> getOwnedItems() {
		return ownedItems;
	}

	public PurchaseDatabase getPurchaseDatabase() {
		return purchaseDatabase;
	}

	public BillingService getBillingService() {
		return billingService;
	}

	public HighScoresDO getHighScores() {
		return highScores;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}
	
}
