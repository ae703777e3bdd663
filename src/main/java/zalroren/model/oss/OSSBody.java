/*
 * Request body that sends a user id, a usage label, a list of provider names and one file's
 * suffix, MD5 and size, plus the settings BaseBody takes.
 */
package zalroren.model.oss;

import zalroren.model.BaseBody;

import java.util.List;

public class OSSBody extends BaseBody {

    private final String uid;
    private final String usage;
    private final List<String> ossList;
    private final String suffix;
    private final String md5;
    /**
     * The size is kept as a String, not a number, so callers must format it before passing it in.
     */
    private final String size;

    public OSSBody(String uid, String usage, List<String> ossList, String suffix, String md5, String size,
                   String host, String token, int tokenExpire, String language, boolean isDebug) {
        super(host, token, tokenExpire, language, isDebug);
        this.uid = uid;
        this.usage = usage;
        this.ossList = ossList;
        this.suffix = suffix;
        this.md5 = md5;
        this.size = size;
    }

    @Override
    public String toString() {
        // Prints every field but uid and the inherited settings.
        return "OSSBody{" +
                "usage='" + usage + '\'' +
                ", ossList=" + ossList +
                ", suffix='" + suffix + '\'' +
                ", md5='" + md5 + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
