package app.files;

/**
 * Told how AdManager.loadRewardedAd ended.
 */
public interface RewardedAdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
