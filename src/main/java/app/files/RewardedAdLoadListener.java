package app.files;

/** Told by AdManager.loadAd whether the rewarded ad came. */
public interface RewardedAdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
