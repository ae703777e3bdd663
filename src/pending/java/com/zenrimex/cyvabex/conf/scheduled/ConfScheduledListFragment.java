/*
 * Shows the scheduled-conference log as a searchable list backed by Realm, newest start time
 * first. onViewCreated loads the list and installs the default empty placeholder. Each text change
 * in the toolbar SearchView runs a short Rx chain: it swaps the placeholder if needed, picks
 * either the full list or a filtered query, then passes the converted items to the adapter. The
 * showingDefaultEmpty flag records which placeholder is installed, so a new one is only inflated
 * when the query switches between empty and non-empty. Each chain is bound to the DESTROY_VIEW
 * lifecycle event.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.conf.quick.helper.QuickConfListHelper;
import com.zenrimex.cyvabex.conf.scheduled.adapter.ConfScheduledListAdapter;
import com.zenrimex.cyvabex.conf.scheduled.manager.ScheduleManager;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.ColorUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.LocaleUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConfScheduledListFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the results of the first load in onViewCreated; later search results replace the
     * adapter data but never this field.
     */
    private RealmResults<ConfScheduledLog> scheduledLogs;
    private ConfScheduledListAdapter adapter;
    /**
     * True while the "no scheduled conferences" placeholder is installed and false while the "no
     * search results" one is; updateEmptyView reads it so it does not re-inflate the same layout
     * on every keystroke.
     */
    private boolean showingDefaultEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conf_scheduled_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        // Sorting on startTime descending puts the latest conference first; loadAllLogs repeats
        // this same query when the search box is cleared.
        scheduledLogs = realm.a(ConfScheduledLog.class).a("startTime", Sort.DESCENDING).g();
        adapter = QuickConfListHelper.setupList(this, recyclerView, scheduledLogs, 0);
        adapter.setEmptyView(
                createEmptyView(R.drawable.img_empty_scheduled, R.string.scheduled_list_empty));
        // Matches the placeholder just installed, so the first empty query does nothing in
        // updateEmptyView.
        showingDefaultEmpty = true;
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    /**
     * Each call inflates a new layout_empty view with no parent, so every placeholder is a
     * separate view showing the given image and text resources.
     */
    private View createEmptyView(int imgResId, int stringResId) {
        View emptyView = View.inflate(getContext(), R.layout.layout_empty, null);
        ImageView emptyImgView = emptyView.findViewById(R.id.iv_empty);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty);
        emptyImgView.setImageResource(imgResId);
        emptyTextView.setText(stringResId);
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        scheduledLogs.k();
        ScheduleManager.release();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        View searchIcon = searchView.findViewById(R.id.search_mag_icon);
        // The magnifier is only tinted when the found view is an ImageView; any other view skips
        // tinting instead of failing the cast.
        if (searchIcon instanceof ImageView) {
            ImageView imageSearchIcon = (ImageView) searchIcon;
            imageSearchIcon.setImageDrawable(DrawableUtils.tint(imageSearchIcon.getDrawable(),
                    ColorUtils.getColorFromAttr(requireContext(), R.attr.searchIconColor)));
        }
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search));

        View searchViewPlate = searchView.findViewById(R.id.search_plate);
        // Clearing the plate background removes the default underline behind the query field.
        ViewCompat.setBackground(searchViewPlate, null);

        AutoCompleteTextView editText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.search_hint_text));
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.search_text));
        editText.setHint(R.string.scheduled_search_hint);
        // In right-to-left locales the typed text aligns to the view start so it follows the
        // layout direction.
        if (LocaleUtils.isRtl()) {
            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView default, since filtering already happens
        // on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke starts its own one-item chain, and with no scheduler set it runs on the
        // calling thread: placeholder first, then the query, then the adapter update. For example,
        // typing "ab" runs two chains, and the second one leaves the matches for "ab" on screen.
        Observable.just(newText)
                .doOnNext(this::updateEmptyView)
                .flatMap(this::createSearchObservable)
                .doOnNext(this::showLogs)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        return false;
    }

    /**
     * Swaps placeholders only on a transition. An empty query after "ab" installs the default view
     * and sets the flag to true, and a second empty query returns early. The first non-empty query
     * after that installs the search-empty view.
     */
    private void updateEmptyView(String query) throws Exception {
        if (TextUtils.isEmpty(query)) {
            if (showingDefaultEmpty) {
                return;
            }
            adapter.setEmptyView(createEmptyView(R.drawable.img_empty_scheduled,
                    R.string.scheduled_list_empty));
            showingDefaultEmpty = true;
        } else {
            if (!showingDefaultEmpty) {
                return;
            }
            adapter.setEmptyView(createEmptyView(R.drawable.img_empty_search,
                    R.string.search_result_empty));
            showingDefaultEmpty = false;
        }
    }

    private ObservableSource createSearchObservable(String query) throws Exception {
        // An empty query, such as after clearing the box, reloads the full list instead of
        // filtering.
        return TextUtils.isEmpty(query) ?
                Observable.just(query).map(this::loadAllLogs) :
                Observable.just(query).map(this::searchLogs);
    }

    private RealmResults loadAllLogs(String query) throws Exception {
        return realm.a(ConfScheduledLog.class).a("startTime", Sort.DESCENDING).g();
    }

    /**
     * Case.INSENSITIVE applies only to chairmanName and title, so the confNumber conditions use
     * the query's case as typed. For "123-456" the second confNumber condition receives "123456".
     * The startTime descending sort keeps search results in the same order as the full list.
     */
    private RealmResults searchLogs(String query) throws Exception {
        // Conference numbers are also matched with dashes removed from the query
        return realm.a(ConfScheduledLog.class)
                .a().c("chairmanName", query, Case.INSENSITIVE).c()
                .c("confNumber", query).c().c("confNumber", query.replaceAll("-", "")).c()
                .c("title", query, Case.INSENSITIVE).b()
                .a("startTime", Sort.DESCENDING)
                .g();
    }

    private void showLogs(RealmResults logs) throws Exception {
        // Converts the results into list items with QuickConfListHelper and replaces the adapter
        // data wholesale.
        adapter.setNewData(QuickConfListHelper.toListItems(getContext(), logs));
    }

    @Override
    public String getPageName() {
        return "scheduledList";
    }
}
