/*
 * Holds one progress report for an upload-style operation: either an in-progress percent capped at
 * 99, or a finished result at 100 that carries a URI string.
 */
package unnamed;

public final class OssResponse {
    public String message;
    public final int percent;
    public String uriString;

    public OssResponse(final int percent) {
        // Caps at 99 so only the URI constructor can produce 100; passing 150 stores 99.
        this.percent = Math.min(99, percent);
    }

    public OssResponse(final String uriString) {
        this.percent = 100;
        this.uriString = uriString;
    }

    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder("OSSResponse{percent=").append(this.percent);
        String s;
        if (this.uriString == null) {
            s = "";
        } else {
            s = Helpers.appendAndBuild(new StringBuilder(", uriString='"), this.uriString, '\'');
        }
        return Helpers.appendAndBuild(append, s, '}');
    }
}
