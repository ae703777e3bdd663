/*
 * Carries one public flag telling whether a profile refresh succeeded.
 */
package com.zenrimex.cyvabex.profile;

public class RefreshProfileEvent {

    public boolean isSuccess;

    public RefreshProfileEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
