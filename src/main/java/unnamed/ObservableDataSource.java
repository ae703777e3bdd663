/*
 * Abstract base that adds no members to the platform DataSetObservable; subclasses inherit its
 * observer registration and change notification.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class ObservableDataSource extends DataSetObservable {
}
