/*
 * Lists three setup modes: DEFAULT, COMPAT and QUICK_SETUP.
 */
package unnamed;

public enum SetupMode {
    DEFAULT,
    COMPAT,
    QUICK_SETUP
}
