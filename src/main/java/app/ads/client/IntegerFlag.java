/*
 * Integer AdFlag that reads its value from a Bundle, a JSON object or SharedPreferences, and
 * returns the fallback whenever the key is absent. The Bundle lookup prefixes the key with the
 * flag namespace, while JSON and preferences use the bare key.
 */
package app.ads.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class IntegerFlag extends AdFlag {
    public IntegerFlag(String str, Integer num) {
        super(1, str, num);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        String str = this.key;
        // For example, key "timeout" is looked up as "com.google.android.gms.ads.flag.timeout"; an
        // empty key gives the bare prefix, the same string concat would produce.
        return bundle.containsKey(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag.")) ? Integer.valueOf(bundle.getInt(str.length() != 0 ? "com.google.android.gms.ads.flag.".concat(str) : new String("com.google.android.gms.ads.flag."))) : (Integer) this.fallbackValue;
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        // optInt returns the fallback when the key is missing or its value cannot be coerced to an
        // int.
        return Integer.valueOf(json.optInt(this.key, ((Integer) this.fallbackValue).intValue()));
    }

    @Override
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        // getInt throws ClassCastException if the stored value under this key is not an int.
        return Integer.valueOf(sharedPreferences.getInt(this.key, ((Integer) this.fallbackValue).intValue()));
    }
}
