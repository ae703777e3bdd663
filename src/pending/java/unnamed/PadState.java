/*
 * Immutable value recording a download's status, bytes received, total bytes and error code, with
 * field-by-field equality, a hash consistent with it, and a readable text form.
 */
package unnamed;

public final class PadState {
    public final PadStatus status;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int errorCode;

    public PadState(PadStatus status, long bytesDownloaded, long totalBytesToDownload, int errorCode) {
        // getClass() throws NullPointerException on a null status, so status is never null
        // afterwards and hashCode can call status.hashCode() without a check.
        status.getClass();
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PadState)) {
            return false;
        }
        PadState padState = (PadState) obj;
        // Fields are compared in declaration order and the first mismatch returns false; status is
        // compared by reference.
        if (this.status != padState.status) {
            return false;
        }
        if (this.bytesDownloaded != padState.bytesDownloaded) {
            return false;
        }
        return this.totalBytesToDownload == padState.totalBytesToDownload && this.errorCode == padState.errorCode;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 combination; each long is folded to an int by XORing its
        // high and low 32 bits, e.g. 0x100000002 folds to 1 ^ 2 = 3.
        int iHashCode = this.status.hashCode() * 31;
        long j = this.bytesDownloaded;
        int i = (iHashCode + ((int) (j ^ (j >>> 32)))) * 31;
        long j2 = this.totalBytesToDownload;
        return ((i + ((int) (j2 ^ (j2 >>> 32)))) * 31) + this.errorCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("JTPadState(status=");
        sb.append(this.status);
        sb.append(", bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        // The rest of the text is produced by MediaUtils helpers, which receive the total, the two
        // remaining labels, the error code and the closing parenthesis.
        MediaUtils.appendLabeledLong(this.totalBytesToDownload, ", totalBytesToDownload=", ", errorCode=", sb);
        return MediaUtils.appendIntAndString(sb, this.errorCode, ")");
    }
}
