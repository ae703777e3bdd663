/*
 * Holds the measurements of one finished download: result code, reason text, resume offset, speed,
 * duration, file key, host and size, each set once by the constructor. equals, hashCode and
 * toString each read all eight fields, so a field added later must be handled in all three to keep
 * them in step.
 */
package unnamed;

/**
 * Immutable outcome of one download, with value equality over all fields.
 */
public final class DownloadResult {
    public final int resultCode;

    public final String reason;

    public final long resumeOffset;

    public final double speedKBps;

    public final long durationMS;

    public final String fileKey;

    public final String host;

    public final long fileSize;

    /**
     * Stores the arguments exactly as given, with no checks or defaults.
     */
    public DownloadResult(int resultCode, String reason, long resumeOffset, double speedKBps, long durationMS, String fileKey, String host, long fileSize) {
        this.resultCode = resultCode;
        this.reason = reason;
        this.resumeOffset = resumeOffset;
        this.speedKBps = speedKBps;
        this.durationMS = durationMS;
        this.fileKey = fileKey;
        this.host = host;
        this.fileSize = fileSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can make the comparison asymmetric.
        if (!(obj instanceof DownloadResult)) return false;

        DownloadResult other = (DownloadResult) obj;
        // reason is compared directly and must be non-null, while fileKey and host go through a
        // null-aware check.
        return resultCode == other.resultCode &&
                reason.equals(other.reason) &&
                resumeOffset == other.resumeOffset &&
                Double.compare(speedKBps, other.speedKBps) == 0 &&
                durationMS == other.durationMS &&
                EqualityChecks.equal(fileKey, other.fileKey) &&
                EqualityChecks.equal(host, other.host) &&
                fileSize == other.fileSize;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash; fileKey and host may be null and then contribute 0,
        // matching the null-aware check in equals.
        int result = Integer.hashCode(resultCode);
        result = 31 * result + reason.hashCode();
        result = 31 * result + Long.hashCode(resumeOffset);
        // Double.hashCode hashes the bit pattern, as Double.compare in equals does, so 0.0 and
        // -0.0 differ in both while NaN matches NaN in both.
        result = 31 * result + Double.hashCode(speedKBps);
        result = 31 * result + Long.hashCode(durationMS);
        result = 31 * result + (fileKey == null ? 0 : fileKey.hashCode());
        result = 31 * result + (host == null ? 0 : host.hashCode());
        result = 31 * result + Long.hashCode(fileSize);
        return result;
    }

    @Override
    public final String toString() {
        // A null fileKey or host is appended as the text "null", so toString works even when those
        // fields are null.
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadResult(resultCode=");
        sb.append(resultCode);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", resumeOffset=");
        sb.append(resumeOffset);
        sb.append(", speedKBps=");
        sb.append(speedKBps);
        sb.append(", durationMS=");
        sb.append(durationMS);
        sb.append(", fileKey=");
        sb.append(fileKey);
        sb.append(", host=");
        sb.append(host);
        sb.append(", fileSize=");
        sb.append(fileSize);
        sb.append(")");
        return sb.toString();
    }
}
