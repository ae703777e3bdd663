package unnamed;

/**
 * The login-state event screens observe on RxBus (JTVipPurchaseSupportActivity: a successful state
 * of code 18 closes a purchase screen opened with "arg_exit_when_logout"). Lost class; written from
 * its site with only what it reads. Not helpers.LoginResult (a social sign-in's token).
 */
public final class LoginResult {
    public final boolean success;
    public final int code;

    /**
     * Screens compare code together with success, for example a successful code 18.
     */
    public LoginResult(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public final boolean isSuccess() {
        return success;
    }
}
