package com.zenrimex.cyvabex.http.model;

import java.util.List;

/**
 * The server's contact version after an upload, and the uploaded numbers it knows as accounts.
 */
public class UploadContactResponse extends BaseResponse<UploadContactResponse.DataBean> {

    public static class DataBean {
        private int version;
        private List<PhoneToUidBean> phoneToUid;

        public int getVersion() {
            return version;
        }

        /**
         * Returns the held list itself, which is null until set.
         */
        public List<PhoneToUidBean> getPhoneToUid() {
            return phoneToUid;
        }

        /**
         * An uploaded number (its md5, as sent) and the account that has it.
         */
        public static class PhoneToUidBean {
            private String phone;
            private String uid;
        }
    }

    @Override
    public String toString() {
        // Wraps BaseResponse's own text; DataBean's fields are not printed here.
        return "UploadContactResponse{" + super.toString() + '}';
    }
}
