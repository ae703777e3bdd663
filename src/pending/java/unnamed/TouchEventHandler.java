/*
 * Forwards each MotionEvent it receives to the TouchCallback held in the ContextElement's
 * contextKey field and returns Unit. Both values of the class id run the same code.
 */
package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TouchEventHandler extends AbstractLambda implements Function1 {
    public final int $r8$classId;
    public final ContextElement this$0;

    public TouchEventHandler(ContextElement contextElement, int i) {
        super(1);
        this.$r8$classId = i;
        this.this$0 = contextElement;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // contextKey is read on each call, so a callback set after construction is the one used.
        switch (this.$r8$classId) {
            case 0:
                MotionEvent motionEvent = (MotionEvent) obj;
                ContextElement contextElement = this.this$0;
                TouchCallback callback = contextElement.contextKey;
                if (callback != null) {
                    callback.invoke(motionEvent);
                    return Unit.INSTANCE;
                }
                // A null callback makes Kotlin's Intrinsics throw an uninitialized-property
                // exception naming onTouchEvent; the throw null after it is never reached.
                Intrinsics.throwUninitializedProperty("onTouchEvent");
                throw null;
            default:
                MotionEvent motionEvent2 = (MotionEvent) obj;
                ContextElement contextElement2 = this.this$0;
                TouchCallback callback2 = contextElement2.contextKey;
                if (callback2 != null) {
                    callback2.invoke(motionEvent2);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedProperty("onTouchEvent");
                throw null;
        }
    }
}
