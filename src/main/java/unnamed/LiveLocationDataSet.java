package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The live-location page's presenter, as the page (JTLiveLocationSupportFragment) drives it: the
 * members LiveLocationMapController, its one implementation, overrides.
 */
public interface LiveLocationDataSet {
    /**
     * The page passes in its map fragment, the floating button and a no-argument callback.
     */
    void bindMapView(JTLiveLocationSupportFragment fragment, FloatingActionButton button, Function0<Unit> listener);

    void bindRelocationButton(android.view.View button);

    void onSharingsLoaded(List<JTLiveLocationSharing> sharings);

    void refreshSharings(List<JTLiveLocationSharing> sharings, boolean addNewSharer);

    void updateCurrentSharing(JTLiveLocationSharing sharing);

    void setMapPadding(int left, int top, int right, int bottom);

    void updateCompass();

    void pauseMap();

    void relocate();
}
