package com.zenrimex.cyvabex.helpers;

/**
 * What a social sign-in hands back (a lost class, written from its sites: HuaweiLoginHelper's
 * login Single and CyvaBexIdLoginAction's case 17, which exchanges its token with the server).
 * Not unnamed.LoginResult: that name is also the login-state event (isSuccess, code) others observe.
 */
public final class LoginResult {
    /** The provider's token for the signed-in account. */
    public final String token;

    public LoginResult(String token) {
        // Final and set once. Nothing here checks it, so a null token is kept as given.
        this.token = token;
    }
}
