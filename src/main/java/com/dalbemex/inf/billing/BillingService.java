/*
 * Sends billing requests to the Market billing service over its IDL interface, binding on demand.
 * A request runs at once when the interface is held; otherwise runRequest binds and queues it in
 * pendingRequests, and onServiceConnected drains that queue in order once the binder arrives. Each
 * run builds a Bundle holding the method name plus any subclass parameters. It reads back a
 * response code ordinal and the purchased item ids, records each item through ResponseHandler, and
 * then hands the code to the subclass callback. unbind and onServiceDisconnected clear the held
 * interface, so the next request binds again.
 */
package com.dalbemex.inf.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dalbemex.inf.billing.BillingConstants.PurchaseState;
import com.dalbemex.inf.billing.BillingConstants.ResponseCode;
import com.dalbemex.inf.utils.Logger;
import com.android.vending.billing.IMarketBillingService;

import java.util.LinkedList;

/**
 * Binds to the Market billing service and keeps the resulting service interface once connected.
 * Requests made before that wait, and are sent when it connects.
 */
public class BillingService extends Service implements ServiceConnection {

  /**
   * Static, so every BillingService instance shares one connection; it is null until
   * onServiceConnected runs and again after unbind or a disconnect.
   */
  private static IMarketBillingService marketBillingService;

  /**
   * Requests waiting for a bind to complete; runRequest adds to it and onServiceConnected empties
   * it first in, first out.
   */
  private final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

  /**
   * A request to the store, sent at once when the store is connected, else once it connects.
   */
  abstract class BillingRequest {
    private final String method;

    BillingRequest(String method) {
      this.method = method;
    }

    /**
     * Returns false when the store can't be bound.
     */
    boolean runRequest() {
      if (marketBillingService != null) {
        run();
        return true;
      }
      // A true bindService result only means a connection is on its way, so the request waits in
      // the queue until onServiceConnected runs it. Each call here binds again while the interface
      // is still null.
      if (bindToMarketBillingService()) {
        pendingRequests.add(this);
        return true;
      }
      return false;
    }

    void run() {
      Bundle request = new Bundle();
      request.putString(BillingConstants.BILLING_REQUEST_METHOD, method);
      addParams(request);
      // Stays RESULT_SERVICE_UNAVAILABLE when the remote call throws, so the callback still runs
      // exactly once, with a failure code.
      ResponseCode responseCode = ResponseCode.RESULT_SERVICE_UNAVAILABLE;
      try {
        Bundle response = marketBillingService.sendBillingRequest(request);
        // The store sends the enum's ordinal: 0 maps to RESULT_OK, 1 to RESULT_USER_CANCELED and 2
        // to RESULT_SERVICE_UNAVAILABLE.
        responseCode = ResponseCode.values()[response.getInt(BillingConstants.BILLING_RESPONSE_RESPONSE_CODE)];
        for (String itemId : response.getStringArrayList(BillingConstants.BILLING_RESPONSE_PURCHASED_ITEMS)) {
          // Each listed id is stored and reported as one purchase, stamped with the local time
          // this answer arrived rather than a time sent by the store.
          ResponseHandler.purchaseResponse(BillingService.this, PurchaseState.PURCHASED, itemId, System.currentTimeMillis());
        }
      } catch (RemoteException e) {
        Logger.e("Billing request failed: " + e);
      }
      // Runs after the purchased items are recorded, so the items are in the database before the
      // observer hears the response code.
      responseCodeReceived(responseCode);
    }

    /**
     * Hook for subclasses to add their own keys after the method name; the default adds nothing.
     */
    void addParams(Bundle request) {
    }

    abstract void responseCodeReceived(ResponseCode responseCode);
  }

  class CheckBillingSupported extends BillingRequest {
    CheckBillingSupported() {
      super(BillingConstants.CHECK_BILLING_SUPPORTED);
    }

    @Override
    void responseCodeReceived(ResponseCode responseCode) {
      // Only RESULT_OK counts as supported; a cancel or an unavailable service both report false.
      ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK);
    }
  }

  public class RequestPurchase extends BillingRequest {
    public final String mProductId;
    public final String mDeveloperPayload;

    RequestPurchase(String productId, String developerPayload) {
      super(BillingConstants.REQUEST_PURCHASE);
      mProductId = productId;
      mDeveloperPayload = developerPayload;
    }

    @Override
    void addParams(Bundle request) {
      request.putString(BillingConstants.BILLING_REQUEST_ITEM_ID, mProductId);
      request.putString(BillingConstants.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
    }

    @Override
    void responseCodeReceived(ResponseCode responseCode) {
      ResponseHandler.responseCodeReceived(this, responseCode);
    }
  }

  public class RestoreTransactions extends BillingRequest {
    RestoreTransactions() {
      super(BillingConstants.RESTORE_TRANSACTIONS);
    }

    @Override
    void responseCodeReceived(ResponseCode responseCode) {
      ResponseHandler.responseCodeReceived(this, responseCode);
    }
  }

  /**
   * This and the two methods below return false only when the store is neither connected nor
   * bindable. The answer arrives through ResponseHandler, during this call if already connected,
   * otherwise after the connection completes.
   */
  public boolean checkBillingSupported() {
    return new CheckBillingSupported().runRequest();
  }

  public boolean requestPurchase(String productId, String developerPayload) {
    return new RequestPurchase(productId, developerPayload).runRequest();
  }

  public boolean restoreTransactions() {
    return new RestoreTransactions().runRequest();
  }

  /**
   * Lets go of the store.
   */
  public void unbind() {
    try {
      // unbindService throws IllegalArgumentException when this connection is not bound; that case
      // is only logged.
      unbindService(this);
    } catch (IllegalArgumentException e) {
      Logger.w("Not bound to the MarketBillingService.");
    }
    marketBillingService = null;
  }

  @Override
  public void onCreate() {
	Logger.v( "BillingService onCreate() called" );
    // Binds as soon as the service is created, so later requests can find the interface already
    // set.
    bindToMarketBillingService();
    super.onCreate();
  }

  private boolean bindToMarketBillingService() {
    try {
      Intent serviceIntent =
          new Intent(BillingConstants.MARKET_BILLING_SERVICE_ACTION).setPackage(BillingConstants.MARKET_PACKAGE);

      boolean bindResult = bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

      if (bindResult) {
        Logger.i("Service bind successful.");
      } else {
        Logger.e("Could not bind to the MarketBillingService.");
      }
      return bindResult;
    } catch (SecurityException e) {
      Logger.e("Security exception: " + e);
    }
    return false;
  }
  
  public void setContext( Context context )
  {
	  // Supplies the base context that bindService and unbindService delegate to; it must be set
	  // before any request when the service is constructed directly.
	  attachBaseContext(context);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Offers no binding of its own to clients.
    return null;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // We are communicating with the service through an IDL interface,
    // so get a client-side representation of that from the raw service object.
    Logger.i("MarketBillingService connected.");
    marketBillingService = IMarketBillingService.Stub.asInterface(service);
    // The null check stops the loop if a disconnect clears the interface while queued requests
    // run; any requests left stay queued for the next connection.
    while (marketBillingService != null && !pendingRequests.isEmpty()) {
      pendingRequests.remove().run();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // With the interface cleared, the next request binds again and waits in the queue.
    marketBillingService = null;
  }
}
