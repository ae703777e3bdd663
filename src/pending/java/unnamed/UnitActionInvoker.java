/*
 * Adapts an ActionTarget to Action2 so it can be invoked for a Unit result.
 */
package unnamed;

import kotlin.Unit;

public final class UnitActionInvoker implements Action2 {
    public final int mode;
    public final ActionTarget target;

    public UnitActionInvoker(ActionTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int $mode = mode;
        Unit unit = Unit.INSTANCE;
        ActionTarget target = this.target;
        // Both branches call target.run exactly once, so mode does not change behaviour and the
        // result is always Unit.INSTANCE.
        switch ($mode) {
            case 0:
                target.run();
                break;
            default:
                target.run();
                break;
        }
        return unit;
    }
}
