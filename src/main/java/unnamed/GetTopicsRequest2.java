/*
 * Immutable request value holding one flag, shouldRecordObservation; equality, hashing and the
 * text form depend on that flag alone, and the SDK name in toString is fixed text.
 */
package unnamed;

public final class GetTopicsRequest2 {
    public final boolean shouldRecordObservation;

    public GetTopicsRequest2(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.libraries.ads.mobile.sdk, shouldRecordObservation=" + this.shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GetTopicsRequest2) {
            return this.shouldRecordObservation == ((GetTopicsRequest2) obj).shouldRecordObservation;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds Boolean's standard hash (1231 for true, 1237 for false) to a fixed constant, so
        // true gives -1244116825 and false gives -1244116819.
        return -1244118056 + (this.shouldRecordObservation ? 1231 : 1237);
    }
}
