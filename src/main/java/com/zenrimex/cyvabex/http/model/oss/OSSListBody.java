/*
 * Request body describing a batch of files by usage, a list of providers and a list of file
 * descriptions. OSSType wraps a single provider name, and OSSFile gives one file's md5, suffix,
 * size, video length, and width and height. All fields are final and set only in constructors.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseBody;

import java.util.List;

public class OSSListBody extends BaseBody {
    private final String fileUsage;

    private final List<OSSType> ossList;

    private final List<OSSFile> fileList;

    public OSSListBody(String fileUsage, List<OSSType> ossList, List<OSSFile> fileList) {
        this.fileUsage = fileUsage;
        this.ossList = ossList;
        // Both lists are stored as passed in; null or empty lists are kept as they are, with no
        // check here.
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
     * Wraps one provider string so each entry in ossList is an object rather than a bare name.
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

    public static class OSSFile {

        private final String fileMd5;

        private final String fileSuffix;

        private final long fileSize;

        private final long videoSec;

        private final int fileWidth;

        private final int fileHeight;

        /**
         * The numeric fields are primitives, so a file with no video length or dimensions must
         * pass 0 rather than null.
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
