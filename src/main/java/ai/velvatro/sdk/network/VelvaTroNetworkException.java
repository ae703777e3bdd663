/*
 * Checked exception carrying an integer error code and a message string, both readable and
 * replaceable through accessors. The message is kept only in its own field; the superclass
 * receives none, so getMessage() returns null.
 */
package ai.velvatro.sdk.network;

public final class VelvaTroNetworkException extends Exception {
    private int velvaTroErrCode;
    private String velvaTroErrMessage;

    public VelvaTroNetworkException(int velvaTroErrCode, String velvaTroErrMessage) {
        this.velvaTroErrCode = velvaTroErrCode;
        this.velvaTroErrMessage = velvaTroErrMessage;
    }

    public int getVelvaTroErrCode() {
        return velvaTroErrCode;
    }

    public void setVelvaTroErrCode(int velvaTroErrCode) {
        this.velvaTroErrCode = velvaTroErrCode;
    }

    public String getVelvaTroErrMessage() {
        return velvaTroErrMessage;
    }

    public void setVelvaTroErrMessage(String velvaTroErrMessage) {
        this.velvaTroErrMessage = velvaTroErrMessage;
    }
}
