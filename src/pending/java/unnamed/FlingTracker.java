/*
 * Tracks one pointer gesture for its owning Sequencer. It reuses one state object per phase
 * (press, tap, release) and points currentState at whichever is active. startFling has to run
 * before addMovement, because only startFling creates the PointerVelocityTracker that
 * getVelocityTracker requires. addMovement corrects for the owner itself moving in root
 * coordinates and feeds samples to the velocity tracker. It then dispatches a VelocityEvent
 * holding the mean of the last three packed deltas. Offsets are packed longs, with the x float
 * bits in the high 32 bits and the y float bits in the low 32 bits.
 */
package unnamed;

public final class FlingTracker {
    public final LazyInit xVelocityTracker;
    public final LazyInit yVelocityTracker;
    public final Sequencer owner;
    public TimedRecord pressState;
    public FlagState tapState;
    public TimestampedLong dragState;
    public TimestampedEntry releaseState;
    public TimestampedBase currentState;
    /**
     * Holds the owner's last root-coordinate position from toRoot, or the unspecified sentinel
     * before any has been recorded.
     */
    public long lastTimestamp;
    /**
     * Running sum of the owner's root-position shifts; startFling resets it to zero.
     */
    public long accumulatedOffset;
    public PointerVelocityTracker velocityTracker;
    public DecayState velocityDecay;

    public FlingTracker(Sequencer owner) {
        this.owner = owner;
        // packed value marking an unspecified offset
        this.lastTimestamp = 9205357640488583168L;
        // The x tracker wraps a TouchSampler; the y tracker wraps a SampleHistory that addMovement
        // treats as a three-slot ring of recent deltas.
        LazyInit xTracker = new LazyInit(7, false);
        xTracker.sampler = new TouchSampler();
        this.xVelocityTracker = xTracker;
        LazyInit yTracker = new LazyInit(11, false);
        yTracker.sampler = new SampleHistory();
        this.yVelocityTracker = yTracker;
        this.accumulatedOffset = 0L;
    }

    /**
     * Bit value 4 in the flags means j2 was not supplied, so it defaults to 0. An existing
     * DecayState gets both its mode and its limit updated, while a newly created one receives only
     * the mode.
     */
    public static void startDrag(FlingTracker flingTracker, MotionSample motionSample, long j, long j2, int i) {
        if ((i & 4) != 0) {
            j2 = 0;
        }
        Sequencer sequencer = flingTracker.owner;
        TimedRecord timedRecord = flingTracker.pressState;
        if (timedRecord == null) {
            timedRecord = new TimedRecord();
            timedRecord.owner = null;
            timedRecord.timestamp = Long.MAX_VALUE;
            timedRecord.pending = false;
            flingTracker.pressState = timedRecord;
        }
        timedRecord.owner = motionSample;
        timedRecord.timestamp = j;
        DecayState decayState = flingTracker.velocityDecay;
        ElementMode elementMode = sequencer.mode;
        if (decayState == null) {
            flingTracker.velocityDecay = new DecayState(elementMode);
        } else {
            decayState.mode = elementMode;
            decayState.limit = j2;
        }
        // pending is cleared on every call, so a reused record starts fresh before it becomes
        // current.
        timedRecord.pending = false;
        flingTracker.currentState = timedRecord;
    }

    /**
     * Makes tapState current with status NotInitialized and flag false, allocating it only on
     * first use.
     */
    public final void resetState() {
        FlagState flagState = this.tapState;
        if (flagState == null) {
            FlagStatus flagStatus = FlagStatus.NotInitialized;
            flagState = new FlagState();
            flagState.status = flagStatus;
            flagState.flag = false;
            this.tapState = flagState;
        }
        flagState.status = FlagStatus.NotInitialized;
        flagState.flag = false;
        this.currentState = flagState;
    }

    public final void setReleaseState(MotionSample motionSample, long j, DecayState decayState) {
        TimestampedEntry timestampedEntry = this.releaseState;
        if (timestampedEntry == null) {
            timestampedEntry = new TimestampedEntry();
            timestampedEntry.owner = null;
            timestampedEntry.timestamp = Long.MAX_VALUE;
            this.releaseState = timestampedEntry;
        }
        timestampedEntry.owner = motionSample;
        timestampedEntry.timestamp = j;
        decayState.limit = 0L;
        this.currentState = timestampedEntry;
    }

