/*
 * Contract for a signal source: four request methods return a ListenableFutureLike, two of them
 * scoped to a context, string, view and activity; reportInputEvent feeds input events in, and two
 * getters expose an identifier and a component.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdRequestProvider {
    ListenableFutureLike requestSignals();

    ListenableFutureLike requestContextSignals(Context context);

    ListenableFutureLike requestViewSignals(Context context, String str, View view, Activity activity);

    void reportInputEvent(InputEvent inputEvent);

    String getIdentifier();

    ListenableFutureLike requestClickSignals(Context context, String str, View view, Activity activity);

    dramerex.x7 getAdsComponent();
}
