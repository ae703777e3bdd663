package com.zenrimex.cyvabex.http.model;

/**
 * Reply to a QR code request: the link the code shows.
 */
public class GetQRCodeResponse extends BaseResponse<GetQRCodeResponse.DataBean> {

    /**
     * Counts as success only with RESULT_OK and a data object present.
     */
    public boolean isSuccess() {
        return getResult() == RESULT_OK && getData() != null;
    }

    public String getUrl() {
        return getData() == null ? null : getData().url;
    }

    public static class DataBean {
        private String url;
    }
}
