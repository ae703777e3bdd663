/*
 * Lookup tables that map each enum constant's ordinal to a small case number, used by switches
 * over the leave reason, PiP permission state and PiP action enums. Each array is sized to its
 * enum's value count, so ordinals without an entry stay 0, which matches no case. Each assignment
 * has its own try, so a constant missing at run time drops only that entry instead of failing
 * class initialization.
 */
package unnamed;

public abstract class PipActionSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LeaveReason;
    public static final int[] $SwitchMap$unnamed$PipPermissionState;
    public static final int[] $SwitchMap$unnamed$PipAction;

    static {
        int[] leaveReasons = new int[LeaveReason.values().length];
        try {
            leaveReasons[LeaveReason.MINIMIZE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            leaveReasons[LeaveReason.PAGE_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            leaveReasons[LeaveReason.PASSIVE_LEAVE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$LeaveReason = leaveReasons;
        // Numbers follow declaration order here, not ordinal order. For example, SUPPORTED_DENIED
        // maps to 3 whatever its ordinal is.
        int[] permissionStates = new int[PipPermissionState.values().length];
        try {
            permissionStates[PipPermissionState.UNSUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            permissionStates[PipPermissionState.SUPPORTED_ALLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            permissionStates[PipPermissionState.SUPPORTED_DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$PipPermissionState = permissionStates;
        int[] actions = new int[PipAction.values().length];
        try {
            actions[PipAction.LEGACY_FLOAT_WINDOW.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[PipAction.SHOW_PERMISSION_GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[PipAction.ENTER_PIP.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[PipAction.UPDATE_PIP.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actions[PipAction.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$PipAction = actions;
    }
}
