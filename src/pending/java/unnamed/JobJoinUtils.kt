/*
 * Suspending helpers that join or await groups of jobs in turn, plus a Bundle writer for string
 * lists.
 */
package unnamed

import android.os.Bundle

suspend fun Collection<DeferredJob>.joinAll():Any {
    if (isEmpty()) {
        // An empty collection returns EmptyResult without suspending.
        return EmptyResult;
    }
    val dx = JobArrayAwait(toTypedArray())
    return dx.await();
}

suspend fun Collection<CancellableJob>.joinEach() {
    forEach {
        it.join();
    };
}

suspend fun Array<out CancellableJob>.joinArray() {
    forEach {
        it.join();
    };
}

fun Bundle.putListInBundle(
    key: String,
    value: List<String>
) {
    val arrayList = value as? ArrayList<String> ?: ArrayList(value)
    putStringArrayList(key, arrayList)
}
