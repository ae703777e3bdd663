/*
 * Holds twenty-six long counters in the public fields slotA to slotZ. copyState copies every one
 * of them from one snapshot into another, and the constructor hands its two arguments unchanged to
 * StateBase.
 */
package unnamed;

public final class CounterSnapshot extends StateBase {
    public long slotA;
    public long slotB;
    public long slotC;
    public long slotD;
    public long slotE;
    public long slotF;
    public long slotG;
    public long slotH;
    public long slotI;
    public long slotJ;
    public long slotK;
    public long slotL;
    public long slotM;
    public long slotN;
    public long slotO;
    public long slotP;
    public long slotQ;
    public long slotR;
    public long slotS;
    public long slotT;
    public long slotU;
    public long slotV;
    public long slotW;
    public long slotX;
    public long slotY;
    public long slotZ;

    /**
     * The first argument is the source and the second the destination; both must be
     * CounterSnapshot instances, or the casts throw ClassCastException. Each assignment is
     * independent, so copying E to Z before A to D does not change the result, and the source is
     * left as it was.
     */
    @Override // unnamed.StateBase
    public final void copyState(StateBase stateBase, StateBase stateBase2) {
        CounterSnapshot srcState = (CounterSnapshot) stateBase;
        CounterSnapshot dstState = (CounterSnapshot) stateBase2;
        dstState.slotE = srcState.slotE;
        dstState.slotF = srcState.slotF;
        dstState.slotG = srcState.slotG;
        dstState.slotH = srcState.slotH;
        dstState.slotI = srcState.slotI;
        dstState.slotJ = srcState.slotJ;
        dstState.slotK = srcState.slotK;
        dstState.slotL = srcState.slotL;
        dstState.slotM = srcState.slotM;
        dstState.slotN = srcState.slotN;
        dstState.slotO = srcState.slotO;
        dstState.slotP = srcState.slotP;
        dstState.slotQ = srcState.slotQ;
        dstState.slotR = srcState.slotR;
        dstState.slotS = srcState.slotS;
        dstState.slotT = srcState.slotT;
        dstState.slotU = srcState.slotU;
        dstState.slotV = srcState.slotV;
        dstState.slotW = srcState.slotW;
        dstState.slotX = srcState.slotX;
        dstState.slotY = srcState.slotY;
        dstState.slotZ = srcState.slotZ;
        dstState.slotA = srcState.slotA;
        dstState.slotB = srcState.slotB;
        dstState.slotC = srcState.slotC;
        dstState.slotD = srcState.slotD;
    }

    public CounterSnapshot(int i, boolean z) {
        super(i, z);
    }
}
