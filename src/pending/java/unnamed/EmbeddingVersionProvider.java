package unnamed;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

/**
 * Looks up the window-extensions vendor API level and reports 0 when the extension class is
 * absent, is a stub, or fails with a null pointer. Each failure is logged only when an0.a equals
 * xob.LOG.
 */
public abstract class EmbeddingVersionProvider {
	public static final String TAG = wb9.a(EmbeddingVersionProvider.class).d();

	public static int getVendorApiLevel2() {
		String str = TAG;
		int vendorApiLevel;
		try {
			vendorApiLevel = WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
		} catch (NoClassDefFoundError e) {
			if (an0.a == xob.LOG) {
				Log.d(str, "Embedding extension version not found");
			}
			vendorApiLevel = 0;
		} catch (UnsupportedOperationException e) {
			if (an0.a == xob.LOG) {
				Log.d(str, "Stub Extension");
			}
			vendorApiLevel = 0;
		} catch (NullPointerException e) {
			if (an0.a == xob.LOG) {
				Log.d(str, "Error with Extension implementation");
			}
			vendorApiLevel = 0;
		}
		return vendorApiLevel;
	}
}
