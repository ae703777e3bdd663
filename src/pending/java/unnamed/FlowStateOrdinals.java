/*
 * At class load, gives each FlowState constant a case number from 1 to 7, stored at that
 * constant's ordinal. Switch code looks up the slot by ordinal, so Recomposing's slot holds 3.
 */
package unnamed;

// Maps FlowState ordinals to the case indexes used by switch statements.
public abstract class FlowStateOrdinals {
    public static final int[] $SwitchMap$unnamed$FlowState;

    static {
        // The array has one slot for each constant, so every ordinal is in range, and slots that
        // are never set stay 0.
        int[] ordinals = new int[FlowState.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0, which sends a switch to its default branch.
        try {
            ordinals[FlowState.InitialPending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.RecomposePending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.Recomposing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.ApplyPending.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.Applied.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.Cancelled.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FlowState.Invalid.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$FlowState = ordinals;
    }
}
