/*
 * Holder for one HTTP result: the status code and body text are fixed at construction, while the
 * request ID starts as an empty string and can be replaced later.
 */
package ai.velvatro.sdk.network;

public final class VelvaTroNetworkResponse {
    private String requestID;
    private final int responseCode;
    private final String responseData;

    public VelvaTroNetworkResponse(int responseCode, String responseData) {
        requestID = "";
        this.responseCode = responseCode;
        this.responseData = responseData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestId(String requestID) {
        this.requestID = requestID ;
    }
}
