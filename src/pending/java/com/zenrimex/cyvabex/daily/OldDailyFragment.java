/*
 * Shows a feed of daily messages with ads mixed in: first from messages stored in Realm, then from
 * the server through DailyContentLoader, with pull-to-refresh and load-more paging. Every load,
 * stored or remote, goes through onMoreLoaded. It merges messages by id into mMessages, strips the
 * old ads, sorts, inserts fresh ads from DailyAdManager and notifies the adapter, which shares
 * that same list. The adapter drives paging: binding an item near the end asks for messages below
 * mMinLoadedMessageId, and reaching further positions asks DailyAdManager for more ads. A handler
 * delays showing the refresh spinner, and onDestroyView removes its messages and closes the realm.
 */
package com.zenrimex.cyvabex.daily;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.common.SafeHandler;
import com.zenrimex.cyvabex.daily.message.Message;
import com.zenrimex.cyvabex.daily.message.MessageResponse;
import com.zenrimex.cyvabex.daily.message.MessageStorage;
import com.zenrimex.cyvabex.realm.RealmProvider;
import com.cyvabex.R;
import com.cyvabex.ui.Logger;
import com.cyvabex.ui.Theme;

import io.realm.af;
import io.realm.aw;
import io.realm.bn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OldDailyFragment extends BaseDailyFragment implements
        SwipeRefreshLayout.OnRefreshListener, DailyAdManager.DailyAdListener {

    private static final String TAG = "OldDailyFragment";

    private static final int MESSAGE_LOAD_COMPLETE = 9000;
    /**
     * Handler message whose delivery turns the swipe-refresh spinner on; removing it before it
     * fires keeps the spinner hidden for loads that finish quickly.
     */
    private static final int MESSAGE_UPDATE_REFRESH_STATE = 9001;

    @BindView(android.R.id.empty)
    ViewGroup mEmptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private DailyAdapter mDailyAdapter;
    private DailyAdManager mDailyAdManager;
    private com.github.b.a.a_2 mEndless;
    /**
     * Holds Message items and ad items interleaved. DailyAdapter reads this same list, so every
     * change here must be followed by notifyDataSetChanged.
     */
    private List<DailyItem> mMessages = new ArrayList<>();
    private final io.a.b.a_2 mDisposables = new io.a.b.a_2();

    /**
     * Smallest message id seen so far; load-more requests pass it as the id, so paging continues
     * below the oldest loaded message. Starting at Integer.MAX_VALUE makes the first Math.min take
     * the message's id.
     */
    private int mMinLoadedMessageId = Integer.MAX_VALUE;
    /**
     * Number of times more ads have been requested; onDisplayPositionChanged uses it to space ad
     * requests one load page apart.
     */
    private int mLoadAdCount = 0;

    /**
     * True while a load-more request is in flight; it blocks every new server load, refresh or
     * load-more, until the observer clears it.
     */
    private boolean mLoadingMore = false;

    private Handler mHandler = new DailyHandler(this);

    private af mRealm;

    /**
     * Arguments are attached only when a bundle is given; a null bundle leaves the fragment
     * without arguments.
     */
    protected static OldDailyFragment getInstance(final Bundle from) {
        final OldDailyFragment fragment = new OldDailyFragment();
        if (from != null) {
            fragment.setArguments(from);
        }
        return fragment;
    }

    public OldDailyFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_old_daily;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The realm obtained here is closed in onDestroyView.
        mRealm = RealmProvider.getRealm();
        mSwipeRefreshLayout.setColorSchemeColors(Theme.getPrimaryColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter stores this list reference as it is, so later edits to mMessages appear
        // after notifyDataSetChanged.
        mRecyclerView.setAdapter(mDailyAdapter = new DailyAdapter(mMessages, mDailyAdapterListener));

        mEndless = com.github.b.a.a_2.a(mRecyclerView, createEndlessView());
        mEndless.a(new EndlessScrollListener2());

        mDailyAdManager = new DailyAdManager();
        mDailyAdManager.setListener(this);

        // Shows stored messages before any network load, so the feed is not empty while the server
        // responds.
        onMoreLoaded(convertRealmResultsToList(mRealm.b(Message.class).a("id", bn.DESCENDING)), false);

        DailyUnreadManager.getInstance(getActivity()).markAllAsRead();

        // firstly is true here, so the spinner shows at once only when nothing was stored;
        // otherwise its display waits 3 seconds.
        if (DailyContentLoader.getInstance(getActivity()).needAutoLoad()) {
            loadDataFromServer(0, false, DailyContentLoader.getInstance(getActivity()).getOnceLoadCount(), true);
        }

        setUpMenu(4);
    }

    @Override
    public void onDestroyView() {
        mDailyAdManager.destory();
        // Pending handler messages are removed so a delayed spinner update does not run after the
        // view is destroyed.
        mHandler.removeMessages(MESSAGE_LOAD_COMPLETE);
        mHandler.removeMessages(MESSAGE_UPDATE_REFRESH_STATE);
        mRealm.close();
        mDisposables.a();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        DailyUnreadManager.getInstance(getActivity()).markAllAsRead();
    }

    @OnClick(R.id.btn_empty_reload)
    void retry() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The empty view is hidden while reloading; showLoadError shows it again if the reload
        // fails with no messages.
        mEmptyView.setVisibility(View.INVISIBLE);
        loadDataFromServer(0, false, DailyContentLoader.getInstance(getActivity()).getOnceLoadCount());
    }

    private void loadDataFromServer(final int id, final boolean more, final int count) {
        loadDataFromServer(id, more, count, false);
    }

    /**
     * id is the paging cursor, more selects load-more over refresh, count is the page size and
     * firstly marks the automatic first load. For example id 1 with more true loads nothing and
     * ends paging, since no message below id 1 remains. A refresh that cannot start, because count
     * is 0 or a load-more is running, still hides the spinner.
     */
    private void loadDataFromServer(final int id, final boolean more, final int count, final boolean firstly) {
        Logger.log(TAG, "loadDataFromServer id:" + id + " more:" + more + " count:" + count);
        if ((id <= 1) && more) {
            loadMoreComplete();
        } else if (count > 0 && !mLoadingMore) {
            if (more) {
                mLoadingMore = true;
                decrementRefreshing();
            } else {
                // now is true unless this is the first automatic load with stored messages on
                // screen; in that case the spinner waits 3 seconds, and a load finishing sooner
                // never shows it.
                incrementRefreshing(!firstly || mMessages.isEmpty());
            }
            Logger.log(TAG, "loadDataFromServer actually loading:" + id + " more:" + more + " count:" + count);
            final io.a.g.c_2<MessageResponse> observer = new io.a.g.c_2<MessageResponse>() {
                @Override
                public void onNext(final MessageResponse value) {
                    Logger.log(TAG, "loadDataFromServer loaded:" + id + " more:" + more + " count:" + count);
                    if (value.isOk()) {
                        onLoaded(value.data, more);
                    } else {
                        showLoadError(more);
                    }
                    // Clears the state set when the load started, the load-more flag or the
                    // spinner, so the next load can begin; onError does the same.
                    if (more) {
                        mLoadingMore = false;
                    } else {
                        decrementRefreshing();
                    }
                }

                @Override
                public void onError(final Throwable e) {
                    Logger.log(TAG, "loadDataFromServer loadfailed:" + id + " more:" + more + " count:" + count);
                    Logger.log(TAG, e.getMessage());
                    showLoadError(more);
                    if (more) {
                        mLoadingMore = false;
                    } else {
                        decrementRefreshing();
                    }
                }

                @Override
                public void onComplete() {
                }
            };
            mDisposables.a(DailyContentLoader.getInstance(getActivity())
                    .load(id, more, count, observer));
        } else if (!more) {
            decrementRefreshing();
        }
    }

    /**
     * A null data list is ignored. An empty load-more page ends paging; otherwise the page is
     * stored in the realm and then merged into the feed.
     */
    private void onLoaded(final List<Message> data, final boolean more) {
        if (data != null) {
            Logger.log(TAG, data.toString());
            if (more && data.isEmpty()) {
                loadMoreComplete();
            }
            MessageStorage.addMessages(mRealm, data);
            onMoreLoaded(new ArrayList<DailyItem>(data), more);
        }
    }

    private void incrementRefreshing(boolean now) {
        // A delay of 0 shows the spinner on the next handler turn; 3000 ms lets quick loads finish
        // first, because decrementRefreshing removes the message before it fires.
        mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_REFRESH_STATE, now ? 0 : 3000);
    }

    private void decrementRefreshing() {
        mHandler.removeMessages(MESSAGE_UPDATE_REFRESH_STATE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ids already present replace the existing entry in place. New supported messages are
     * appended, and every new id, supported or not, lowers mMinLoadedMessageId and ends paging
     * when it is 1 or below. Non-Message items in data are skipped. Then all ads are removed, the
     * messages are sorted, and fresh ads are interleaved from a reset ad manager.
     */
    private void onMoreLoaded(final List<DailyItem> data, boolean more) {
        final HashMap<Integer, Integer> ids = new HashMap<>();
        // Maps each id to its index; scanning backwards means a duplicate id keeps its lowest
        // index.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i) instanceof Message) {
                ids.put(((Message) mMessages.get(i)).getId(), i);
            }
        }
        for (final DailyItem aData : data) {
            if (aData instanceof Message) {
                Message message = (Message) aData;
                if (ids.containsKey(message.getId())) {
                    mMessages.set(ids.get(message.getId()), message);
                } else {
                    if (message.isSupportedType()) {
                        mMessages.add(message);
                    }
                    mMinLoadedMessageId = Math.min(mMinLoadedMessageId, message.getId());
                    if (message.getId() <= 1) {
                        loadMoreComplete();
                    }
                }
            }
        }
        // Ads are removed from the end first so removals do not shift indices still to be visited.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (!(mMessages.get(i) instanceof Message)) {
                mMessages.remove(i);
            }
        }

        Collections.sort(mMessages, mComparable);
        mDailyAdManager.reset();
        // Each ad from provideAd is inserted before the message at i, and i is bumped past it, so
        // at most one ad lands before each message; a null inserts nothing. With messages A, B and
        // two ads available, the list becomes ad, A, ad, B.
        for (int i = 0; i < mMessages.size(); i++) {
            DailyItem item = mDailyAdManager.provideAd();
            if (item != null) {
                mMessages.add(i, item);
                i++;
            }
        }
        if (mMessages.size() > 0) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
        mDailyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdFirstLoaded() {
        int i;
        for (i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i) instanceof Message
                    && !((Message) mMessages.get(i)).isUnreadSystemType()) {
                break;
            }
        }
        for (; i < mMessages.size(); i++) {
            DailyItem item = mDailyAdManager.provideAd();
            if (item != null) {
                mMessages.add(i, item);
                i++;
            }
        }

        mDailyAdapter.notifyDataSetChanged();
    }

    private void updateRefreshState() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private View createEndlessView() {
        // The inflated footer has no parent, so layout params are set here to make it span the
        // list width.
        final View loadMoreView = View.inflate(getContext(), R.layout.item_daily_endless, null);
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return loadMoreView;
    }

    /**
     * A failed load-more only shows a toast. A failed refresh shows the empty view with its reload
     * button only when there are no messages; with messages on screen it shows nothing.
     */
    private void showLoadError(boolean more) {
        if (more) {
            Toast.makeText(getActivity(), R.string.Load_failed_description, Toast.LENGTH_LONG).show();
        } else if (mMessages.isEmpty()) {
            mEmptyView.findViewById(R.id.btn_empty_reload).setBackgroundDrawable(Theme.getEmptyButtonBackground());
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached when a message with id 1 or below is loaded or requested, or when a load-more page
     * comes back empty.
     */
    private void loadMoreComplete() {
        if (mEndless.b()) {
            mEndless.c();
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mEndless.a();
                }
            });
        }
    }

    private static List<DailyItem> convertRealmResultsToList(final aw<Message> data) {
        final List<DailyItem> messages = new ArrayList<>();
        for (Message aData : data) {
            messages.add(new Message(aData)); // 因为realm，需要copy一份
        }
        return messages;
    }

    /**
     * SafeHandler passes the fragment into onHandleMessage; only MESSAGE_UPDATE_REFRESH_STATE is
     * acted on.
     */
    private static class DailyHandler extends SafeHandler<OldDailyFragment> {

        public DailyHandler(OldDailyFragment target) {
            super(target);
        }

        @Override
        public void onHandleMessage(android.os.Message msg, OldDailyFragment target) {
            switch (msg.what) {
                case MESSAGE_UPDATE_REFRESH_STATE:
                    target.updateRefreshState();
                    break;
            }
        }
    }

    /**
     * Binds mMessages items through holders from the application's DailyHolderFactory and picks
     * the holder by each item's getItemType. Binding also triggers paging through onItemDisplayed.
     */
    private static class DailyAdapter extends RecyclerView.Adapter<DailyHolder> {

        private List<DailyItem> dailyItemList = Collections.emptyList();
        private DailyHolderFactory dailyHolderFactory;
        private final DailyAdapterListener dailyAdapterListener;

        public DailyAdapter(List<DailyItem> dailyItemList, DailyAdapterListener dailyAdapterListener) {
            this.dailyItemList = dailyItemList;
            this.dailyHolderFactory = JApplication.instance.getDailyHolderFactory();
            this.dailyAdapterListener = dailyAdapterListener;
        }

        @Override
        public DailyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return dailyHolderFactory.createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DailyHolder holder, int position) {
            DailyItem item = dailyItemList.get(position);
            holder.bindData(item, getPlaceHolder(position));
            onItemDisplayed(item);
        }

        @Override
        public int getItemViewType(int position) {
            DailyItem item = dailyItemList.get(position);
            return item.getItemType();
        }

        @Override
        public int getItemCount() {
            return dailyItemList.size();
        }

        private void notifyLoadMore() {
            if (this.dailyAdapterListener != null) {
                this.dailyAdapterListener.onLoadMore();
            }
        }

        private void notifyDisplayPositionChanged(int position, int count) {
            if (this.dailyAdapterListener != null) {
                this.dailyAdapterListener.onDisplayPositionChanged(position, count);
            }
        }

        /**
         * Asks for more when the bound item is within the last five positions. With 20 items,
         * index 15 gives 15 + 5 = 20, which is not above 20, so nothing loads; index 16 gives 21
         * and triggers a load. The index comes from indexOf, so it is the first equal item's
         * position.
         */
        private void onItemDisplayed(DailyItem dailyItem) {
            if (dailyItemList.indexOf(dailyItem) + 5 > dailyItemList.size()) {
                notifyLoadMore();
            }
            notifyDisplayPositionChanged(dailyItemList.indexOf(dailyItem), dailyItemList.size());
        }

        /**
         * Cycles the six background colours by position; position 7 uses index 1.
         */
        static int getPlaceHolder(int position) {
            return BACKGROUND_COLOR_ARRAY[position % BACKGROUND_COLOR_ARRAY.length];
        }

        static final int[] BACKGROUND_COLOR_ARRAY = new int[]{
                R.color.daily_item_background1,
                R.color.daily_item_background2,
                R.color.daily_item_background3,
                R.color.daily_item_background4,
                R.color.daily_item_background5,
                R.color.daily_item_background6};

        interface DailyAdapterListener {

            void onLoadMore();
            void onDisplayPositionChanged(int position, int count);

        }

    }

    /**
     * Unread system messages sort first, and the rest sort newest ctime first. Equal ctimes compare
     * as equal, as do pairs that are not both messages. Ads are removed
     * before sorting, so only messages are compared.
     */
    private final Comparator<DailyItem> mComparable = new Comparator<DailyItem>() {
        @Override
        public int compare(DailyItem lhs, DailyItem rhs) {
            if (lhs instanceof Message && rhs instanceof Message) {
                final Message clhs = (Message) lhs;
                final Message crhs = (Message) rhs;
                if (clhs.isUnreadSystemType() && !crhs.isUnreadSystemType()) {
                    return -1;
                }
                if (!clhs.isUnreadSystemType() && crhs.isUnreadSystemType()) {
                    return 1;
                }
                return crhs.getCtime() > clhs.getCtime() ? 1 : (crhs.getCtime() < clhs.getCtime() ? -1 : 0);
            } else {
                return 0;
            }
        }
    };

    private final DailyAdapter.DailyAdapterListener mDailyAdapterListener
            = new DailyAdapter.DailyAdapterListener() {

        @Override
        public void onLoadMore() {
            // Pages below the oldest loaded id; loadDataFromServer ignores repeats while a
            // load-more is running.
            loadDataFromServer(mMinLoadedMessageId, true,
                    DailyContentLoader.getInstance(getActivity()).getOnceLoadCount());
        }

        @Override
        public void onDisplayPositionChanged(int position, int count) {
            // Requests more ads each time display reaches halfway into the next page. With a page
            // of 20 and no prior requests, position 10 triggers one; the next needs position 30,
            // then 50.
            int unitLoadCount = DailyContentLoader.getInstance(getActivity()).getOnceLoadCount();
            int hasReachCount = mLoadAdCount * unitLoadCount;
            if (position >= hasReachCount + unitLoadCount / 2) {
                mDailyAdManager.requestMore();
                mLoadAdCount++;
            }
        }
    };

    class EndlessScrollListener2 implements com.github.b.a.a_2.a_3 {
        @Override
        public void onLoadMore(int page) {
            // Loading more is triggered by the adapter listener.
        }
    }
}
