/*
 * Response whose DataBean payload lists OSSFile entries, each pairing a file url with its md5,
 * exposed through getters.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseResponse;

import java.util.List;

public class EncryptOSSListResponse extends BaseResponse<EncryptOSSListResponse.DataBean> {

    /**
     * Unlike EncryptOSSListBody.OSSFile, this type has getters and takes url before md5 in its
     * constructor, so check argument order when building one.
     */
    public static class OSSFile {

        private final String fileUrl;

        private final String fileMd5;

        public OSSFile(String fileUrl, String fileMd5) {
            this.fileUrl = fileUrl;
            this.fileMd5 = fileMd5;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        @Override
        public String toString() {
            return "OSSFile{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", fileMd5='" + fileMd5 + '\'' +
                    '}';
        }
    }

    public static class DataBean {
        private final List<OSSFile> fileList;

        public DataBean(List<OSSFile> fileList) {
            this.fileList = fileList;
        }

        /**
         * Returns the stored list itself, so callers editing it change this DataBean.
         */
        public List<OSSFile> getFileList() {
            return fileList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "fileList=" + fileList +
                    '}';
        }

    }
}
