/*
 * UI effect with no state, so every instance equals every other and all share one constant hash
 * code.
 */
package unnamed;

public final class ShowFailToast extends UiEffect {

    public ShowFailToast() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof
                ShowFailToast;
    }

    @Override
    public int hashCode() {
        return 2132017876;
    }

    @Override
    public String toString() {
        return StringUtils3.wrapInt(
                2132017876, "ShowFailToast(msgResId=", ")");
    }
}
