/*
 * Two unrelated helpers for views and credentials. setBase64Background decodes a Base64 image and
 * sets it as a repeating tiled background on a FrameLayout. It first makes the layout neither
 * clickable nor focusable, whatever the input. createDomException turns a credential error type
 * string into an exception. Each of 29 known public-key DOM error strings selects a DomErrorType
 * index from 0 to 28, which is passed to DomExceptionFactory; any other string yields a
 * CustomCredentialException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public abstract class ViewUtils {

    /**
     * Returns early and leaves the background untouched when the string is null or empty, when
     * resources or display metrics are null, or when the Base64 text is malformed.
     */
    public static void setBase64Background(Context context, String imageBase64, FrameLayout layout) {
        // These two calls run before any check, so even a skipped or failed decode leaves the
        // layout non-clickable and non-focusable.
        layout.setClickable(false);
        layout.setFocusable(false);
        if (!TextUtils.isEmpty(imageBase64)) {
            // Resources come from the application context when there is one, and from the given
            // context when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    byte[] decode;
                    try {
                        // Flag 0 is Base64.DEFAULT. Malformed input throws
                        // IllegalArgumentException, and the method then ends quietly.
                        decode = Base64.decode(imageBase64, 0);
                    } catch (IllegalArgumentException unused) {
                        return;
                    }
                    Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmapDecodeByteArray);
                    // Tiles are scaled against the screen's densityDpi, taken from the resources
                    // of the chosen context.
                    bitmapDrawable.setTargetDensity(displayMetrics.densityDpi);
                    Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                    // REPEAT on both axes tiles the image across the whole layout instead of
                    // stretching a single copy.
                    bitmapDrawable.setTileModeXY(tileMode, tileMode);
                    layout.setBackground(bitmapDrawable);
                }
            }
        }
    }

    /**
     * The type string is compared whole and case-sensitively, and it must not be null. A null
     * string throws NullPointerException at the first equals, and the catch below does not handle
     * that.
     */
    public static ValidationException2 createDomException(String translationString, String errorMessage) {
        try {
            // Built on every call before any matching and passed to each
            // DomExceptionFactory.create call. It always uses index 26, the same index that
            // TYPE_UNKNOWN_ERROR maps to.
            PublicKeyDomException defaultException = new PublicKeyDomException(new DomErrorType(26), null);
            // Each known string maps to its position in this chain of checks: ABORT gives 0,
            // CONSTRAINT 1, and the last, WRONG_DOCUMENT, 28. The indices are written out in every
            // branch, so reordering the checks does not change the mapping.
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR")) {
                // The cast assumes create returns a ValidationException2 for these inputs; any
                // other type fails with ClassCastException.
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(0), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(1), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(2), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(3), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(4), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(5), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(6), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(7), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(8), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(9), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(10), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(11), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR")) {
                // For example, a TYPE_NETWORK_ERROR string reaches this branch after twelve failed
                // comparisons and maps to index 12.
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(12), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(13), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(14), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(15), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(16), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(17), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(18), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(19), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(20), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(21), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(22), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(23), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(24), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(25), errorMessage, defaultException);
            }
            // UNKNOWN_ERROR maps to 26, the same index the default exception above uses, so here
            // the type passed and the default exception passed match.
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(26), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(27), errorMessage, defaultException);
            }
            if (translationString.equals("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR")) {
                return (ValidationException2) DomExceptionFactory.create(new DomErrorType(28), errorMessage, defaultException);
            }
            // Any unmatched string reaches this throw, and its only job is to send control to the
            // catch below.
            throw new UnknownTypeException();
        } catch (UnknownTypeException unused) {
            // The catch covers the whole try, so an UnknownTypeException raised inside create for
            // a known string also ends here. The fallback takes the message first and the type
            // string second, keeping both.
            return new CustomCredentialException(errorMessage, translationString);
        }
    }
}
