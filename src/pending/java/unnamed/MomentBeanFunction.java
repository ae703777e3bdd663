/*
 * Returns the captured MomentBean for every input. Kind 0 expects a Boolean and other kinds a
 * MomentItem; each argument is cast but otherwise ignored, so a mismatched argument type throws
 * ClassCastException.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.moment.MomentBean;

import kotlin.jvm.functions.Function1;

public final class MomentBeanFunction implements Function1 {
    public final int $kind;
    public final MomentBean bean;

    @Override
    public final Object invoke(Object arg) {
        return switch (this.$kind) {
            case 0 -> {
                Boolean bool = (Boolean) arg;
                yield this.bean;
            }
            default -> {
                MomentItem momentItem = (MomentItem) arg;
                yield this.bean;
            }
        };
    }

    public MomentBeanFunction(MomentBean momentBean, int kind) {
        this.$kind = kind;
        this.bean = momentBean;
    }
}
