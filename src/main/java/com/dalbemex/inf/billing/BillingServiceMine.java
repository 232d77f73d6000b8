package com.dalbemex.inf.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalbemex.inf.utils.Logger;
import com.android.vending.billing.IMarketBillingService;

/**
 * Binds to the Market billing service on creation and keeps the
 * resulting service interface once connected.
 */
public class BillingServiceMine extends Service implements ServiceConnection {

  /**
   * Static, so the interface from the latest connection is shared by every instance; it stays null
   * until onServiceConnected runs.
   */
  private static IMarketBillingService marketBillingService;

  @Override
  public void onCreate() {
	Logger.v( "BillingServiceMine onCreate() called" );
    try {
      Intent serviceIntent =
          new Intent("com.android.vending.billing.MarketBillingService.BIND");

      // Binding is asynchronous; a true result only means the request was accepted, and the
      // interface arrives later in onServiceConnected.
      boolean bindResult = bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

      if (bindResult) {
        Logger.i("Service bind successful.");
      } else {
        Logger.e("Could not bind to the MarketBillingService.");
      }
    } catch (SecurityException e) {
      Logger.e("Security exception: " + e);
    }
    
    super.onCreate();
  }
  
  /**
   * Lets an instance that the system did not create get a base context; attachBaseContext may only
   * be called once per instance.
   */
  public void setContext( Context context )
  {
	  attachBaseContext(context);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returns null, so other components cannot bind to this service.
    return null;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // We are communicating with the service through an IDL interface,
    // so get a client-side representation of that from the raw service object.
    Logger.i("MarketBillingService connected.");
    // Turns the raw binder into the billing interface used for calls.
    marketBillingService = IMarketBillingService.Stub.asInterface(service);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
