/*
 * Request body that sends one provider name with a list of files, each given as an MD5 and URL
 * pair, plus the shared settings that BaseBody takes. The nested OSSFile is the element type of
 * that list and holds no behaviour of its own beyond printing.
 */
package zalroren.model.oss;

import zalroren.model.BaseBody;

import java.util.List;

public class EncryptOSSListBody extends BaseBody {

    private final String provider;
    private final List<OSSFile> fileList;

    public EncryptOSSListBody(String provider, List<OSSFile> fileList, String host, String token, int tokenExpire, String language, boolean isDebug) {
        super(host, token, tokenExpire, language, isDebug);
        this.provider = provider;
        this.fileList = fileList;
    }

    @Override
    public String toString() {
        // The list prints through List.toString, which calls each OSSFile's own toString, and a
        // null list prints as "null".
        return "EncryptOSSListBody{" +
                "provider='" + provider + '\'' +
                ", fileList=" + fileList +
                '}';
    }

    public static class OSSFile {
        private final String fileMd5;
        private final String fileUrl;

        /**
         * Arguments are taken as MD5 first and then URL.
         */
        public OSSFile(String fileMd5, String fileUrl) {
            this.fileMd5 = fileMd5;
            this.fileUrl = fileUrl;
        }

        @Override
        public String toString() {
            return "OSSFile{" +
                    "fileMd5='" + fileMd5 + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    '}';
        }
    }
}
