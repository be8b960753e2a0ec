// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base, not on Maven Central): reports Play services as available (ConnectionResult.SUCCESS, 0).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
