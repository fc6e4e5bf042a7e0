package ads;

/**
 * Events of a shown full-screen ad that AdShowCallback hands on. Each handler is empty, so a
 * listener overrides only the events it acts on.
 */
public abstract class AdEventListener {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdShown() {
    }

    public void onAdFailedToShow() {
    }
}
