/*
 * Shows a rotating in-house ad in the layout's MyAdsLinearLayout and switches to the next catalog
 * ad about every twenty seconds. A Handler-posted runnable adds up display time while
 * continueAdTimer is true. Lifecycle callbacks clear the flag to pause and set it again to resume,
 * so paused time is not counted. Subclasses must set their content view before onStart, or no
 * container is found and no timer runs.
 */
package com.dalbemex.common.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dalbemex.common.ads.dataobject.AppAdDO;
import com.dalbemex.crazystocks.R;
import com.dalbemex.inf.utils.Logger;

public class BaseAdActivity extends Activity
{
  // Ad Specific fields
  protected LinearLayout adLinearLayout = null;
  private Runnable updateAdTimeTask;
  protected boolean continueAdTimer = true;
  protected long adTotalTimeElapsed;
  protected long adTimeStamp;
  protected long adTimeRemaining;
  protected Handler adHandler = new Handler();
  protected int AD_DISPLAY_TIME_IN_SECONDS = 20;
  protected AppAdController adController;

  public BaseAdActivity()
  {
    this.updateAdTimeTask = new Runnable()
    {
      public void run()
      {
        if (continueAdTimer) {
          // Only the time since the last stamp is added, and resumeAdTimer resets the stamp, so
          // paused time is left out. For example, 12 s shown before a pause leaves 8 s after
          // resuming.
          adTotalTimeElapsed += System.currentTimeMillis() - adTimeStamp;

          adTimeRemaining = AD_DISPLAY_TIME_IN_SECONDS * 1000 - adTotalTimeElapsed;

          if (adTimeRemaining > 0L)
          {
            // Ticks about once a second. The first tick, 100 ms after start, leaves 19900 ms, so
            // about twenty ticks pass before the ad changes.
            adHandler.postDelayed(updateAdTimeTask, 999L);

            adTimeStamp = System.currentTimeMillis();
          }
          else
          {
            populateAd();

            adTimeRemaining = AD_DISPLAY_TIME_IN_SECONDS;
            startAdTimer();
          }
        }
      }
    };
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The controller must exist before onStart calls populateAd. Building it also picks a random
    // first ad.
    adController = new AppAdController(this);
    super.onCreate(savedInstanceState);
  }

  protected void onStart()
  {
    adLinearLayout = (LinearLayout)findViewById(R.id.MyAdsLinearLayout);
    if (adLinearLayout != null)
    {
      populateAd();
      adTimeRemaining = AD_DISPLAY_TIME_IN_SECONDS;
      startAdTimer();
    }

    super.onStart();
  }

  protected void onResume()
  {
    resumeAdTimer();
    super.onResume();
  }

  protected void onPause()
  {
    pauseAdTimer();
    super.onPause();
  }

  protected void onStop()
  {
    pauseAdTimer();
    super.onStop();
  }

  protected void onDestroy()
  {
    stopAdTimer();
    super.onDestroy();
  }

  private void startAdTimer()
  {
    adTotalTimeElapsed = 0;
    adTimeStamp = System.currentTimeMillis();
    continueAdTimer = true;

    adHandler.removeCallbacks(updateAdTimeTask);
    adHandler.postDelayed(updateAdTimeTask, 100L);
  }

  private void stopAdTimer()
  {
    // Clearing the flag does not remove the posted runnable. The chain stops when that runnable
    // next runs, because it returns without reposting.
    continueAdTimer = false;
  }

  private void pauseAdTimer()
  {
    continueAdTimer = false;
  }

  private void resumeAdTimer()
  {
    // No ad area in this layout, so there is nothing to rotate
    if (adLinearLayout == null)
    {
      return;
    }

    continueAdTimer = true;

    adTimeStamp = System.currentTimeMillis();
    adHandler.postDelayed(updateAdTimeTask, 100L);
  }

  private void populateAd()
  {
    Logger.v("Changing the Ad");
    final AppAdDO appAd = adController.getNewAd();

    // Ad views are reused on later rotations, so the old view is detached first. A view that is
    // still attached cannot be added to a parent again.
    adLinearLayout.removeAllViews();
    adLinearLayout.addView(appAd.getAdView());

    // Each rotation replaces this listener, so a click anywhere on the container starts the intent
    // of the ad currently shown.
    adLinearLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        BaseAdActivity.this.startActivity(appAd.getIntent());
      }
    });
  }
}
