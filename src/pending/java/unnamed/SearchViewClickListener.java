/*
 * A click listener that runs one of three SearchView calls, chosen by the action code given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
   public final int action;
   public final SearchView searchView;

   public SearchViewClickListener(SearchView searchView, int action) {
      this.action = action;
      this.searchView = searchView;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      SearchView searchView = this.searchView;
      // Action 0 calls f. Action 1 sets k and j to empty text and then calls i. Any other value,
      // not only 2, calls k().
      switch(action) {
      case 0:
         int value = SearchView.G;
         searchView.f();
         break;
      case 1:
         searchView.k.setText("");
         searchView.j.setText("");
         searchView.i();
         break;
      default:
         int other = SearchView.G;
         searchView.k();
      }

   }
}
