/*
 * Forwards to FunctionReferenceBase; the five-argument form moves i2 before cls and supplies
 * ArrayHolder.NO_RECEIVER for the object argument.
 */
package unnamed;

public class FunctionReferenceAdapter extends FunctionReferenceBase {
    public FunctionReferenceAdapter(int i, Class cls, String str, String str2, int i2) {
        super(i, i2, cls, ArrayHolder.NO_RECEIVER, str, str2);
    }

    public FunctionReferenceAdapter(int i, int i2, Class cls, Object obj, String str, String str2) {
        super(i, i2, cls, obj, str, str2);
    }
}
