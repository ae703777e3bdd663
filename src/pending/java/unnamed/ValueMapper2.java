/*
 * Declares three operations that each take a Kotlin Continuation: one returns an Object, two a
 * TypedHolder.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;

public interface ValueMapper2 {
    Object createRequest(@NonNull Continuation context);

    TypedHolder createResponse(@NonNull Continuation context);

    TypedHolder map(@NonNull Continuation context);
}
