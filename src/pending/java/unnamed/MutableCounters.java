/*
 * Adds nineteen long counters to the StateBase state, named One to Nineteen. copyFields transfers
 * every one of them from one instance to another.
 */
package unnamed;

public final class MutableCounters extends StateBase {
    public long valueEighteen;
    public long valueEight;
    public long valueEleven;
    public long valueFifteen;
    public long valueFive;
    public long valueFour;
    public long valueFourteen;
    public long valueNine;
    public long valueNineteen;
    public long valueOne;
    public long valueSeven;
    public long valueSeventeen;
    public long valueSix;
    public long valueSixteen;
    public long valueTen;
    public long valueThirteen;
    public long valueThree;
    public long valueTwelve;
    public long valueTwo;

    @Override
    public final void copyFields(StateBase sourceState, StateBase destinationState) {
        MutableCounters sourceCounters = (MutableCounters) sourceState;
        MutableCounters destCounters = (MutableCounters) destinationState;
        destCounters.valueOne = sourceCounters.valueOne;
        destCounters.valueTwo = sourceCounters.valueTwo;
        destCounters.valueThree = sourceCounters.valueThree;
        destCounters.valueFour = sourceCounters.valueFour;
        destCounters.valueFive = sourceCounters.valueFive;
        destCounters.valueSix = sourceCounters.valueSix;
        destCounters.valueSeven = sourceCounters.valueSeven;
        destCounters.valueEight = sourceCounters.valueEight;
        destCounters.valueNine = sourceCounters.valueNine;
        destCounters.valueTen = sourceCounters.valueTen;
        destCounters.valueEleven = sourceCounters.valueEleven;
        destCounters.valueTwelve = sourceCounters.valueTwelve;
        destCounters.valueThirteen = sourceCounters.valueThirteen;
        destCounters.valueFourteen = sourceCounters.valueFourteen;
        destCounters.valueFifteen = sourceCounters.valueFifteen;
        destCounters.valueSixteen = sourceCounters.valueSixteen;
        destCounters.valueSeventeen = sourceCounters.valueSeventeen;
        destCounters.valueEighteen = sourceCounters.valueEighteen;
        destCounters.valueNineteen = sourceCounters.valueNineteen;
    }

    /**
     * Passes the int and the boolean to StateBase unchanged. All counters start at zero.
     */
    public MutableCounters(int i, boolean z) {
        super(i, z);
    }
}
