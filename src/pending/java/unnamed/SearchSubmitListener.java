/*
 * Editor-action listener that submits the search view's query and reports the event as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.searchView.onSubmitQuery();
        // Returns true for every action id and key event, including a null key event, so the
        // editor does not handle the action itself.
        return true;
    }
}
