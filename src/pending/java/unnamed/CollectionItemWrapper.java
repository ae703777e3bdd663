/*
 * Wraps a single value and hands it out unchanged through both get and provide;
 * obtainCollectionItem wraps a platform CollectionItemInfo built from row and column start and
 * span plus the heading and selected flags.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper implements AdEventListener, SegmentationComponent {
    public final Object value;

    public CollectionItemWrapper(Object value) {
        this.value = value;
    }

    public static CollectionItemWrapper obtainCollectionItem(
            int rowStart, int rowSpan, int colStart, int colSpan, boolean heading, boolean selected) {
        AccessibilityNodeInfo.CollectionItemInfo info = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowStart, rowSpan, colStart, colSpan, heading, selected);
        return new CollectionItemWrapper(info);
    }

    /**
     * Creates PhenotypeContextState.supplier on the first call, then throws IllegalStateException
     * while holding the shared lock.
     */
    public Object getContextOrThrow() {
        if (PhenotypeContextState.supplier == null) {
            PhenotypeContextState.supplier = new CaseSupplier(12);
        }
        synchronized (PhenotypeContextState.lock) {
            throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
        }
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object provide() {
        return value;
    }
}
