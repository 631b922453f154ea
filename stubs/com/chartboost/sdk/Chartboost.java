// Stand-in for the Chartboost ad SDK (not on any registry in this form): reaches no network and shows
// nothing; each request is logged so that a run can see it was asked for.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static Chartboost sharedChartboost;

    public static Chartboost sharedChartboost() {
        if (sharedChartboost == null)
            sharedChartboost = new Chartboost();
        return sharedChartboost;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
        Log.i(TAG, "onCreate " + appId);
    }

    public void startSession() {
        Log.i(TAG, "startSession");
    }

    /**
     * Every method here only logs; Chartboost's showInterstitial displays an ad.
     */
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }
}
