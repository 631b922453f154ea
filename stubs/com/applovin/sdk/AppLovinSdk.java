// Stand-in for the AppLovin ad SDK (not on any registry in this form): reaches no network; the request is
// logged so that a run can see it was asked for.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        // This only logs; AppLovin's initializeSdk starts the SDK.
        Log.i("AppLovin", "initializeSdk");
    }
}
