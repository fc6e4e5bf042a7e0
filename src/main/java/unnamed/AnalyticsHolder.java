package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The shared analytics instance, made on first use under lock. */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();
}
