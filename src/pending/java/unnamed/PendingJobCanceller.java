/*
 * When its scope is cleared, walks each occupied slot of an int-keyed table whose values are lists
 * of pending jobs. For each job it cancels it, drops the job reference, and marks the job's
 * refresh state cancelled and inactive before calling notifyChanged.
 */
package unnamed;

public final class PendingJobCanceller extends ScopedComponent {
    public final MutableIntObjectTable jobs;

    public PendingJobCanceller() {
        MutableIntObjectTable emptyTable = IntObjectTables.EMPTY;
        this.jobs = new MutableIntObjectTable();
    }

    @Override
    public final void onCleared() {
        IntObjectTable table = this.jobs;
        int[] iArr = table.keys;
        Object[] objArr = table.values;
        long[] jArr = table.metadata;
        // Index of the last metadata group scanned: with three longs, groups 0 and 1 are read, and
        // fewer than two longs means nothing is scanned.
        int length = jArr.length - 2;
        if (length >= 0) {
            int i = 0;
            // Scan the metadata groups and cancel every job stored in an occupied slot.
            while (true) {
                long j = jArr[i];
                // The masked value equals the mask only when every byte has bit 7 set and bit 0
                // clear, so such groups hold no occupied slot and are skipped.
                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 for every group but the last, where i equals length and the shift
                    // yields 1, giving 7 slots; after that group the scan returns.
                    int i2 = 8 - ((~(i - length)) >>> 31);
                    for (int i3 = 0; i3 < i2; i3++) {
                        // A control byte below 128 marks an occupied slot; for example, group 2,
                        // byte 3 maps to slot 19.
                        if ((255 & j) < 128) {
                            int i4 = (i << 3) + i3;
                            int key = iArr[i4];
                            ObjectListBuffer buffer = (ObjectListBuffer) objArr[i4];
                            Object[] content = buffer.content;
                            int size = buffer.size;
                            for (int i5 = 0; i5 < size; i5++) {
                                PendingJob pendingJob = (PendingJob) content[i5];
                                CancellableJob job = pendingJob.job;
                                if (job != null) {
                                    job.cancel();
                                }
                                pendingJob.job = null;
                                RefreshState refreshState = (RefreshState) pendingJob.holder.target;
                                refreshState.cancelled = true;
                                refreshState.active = false;
                                refreshState.notifyChanged();
                            }
                        }
                        j >>= 8;
                    }
                    if (i2 != 8) {
                        return;
                    }
                }
                if (i != length) {
                    i++;
                } else {
                    return;
                }
            }
        }
    }
}
