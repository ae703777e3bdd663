/*
 * Wraps a seek map so that each seek result keeps its times but has both positions shifted by
 * offsetSource.offsetUs.
 */
package unnamed;

public final class OffsetSeekMap extends DelegatingSource {
	public final OffsetSource offsetSource;
	public final EntryCursor seekMap;

	@Override
	public final Entry seekEntry(long timeUs) {
		Entry entry = seekMap.seekEntry(timeUs);
		PlaybackPosition floorPosition = entry.floor;
		// The offset is read on every call; for example, a floor position of 1000 with offset 44
		// becomes 1044.
		PlaybackPosition cp1 = new PlaybackPosition(floorPosition.timeUs, floorPosition.position + offsetSource.offsetUs);
		PlaybackPosition cp2 = new PlaybackPosition(entry.ceiling.timeUs, entry.ceiling.position + offsetSource.offsetUs);
		return new Entry(cp1, cp2);
	}

	public OffsetSeekMap(OffsetSource offsetSource, EntryCursor delegateSource, EntryCursor seekMap) {
		super(delegateSource);
		this.offsetSource = offsetSource;
		this.seekMap = seekMap;
	}
}
