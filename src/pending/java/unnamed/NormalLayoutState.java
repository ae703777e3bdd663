/*
 * Immutable value describing a layout choice: two LayoutState values, four LayoutItem slots and
 * two fill flags. equals and hashCode use the same eight fields, so equal instances hash alike.
 * canShowThird derives visibility of the third slot from state and third.size.
 */
package unnamed;

public final class NormalLayoutState {
    public final LayoutState baseState;
    public final boolean mainFill;

    public final LayoutItem group;

    public final LayoutItem main;

    public final LayoutItem second;
    public final boolean thirdFill;

    public final LayoutItem third;

    public final LayoutState state;

    public NormalLayoutState(LayoutState state, LayoutState baseState, LayoutItem group, LayoutItem main, LayoutItem second, LayoutItem third, boolean mainFill, boolean thirdFill) {
        this.state = state;
        this.baseState = baseState;
        this.group = group;
        this.main = main;
        this.second = second;
        this.third = third;
        this.mainFill = mainFill;
        this.thirdFill = thirdFill;
    }

    /**
     * True only when the group is not small, the state is not A1 and third.size is positive. For
     * example, third.size 0 gives false in any state.
     */
    public final boolean canShowThird() {
        return !this.state.getGroupSmall() && this.state != LayoutState.A1 && this.third.size > 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NormalLayoutState)) {
            return false;
        }
        NormalLayoutState normalLayoutState = (NormalLayoutState) other;
        // The states are compared by identity and the items by equals, so every item field must be
        // non-null here.
        if (this.state == normalLayoutState.state && this.baseState == normalLayoutState.baseState && this.group.equals(normalLayoutState.group) && this.main.equals(normalLayoutState.main) && this.second.equals(normalLayoutState.second) && this.third.equals(normalLayoutState.third) && this.mainFill == normalLayoutState.mainFill && this.thirdFill == normalLayoutState.thirdFill) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain; 1231 and 1237 are the values Boolean.hashCode gives for
        // true and false.
        return (((((((((((((this.state.hashCode() * 31) + this.baseState.hashCode()) * 31) + this.group.hashCode()) * 31) + this.main.hashCode()) * 31) + this.second.hashCode()) * 31) + this.third.hashCode()) * 31) + (this.mainFill ? 1231 : 1237)) * 31) + (this.thirdFill ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "JTNormalLayout(state=" + this.state + ", baseState=" + this.baseState + ", group=" + this.group + ", main=" + this.main + ", second=" + this.second + ", third=" + this.third + ", mainFill=" + this.mainFill + ", thirdFill=" + this.thirdFill + ")";
    }
}
