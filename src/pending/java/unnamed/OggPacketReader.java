/*
 * Reads packets out of paged input and can also act as a TreeSource that builds a stream source.
 * The same four fields serve both roles, and the constructor variant decides which role they are
 * set up for. For packet reading, readPacketData fetches a PageHeader when segmentIndex is
 * negative and skips past the header bytes. It then uses readLaceLength to sum lace values until
 * one below 255 ends a packet, and appends that many bytes to the PacketBuffer. segmentIndex
 * carries the reading position across calls, and partialPage is set once a packet has been fully
 * read.
 */
package unnamed;

import java.io.EOFException;

public final class OggPacketReader implements TreeSource {
    public Object header;
    public boolean partialPage;
    public Object payloadBuffer;
    public int segmentIndex;

    public OggPacketReader() {
    }

    // Variant 3 sets up packet reading; any other variant holds the settings for createSource().
    public OggPacketReader(int variant) {
        switch (variant) {
            case 3: {
                this.header = new PageHeader();
                // 65025 is 255 * 255, room for 255 segments of up to 255 bytes each; segmentIndex
                // -1 makes the first read fetch a page header.
                this.payloadBuffer = new PacketBuffer(new byte[65025], 0);
                this.segmentIndex = -1;
                break;
            }
            default: {
                // In this role segmentIndex, lacingOffset and header are passed straight to
                // createSource; payloadBuffer stays null unless set from outside.
                this.header = new ViewBindingDelegate(13);
                this.segmentIndex = 8000;
                this.lacingOffset = 8000;
            }
        }
    }

    public int lacingOffset;

    /**
     * Starting at segment i, adds lace values until one is not 255 or the page's segments run out,
     * and leaves in lacingOffset how many entries it consumed. Example: laces [255, 255, 10] from
     * i = 0 give 520 with lacingOffset 3. If i already equals segmentCount, it returns 0 with
     * lacingOffset 0.
     */
    public int readLaceLength(int i) {
        int packetSize = 0;
        this.lacingOffset = 0;
        while (this.lacingOffset + i < ((PageHeader) this.header).segmentCount) {
            int[] laceValues = ((PageHeader) this.header).laceValues;
            int offset = this.lacingOffset;
            offset++;
            this.lacingOffset = offset;
            int laceValue = laceValues[(i + offset) - 1];
            packetSize += laceValue;
            if (laceValue != 255) {
                break;
            }
        }
        return packetSize;
    }

    /**
     * Returns true once one whole packet sits in the buffer, and false on end of input or when no
     * further page can be read. Each call must come after the previous one, since segmentIndex and
     * the buffer carry over between calls.
     */
    public boolean readPacketData(ReaderInput u) throws EOFException, ContainerParseException {
        int offset;
        ReaderInput in = u;
        PacketBuffer buffer = (PacketBuffer) this.payloadBuffer;
        Checks.checkArgument(in != null);
        // partialPage left true by the last completed packet means the buffer still holds that
        // packet, so it is emptied before new bytes are collected.
        if (this.partialPage) {
            this.partialPage = false;
            buffer.reset(0);
        }

        while (!this.partialPage) {
            // A negative index means the current page is used up, so the next header is located
            // and parsed first.
            if (this.segmentIndex < 0) {
                if (!((PageHeader) this.header).skipToNextPage(in, -1L)
                        || !((PageHeader) this.header).populate(in, true)) {
                    return false;
                }

                int byteCount = ((PageHeader) this.header).headerSize;
                // When type bit 1 is set and the buffer is empty, the page starts with the rest of
                // a packet this reader never began. Those bytes are skipped along with the header,
                // and reading resumes at the lace after them.
                if ((((PageHeader) this.header).type & 1) == 1 && buffer.limit == 0) {
                    byteCount = byteCount + this.readLaceLength(0);
                    offset = this.lacingOffset;
                }
                else {
                    offset = 0;
                }

                try {
                    in.skipFully(byteCount);
                }
                catch (EOFException ex) {
                    return false;
                }
                this.segmentIndex = offset;
            }

            int lacingLength = this.readLaceLength(this.segmentIndex);
            int baseIndex = this.segmentIndex + this.lacingOffset;
            // A zero sum reads nothing and leaves partialPage unchanged, so the loop only
            // advances. This happens with a single 0 lace or with no segments left.
            if (lacingLength > 0) {
                buffer.ensureCapacity(buffer.limit + lacingLength);

                try {
                    in.readFully(buffer.data, buffer.limit, lacingLength);
                }
                catch (EOFException ex) {
                    return false;
                }
                buffer.setLimit(buffer.limit + lacingLength);
                // baseIndex - 1 is the last lace consumed; any value other than 255 ends the
                // packet and therefore ends the loop.
                this.partialPage = ((PageHeader) this.header).laceValues[baseIndex - 1] != 255;
            }

            offset = ((PageHeader) this.header).segmentCount;
            // Reaching segmentCount sets the index to -1, so the next pass or call fetches a new
            // page; otherwise reading continues at baseIndex on the same page.
            offset = baseIndex == offset ? -1 : baseIndex;
            this.segmentIndex = offset;
        }

        return true;
    }

    @Override
    public StreamSource createSource() {
        // Needs an instance built with a variant other than 3, because header is cast to
        // ViewBindingDelegate here.
        BaseStreamSource stream = new HttpStreamSource(this.segmentIndex, this.lacingOffset, this.partialPage, (ViewBindingDelegate) this.header);
        TransferObserver observer = (TransferObserver) this.payloadBuffer;

        if (observer != null) {
            stream.addObserver(observer);
        }

        return stream;
    }

}
