package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.search.SearchView;

/**
 * Reacts to the window leaving touch mode. When the search view has window focus and is shown or
 * showing, it posts a task to its tracked view, unless that view is null or already focused.
 */
public final class SearchViewTouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final SearchView searchView;

    public SearchViewTouchModeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        SearchView searchView = this.searchView;
        View view = searchView.k;
        if (!isInTouchMode && searchView.hasWindowFocus() && (searchView.D.equals(SearchView.TransitionState.SHOWN) || searchView.D.equals(SearchView.TransitionState.SHOWING))) {
            if (view == null || view.isFocused()) {
                return;
            }
            view.post(new TaskRunnable(view, 27));
        }
    }
}
