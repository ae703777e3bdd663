/*
 * Static helpers that assemble reactive chains from the project's Rx-style types, each returned
 * wrapped in a Disposable2. throttledFlow wraps the upstream in a ReplayObservable so that both
 * branches read one shared source: its first item mapped through throttleSelector, and an x58 view
 * of the same source. Observable2 joins the two branches with a combiner, and the result is
 * wrapped in stages built with cacheStore and then mainStore. eventFlow wraps a source with an
 * EnumMatcher for the given enum.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FlowUtils2 {

    public static Disposable2 throttledFlow(Observable4 upstream, Function4 throttleSelector) {
        // getClass acts as a null check, so a null upstream throws NullPointerException before
        // anything is built.
        upstream.getClass();
        AtomicReference atomicReference = new AtomicReference();
        Observable4 sharedUpstream = new FragmentRequest(new ReplayObservable(upstream));

        RxFlatMap initialEmission = sharedUpstream.take(1L).map(throttleSelector);

        x58 mappedThrottle = new x58(sharedUpstream, 3);

        RxFunctionHolder2 combinerHolder = new RxFunctionHolder2(25);
        FunctionAdapter combiner = new FunctionAdapter(combinerHolder, 4);
        int bufferSize = EventBus3.BUFFER_SIZE;
        i88[] sources = {initialEmission, mappedThrottle};
        RxChecks.verifyPositive(bufferSize, "bufferSize");
        // Observable2 gets twice the shared buffer size, after the size is checked to be positive.
        Observable2 combined = new Observable2(sources, combiner, (bufferSize << 1), 0);

        RxFlatMap flatMap = new RxFlatMap(combined, StateFlowFactory.cacheStore, 2);
        DialogRequest request = new DialogRequest(flatMap, StateFlowFactory.mainStore, 3);
        return new Disposable2(request);
    }

    public static Disposable2 eventFlow(Observable4 source, Enum eventType) {
        EnumMatcher matcher = new EnumMatcher(eventType, 3);
        source.getClass();
        DialogRequest request = new DialogRequest(source, matcher, 3);
        return new Disposable2(request);
    }

    public static void walkUpParents(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }

        for (ViewParent parentPub = textView.getParent(); parentPub instanceof View; parentPub = parentPub.getParent()) {
            // do nothing
        }
    }
}
