/*
 * Resolves one composition-local value once, during class initialization, by calling Compose's
 * getLocalSavedStateRegistryOwner through reflection. The getter's result is used only if the
 * getter is found, is not marked with ExcludedAnnotation, and returns an
 * androidx.compose.runtime.e. In every other case, including a failed lookup, the field is filled
 * with an ObservableStateFactory built around LazyValueSupplier(18).
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class LocalSavedStateRegistryOwnerHolder {

    public static final androidx.compose.runtime.e localSavedStateRegistryOwner;

    static {
        androidx.compose.runtime.e compositionLocal;
        Object methodReturnValue;
        try {
            // The class is looked up through the loader of ComposeLocalsAnchor.
            ClassLoader loader = ComposeLocalsAnchor.class.getClassLoader();
            Method localSavedStateRegistryOwner = loader
                    .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                    .getMethod("getLocalSavedStateRegistryOwner");
            Annotation[] annotations = localSavedStateRegistryOwner.getAnnotations();
            boolean excluded = false;
            for (Annotation annotation : annotations) {
                if (annotation instanceof ExcludedAnnotation) {
                    excluded = true;
                    break;
                }
            }
            Object found = null;
            // Only use the getter when it is not marked with the excluding annotation
            if (!excluded) {
                Object obj = localSavedStateRegistryOwner.invoke(null, new Object[0]);
                if (obj instanceof androidx.compose.runtime.e) {
                    found = obj;
                }
            }
            methodReturnValue = found;
        } catch (Throwable th) {
            methodReturnValue = new FailedResult2(th);
        }
        compositionLocal = (androidx.compose.runtime.e)
                (methodReturnValue instanceof FailedResult2 ? null : methodReturnValue);
        // Null here covers every failure case, so the public field is never left null.
        if (compositionLocal == null) {
            LazyValueSupplier supplier = new LazyValueSupplier(18);
            compositionLocal = new ObservableStateFactory(supplier);
        }
        localSavedStateRegistryOwner = compositionLocal;
    }
}
