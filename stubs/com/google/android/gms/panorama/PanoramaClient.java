// Stand-in for Google Play services' PanoramaClient (not on any registry in this form): connecting reports
// to its callbacks at once; disconnecting only disconnects.
package com.google.android.gms.panorama;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PanoramaClient implements GooglePlayServicesClient {
    private final ConnectionCallbacks callbacks;

    public PanoramaClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
    }

    public void connect() {
        Log.i("PanoramaClient", "connected");
        // onConnected is called at once with a null hint; Play services connects in the background
        // and calls back later.
        callbacks.onConnected(null);
    }

    public void disconnect() {
        Log.i("PanoramaClient", "disconnected");
    }
}
