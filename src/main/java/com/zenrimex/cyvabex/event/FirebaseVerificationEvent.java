package com.zenrimex.cyvabex.event;

/**
 * The state of the last Firebase phone verification (RxFirebaseAuthentication): the id the code was
 * sent under, whether it completed on its own, and the code Firebase read, if any.
 * Body lost; written from its sites (RxFirebaseAuthentication.requestAuthCode/verifySmsCode, RxAuthCode.verifyAuthCode).
 */
public class FirebaseVerificationEvent {
    /**
     * All fields start unset (null, null, false), and each set replaces the last value. smsCode
     * stays null when no code was read.
     */
    private String verificationId;
    private boolean completed;
    private String smsCode;

    public String getVerificationId() {
        return verificationId;
    }

    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
