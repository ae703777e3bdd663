/*
 * Creates a Typeface from a single font family by calling Typeface's declared method
 * createFromFamiliesWithDefault through reflection. getCreateMethod looks it up with parameters
 * (array of the family class, String, int, int) and makes it accessible; createTypeface wraps the
 * family in a one-element array of fontFamilyClass and invokes createMethod statically with
 * "sans-serif" and -1 for both ints, returning null after reporting an access or invocation
 * failure.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCreator extends TypefaceBase {
    @Override
    public final Typeface createTypeface(Object fontFamily) {
        Integer defaultValue = -1;
        try {
            Object families = Array.newInstance(fontFamilyClass, 1);
            Array.set(families, 0, fontFamily);

            return (Typeface) this.createMethod.invoke(null, families, "sans-serif", defaultValue, defaultValue);
        } catch (IllegalAccessException | InvocationTargetException e) {
            DispatchAdapter2.report(e);
            return null;
        }
    }

    @Override
    public final Method getCreateMethod(Class fontFamily) throws NoSuchMethodException {
        Method createFamiliesWithDefaultMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(fontFamily, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        createFamiliesWithDefaultMethod.setAccessible(true);
        return createFamiliesWithDefaultMethod;
    }
}
