/*
 * Response whose DataBean holds a list of providers, each given as a GetOSSDataBean with bucket,
 * endpoint, absolute path, key id, key secret and security token. Neither nested type has a
 * constructor or setters, so their fields are filled only by code that writes them directly. A
 * caller takes the data from BaseResponse and then reads each provider's settings through
 * getOSSList.
 */
package zalroren.model.oss;

import zalroren.model.BaseResponse;

import java.util.List;

public class OSSResponse extends BaseResponse<OSSResponse.DataBean> {

    /**
     * The fields are package-private and have no setters, so outside this package they can only be
     * read through the getters.
     */
    public static class GetOSSDataBean {
        String absolutePath;
        String accessKeyId;
        String accessKeySecret;
        String bucketName;
        String endPoint;
        String provider;
        String securityToken;

        public String getProvider() {
            return provider;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getAbsolutePath() {
            return absolutePath;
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
                    '}';
        }
    }

    public static class DataBean {
        /**
         * The list has no default value, so it stays null until something fills it.
         */
        List<GetOSSDataBean> ossList;

        /**
         * Returns the stored list itself, or null if the response carried no list.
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
        // Wraps the parent's string form, so the data appears only as BaseResponse prints it.
        return "OSSResponse{" +
                super.toString() +
                '}';
    }
}
