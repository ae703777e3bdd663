package unnamed;

/**
 * Player contract: state query, seek, disposal and listener registration.
 */
public interface Player {
    int getState();
    void seekTo(int i, long j);
    void dispose();
    void setListener(SwitchFunction1 listener);
}
