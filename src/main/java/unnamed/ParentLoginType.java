/*
 * Two constants that tell a phone-based parent login from an account-based one.
 */
package unnamed;

public enum ParentLoginType {
    ParentPhone,
    ParentAccount
}
