/*
 * Serves a fixed or growing list of timed events as samples, one at a time. currentIndex points at
 * the next event to read. readData delivers the format once, then encodes each event through
 * DragState2 and stamps it with its time. updatePlaylist swaps in a new list while keeping the
 * read position at the same time point, and an appendable list can hold a seek position until
 * events reach it. skipData only moves the position forward.
 */
package unnamed;

import androidx.media3.common.Format;

public final class PlaylistSampleStream implements SampleReader {

    public final Format format;

    public final DragState2 encoder;

    public long[] eventTimesUs;
    public int currentIndex;

    public EventPlaylist playlist;

    public long pendingSeekPositionUs;

    public boolean appendable;

    public boolean formatSent;

    public PlaylistSampleStream(EventPlaylist playlist, Format format, boolean z) {
        this.format = format;
        this.playlist = playlist;
        this.encoder = new DragState2(23);
        // This sentinel value means no pending seek.
        this.pendingSeekPositionUs = -9223372036854775807L;
        this.eventTimesUs = playlist.timesUs;
        updatePlaylist(playlist, z);
    }

    @Override
    public final void maybeThrowError() {
    }

    public final void updatePlaylist(EventPlaylist playlist, boolean z) {
        long previousTimeUs;
        int i = this.currentIndex;
        // Remembers the time of the last delivered event, or the sentinel when nothing was read
        // yet, so the position can be found again in the new list.
        if (i == 0) {
            previousTimeUs = -9223372036854775807L;
        } else {
            previousTimeUs = this.eventTimesUs[i - 1];
        }
        this.appendable = z;
        this.playlist = playlist;
        long[] timesUs = playlist.timesUs;
        this.eventTimesUs = timesUs;
        long j = this.pendingSeekPositionUs;
        if (j != -9223372036854775807L) {
            this.currentIndex = AudioMath.searchCeil(timesUs, j, true);
            // The pending seek is kept only while more events may still be appended after the end.
            this.pendingSeekPositionUs = (this.appendable && this.currentIndex == this.eventTimesUs.length) ? j : -9223372036854775807L;
            return;
        }
        if (previousTimeUs != -9223372036854775807L) {
            // Without a pending seek, the position is looked up from the last read time in the new
            // times array.
            this.currentIndex = AudioMath.searchCeil(this.eventTimesUs, previousTimeUs, false);
        }
    }

    @Override
    public final int status() {
        return 0;
    }

    @Override
    public final int readData(ViewBindingDelegate viewBindingDelegate, SampleBuffer sampleBuffer, int i) {
        int i2 = this.currentIndex;
        boolean z = i2 == this.eventTimesUs.length;
        // At the end of a non-appendable list, the buffer is only flagged 4 and -4 is returned. An
        // appendable list returns -3 below instead, delivering no sample.
        if (z && !this.appendable) {
            sampleBuffer.flags = 4;
            return -4;
        }
        // Bit 2 of the read flags, or a format not yet sent, makes the call hand over the format
        // and return -5.
        if ((i & 2) == 0 && this.formatSent) {
            if (!z) {
                // Bit 1 reads without advancing, so the same event comes again next time; bit 4
                // skips copying its bytes but still sets time and flags.
                if ((i & 1) == 0) {
                    this.currentIndex = i2 + 1;
                }
                if ((i & 4) == 0) {
                    byte[] encoded = this.encoder.encode(this.playlist.events[i2]);
                    sampleBuffer.ensureSpace(encoded.length);
                    sampleBuffer.data.put(encoded);
                }
                sampleBuffer.timeUs = this.eventTimesUs[i2];
                sampleBuffer.flags = 1;
                return -4;
            }
            return -3;
        }
        viewBindingDelegate.format = this.format;
        this.formatSent = true;
        return -5;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int skipData(long j) {
        // The index never moves back: at index 3, a search result of 5 skips 2, while a result of
        // 1 stays at 3 and returns 0.
        int iMax = Math.max(this.currentIndex, AudioMath.searchCeil(this.eventTimesUs, j, true));
        int i = iMax - this.currentIndex;
        this.currentIndex = iMax;
        return i;
    }
}
