// Stand-in for the AppLovin ad SDK's interstitial (not on any registry in this form): reaches no network and
// shows nothing; the request is logged so that a run can see it was asked for.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
    public static void show(Activity activity) {
        // This only logs; AppLovin's show displays an interstitial ad.
        Log.i("AppLovin", "show interstitial");
    }
}
