/*
 * Detects and reads a framed audio stream. sniff skips any leading ID3 tags, then searches up to
 * 8192 bytes for a position where four frames with a recognized 16-bit sync word follow one
 * another by their declared sizes. setOutput registers a single track and an unseekable map. read
 * pulls up to 16384 bytes per call into a reused buffer and feeds it to the stream reader, zeroing
 * its timestamp on the first read after construction or seek. duplicate returns this same
 * instance, so all copies share the buffer and reader state.
 */
package unnamed;

import java.util.List;

public final class AdtsAudioExtractor implements SampleReader {
    public final Ac4StreamReader adtsReader;
    public boolean headerSkipped;
    public final ParsableBytes readBuffer = new ParsableBytes(16384);

    public AdtsAudioExtractor() {
        Ac4StreamReader streamReader = new Ac4StreamReader(null, 0, "audio/ac4", 1);
        this.adtsReader = streamReader;
    }

    @Override
    public final SampleReader duplicate() {
        return this;
    }

    @Override
    public final List getTracks() {
        return FrozenArrayList.EMPTY;
    }

    @Override
    public final void seek(long position, long seekTimeUs) {
        // Clearing the flag makes the next read reset the reader's timestamp to 0.
        this.headerSkipped = false;
        this.adtsReader.seek();
    }

    @Override
    public final void setOutput(OutputSink output) {
        TrackIds trackIds = new TrackIds(0, 1);
        this.adtsReader.createTracks(output, trackIds);
        output.endTracks();
        // The duration passed is Long.MIN_VALUE + 1; seeking within this stream is not offered.
        output.seekMap(new UnseekableMap(-9223372036854775807L));
    }

    @Override
    public final boolean sniff(ReaderInput readerInput) {
        ParsableBytes scratch = new ParsableBytes(10);
        int startPosition = 0;
        while (true) {
            DefaultReaderInput peekInput = (DefaultReaderInput) readerInput;
            peekInput.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (scratch.readUnsignedInt24() != 4801587) {
                // Rewinds the peek and skips past all ID3 tags found so far, so frame scanning
                // starts right after them.
                peekInput.peekPosition = 0;
                peekInput.advancePeekPosition(startPosition, false);
                int validFrames = 0;
                int position = startPosition;
                while (true) {
                    int headerSize = 7;
                    peekInput.peekFully(scratch.data, 0, 7, false);
                    scratch.setPosition(0);
                    int syncWord = scratch.readUnsignedShort();
                    // No sync word here: slide one byte forward and restart the frame count; once
                    // 8192 bytes past startPosition have been tried, control falls through to
                    // return false.
                    if (syncWord != 44096 && syncWord != 44097) {
                        peekInput.peekPosition = 0;
                        position++;
                        if (position - startPosition < 8192) {
                            peekInput.advancePeekPosition(position, false);
                            validFrames = 0;
                            continue;
                        }
                    } else {
                        // Four frames chained back to back are enough to accept the stream.
                        if (++validFrames >= 4) {
                            return true;
                        }
                        byte[] header = scratch.data;
                        int frameSize;
                        if (header.length < 7) {
                            frameSize = -1;
                        } else {
                            // Bytes 2-3 give the size; 65535 means a 24-bit size in bytes 4-6 with
                            // a 7-byte header, else the header is 4 bytes. The second sync word
                            // adds 2 more header bytes. Example: bytes 2-3 = 256 with the first
                            // sync word gives frameSize 260.
                            int size = (header[2] & 0xff) << 8 | header[3] & 0xff;
                            if (size == 65535) {
                                size = (header[4] & 0xff) << 16 | (header[5] & 0xff) << 8 | header[6] & 0xff;
                            } else {
                                headerSize = 4;
                            }
                            if (syncWord == 44097) {
                                headerSize += 2;
                            }
                            frameSize = size + headerSize;
                        }
                        if (frameSize != -1) {
                            // Seven header bytes were already peeked, so only frameSize - 7
                            // remains; in the example that is 253.
                            peekInput.advancePeekPosition(frameSize - 7, false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            // Skips the 3 bytes after the tag marker, then reads a 28-bit synchsafe size; the next
            // tag or frame starts at tagSize + 10, e.g. a size of 100 moves startPosition by 110.
            scratch.skipBytes(3);
            int tagSize = scratch.readSynchSafeInt();
            startPosition += tagSize + 10;
            peekInput.advancePeekPosition(tagSize, false);
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(ReaderInput readerInput, ReadContext readContext) {
        ParsableBytes buffer = this.readBuffer;
        // A return of -1 means end of input and is passed on; otherwise 0 asks the caller to keep
        // reading.
        int read = readerInput.read(buffer.data, 0, 16384);
        if (read == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(read);
        if (!this.headerSkipped) {
            this.adtsReader.timeUs = 0L;
            this.headerSkipped = true;
        }
        this.adtsReader.consume(buffer);
        return 0;
    }
}
