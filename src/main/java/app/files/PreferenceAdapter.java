package app.files;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceAdapter {

    private final String APP_PURCHASED = "APP_PURCHASED";
    private final String PURCHASE_COUNT_SCREEN = "PURCHASE_COUNT_SCREEN";
    private final String AD_CLICKED_COUNT = "AD_CLICKED_COUNT";
    private final String AD_COUNT = "AD_COUNT";
    private final String REFRESH_PENDING = "REFRESH_PENDING";
    private final String OCR_CREDITS = "OCR_CREDITS";
    private final String PERMISSION_DENIED_FOREVER = "PERMISSION_DENIED_FOREVER";

    public final SharedPreferences prefs;
    /**
     * One editor is reused for every write, and each setter commits its own change right away.
     */
    public final SharedPreferences.Editor editor;

    public static PreferenceAdapter instance;

    public PreferenceAdapter(Context context) {
        prefs = context.getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The Context from the first call builds the one shared instance, and later arguments are
     * ignored.
     */
    public static PreferenceAdapter getInstance(Context context) {

        if (instance == null) {
            instance = new PreferenceAdapter(context);
        }

        return instance;
    }

    public int getAdClickedCount() {
        return prefs.getInt(AD_CLICKED_COUNT, 0);
    }

    public int getAdCount() {
        // When nothing has been stored yet, the ad count reads as 5, while the other counters
        // start at 0.
        return prefs.getInt(AD_COUNT, 5);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /** null when nothing is stored under key. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /** OCR recognitions left to a user who has not purchased; none until a rewarded ad earns one. */
    public int getOcrCredits() {
        return prefs.getInt(OCR_CREDITS, 0);
    }

    public void setOcrCredits(int credits) {
        editor.putInt(OCR_CREDITS, credits);
        editor.commit();
    }

    public boolean isAppPurchased() {
        return prefs.getBoolean(APP_PURCHASED, false);
    }

    /** Whether the app is purchased, under the names the tool screens ask by. */
    public boolean isPremium() {
        return isAppPurchased();
    }

    public boolean isPremiumUser() {
        return isAppPurchased();
    }

    public int getPurchaseCountScreen() {
        return prefs.getInt(PURCHASE_COUNT_SCREEN, 0);
    }

    /**
     * This reads the stored value, adds one and writes it back, so a count of 3 becomes 4.
     */
    public void incrementAdClickedCount() {
        int count = getAdClickedCount();

        count += 1;

        editor.putInt(AD_CLICKED_COUNT, count);
        // commit() writes synchronously and returns only after the store finishes.
        editor.commit();
    }

    public void setAppPurchased(boolean isPurchased) {
        editor.putBoolean(APP_PURCHASED, isPurchased);
        editor.commit();
    }

    /** The welcome screen turns the rate-us prompt on at each start. */
    public void setRateUsEnabled(boolean enabled) {
        editor.putBoolean("IS_RATE_US_ENABLED", enabled);
        editor.commit();
    }

    /** The camera permission was refused with "don't ask again" (the page viewer's retake). */
    public void setPermissionDeniedForever(boolean denied) {
        editor.putBoolean(PERMISSION_DENIED_FOREVER, denied);
        editor.commit();
    }

    /** The settings tab marks a pending refresh before it leaves for the share sheet or the store. */
    public void setRefreshPending(boolean pending) {
        editor.putBoolean("IS_REFRESH_PENDING", pending);
        editor.commit();
    }

    public void setPurchaseCountScreen(int count) {
        editor.putInt(PURCHASE_COUNT_SCREEN, count);
        editor.commit();
    }
}
