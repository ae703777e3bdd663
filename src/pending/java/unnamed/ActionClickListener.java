/*
 * Runs a stored callback when a view is clicked, with kind choosing how the holder's value is
 * typed and checked. Kinds 1, 3 and 5 treat the value as a Kotlin Function0, and all other kinds
 * treat it as a TapHandler. Kinds 0 to 3 skip a null value, while higher kinds require one.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the branch taken in onClick.
     */
    public final int kind;
    public final ValueHolder11 holder;

    public ActionClickListener(ValueHolder11 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ValueHolder11 holder = this.holder;
        switch (kind) {
            // The value is read from the holder at click time, not at construction, and a null
            // value makes the click do nothing.
            case 0: {
                BinderDefaults defaults = ItemBinder.DEFAULTS;
                TapHandler handler = (TapHandler) holder.value;
                if (handler != null) {
                    handler.handle();
                }
                return;
            }
            case 1: {
                BinderDefaults defaults = ItemBinder.DEFAULTS;
                Function0 handler = (Function0) holder.value;
                if (handler != null) {
                    handler.invoke();
                }
                return;
            }
            case 2: {
                BinderDefaults defaults = ItemBinder.DEFAULTS;
                TapHandler handler = (TapHandler) holder.value;
                if (handler != null) {
                    handler.handle();
                }
                return;
            }
            case 3: {
                BinderDefaults defaults = ItemBinder.DEFAULTS;
                Function0 handler = (Function0) holder.value;
                if (handler != null) {
                    handler.invoke();
                }
                return;
            }
            case 4: {
                Object value = holder.value;
                // From kind 4 on, getClass acts as a null check: a null value throws
                // NullPointerException before the cast, and a value of the wrong type throws
                // ClassCastException.
                value.getClass();
                ((TapHandler) value).handle();
                return;
            }
            case 5: {
                Object value = holder.value;
                value.getClass();
                ((Function0) value).invoke();
                return;
            }
            case 6: {
                Object value = holder.value;
                value.getClass();
                ((TapHandler) value).handle();
                return;
            }
            default: {
                Object value = holder.value;
                value.getClass();
                ((TapHandler) value).handle();
                return;
            }
        }
    }
}
