/*
 * Request body pairing one provider with a list of files, each OSSFile holding an md5 and a url;
 * fields are set once in the constructors and have no getters.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseBody;

import java.util.List;

public class EncryptOSSListBody extends BaseBody {
    private final String provider;
    private final List<OSSFile> fileList;


    public EncryptOSSListBody(String provider, List<OSSFile> fileList) {
        this.provider = provider;
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here.
        this.fileList = fileList;
    }

    @Override
    public String toString() {
        return "EncryptOSSListBody{" +
                "provider='" + provider + '\'' +
                ", fileList=" + fileList +
                '}';
    }

    public static class OSSFile {

        private final String fileMd5;

        private final String fileUrl;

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
