/*
 * A data binding whose variant, fixed at construction, picks one of six switch branches. Each
 * branch uses the same single state field in the same way: invalidateAll sets it to 1 and requests
 * a rebind, hasPendingBindings reports whether it is non-zero, and executeBindings sets it back to
 * 0. Every setVariable call returns false and onFieldChange always returns false, so apart from
 * invalidateAll no change here schedules a rebind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ViewStateBinding extends ViewDataBinding
{
    /**
     * 1 means a rebind is pending and 0 means none. Every read and write of it is synchronized on
     * this.
     */
    public long state;
    /**
     * Only selects a switch branch. Every branch, including the default one, behaves the same way.
     */
    public final int variant;

    /**
     * The first three arguments go straight to ViewDataBinding: the binding component, the root
     * view and the count of observed local fields.
     */
    public ViewStateBinding(final Object o, final View view, final int n, final int variant) {
        super(o, view, n);
        this.variant = variant;
    }

    /**
     * Sets the flag while holding the lock, then calls requestRebind after releasing it, so the
     * rebind request is not made under this object's lock.
     */
    private final void setFlagD() {
        synchronized (this) {
            state = 1L;
        }
        requestRebind();
    }

    private final void setFlagE() {
        synchronized (this) {
            state = 1L;
        }
        requestRebind();
    }

    /**
     * Only clears the flag and does not request a rebind; executeBindings calls it once the
     * bindings have been applied.
     */
    private final void clearFlagA() {
        synchronized (this) {
            state = 0L;
        }
    }

    private final void clearFlagB() {
        synchronized (this) {
            state = 0L;
        }
    }

    private final void clearFlagC() {
        synchronized (this) {
            state = 0L;
        }
    }

    private final void clearFlagD() {
        synchronized (this) {
            state = 0L;
        }
    }

    private final void clearFlagE() {
        synchronized (this) {
            state = 0L;
        }
    }

    /**
     * Reading under the same lock makes sure the caller sees the latest value written by another
     * thread.
     */
    private final boolean isFlagA() {
        synchronized (this) {
            return this.state != 0L;
        }
    }

    private final boolean isFlagB() {
        synchronized (this) {
            return this.state != 0L;
        }
    }

    private final boolean isFlagC() {
        synchronized (this) {
            return this.state != 0L;
        }
    }

    private final boolean isFlagD() {
        synchronized (this) {
            return this.state != 0L;
        }
    }

    private final boolean isFlagE() {
        synchronized (this) {
            return this.state != 0L;
        }
    }

    private final void setFlagA() {
        synchronized (this) {
            state = 1L;
        }
        requestRebind();
    }

    private final void setFlagB() {
        synchronized (this) {
            state = 1L;
        }
        requestRebind();
    }

    private final void setFlagC() {
        synchronized (this) {
            state = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int id, final Object o) {
        // Every variable id is rejected, because each branch returns false, which tells the
        // binding framework the variable is not set on this binding.
        switch (this.variant) {
            default: {
                return false;
            }
            case 4: {
                return false;
            }
            case 3: {
                return false;
            }
            case 2: {
                return false;
            }
            case 1: {
                return false;
            }
            // Case 0 has no body of its own and falls through to the return false after the
            // switch.
            case 0:
        }
        return false;
    }


    @Override
    protected final void executeBindings() {
        // No views are updated here; each branch only resets state to 0, so hasPendingBindings
        // reports false afterwards.
        switch (this.variant) {
            default: {
                synchronized (this) {
                    state = 0L;
                }
                break;
            }
            case 4: {
                this.clearFlagE();
                break;
            }
            case 3: {
                this.clearFlagD();
                break;
            }
            case 2: {
                this.clearFlagC();
                break;
            }
            case 1: {
                this.clearFlagB();
                break;
            }
            case 0: {
                this.clearFlagA();
                break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Each branch reads the same field, so the result does not depend on variant.
        switch (this.variant) {
            default: {
                synchronized (this) {
                    return this.state != 0L;
                }
            }
            case 4: {
                return this.isFlagE();
            }
            case 3: {
                return this.isFlagD();
            }
            case 2: {
                return this.isFlagC();
            }
            case 1: {
                return this.isFlagB();
            }
            case 0:
                return this.isFlagA();
        }
    }

    @Override
    public final void invalidateAll() {
        switch (this.variant) {
            default: {
                synchronized (this) {
                    state = 1L;
                }
                // As in the named setters, requestRebind is called after the lock is released.
                requestRebind();
                break;
            }
            case 4: {
                this.setFlagE();
                break;
            }
            case 3: {
                this.setFlagD();
                break;
            }
            case 2: {
                this.setFlagC();
                break;
            }
            case 1: {
                this.setFlagB();
                break;
            }
            case 0: {
                this.setFlagA();
                break;
            }
        }
    }

    /**
     * Always returning false means changes to observed fields never mark this binding dirty.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
