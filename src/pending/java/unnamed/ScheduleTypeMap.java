/*
 * Each constant's slot is set in its own try, so a missing constant leaves that slot at 0, meaning
 * no case, without failing class initialization.
 */
package unnamed;

// ScheduleType 枚举序号到 switch 分支的映射表
public abstract class ScheduleTypeMap {
    public static final int[] $SwitchMap$unnamed$ScheduleType;

    static {
        int[] map = new int[ScheduleType.values().length];
        try {
            map[ScheduleType.FIXED_PERIOD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScheduleType.FIXED_DELAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ScheduleType = map;
    }
}
