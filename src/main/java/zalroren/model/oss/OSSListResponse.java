/*
 * Response whose data part, OSSType, returns files and storage providers together. Each OSSFile
 * gives a file's MD5, URL and absolute path, and each OSSProvider gives a bucket, endpoint, access
 * key pair, security token and expiry value. A caller takes getData from BaseResponse, then reads
 * getFileList for file locations and getOssList for the settings of each provider. All three
 * nested types are immutable and their getters return the stored references unchanged.
 */
package zalroren.model.oss;

import zalroren.model.BaseResponse;

import java.util.List;

/**
 * The generic argument is OSSType, so the response payload is the pair of file and provider lists
 * rather than a separate DataBean.
 */
public class OSSListResponse extends BaseResponse<OSSListResponse.OSSType> {

    /**
     * Pairs a file's MD5 with both its URL and an absolute path.
     */
    public static class OSSFile {
        private final String fileMd5;
        private final String fileUrl;
        private final String absolutePath;

        public OSSFile(String fileMd5, String fileUrl, String absolutePath) {
            this.fileMd5 = fileMd5;
            this.fileUrl = fileUrl;
            this.absolutePath = absolutePath;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        @Override
        public String toString() {
            return "OSSFile{" +
                    "fileMd5='" + fileMd5 + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", absolutePath='" + absolutePath + '\'' +
                    '}';
        }
    }

    /**
     * One provider's storage settings: bucket name, endpoint, key id, key secret, security token
     * and an expiry stored as a long.
     */
    public static class OSSProvider {
        private final String provider;
        private final String bucketName;
        private final String endPoint;
        private final String accessKeyId;
        private final String accessKeySecret;
        private final String securityToken;
        /**
         * The unit and base of this value are not set by this class and come from the response as
         * received.
         */
        private final long expiration;

        public OSSProvider(String provider, String bucketName, String endPoint, String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
            this.provider = provider;
            this.bucketName = bucketName;
            this.endPoint = endPoint;
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiration = expiration;
        }

        public String getProvider() {
            return provider;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public long getExpiration() {
            return expiration;
        }

        @Override
        public String toString() {
            // The printed label is "OSS{", not the class name, and all seven fields are written
            // out.
            return "OSS{" +
                    "provider='" + provider + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", endPoint='" + endPoint + '\'' +
                    ", accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", securityToken='" + securityToken + '\'' +
                    ", expiration=" + expiration +
                    '}';
        }
    }

    /**
     * Carries the two lists in parallel, files and providers, with no link between entries kept by
     * this class.
     */
    public static class OSSType {
        private final List<OSSFile> fileList;
        private final List<OSSProvider> ossList;

        public OSSType(List<OSSFile> fileList, List<OSSProvider> ossList) {
            this.fileList = fileList;
            this.ossList = ossList;
        }

        public List<OSSFile> getFileList() {
            return fileList;
        }

        public List<OSSProvider> getOssList() {
            return ossList;
        }

        @Override
        public String toString() {
            return "OSSType{" +
                    "fileList=" + fileList +
                    ", ossList=" + ossList +
                    '}';
        }
    }
}
