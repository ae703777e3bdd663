/*
 * Function1 whose invoke casts its argument to File and returns the boxed result of File.isFile();
 * any other argument type throws ClassCastException.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class IsFileFunction extends FunctionReference implements Function1 {
    public static final IsFileFunction IS_FILE = new IsFileFunction(1, File.class, "isFile", "isFile()Z", 0);

    @Override
    public final Object invoke(Object p0) {
        File file = (File) p0;
        return file.isFile();
    }

    public IsFileFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
