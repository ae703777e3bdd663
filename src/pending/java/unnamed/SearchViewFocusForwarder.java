/*
 * Focus listener that relays each focus change to the search view's query-text focus listener,
 * giving the search view itself as the source view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusForwarder implements View.OnFocusChangeListener {

    public final SearchView searchView;

    public SearchViewFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean z10) {
        // The listener is read anew on each event, so one installed later is still called; when it
        // is null nothing is notified.
        View.OnFocusChangeListener onFocusChangeListener = this.searchView.mOnQueryTextFocusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this.searchView, z10);
        }
    }
}
