/*
 * Ignores its Boolean argument and returns s48.v of AnimatorHolder.DEFAULT, transformed by f with
 * a BufferedTransformer over the holder and a copy of the permissions. Every mode value leads to
 * the same result.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class StringArrayAction implements Function1 {
    public final int mode;
    public final AnimatorHolder holder;
    public final String[] permissions;

    public StringArrayAction(AnimatorHolder holder, String[] permissions, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.permissions = permissions;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean granted = (Boolean) o;
        switch (this.mode) {
            case 0:
                {
                    // Each call gives the transformer its own copy, so later writes to the
                    // permissions array do not reach it.
                    String[] permission = Arrays.copyOf(this.permissions, this.permissions.length);
                    return s48.v(AnimatorHolder.DEFAULT).f(new BufferedTransformer(this.holder, permission, 1));
                }
            default:
                {
                    String[] permission = Arrays.copyOf(this.permissions, this.permissions.length);
                    return s48.v(AnimatorHolder.DEFAULT).f(new BufferedTransformer(this.holder, permission, 1));
                }
        }
    }
}
