/*
 * Shows the stored scheduled-conference logs from Realm as a list with the latest start time
 * first, and lets the user filter it from a search box in the toolbar. onViewCreatedSupport runs
 * the first query and installs the adapter with an empty-state view. onCreateOptionsMenuSupport
 * styles the SearchView and registers the fragment as its text listener. Each text change then
 * re-queries Realm and replaces the adapter data, and mListEmptyView records which empty-state
 * view is installed. Tearing down the view removes the result listeners and calls
 * ConfScheduledManager.markAsRead.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.conf.quick.utils.MeetingUtils;
import com.zenrimex.cyvabex.conf.scheduled.adapter.ConfScheduledListAdapter;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConfScheduledListSupportFragment extends BaseSupportFragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Live result of the first query, kept so onDestroyView can remove every change listener
     * attached to it.
     */
    public RealmResults<ConfScheduledLog> mConfScheduledLogs;
    /**
     * True while the "no scheduled conference" empty view is installed and false while the
     * "nothing found" search view is; onQueryTextChange reads it to swap views only when the query
     * changes between blank and non-blank.
     */
    public boolean mListEmptyView;
    public ConfScheduledListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_scheduled_list;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Nullable
    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "scheduledList";
    }

    @NonNull
    @Override
    public String getClassName() {
        return "ConfScheduledListSupportFragment";
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // Every ConfScheduledLog is sorted by startTime descending. The blank-query branch of
        // onQueryTextChange runs the same query, so clearing the search restores this exact order.
        mConfScheduledLogs = realm.where(ConfScheduledLog.class).sort("startTime", Sort.DESCENDING).findAll();
        mAdapter = MeetingUtils.initRecycleView(this, recyclerView, mConfScheduledLogs);
        // This default empty view pairs with mListEmptyView = true below, and the two must stay in
        // step because the search path trusts the flag rather than the adapter.
        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_empty, R.string.conf_schedule_no));
        mListEmptyView = true;
    }

    /**
     * Inflates a new empty-state layout with no parent on each call, then sets its image and
     * caption from the given resource ids.
     */
    public final View createEmptyView(@DrawableRes int res, @StringRes int string) {
        View emptyView = View.inflate(getContext(), R.layout.item_conf_schedule_list_empty, null);
        ImageView ivImage = emptyView.findViewById(R.id.iv_image);
        TextView textPrimary = emptyView.findViewById(R.id.text_primary);
        ivImage.setImageResource(res);
        textPrimary.setText(string);
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView so the live results stop calling back
        // into a view that is going away.
        mConfScheduledLogs.removeAllChangeListeners();
        ConfScheduledManager.markAsRead();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        toolbar.inflateMenu(R.menu.menu_tab_search);
        // Casts the search item's action view to the appcompat SearchView, so a menu item with a
        // different action view would throw ClassCastException here.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        final View closeButton = searchView.findViewById(R.id.search_close_btn);
        // The close icon is tinted only when the close button is an ImageView; otherwise its
        // default look is kept.
        if (closeButton instanceof ImageView) {
            final ImageView ibClose = (ImageView) closeButton;
            Drawable closeDrawable = ibClose.getDrawable();
            // The tint colour is the themeColor attribute resolved from the current context's
            // theme, so it follows the active theme.
            closeDrawable = DrawableUtils.tintColor(closeDrawable, ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
            ibClose.setImageDrawable(closeDrawable);
        }

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.Search));
        ViewCompat.setBackground(searchView.findViewById(R.id.search_plate), null);
        AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_secondary));
        searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_primary));
        searchEditText.setHint(R.string.conf_schedule_search_hint);
        // Start alignment makes hint and query text follow the layout direction in right-to-left
        // locales.
        searchEditText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change builds a one-shot chain: swap the empty view if needed, query Realm,
        // then push the results into the adapter. The chain is bound to DESTROY_VIEW and sets no
        // scheduler of its own.
        Observable.just(newText)
                .doOnNext(s -> {
                    // Example: typing "a" swaps in the search-empty view and sets the flag false.
                    // Typing "ab" then returns early, so the view is not re-inflated on each
                    // keystroke.
                    if (!TextUtils.isEmpty(s)) {
                        if (!mListEmptyView) {
                            return;
                        }
                        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_search_empty, R.string.conf_schedule_no_found));
                        mListEmptyView = false;
                    } else {
                        // Blank text brings back the default empty view, but only once, mirroring
                        // the non-blank case above.
                        if (mListEmptyView) {
                            return;
                        }
                        mAdapter.setEmptyView(createEmptyView(R.drawable.ic_all_conf_empty, R.string.conf_schedule_no));
                        mListEmptyView = true;
                    }
                })
                .flatMap((Function<String, ObservableSource<RealmResults<ConfScheduledLog>>>) s -> {
                    // Non-blank text is matched against chairmanName and title ignoring case and
                    // against confNumber with case kept, with any one match enough. For example,
                    // "12-34" also finds a number containing "1234".
                    if (TextUtils.isEmpty(s)) {
                        return Observable.just(s).map(s2 -> realm.where(ConfScheduledLog.class).sort("startTime", Sort.DESCENDING).findAll());
                    } else {
                        // Conference numbers are also matched with their dashes stripped
                        return Observable.just(s).map(s2 -> realm.where(ConfScheduledLog.class).beginGroup().
                                contains("chairmanName", s2, Case.INSENSITIVE).or().
                                contains("confNumber", s2).or().
                                contains("confNumber", s2.replaceAll("-", "")).or().
                                contains("title", s2, Case.INSENSITIVE).
                                endGroup().
                                sort("startTime", Sort.DESCENDING).findAll());
                    }
                })
                .doOnNext(confScheduledLogs -> {
                    // The whole adapter list is replaced on each change, via the bean list
                    // MeetingUtils builds from the query results.
                    mAdapter.setNewData(MeetingUtils.getConfScheduleBeanList(getContext(), confScheduledLogs));
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
        // Returning false leaves the SearchView free to do its default action, such as showing
        // suggestions.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every text change, so submit adds nothing and returns false
        // to keep the SearchView's default submit action.
        return false;
    }

}
