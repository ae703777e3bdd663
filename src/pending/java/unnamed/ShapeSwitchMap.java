/*
 * Maps ShapeType ordinals to switch case numbers, with STAR as 1 and POLYGON as 2. Other shapes
 * stay 0, and a missing constant is skipped.
 */
package unnamed;

public abstract class ShapeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ShapeType = new int[ShapeType.values().length];

    static {
        try {
            $SwitchMap$unnamed$ShapeType[ShapeType.STAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ShapeType[ShapeType.POLYGON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
