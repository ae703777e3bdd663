/*
 * Chooses one JusHelper when the class loads and shares it through a static field. Each name that
 * yields null falls through to the next, and then to a plain JusHelper, so the field is never
 * null.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.JusHelper;

public abstract class JusHelperProvider {
    public static final JusHelper helper;

    static {
        JusHelper instance = (JusHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.JusamazonHelper");
        if (instance == null) {
            instance = (JusHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.JuscHelper");
        }
        if (instance == null) {
            instance = new JusHelper();
        }
        helper = instance;
    }
}
