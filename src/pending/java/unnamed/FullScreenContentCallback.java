package unnamed;

/**
 * Callbacks for full-screen ad content.
 */
public interface FullScreenContentCallback {
    /**
     * Called when the ad is shown.
     */
    void onAdShowedFullScreenContent();

    /**
     * Called when an ad fails to show.
     *
     * @param adError The error that occurred when showing the ad.
     */
    void onAdFailedToShowFullScreenContent(FullScreenAdError adError);

    /**
     * Called when the ad is dismissed.
     */
    void onAdDismissedFullScreenContent();

    /**
     * Called when an impression is recorded for an ad.
     */
    void onAdImpression();

    /**
     * Called when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Called when the ad reports a paid event.
     */
    void onAdPaid(PaidAdValue adValue);
}
