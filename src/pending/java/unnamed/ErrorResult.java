/*
 * Value object holding an error message with a kind that is always ErrorKind.DEFAULT; two results
 * are equal when both kind and message match.
 */
package unnamed;

public final class ErrorResult {
    public final ErrorKind errorType = ErrorKind.DEFAULT;
    public final String message;


    public ErrorResult(String str) {
        NullChecks.checkNotNull(str, "message");
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) obj;
            if (this.errorType.equals(errorResult.errorType) && this.message.equals(errorResult.message)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of both field hashes, consistent with the two fields equals compares.
        return this.errorType.hashCode() ^ this.message.hashCode();
    }
}
