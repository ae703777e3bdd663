/*
 * Script function whose result depends only on the type code fixed at construction, never on its
 * arguments.
 */
package unnamed;

import java.util.List;

public final class ConstantFunction extends ScriptFunction {
    public final int type;

    public ConstantFunction(String name, int type) {
        super(name);
        this.type = type;
    }

    @Override
    public final ScriptValue evaluate(AesEaxParamsBuilder tidMap, List args) {
        // Codes 1 and 2 return the function itself, 3 returns the number 0, and 0 or any other
        // code yields UNDEFINED.
        switch (this.type) {
            case 0:
                return ScriptValue.UNDEFINED;
            case 1:
                return this;
            case 2:
                return this;
            case 3:
                return new NumberValue(0.0d);
            default:
                return ScriptValue.UNDEFINED;
        }
    }
}
