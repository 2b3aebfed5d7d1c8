/*
 * Hosts the game screen and an optional ad fragment, and ties them to in-app billing, Google Play
 * Games leaderboards, Google Analytics and Fabric Answers. onCreate restores the ad-free flag and
 * removes or hides the ad, then connects the games client and starts billing setup, whose listener
 * queries the inventory, which may remove the ad in turn. Once the client connects, onConnected
 * submits the current map's high score and starts a background task that gathers six leaderboard
 * figures behind a latch and hands them to the game fragment. mPurchasedAdFree and
 * mShouldAdVisible are shared by the billing callbacks, the video callbacks and the lifecycle
 * methods, and onDestroy disposes billing, submits scores again and disconnects.
 */
package com.quavara.lighttaker;

import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.quavara.lighttaker.platform.data.NativePlatformData;
import com.quavara.lighttaker.util.IabHelper;
import com.quavara.lighttaker.util.IabResult;
import com.quavara.lighttaker.util.Inventory;
import com.quavara.lighttaker.util.Purchase;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FullscreenActivity
extends FragmentActivity
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
   /**
    * Records a screen view under the given name on the application's app tracker. The cast
    * requires the Application to be an AnalyticsSampleApp, and the screen name stays set on the
    * tracker for later hits.
    */
   protected void sendAnalyticsData(String name)
   {
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        t.setScreenName(name);
        t.send(new HitBuilders.ScreenViewBuilder().build());
   }

	/**
	 * Sends one event hit in which val appears twice: as a string custom parameter under key, and
	 * as the event value cast to long, which drops the fraction, so 2.9f is sent as "2.9" and as
	 * 2.
	 */
	protected void sendAnalyticsEvent(String screenName,
			   										String category,
			   										String action,
			   										String label,
			   										String key,
			   										float val
			   										)
	{
        Tracker t = ((AnalyticsSampleApp) getApplication())
        .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);

        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder();
        eb.setAction(action);
        eb.setCategory(category);
        eb.setLabel(label);
        eb.set(key, String.valueOf(val));
        eb.setValue((long) val);

        t.send(eb.build());
	}


/**
 * The SDK level and release string are appended only in the else branch. For manufacturer "acme"
 * and model "acme Z5" the result is just "Acme Z5"; for model "Z5" it is "Acme Z5 " followed by
 * SDK_INT, a space and the release string.
 */
