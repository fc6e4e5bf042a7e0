// Stand-in for Google Mobile Ads (AdMob): no ad service here; initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
