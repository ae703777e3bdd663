/*
 * Hands a Function0 to its superclass; a builds an er from o and from whether o is null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class zoa extends androidx.compose.runtime.e {
    @Override
    public final er a(Object o) {
        return new er(this, o, o == null, null, false);
    }

    public zoa(Function0 zz) {
        super(zz);
    }
}
