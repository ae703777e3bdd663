package unnamed;

import androidx.annotation.NonNull;

/**
 * Each method takes the same non-null Continuation2 context.
 */
public interface ValueMapper2 {
    Object createRequest(@NonNull Continuation2 context);

    TypedHolder createResponse(@NonNull Continuation2 context);

    TypedHolder map(@NonNull Continuation2 context);
}
