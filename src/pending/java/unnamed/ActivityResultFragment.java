/*
 * Hands an activity result to an Rx observer held in resultHolder. When the result arrives, it
 * emits one ActivityResult and then completes, unless the holder's completed flag is already set.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Observer;

public final class ActivityResultFragment extends androidx.fragment.app.m {

    public CompletionState resultHolder;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CompletionState completionState = this.resultHolder;
        if (completionState != null) {
            Observer observer = completionState.emitter;
            // Once completed is set, later results are ignored, so the observer never gets a
            // second value or completion.
            if (!((AtomicBoolean) completionState.completed).get()) {
                ActivityResult result = new ActivityResult(resultCode, data);
                observer.onNext(result);
                observer.onComplete();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so resultHolder survives while the started
        // activity is open.
        setRetainInstance(true);
    }
}
