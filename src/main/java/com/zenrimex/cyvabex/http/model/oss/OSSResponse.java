/*
 * Response whose DataBean payload is a list of GetOSSDataBean entries. Each entry joins one
 * provider's bucket, endpoint and credentials with a single file's url and absolute path in the
 * same object. OSSListResponse keeps files and providers in separate lists instead, whereas here
 * each entry stands for both.
 */
package com.zenrimex.cyvabex.http.model.oss;

import com.zenrimex.cyvabex.http.model.BaseResponse;

import java.util.List;

public class OSSResponse extends BaseResponse<OSSResponse.DataBean> {

    public static class GetOSSDataBean {
        /**
         * These fields are package-private and not final, and no constructor or setter here
         * assigns them, so they hold null and 0 until filled from outside this class.
         */
        String provider;
        String bucketName;
        String endPoint;
        String absolutePath;
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        long expiration;
        String fileUrl;

        public String getAbsolutePath() {
            return absolutePath;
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

        public String getFileUrl() {
            return fileUrl;
        }

        public String getProvider() {
            return provider;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        @Override
        public String toString() {
            return "GetOSSDataBean{" +
                    "provider='" + provider + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", endPoint='" + endPoint + '\'' +
                    ", absolutePath='" + absolutePath + '\'' +
                    ", accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", securityToken='" + securityToken + '\'' +
                    ", expiration=" + expiration +
                    ", fileUrl='" + fileUrl + '\'' +
                    '}';
        }
    }

    public static class DataBean {
        List<GetOSSDataBean> ossList;

        /**
         * The getter is named getOSSList while the field is ossList, so code that looks it up by
         * name must use this spelling.
         */
        public List<GetOSSDataBean> getOSSList() {
            return ossList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "ossList=" + ossList +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Wraps the BaseResponse text in an OSSResponse label.
        return "OSSResponse{" + super.toString() + '}';
    }
}