public String getDeviceName()
{
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    String androidVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
    String sdkVersion = String.valueOf (android.os.Build.VERSION.SDK_INT);

    // startsWith is case-sensitive, so manufacturer "Acme" with model "acme Z5" takes the else
    // branch.
    if (model.startsWith(manufacturer))
    {
        return capitalize(model);
    }
    else
    {
        return capitalize(manufacturer) + " " + model + " " + sdkVersion + " "+ androidVersion;
    }
}

   /**
    * Upper-cases only the first character and leaves the rest as is, so "acme phone" becomes "Acme
    * phone". Null or empty input gives "".
    */
   private String capitalize (String s)
   {
        if (s == null || s.length() == 0)
        {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first))
        {
            return s;
        }
        else
        {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

	public static int debugLevel = 1;

	/**
	 * Request code passed to startResolutionForResult in onConnectionFailed and matched again in
	 * onActivityResult.
	 */
	private static final int RC_SIGN_IN = 9001;
	final String TAG = "LightTaker";
	GoogleApiClient mGoogleApiClient;
	private static final String DIALOG_ERROR = "dialog_error";

	/**
	 * Starts true and is cleared while the intro video plays. onCreate hides the ad when it finds
	 * this false.
	 */
	private boolean mShouldAdVisible = true;

	/**
	 * Hides the ad at once if the fragment exists, in addition to clearing the flag that onCreate
	 * checks.
	 */
	public void onVideoStarted() {
		mShouldAdVisible = false;

		if (mAdFragment != null)
		{
		    mAdFragment.hideAd();
		}
        onSendFabricAnswersEvent("Intro Video Started");
	}

	/**
	 * Only restores the flag, and only when the ad-free upgrade is not owned. It does not show the
	 * ad again, and the flag is read only in onCreate.
	 */
	public void onVideoFinished() {

		if (!mPurchasedAdFree)
		{
			mShouldAdVisible = true;
		}
        onSendFabricAnswersEvent("Intro Video Finished");
	}


	// The helper object
	IabHelper mHelper;

    // Does the user have the premium upgrade?
    boolean mPurchasedAdFree;
    static final int RC_REQUEST = 10001;
    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads, so a recreated activity can
     * drop the ad before billing answers.
     */
    private static final String KEY_PURCHASED_AD_FREE = "purchasedAdFree";
    /**
     * Becomes true only after a successful inventory query. Failed queries return before it is
     * set.
     */
    Boolean mQueryInventoryFinished = false;
    AdFragment mAdFragment = null;
    GameFragment mGameFragment = null;


    /**
     * Passed to queryInventoryAsync once billing setup succeeds, and sets mPurchasedAdFree from
     * whether an "ad_free" purchase is present.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
		= new IabHelper.QueryInventoryFinishedListener()
    {
        public void onQueryInventoryFinished(IabResult result,
           Inventory inventory)
        {
        	// onDestroy sets mHelper to null, so a result that arrives after destruction is
        	// dropped.
        	if (mHelper == null) {
                 return;
            }

            // Is it a failure?
            if (result.isFailure())
            {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            // Log that the inventory is queried
            Log.d(TAG, "onQueryInventoryFinished result message: "
            	+ result.getMessage());

            // Does the user have the premium upgrade?
            mPurchasedAdFree = inventory.hasPurchase("ad_free");

            // Does the same removal as onCreate. isAdFragmentAdded checks the layout id, so a
            // fragment already removed there is not removed twice.
            if (mPurchasedAdFree && isAdFragmentAdded())
            {
                // Remove the ad fragment
        		FragmentManager fm = getSupportFragmentManager();
        		FragmentTransaction ft = fm.beginTransaction();
        		ft.remove(mAdFragment);
        		ft.addToBackStack(null);
        		ft.commit();
            }

            // Reached only on success, after the ad-free decision and any removal have been made.
            synchronized (mQueryInventoryFinished)
            {
            	mQueryInventoryFinished = true;
			}
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
        = new IabHelper.OnIabPurchaseFinishedListener()
	{
        // Only the "ad_free" SKU changes state. The flag is set and a conversion is reported, but
        // the ad fragment is not removed here. Failures and a disposed helper return early.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) return;

            if (result.isFailure())
            {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            }
            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals("ad_free"))
            {
               	Log.d(TAG, "Purchase is ad_free");
                mPurchasedAdFree = true;

                // add conversion tracking with actual price of $0.99
                AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
                        "", "","0.99", true);

            }
        }
    };

   @Override
    protected void onSaveInstanceState(Bundle outState)
   {
        // Stores the flag so that onCreate can remove the ad right away on recreation instead of
        // waiting for the asynchronous inventory query.
        super.onSaveInstanceState(outState);

        // Save mPurchasedAdFree, so we can remove the ad if we already
        // purchased it.
        outState.putBoolean(KEY_PURCHASED_AD_FREE, mPurchasedAdFree);
    }

    /**
     * Looks the fragment up by layout id rather than trusting mAdFragment, which keeps its
     * reference after removal.
     */
    private boolean isAdFragmentAdded()
    {
		FragmentManager fm = getSupportFragmentManager();
        boolean bIsAdded =
        	fm.findFragmentById(R.id.adFragment) != null;

        return bIsAdded;
    }


   @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      // Fabric.with runs before the first Answers event, because Answers.getInstance relies on
      // Fabric having been initialised.
      super.onCreate(savedInstanceState);
      Fabric.with(this, new Crashlytics(), new CrashlyticsNdk(), new Answers());
      onSendFabricAnswersEvent("App Started");

      // The findFragmentById lookups below can only find fragments after this layout is set.
      setContentView(R.layout.activity_fullscreen);


		// Check if we have saved state for mPurchasedAdFree, so we can
		// remove the ad.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_PURCHASED_AD_FREE))
        {
            // A restored value takes effect before billing setup finishes. Without saved state the
            // flag stays false until the inventory query reports otherwise.
            mPurchasedAdFree = savedInstanceState.getBoolean(KEY_PURCHASED_AD_FREE);
        }

		// Get handles to the displayed fragments
		mGameFragment = (GameFragment)getSupportFragmentManager().findFragmentById(R.id.gameFragment);
		// Either lookup may give null. onConnected, onDestroy and the high-score task use
		// mGameFragment without a check, so the layout must provide it.
		mAdFragment = (AdFragment)getSupportFragmentManager().findFragmentById(R.id.adFragment);

		// With no ad fragment in the layout, neither the ad-free flag nor the video flag has any
		// effect here.
		if (mAdFragment != null)
		{
			if (mPurchasedAdFree)
			{
		    	 // Remove the ad fragment
		     	FragmentManager fm = getSupportFragmentManager();
		   		FragmentTransaction ft = fm.beginTransaction();
		   		ft.remove(mAdFragment);
		   		ft.addToBackStack(null);
		   		ft.commit();
			}
			else
			{
		    	 // When the upgrade is not owned, the ad is hidden only if a video had already
		    	 // cleared mShouldAdVisible when the activity was created.
		    	 if (!mShouldAdVisible)
		    	 {
			    	 // Just hide the ad view
			    	 mAdFragment.hideAd();
		    	 }
			}
		}

		// Set up logging class.
	    GoogleAnalytics instance = GoogleAnalytics.getInstance(this);
	    // Sets Google Analytics logging to verbose for the whole process.
	    Logger logger = instance.getLogger();
	    logger.setLogLevel(Logger.LogLevel.VERBOSE);

	    // Connect to the Google Play Games services.
   		mGoogleApiClient = new GoogleApiClient.Builder(this)
        		.addConnectionCallbacks(this)
        		.addOnConnectionFailedListener(this)
        		.addApi(Games.API)
        		.addScope(Games.SCOPE_GAMES)
        		.build();

       // connect is asynchronous. Either onConnected or onConnectionFailed follows.
       mGoogleApiClient.connect();

       // obtain the in-app billing public key
       String theKey = helper.stringTransform("", 53699);
       // mActivity is assigned directly after construction, before setup starts.
       mHelper = new IabHelper(this, theKey);
       mHelper.mActivity = this;

       // enable debug logging (for a production application, you should set this to false).
       mHelper.enableDebugLogging(true);

       // Start setup. This is asynchronous and the specified listener
       // will be called once setup completes.
       mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
       {
           // On failure no inventory is queried, so mPurchasedAdFree keeps its restored value, or
           // false.
           public void onIabSetupFinished(IabResult result)
           {
               if (!result.isSuccess())
               {
                    // Oh noes, there was a problem.
                   Log.d(TAG, "Problem setting up In-app Billing: " + result);
                   return;
               }
               else
               {
                   Log.d(TAG, "In-app Billing update success: " + result);
               }

               // Have we been disposed of in the meantime? If so, quit.
               if (mHelper == null) return;

               // IAB is fully set up. Now, let's get an inventory of stuff we own.
               mHelper.queryInventoryAsync(mGotInventoryListener);
           }
       });
   }


   @Override
	public void onDestroy()
	{
        // The helper is disposed and then set to null, so billing callbacks still pending see null
        // and return.
        super.onDestroy();

        if (mHelper != null)
        {
        	mHelper.dispose();
        }
        mHelper = null;

        sendAnalyticsData("Game Stop");

        // Upload achievements data to server
        NativePlatformData platformData =
        		mGameFragment.mRenderer.getNativePlatformData();

        if (mGoogleApiClient.isConnected())
        {
        	pushAccomplishments(platformData);

        	mGoogleApiClient.disconnect();
        }
	}

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
       super.onActivityResult(requestCode, resultCode, data);
       Log.i(TAG, "onActivityResult");
       // Billing gets the result first. When handleActivityResult returns true the request
       // belonged to a purchase and nothing else runs.
       if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) return;

	   if (requestCode == RC_SIGN_IN)
	   {
 	      // A successful sign-in resolution reconnects the client, which leads to onConnected. Any
 	      // other result shows an error through BaseGameUtils.
 	      if (resultCode == RESULT_OK)
 	      {
 	         mGoogleApiClient.reconnect();
 	      }
 	      else
 	      {
 	         BaseGameUtils.showActivityResultError(this,requestCode,resultCode, R.string.signin_other_error);
 	      }
 	   }
   }

   @Override
   public void finish()
   {
	   Log.i(TAG, "finish");

       super.finish();
       // Ends the whole process right after the activity finishes, so no other activity or
       // background task of the app outlives it.
       System.exit(0);
   }


   /**
    * While connected, runs six leaderboard requests on the thread pool: the top entry and the
    * player's rank, each for all time, weekly and daily. It waits up to ten seconds for them and
    * then passes a single HighScores to the game fragment. While neither connected nor connecting
    * it reconnects, and the next onConnected calls it again.
    */
   public void loadGlobalHighScore()
   {
      if (mGoogleApiClient.isConnected())
      {
    	  new AsyncTask<Void, Void, Void>()
    	  {
             protected Void doInBackground(Void... tmp)
             {
                HighScores scores = new HighScores();
            	// The count of 6 matches the six callbacks below. Each one counts down exactly
            	// once on every path, so adding a request means raising this number, or await
            	// waits the full timeout.
            	CountDownLatch counter = new CountDownLatch(6);

                PendingResult<Leaderboards.LoadScoresResult>
                pendingTopScoresResult = Games.Leaderboards.loadTopScores(
    	        	    mGoogleApiClient,
    	        	    getString(R.string.high_score),
    	        	    LeaderboardVariant.TIME_SPAN_ALL_TIME,
    	        	    LeaderboardVariant.COLLECTION_PUBLIC,
    	        	    1);
                pendingTopScoresResult.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                 @Override
                 public void onResult(Leaderboards.LoadScoresResult result)
                 {
                    // Each early return counts down too, so a missing result ends the wait early
                    // and leaves the matching HighScores fields unset.
                    if (result == null )
                    {
                       counter.countDown();
                       return;
                    }

                    LeaderboardScoreBuffer scoreBuffer = result.getScores();
                    if (scoreBuffer.getCount() < 1)
                    {
                       // Every path that calls getScores also releases the buffer.
                       scoreBuffer.release();
                       counter.countDown();
                       return;
                    }

                    LeaderboardScore score = scoreBuffer.get(0);
                    String nameStr = score.getScoreHolderDisplayName();
                    scores.globalAllTimeHighScore = score.getRawScore();
   	                // The stored holder name is every match of this pattern in the display name,
   	                // trimmed and concatenated in order. Its content therefore depends entirely on
   	                // the pattern.
   	                String pattern = "";
                    Pattern
					r = Pattern.compile(pattern);
					Matcher m = r.matcher(nameStr);
					String newName = "";
					while (m.find()) {
						newName += m.group().trim();
					}
					scores.globalAllTimeHighScoreHolderName = newName;
                    scoreBuffer.release();

                    counter.countDown();
                 }
                });


                // Same as the all-time request, for the weekly span. The PendingResult variable is
                // reused because each callback was already attached.
                pendingTopScoresResult = Games.Leaderboards.loadTopScores(
        	        	    mGoogleApiClient,
        	        	    getString(R.string.high_score),
        	        	    LeaderboardVariant.TIME_SPAN_WEEKLY,
        	        	    LeaderboardVariant.COLLECTION_PUBLIC,
        	        	    1);
                pendingTopScoresResult.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                 @Override
                 public void onResult(Leaderboards.LoadScoresResult result)
                 {
                    if (result == null )
                    {
                       counter.countDown();
                       return;
                    }

                    LeaderboardScoreBuffer scoreBuffer = result.getScores();
                    if (scoreBuffer.getCount() < 1)
                    {
                       scoreBuffer.release();
                       counter.countDown();
                       return;
                    }

                    LeaderboardScore score = scoreBuffer.get(0);
                    String nameStr = score.getScoreHolderDisplayName();
                    scores.globalWeeklyHighScore = score.getRawScore();
   	                String pattern = "";
                    Pattern r = Pattern.compile(pattern);
					Matcher m = r.matcher(nameStr);
					String newName = "";
					while (m.find()) {
						newName += m.group().trim();
					}
					scores.globalWeeklyHighScoreHolderName = newName;
                    scoreBuffer.release();

                    counter.countDown();
                 }
                });

                // Daily-span counterpart of the two requests above. It fills the daily score and
                // holder name.
                pendingTopScoresResult = Games.Leaderboards.loadTopScores(
        	        	    mGoogleApiClient,
        	        	    getString(R.string.high_score),
        	        	    LeaderboardVariant.TIME_SPAN_DAILY,
        	        	    LeaderboardVariant.COLLECTION_PUBLIC,
        	        	    1);
                pendingTopScoresResult.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                 @Override
                 public void onResult(Leaderboards.LoadScoresResult result)
                 {
                    if (result == null )
                    {
                       counter.countDown();
                       return;
                    }

                    LeaderboardScoreBuffer scoreBuffer = result.getScores();
                    if (scoreBuffer.getCount() < 1)
                    {
                       scoreBuffer.release();
                       counter.countDown();
                       return;
                    }

                    LeaderboardScore score = scoreBuffer.get(0);
                    String nameStr = score.getScoreHolderDisplayName();
                    scores.globalDailyHighScore = score.getRawScore();
   	                String pattern = "";
                    Pattern r = Pattern.compile(pattern);
					Matcher m = r.matcher(nameStr);
					String newName = "";
					while (m.find()) {
						newName += m.group().trim();
					}
					scores.globalDailyHighScoreHolderName = newName;
                    scoreBuffer.release();

                    counter.countDown();
                 }
                });


                // The current player's rank for all time. Both branches count down, so an absent
                // score still releases the latch.
                PendingResult<Leaderboards.LoadPlayerScoreResult>
                pendingPlayerScoreResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore (
	        	    mGoogleApiClient,
	        	    getString(R.string.high_score),
	        	    LeaderboardVariant.TIME_SPAN_ALL_TIME,
	        	    LeaderboardVariant.COLLECTION_PUBLIC);
                pendingPlayerScoreResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
    	          {
 	                @Override
 	                public void onResult(Leaderboards.LoadPlayerScoreResult result)
 	                {
 	                      if (result != null
 	                    		  && result.getScore() != null)
 	                      {
 	                          LeaderboardScore score = result.getScore();
 	                          scores.playerAllTimeRank = score.getRank();

 	                          counter.countDown();
 	                      }
 	                      else
 	                      {
 	                          counter.countDown();
 	                      }
 	                }
    	          });


                // Weekly-span rank, handled the same way.
                pendingPlayerScoreResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore (
        	        mGoogleApiClient,
        	        getString(R.string.high_score),
        	        LeaderboardVariant.TIME_SPAN_WEEKLY,
        	        LeaderboardVariant.COLLECTION_PUBLIC);
                pendingPlayerScoreResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
    	          {
 	                @Override
 	                public void onResult(Leaderboards.LoadPlayerScoreResult result)
 	                {
 	                      if (result != null
 	                    		  && result.getScore() != null)
 	                      {
 	                          LeaderboardScore score = result.getScore();
 	                          scores.playerWeeklyRank = score.getRank();

 	                          counter.countDown();
 	                      }
 	                      else
 	                      {
 	                          counter.countDown();
 	                      }
 	                }
    	          });


                // Daily-span rank, handled the same way.
                pendingPlayerScoreResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore (
        	        mGoogleApiClient,
        	        getString(R.string.high_score),
        	        LeaderboardVariant.TIME_SPAN_DAILY,
        	        LeaderboardVariant.COLLECTION_PUBLIC);
                pendingPlayerScoreResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
    	          {
 	                @Override
 	                public void onResult(Leaderboards.LoadPlayerScoreResult result)
 	                {
 	                      if (result != null
 	                    		  && result.getScore() != null)
 	                      {
 	                          LeaderboardScore score = result.getScore();
 	                          scores.playerDailyRank = score.getRank();

 	                          counter.countDown();
 	                      }
 	                      else
 	                      {
 	                          counter.countDown();
 	                      }
 	                }
    	          });

            	try {
					// The boolean from await is not checked, so after ten seconds the task goes on
					// with whatever has arrived. Callbacks that come later still write into scores
					// after it has been handed over.
					counter.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e)
				{
	         		Log.e(TAG, "error occurs", e);
				}

    			// Set the high score values in Game Fragment
            	mGameFragment.setHighScores(scores);
        		return null;
             }
          }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

      }
	  else if (!mGoogleApiClient.isConnecting())
	  {
    	  // Reconnects only when neither connected nor connecting, which avoids starting a second
    	  // attempt.
    	  mGoogleApiClient.reconnect();
	  }
   }


	   // ConnectionCallbacks interface methods
	   @Override
	   public void onConnectionSuspended(int cause)
	   {
		   // Reconnects straight away with no delay or retry limit.
		   Log.d(TAG, "onConnectionSuspended(): attempting to connect");

		   mGoogleApiClient.connect();
	   }


	   /**
	    * Every successful connection, including reconnects after sign-in or suspension, both
	    * submits the current score and reloads all six leaderboard figures.
	    */
	   @Override
	   public void onConnected(Bundle connectionHint)
	   {
		   // Greet the signed-in player in the log
	       Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);

	       String displayName;

	       // A null player only changes the logged greeting to "???". The submit and load below
	       // still run.
	       if (p == null)
	       {
	           Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
	           displayName = "???";
	       }
	       else
	       {
	           displayName = p.getDisplayName();
	       }

	       Log.v(TAG, "Hello, " + displayName);

	       sendAnalyticsData("Google Plus Connected");

       	   // Upload achievements data
	       NativePlatformData platformData =
	        		mGameFragment.mRenderer.getNativePlatformData();
	        pushAccomplishments(platformData);
	       // load data
	       loadGlobalHighScore();
	    }

	   // Submits the high score of the active map to its leaderboard
	   void pushAccomplishments(NativePlatformData platformData)
	   {
	        if (mGoogleApiClient.isConnected())
	        {
	        	if (platformData.mActiveMapIdx == 1)
	        	{
	        		// submit level 1 result
	        		Games.Leaderboards.submitScore(mGoogleApiClient,
	        				getString(R.string.leaderboard_level_1), platformData.mHighScore);
	        	}
	        	else if (platformData.mActiveMapIdx == 4)
	        	{
	        		// submit level 4 result
	        		Games.Leaderboards.submitScore(mGoogleApiClient,
	        				getString(R.string.leaderboard_level_4), platformData.mHighScore);
	        	}
	        }
	        else if (!mGoogleApiClient.isConnecting())
	        {
	    	    mGoogleApiClient.reconnect();
	        }
	   }

	   // OnConnectionFailedListener interface methods
	   @Override
	   public void onConnectionFailed(ConnectionResult result)
	   {
	       // Failures without a resolution are ignored. Since loginRetryCount never resets, a
	       // resolution starts at most loginRetriesMax times per activity instance: the first
	       // failure opens sign-in and sets the count to 1, and a second failure does nothing.
	       if (result.hasResolution())
	       {
	           try
	           {
		        	  if (loginRetryCount < loginRetriesMax)
		        	  {
		    	           // The count is raised only after the resolution starts without
		    	           // throwing. A SendIntentException reconnects without using up a retry.
		    	           result.startResolutionForResult(this, RC_SIGN_IN);
		    	           loginRetryCount++;
		        	  }
	           }
	           catch (IntentSender.SendIntentException e)
	           {
                   //If there was an error with the resolution intent, try again
                   mGoogleApiClient.reconnect();
	           }
	       }
	   }

	   /**
	    * Upper bound checked in onConnectionFailed before starting a sign-in resolution.
	    */
	   int loginRetriesMax = 1;
	   int loginRetryCount = 0;

	   private void showErrorDialog(int errorCode)
	   {
	        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
	        Bundle args = new Bundle();
	        args.putInt(DIALOG_ERROR, errorCode);
	        dialogFragment.setArguments(args);
	        dialogFragment.show(getFragmentManager(), "errordialog");
	   }


		/**
		 * Logs an Answers custom event with no attributes. Fabric must already be initialised, as
		 * onCreate does first.
		 */
		public void onSendFabricAnswersEvent(String name) {
			CustomEvent customEvent = new CustomEvent(name);
			Answers.getInstance().logCustom(customEvent);
		}
		
		/**
		 * Same as onSendFabricAnswersEvent, with one numeric custom attribute attached under the
		 * given name.
		 */
		public void onSendFabricAnswersEventCustomAttr(
				String name, 
				String customAttrName, 
				Integer customAttrValue) {
			CustomEvent customEvent = new CustomEvent(name);
			customEvent.putCustomAttribute(customAttrName, customAttrValue);
			Answers.getInstance().logCustom(customEvent);
		}

}
