// Stand-in for Meta Audience Network: no ad service here; initialization completes at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
