/*
 * Response whose data part, DataBean, wraps a list of files described by URL and MD5. Callers read
 * the payload through BaseResponse and then walk getFileList for each OSSFile.
 */
package zalroren.model.oss;

import zalroren.model.BaseResponse;

import java.util.List;

public class EncryptOSSListResponse extends BaseResponse<EncryptOSSListResponse.DataBean> {

    public static class OSSFile {
        private final String fileUrl;
        private final String fileMd5;

        /**
         * This constructor takes URL first and then MD5, which is the reverse of the order used by
         * EncryptOSSListBody.OSSFile.
         */
        public OSSFile(String fileUrl, String fileMd5) {
            this.fileUrl = fileUrl;
            this.fileMd5 = fileMd5;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileMd5() {
            return fileMd5;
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
            // The list is stored as given, so the getter hands back that same reference and may
            // return null.
            this.fileList = fileList;
        }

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
