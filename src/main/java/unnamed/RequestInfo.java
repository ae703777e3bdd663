/*
 * Mutable request record; only the no-argument constructor initialises summary, to an empty
 * string.
 */
package unnamed;

public final class RequestInfo {
    public String summary;

    public String author;

    public String source;

    public String title;

    public int version;

    public RequestInfo() {
        this.summary = "";
    }

    public RequestInfo(int i) {
    }
}
