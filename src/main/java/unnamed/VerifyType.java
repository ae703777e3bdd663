package unnamed;

/**
 * A way to verify the user before a password change (ChangePasswordAction #4/#6). Only the parent
 * account is named by any site; the constants are in the order the code first names them.
 */
public enum VerifyType implements VerifyOption {
    ParentAccount
}
