package unnamed;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * A change listener of a Realm query's results that hands on the results and their count (written
 * from its subclasses, the discover tab's MomentLogCallback and UnreadCountCallback; the first
 * commit doesn't hold it). onCountChanged runs on the first delivery and whenever the number of
 * rows differs from the last one told; increased says it grew.
 */
@SuppressWarnings("rawtypes")
public abstract class ResultsCallback implements RealmChangeListener<RealmResults> {

    /**
     * -1 is below any row count, so the first delivery always reports, with increased true.
     */
    private int lastCount = -1;

    @Override
    public void onChange(RealmResults results) {
        // Runs on every delivery, before any count report.
        onChanged(results);
        int count = results.size();
        // A change of rows that leaves the count the same reports nothing.
        if (count != lastCount) {
            boolean increased = count > lastCount;
            lastCount = count;
            onCountChanged(count, increased);
        }
    }

    public void onChanged(RealmResults results) {
    }

    public void onCountChanged(int count, boolean increased) {
    }
}
