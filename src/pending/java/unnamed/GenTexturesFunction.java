/*
 * Kotlin function reference to glGenTextures that takes a count, an int array and an offset, and
 * returns Unit.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLES30;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class GenTexturesFunction extends FunctionReferenceAdapter implements Function3 {
    /**
     * The descriptor "(I[II)V" means int, int array, int, returning void, which matches the three
     * invoke arguments.
     */
    public static final GenTexturesFunction GEN_TEXTURES = new GenTexturesFunction(3, GLES30.class, "glGenTextures", "glGenTextures(I[II)V", 0);

    public GenTexturesFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // GLES30 inherits glGenTextures from GLES20, so calling it through GLES20 reaches the same
        // method the reference names.
        GLES20.glGenTextures(((Number) obj).intValue(), (int[]) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
