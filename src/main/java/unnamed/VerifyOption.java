package unnamed;

/**
 * One identity-verification way offered in ProHelper.showVerifyBottomSheetDialog's sheet (the
 * login's and the password change's verify step); the sheet answers the picked index.
 */
public interface VerifyOption {
}
