/*
 * Response whose payload, the nested OSSType, holds two lists. The first holds files, each with an
 * md5, a url and an absolute path. The second holds providers, each with a bucket, endpoint,
 * access key id and secret, security token and expiration. Nothing in these types links a file
 * entry to a provider entry, so the two lists are read independently. Every nested type sets its
 * final fields in a constructor and exposes them through getters.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseResponse;

import java.util.List;

/**
 * OSSType here is this class's own nested type, not OSSListBody.OSSType, which only wraps a
 * provider name.
 */
public class OSSListResponse extends BaseResponse<OSSListResponse.OSSType> {

    /**
     * Differs from OSSListBody.OSSFile: it carries a url and absolute path instead of suffix, size
     * and dimensions.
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

        public String getAbsolutePath() {
            return absolutePath;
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
                    "fileMd5='" + fileMd5 + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", absolutePath='" + absolutePath + '\'' +
                    '}';
        }
    }

    /**
     * Holds one provider's bucket, endpoint and credential set; expiration is a raw long whose
     * unit this class does not define.
     */
    public static class OSSProvider {

        private final String provider;

        private final String bucketName;

        private final String endPoint;

        private final String accessKeyId;

        private final String accessKeySecret;

        private final String securityToken;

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

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public long getExpiration() {
            return expiration;
        }

        public String getProvider() {
            return provider;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        @Override
        public String toString() {
            // The text starts with "OSS{" rather than the class name, so search logs for that
            // prefix.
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

        /**
         * Returns the stored list itself, not a copy.
         */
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
