package unnamed;

public interface PlaybackControls extends PlayerBase {
    boolean isLooping();

    boolean isMuted();

    boolean isReady();

    PlaybackRenderer getRenderer();

    PlaybackSource getSource();

    PlaybackTrack getTrack();

}
