package unnamed;

/**
 * The password rule the password pages show (written from its callers, ChangePasswordNavFragment
 * and PasswordNavFragment, whose error for a failing password asks for at least 6 characters; the
 * first commit doesn't hold it).
 */
public final class PasswordChecker {

    public static final PasswordChecker INSTANCE = new PasswordChecker();

    private static final int MIN_LENGTH = 6;

    private PasswordChecker() {
    }

    public boolean isValid(String password) {
        // A null password fails. Length counts UTF-16 units, so "abcde" fails and "abcdef" passes.
        return password != null && password.length() >= MIN_LENGTH;
    }
}