    public final PointerVelocityTracker getVelocityTracker() {
        PointerVelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            return velocityTracker;
        }
        CaseDispatcher.throwIllegalArgument("Velocity Tracker not initialized.");
        return null;
    }

    public final void addMovement(MotionSample motionSample, PointerOffset pointerOffset, long j) {
        Sequencer sequencer = this.owner;
        long position = NodeLookup.coordinatesOf(sequencer).toRoot(0L);
        long j2 = this.lastTimestamp;
        // Skips the first call (sentinel) and unchanged positions. Example: a last position of
        // (10,0) and a current one of (13,0) add (3,0) to accumulatedOffset.
        if (!PackedOffset.equal(j2, 9205357640488583168L) && !PackedOffset.equal(position, j2)) {
            this.accumulatedOffset = PackedOffset.plus(this.accumulatedOffset, PackedOffset.minus(position, j2));
        }
        this.lastTimestamp = position;
        ElementMode elementMode = sequencer.mode;
        elementMode.getClass();
        // Movement along the owner's axis must exceed 2. Vertical mode reads the low float (y) and
        // other modes read the high one (x), so a delta of (0, 1.5) in Vertical mode is ignored.
        if (Math.abs(Float.intBitsToFloat((int) (elementMode == ElementMode.Vertical ? j & 4294967295L : j >> 32))) > 2.0f) {
            KinematicsUtils.accumulate(getVelocityTracker(), motionSample, sequencer.mode, pointerOffset, this.xVelocityTracker, this.accumulatedOffset);
            LazyInit lazyInit = this.yVelocityTracker;
            SampleHistory sampleHistory = (SampleHistory) lazyInit.sampler;
            int i = sampleHistory.size;
            // Once three samples are stored, the slot at index is overwritten in place instead of
            // a new sample being pushed.
            if (i == 3) {
                int i2 = lazyInit.index;
                lazyInit.index = i2 + 1;
                if (i2 < 0 || i2 >= i) {
                    Logger4.error("Index must be between 0 and size");
                    return;
                } else {
                    long[] jArr = sampleHistory.values;
                    long j3 = jArr[i2];
                    jArr[i2] = j;
                }
            } else {
                sampleHistory.push(j);
            }
            if (lazyInit.index == 3) {
                lazyInit.index = 0;
            }
            long[] jArr2 = sampleHistory.values;
            float f = 0.0f;
            float f2 = 0.0f;
            for (int i3 = 0; i3 < sampleHistory.size; i3++) {
                f2 += Float.intBitsToFloat((int) (jArr2[i3] >> 32));
            }
            // Example: x deltas of 3, 6 and 9 give meanX 6; with fewer than three samples, only
            // the ones present are averaged.
            float meanX = f2 / sampleHistory.size;
            for (int i4 = 0; i4 < sampleHistory.size; i4++) {
                f += Float.intBitsToFloat((int) (jArr2[i4] & 4294967295L));
            }
            float meanY = f / sampleHistory.size;
            // pack both averages into one offset value
            long packed = (long) Float.floatToRawIntBits(meanX) << 32 | Float.floatToRawIntBits(meanY) & 4294967295L;
            sequencer.dispatch(new VelocityEvent(packed, true));
        }
    }

    public final void startFling(MotionSample motionSample, MotionSample motionSample2, PointerOffset pointerOffset, long j) {
        if (this.velocityTracker == null) {
            this.velocityTracker = new PointerVelocityTracker((byte) 0, 28);
        }
        // Zeroing here keeps shifts from an earlier gesture out of the new one.
        this.accumulatedOffset = 0L;
        KinematicsUtils.accumulate(getVelocityTracker(), motionSample, this.owner.mode, pointerOffset, this.xVelocityTracker, this.accumulatedOffset);
        long positionOf = KinematicsUtils.positionOf(motionSample2, this.owner.mode, pointerOffset);
        Sequencer sequencer = this.owner;
        this.lastTimestamp = NodeLookup.coordinatesOf(sequencer).toRoot(0L);
        // The event carries the second sample's position minus j, as a packed offset.
        sequencer.dispatch(new FlingEvent(PackedOffset.minus(positionOf, j)));
        LazyInit lazyInit = this.yVelocityTracker;
        // Empties the ring, so the first VelocityEvent averages only this gesture's deltas.
        lazyInit.index = 0;
        ((SampleHistory) lazyInit.sampler).size = 0;
    }
}
