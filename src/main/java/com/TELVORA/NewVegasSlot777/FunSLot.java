/*
 * Main activity. onCreate sets up the settings and sound singletons, picks an asset folder from
 * the screen's aspect ratio, starts the Chartboost and AppLovin ad SDKs, loads shared sprite
 * frames and then runs the Logo scene. A Google Play services panorama client is created only when
 * services are available; onStart connects it and onStop disconnects it. The static activity and
 * path fields let other code reach the running instance and the chosen folder. The sound manager
 * follows the lifecycle: onPause pauses it, onResume resumes it and onDestroy releases it.
 */
package com.TELVORA.NewVegasSlot777;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.TELVORA.NewVegasSlot777.scene.Logo;
import com.TELVORA.nodes.CocosActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;

public class FunSLot extends CocosActivity implements
GooglePlayServicesClient.ConnectionCallbacks,GooglePlayServicesClient.OnConnectionFailedListener
{
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	public static String path;
	PanoramaClient mClient;
	/**
	 * Assigned in the constructor, so it always refers to the most recently constructed instance.
	 */
	public static FunSLot activity = null;
	public FunSLot() {
		activity = this;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Both singletons are built before any scene runs, so scene code can use them.
		AppSettings.init(this);
		SoundManager.createSoundMgr(this);

		// Worked examples: 800x480 gives 1.67, so pad5; 960x640 gives 1.5 with height 640, so
		// phonehd; 480x320 gives 1.5 with height 320, so phone; 1024x768 gives 1.33, so pad. A
		// ratio of exactly 1.6 falls through to the phone branches.
		CGSize s = CCDirector.sharedDirector().winSize();
		float rate = s.width / s.height;
		if(rate > 1.6f)
			path = "pad5";
		else if(rate > 1.41f)
		{
			if(s.height > 480)
				path = "phonehd";
			else
				path = "phone";
		}
		else
			path = "pad";

		Chartboost cb = Chartboost.sharedChartboost();
		// Chartboost gets onCreate before startSession and showInterstitial; onStart forwards to
		// it as well.
		cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
		cb.startSession();
	    cb.showInterstitial();

		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);
		// sharedSpriteFrameCache object is singleton
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("particle.plist");
		
		// Runs after the sprite frames are loaded, so the first scene can use them.
		CCDirector.sharedDirector().runWithScene(Logo.scene());
		
		// If services are unavailable, an error dialog is shown and mClient stays null; onStart
		// checks again and creates the client there.
		if(checkPlayServices()) {
			mClient = new PanoramaClient(this, this, this);
		}
	}
	
	/**
	 * Returns true only for SUCCESS; any other code shows the Play services error dialog and
	 * returns false. Because onCreate and onStart both call this, the dialog can appear twice
	 * during one launch.
	 */
	private boolean checkPlayServices() {
		// Check that Google Play services is available
	    int resultCode = GooglePlayServicesUtil.
	            isGooglePlayServicesAvailable(this);
	    // If Google Play services is available
	    if (ConnectionResult.SUCCESS == resultCode) {
	        return true;
	    // Google Play services was not available for some reason
	    } else {
	        // Get the error dialog from Google Play services and show it
	        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
	                resultCode,
	                this,
	                1122);
	        errorDialog.show();
	        return false;
	    }
	}
	
	@Override
	protected void onPause() {
		SoundManager.sharedSoundManager().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		SoundManager.sharedSoundManager().resume();
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(checkPlayServices()) {
			if(mClient == null)
				mClient = new PanoramaClient(this, this, this);
			mClient.connect();
		}
		Chartboost.sharedChartboost().onStart(this);
	}
	@Override
	protected void onStop() {
		// The client exists only if a services check has passed, hence the null check.
		if(mClient != null)
			mClient.disconnect();
		super.onStop();
	}
	@Override
	protected void onDestroy()
	{
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		SoundManager.releaseSoundMgr();
		
		super.onDestroy();
	}

	@Override
	public void onConnected(Bundle arg0) {
		
	}

	@Override
	public void onDisconnected() {
		// The check runs again here, so the error dialog appears if services have since become
		// unavailable.
		if(checkPlayServices()) {
			mClient.disconnect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}

	public void alert(final String title, final String msg) {	
		// runOnUiThread runs the dialog code on the UI thread, so alert can be called from any
		// thread, including the game thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(FunSLot.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setNegativeButton("OK", null);
				builder.show();
			}
		});
	}

    
}
