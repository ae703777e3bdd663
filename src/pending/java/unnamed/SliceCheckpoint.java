/*
 * Immutable record of a file-extraction position: status, path, byte offset, remaining bytes and
 * previous chunk, with field-by-field equality, a matching hash and a readable string.
 */
package unnamed;

public final class SliceCheckpoint {
    public final int fileExtractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    /**
     * Parameters come in a different order from the fields: offset and remaining bytes first, then
     * status, path and previous chunk.
     */
    public SliceCheckpoint(long fileOffset, long remainingBytes, int fileExtractionStatus, String filePath, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final boolean equals(Object obj) {
        String path;
        if (obj == this) {
            return true;
        }
        if (obj instanceof SliceCheckpoint) {
            SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) obj;
            // Paths are compared null-safely, so two checkpoints with null paths and equal numbers
            // are equal.
            if (this.fileExtractionStatus == sliceCheckpoint.fileExtractionStatus && ((path = this.filePath) != null ? path.equals(sliceCheckpoint.filePath) : sliceCheckpoint.filePath == null) && this.fileOffset == sliceCheckpoint.fileOffset && this.remainingBytes == sliceCheckpoint.remainingBytes && this.previousChunk == sliceCheckpoint.previousChunk) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String path = this.filePath;
        int hashCode = ((this.fileExtractionStatus ^ 1000003) * 1000003) ^ (path != null ? path.hashCode() : 0);
        long offset = this.fileOffset;
        // Each long is folded to an int by xoring its high half into its low half. For example, an
        // offset of 4294967301 (2^32 + 5) gives 5 ^ 1 = 4. Every step multiplies by 1000003 and
        // xors in the next field, so all five fields that equals compares feed the hash.
        int combined = ((hashCode * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003;
        long remaining = this.remainingBytes;
        return ((combined ^ ((int) (remaining ^ (remaining >>> 32)))) * 1000003) ^ this.previousChunk;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SliceCheckpoint{fileExtractionStatus=");
        sb.append(this.fileExtractionStatus);
        sb.append(", filePath=");
        sb.append(this.filePath);
        sb.append(", fileOffset=");
        sb.append(this.fileOffset);
        sb.append(", remainingBytes=");
        sb.append(this.remainingBytes);
        sb.append(", previousChunk=");
        return MediaUtils.appendAndFinish(sb, this.previousChunk, "}");
    }
}
