/*
 * Seek table over parallel arrays of byte offsets and times in microseconds, with a bitrate
 * computed once from the data span and the duration.
 */
package unnamed;

public final class SeekPointMap implements SeekMap {
  public final long dataStart;
  public final long[] offsets;
  public final long[] timesUs;
  public final long durationUs;
  public final int bitrate;

  /**
   * offsets and timesUs must have equal length, since one index reads both and the end check uses
   * offsets.length.
   */
  public SeekPointMap(long[] offsets, long[] timesUs, long dataStart, long dataEnd, long durationUs) {
    this.offsets = offsets;
    this.timesUs = timesUs;
    this.dataStart = dataStart;
    this.durationUs = durationUs;
    this.bitrate = BitrateCalc.calculate(dataEnd - dataStart, durationUs);
  }

  @Override
  public final boolean isLive() {
    return false;
  }

  @Override
  public final long getOffsetForTime(long timeUs) {
    int index = AudioMath.binarySearchFloor(timesUs, timeUs, true);
    return offsets[index];
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    long[] offsets = this.offsets;
    int index = AudioMath.binarySearchFloor(this.timesUs, timeUs, true);
    long candidateOffset = offsets[index];
    long[] timesUs = this.timesUs;
    PlaybackPosition first = new PlaybackPosition(timesUs[index], candidateOffset);
    // An exact or later hit, or the last entry, yields a single point; otherwise the next entry is
    // added as the second point.
    if (timesUs[index] >= timeUs || index == offsets.length - 1) {
      return new SeekPoints(first, first);
    }
    // With timesUs {0, 1000000, 2000000}, offsets {100, 500, 900} and index 1 for 1500000, the
    // points are (1000000, 500) and (2000000, 900).
    PlaybackPosition second = new PlaybackPosition(timesUs[index + 1], offsets[index + 1]);
    return new SeekPoints(first, second);
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final int getBitrate() {
    return bitrate;
  }

  @Override
  public final long getDataStart() {
    return dataStart;
  }
}
