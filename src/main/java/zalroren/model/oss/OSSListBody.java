/*
 * Request body that sends a file usage label, a list of providers and a list of file descriptions,
 * plus the shared settings handled by BaseBody. OSSType wraps one provider name, and OSSFile
 * describes one file by MD5, suffix, size, video length and pixel size. Both nested types are
 * immutable once built and are only printed, never compared.
 */
package zalroren.model.oss;

import zalroren.model.BaseBody;

import java.util.List;

public class OSSListBody extends BaseBody {

    private final String fileUsage;
    /**
     * Each entry names one provider, so several providers can be listed for the same batch of
     * files.
     */
    private final List<OSSType> ossList;
    private final List<OSSFile> fileList;

    public OSSListBody(String fileUsage, List<OSSType> ossList, List<OSSFile> fileList,
                       String host, String token, int tokenExpire, String language, boolean isDebug) {
        super(host, token, tokenExpire, language, isDebug);
        this.fileUsage = fileUsage;
        this.ossList = ossList;
        this.fileList = fileList;
    }

    @Override
    public String toString() {
        return "OSSListBody{" +
                "fileUsage='" + fileUsage + '\'' +
                ", ossList=" + ossList +
                ", fileList=" + fileList +
                '}';
    }

    /**
     * A one-field wrapper, so a provider appears as an object with a provider field and not as a
     * bare string.
     */
    public static class OSSType {
        private final String provider;

        public OSSType(String provider) {
            this.provider = provider;
        }

        public String getProvider() {
            return provider;
        }

        @Override
        public String toString() {
            return "OSSType{" +
                    "provider='" + provider + '\'' +
                    '}';
        }
    }

    /**
     * Describes one file before upload; the size and video length are longs and the width and
     * height are ints.
     */
    public static class OSSFile {
        private final String fileMd5;
        private final String fileSuffix;
        private final long fileSize;
        private final long videoSec;
        private final int fileWidth;
        private final int fileHeight;

        /**
         * All six values are positional, so passing width and height in swapped order compiles
         * without error and silently mixes them up.
         */
        public OSSFile(String fileMd5, String fileSuffix, long fileSize, long videoSec, int fileWidth, int fileHeight) {
            this.fileMd5 = fileMd5;
            this.fileSuffix = fileSuffix;
            this.fileSize = fileSize;
            this.videoSec = videoSec;
            this.fileWidth = fileWidth;
            this.fileHeight = fileHeight;
        }

        @Override
        public String toString() {
            return "OSSFile{" +
                    "fileMd5='" + fileMd5 + '\'' +
                    ", fileSuffix='" + fileSuffix + '\'' +
                    ", fileSize=" + fileSize +
                    ", videoSec=" + videoSec +
                    ", fileWidth=" + fileWidth +
                    ", fileHeight=" + fileHeight +
                    '}';
        }
    }
}
