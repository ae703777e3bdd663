/*
 * State object holding nineteen long counters. It passes its count and isServer arguments to
 * StateBase, and copyState transfers every counter from one instance into another. Any counter
 * added to this class also needs a copy line in copyState, or its value will be lost in the copy.
 */
package unnamed;

public final class CounterState2 extends StateBase {
    public long count1;
    public long count2;
    public long count3;
    public long count4;
    public long count5;
    public long count6;
    public long count7;
    public long count8;
    public long count9;
    public long count10;
    public long count11;
    public long count12;
    public long count13;
    public long count14;
    public long count15;
    public long count16;
    public long count17;
    public long count18;
    public long count19;

    public CounterState2(int count, boolean isServer) {
        super(count, isServer);
    }

    @Override
    public final void copyState(StateBase oldVoltage, StateBase newVoltage) {
        // Both arguments must be CounterState2, or the casts throw ClassCastException.
        CounterState2 old = (CounterState2) oldVoltage;
        CounterState2 adjusted = (CounterState2) newVoltage;
        // Values flow from the first argument (oldVoltage) into the second (newVoltage), and each
        // of count1 to count19 is copied once.
        adjusted.count1 = old.count1;
        adjusted.count2 = old.count2;
        adjusted.count3 = old.count3;
        adjusted.count4 = old.count4;
        adjusted.count5 = old.count5;
        adjusted.count6 = old.count6;
        adjusted.count7 = old.count7;
        adjusted.count8 = old.count8;
        adjusted.count9 = old.count9;
        adjusted.count10 = old.count10;
        adjusted.count11 = old.count11;
        adjusted.count12 = old.count12;
        adjusted.count13 = old.count13;
        adjusted.count14 = old.count14;
        adjusted.count15 = old.count15;
        adjusted.count16 = old.count16;
        adjusted.count17 = old.count17;
        adjusted.count18 = old.count18;
        adjusted.count19 = old.count19;
    }
}
