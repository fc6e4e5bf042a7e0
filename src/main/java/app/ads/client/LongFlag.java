/*
 * Long AdFlag that reads its value from a Bundle, a JSON object or SharedPreferences, and returns
 * the fallback whenever the key is absent. Bundle keys carry the flag-namespace prefix, while JSON
 * and preferences use the bare key.
 */
package app.ads.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class LongFlag extends AdFlag {
    public LongFlag(String str, Long l) {
        super(1, str, l);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // For example, key "delay" is looked up as "com.google.android.gms.ads.flag.delay"; an
        // empty key gives the prefix alone.
        return bundle.containsKey(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag.")) ? Long.valueOf(bundle.getLong(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."))) : (Long) this.fallbackValue;
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        // optLong returns the fallback when the key is missing or its value cannot be coerced to a
        // long.
        return Long.valueOf(json.optLong(this.key, ((Long) this.fallbackValue).longValue()));
    }

    @Override
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        // getLong throws ClassCastException if the stored value under this key is not a long.
        return Long.valueOf(sharedPreferences.getLong(this.key, ((Long) this.fallbackValue).longValue()));
    }
}
