package unnamed;

/**
 * Marker type: an audio-specific MediaTrackSource that adds no members.
 */
public interface AudioSource extends MediaTrackSource {
}
