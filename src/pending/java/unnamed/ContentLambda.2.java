/*
 * Composable content callback of arity two that holds a receiver, a key, the content and the
 * caller's changed flags. invoke takes the composer and a changed value it ignores, then re-calls
 * one of two render functions chosen by caseId.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ContentLambda extends LambdaBase implements Combiner {
    public final int caseId;

    public final Object receiver;
    public final ComposeKey key;
    public final FunctionType content;
    public final int changed;

    /**
     * Arity 2 in super matches invoke(composer, changed).
     */
    public ContentLambda(Object obj, ComposeKey composeKey, FunctionType function, int i, int i2) {
        super(2);
        this.caseId = i2;
        this.receiver = obj;
        this.key = composeKey;
        this.content = function;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // caseId 0 re-calls EmbedViewContent with function receiver and content. Any other value
        // re-calls renderScreen with a ScreenContent receiver and a Combiner content, so the
        // objects given at construction must fit the casts of their case.
        int caseId = this.caseId;

        // The result is always Unit, whichever branch ran.
        Unit t = Unit.INSTANCE;

        UiComposer composer = (UiComposer)obj;
        ((Number)obj2).intValue();

        switch (caseId) {
            case 0:
                // OR-ing 1 forces the recomposed call to treat its arguments as changed.
                VipBenefitUtils.EmbedViewContent((Function1) this.receiver, this.key, (Function1) this.content, composer, ChangedFlags.updateChangedFlags(this.changed | 1));
                break;
            default:
                ScreenUtils.renderScreen((ScreenContent)this.receiver, this.key, (Combiner) this.content, composer, ChangedFlags.updateChangedFlags(this.changed | 1));
                break;
        }

        return t;
    }
}
