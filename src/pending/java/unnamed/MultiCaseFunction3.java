/*
 * A three-argument function whose case is chosen by kind; the three captured objects are cast
 * differently in each case. Kind 0 is a composable body: it works out a column count from the
 * available width and emits a column node that hosts StatefulPanel. Kind 1 forwards to
 * BottomActionPanel.applyWindowInsets. Any other kind hands a channel element that was not
 * delivered to the channel's callback, when an element is present.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.im.BottomActionPanel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class MultiCaseFunction3 implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiCaseFunction3(Object object, Object type, Object predicate, int kind) {
        this.kind = kind;
        this.first = object;
        this.second = type;
        this.third = predicate;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        int kind = this.kind;
        Unit instance = Unit.INSTANCE;
        Object object3 = this.third;
        Object object2 = this.second;
        Object object1 = this.first;
        switch (kind) {
            case 0:
                List sideEffect = (List) object1;
                StyleAttributes result = (StyleAttributes) object2;
                Function1 modifier = (Function1) object3;
                ConstraintsScope parameter1 = (ConstraintsScope) arg1;
                Composer parameter2 = (Composer) arg2;
                int parameter3 = (Integer) arg3;
                float columnWidth = 64.0f;
                parameter1.getClass();
                // Compose changed flags: if the caller left parameter1's bits unset, they are
                // filled in from whether the composer saw parameter1 change.
                if ((parameter3 & 6) == 0) {
                    parameter3 |= parameter2.changed(parameter1)
                            ? 4
                            : 2;
                }

                // shouldExecute decides from the flags; when it returns false, the group is
                // skipped with skipToGroupEnd and nothing is emitted.
                if (parameter2.shouldExecute(parameter3 & 1, (parameter3 & 19) != 18)) {
                    // Calculate the number of columns
                    float spanCount1 = (parameter1.getMaxWidth() + 8f) / columnWidth;
                    // Columns are 64 wide with an 8 allowance: maxWidth 120 gives 128 / 64 = 2
                    // columns, and maxWidth 40 gives 0.75, which floors to 0 and is raised to 1.
                    int spanCount2 = (int) ((float) Math.floor(spanCount1));
                    int spanCount = spanCount2 < 1
                            ? 1
                            : spanCount2;

                    // Modifiers and arrangements
                    Modifier modifier1 = ModifierSupport.withState(Spacings.horizontal, ModifierSupport.rememberState(parameter2));
                    MeasurePolicy verticalArrangement = ColumnLayout.measurePolicy(CommonUtils.SECOND_CODEC, parameter2, 0);
                    long spanIndex = parameter2.compoundKeyHash;
                    // Folds the 64-bit compound key hash into an int by XOR of its high and low
                    // halves.
                    int hashCode = (int) (spanIndex ^ spanIndex >>> 32);
                    PersistentMap currentCompositionLocalMap = parameter2.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ModifierMaterializer.materialize(parameter2, modifier1);

                    // Emit the layout node
                    ResourceDefaults.DEFAULT_CONFIG.getClass();
                    LocalDefaults consumer = NodeUpdaters.factory;
                    // Node emission must stay in this order and end with endNode: a new node is
                    // created with the factory while inserting, otherwise the existing node is
                    // reused.
                    parameter2.startReusableNode();
                    if (parameter2.inserting) {
                        parameter2.createNode(consumer);
                    } else {
                        parameter2.useNode();
                    }

                    // The updaters set the measure policy, the composition local map and the key
                    // hash, then apply pending work, then set the materialized modifier.
                    Updater.set(NodeUpdaters.setMeasurePolicy, parameter2, verticalArrangement);
                    Updater.set(NodeUpdaters.setLocalMap, parameter2, currentCompositionLocalMap);
                    Updater.set(NodeUpdaters.setKeyHash, parameter2, hashCode);
                    Updater.run(parameter2, NodeUpdaters.applyPending);
                    Updater.set(NodeUpdaters.setModifier, parameter2, modifier2);

                    ComposeSupport.StatefulPanel(null, sideEffect, result, spanCount, modifier, parameter2, 6);
                    parameter2.endNode(true);
                    return instance;
                }

                parameter2.skipToGroupEnd();
                return instance;
            case 1:
                BottomActionPanel.applyWindowInsets((BottomActionPanel) object1, (View) object2, (View) object3, (Integer) arg1, (Insets2) arg2, (InsetsProvider) arg3);
                // This case returns null rather than Unit.
                return null;
            default:
                Channel2 channel = (Channel2) object2;
                SuspendingOwner owner = (SuspendingOwner) object3;
                Throwable throwable = (Throwable) arg1;
                CoroutineContext2 context = (CoroutineContext2) arg3;
                // NO_VALUE marks that no element is held, so only a real element goes to the
                // channel's undelivered-element callback, with the owner's context.
                if (object1 != ChannelMarkers.NO_VALUE) {
                    UndeliveredElements.callUndeliveredElement(channel.onUndeliveredElement, object1, owner.context);
                }
                return instance;
        }
    }
}
