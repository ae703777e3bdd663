package unnamed;

/**
 * Body lost; written from its sites (JTVipBenefitDetailMovieView's subscription and handlePlayEvent):
 * the RxBus event naming the movie url to play; views showing another url stop.
 */
public final class MoviePlayEvent {
    /**
     * Receivers compare this with their own url to decide whether to stop.
     */
    public final String url;

    public MoviePlayEvent(String url) {
        this.url = url;
    }
}
