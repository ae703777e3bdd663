/*
 * Shows the moments feed as a window over locally stored Realm moments, bounded by lastCreateTime,
 * and keeps that window in step with the server through Rx request chains. A pull-to-refresh runs
 * refreshMoments and scrolling to the end runs onLoadMoreRequested. Their success, error and
 * finish callbacks may lower lastCreateTime and rebuild the window in reloadMomentsFrom, then
 * settle the adapter's load-more state in finishLoadMore. Child and comment clicks open profile,
 * video, photo, liked-list, link, detail or popup screens, and an inline keyboard can be shown to
 * post a comment. onViewCreatedSupport must run first, because it sets the adapter, the result
 * lists and their listeners, which later calls require and onDestroyView releases.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.moment.ui.MomentLikedSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListAdapter;
import com.zenrimex.cyvabex.moment.ui.MomentLogSupportFragment;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import com.zenrimex.cyvabex.view.SpaceHeaderView;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.realm.Case;
import io.realm.Sort;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A screen fragment that serves as its own callback target: the adapter reports row clicks to it
 * through MomentListCallback, and BaseQuickAdapter calls onLoadMoreRequested when the list nears
 * its end.
 */
public final class MomentListSupportFragment extends UserLevelSupportFragment implements MomentListCallback, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds one property descriptor for "binding", built in the static block; getBinding passes it
     * to bindingDelegate.
     */
    public static final vf6[] delegatedProperties;

    /**
     * Creates the view binding on demand; getBinding is the only reader, so the binding exists
     * only while the fragment's view does.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Assigned in onViewCreatedSupport. Every other method that reads it goes down a throwing
     * branch if it is still null.
     */
    public MomentListAdapter adapter;
    /**
     * The list postVisibleMovieEvent scans for playable, mostly visible movie views.
     */
    public final ArrayList movieViews = new ArrayList<>();
    /**
     * Removed from the recycler view in onDestroyView, so it cannot run after the view has gone.
     */
    public final TaskRunnable scrollCheckRunnable;
    /**
     * Passed to the MomentListAdapter constructor in onViewCreatedSupport, so the adapter and the
     * fragment share the same list instance.
     */
    public final ArrayList momentItems = new ArrayList<>();
    /**
     * Added to the recycler view in onViewCreatedSupport and removed in onDestroyView.
     */
    public final RecyclerScrollAdapter scrollListener;
    /**
     * The moment and comment that the open comment keyboard is aimed at, stored by
     * showCommentInput on the phone path.
     */
    public Moment targetMoment;
    public Comment targetComment;
    /**
     * An elapsedRealtime stamp set when a refresh or load-more starts. Each success, empty or
     * error callback subtracts it from the current elapsedRealtime to report a request duration in
     * milliseconds.
     */
    public long requestStartTime;
    /**
     * The lower bound of the moments window shown from Realm. It starts at server time, is
     * replaced in onViewCreatedSupport, and afterwards changes only through reloadMomentsFrom.
     */
    public long lastCreateTime = ServerClock.now();
    /**
     * The listener attached to the current momentList. reloadMomentsFrom moves it onto each new
     * result set.
     */
    public MomentListChangeListener realmListener;
    /**
     * Three live result sets created in onViewCreatedSupport. Each one gets q() in onDestroyView,
     * and momentList also gets it when reloadMomentsFrom replaces it.
     */
    public p89 momentList;
    public p89 momentLogList;
    public p89 unreadCommentLogList;
    /**
     * Set once the load-more footer is installed. After that, addLoadMoreView returns early, so
     * the footer and listener are attached only once per fragment instance.
     */
    public CommentLoadMoreView loadMoreView;
    public View headerView;
    /**
     * Holds the lazily created JTKeyboard for comment input. Back handling and onSupportInvisible
     * check it before hiding input.
     */
    public DoodleStateHolder keyboardHolder;

    static {
        // Describes the "binding" property and its getter signature for bindingDelegate; index 0
        // of delegatedProperties is the only entry.
        kz8 property = new kz8("binding", "getBinding()Lcom/cyvabex/databinding/MomentListSupportFragmentBinding;", MomentListSupportFragment.class);
        wb9.a.getClass();
        delegatedProperties = new vf6[]{property};
    }

    public MomentListSupportFragment() {
        // The layout resource id goes to the base class, which inflates the fragment view from it.
        super(2131558890);
        this.scrollCheckRunnable = new TaskRunnable(this, 12);
        // PageScrollListener#3, un-merged here.
        this.scrollListener = new RecyclerScrollAdapter() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                recyclerView.getClass();
                super.onScrollStateChanged(recyclerView, newState);
                // A newState of 0 is RecyclerView.SCROLL_STATE_IDLE, so the scroll report and the
                // visible-movie check run once when scrolling settles, not on every frame.
                if (newState == 0) {
                    String listTrack = MomentListSupportFragment.getTrackFromPath(MomentListSupportFragment.this);
                    listTrack.getClass();
                    MomentsAnalytics.reportAction(listTrack, "momentList", "scroll");
                    postVisibleMovieEvent();
                }
            }
        };
    }

    public final MomentListSupportFragmentBinding getBinding() {
        vf6 property = delegatedProperties[0];
        return (MomentListSupportFragmentBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * Picks at most one movie to play and posts it as a VisibleMovieEvent. It keeps only views
     * whose playable flag is set, then walks them in the order returned with MovieOrderComparator.
     */
    public final void postVisibleMovieEvent() {
        ArrayList playableViews = new ArrayList<>();
        ArrayList views = this.movieViews;
        int size = views.size();
        int index = 0;
        while (index < size) {
            Object movieView = views.get(index);
            index++;
            if (((MomentMovieView) movieView).playable) {
                playableViews.add(movieView);
            }
        }
        // -1 means no movie is visible enough; otherwise the last sufficiently visible one wins
        long movieId = -1L;
        for (MomentMovieView it : (List<MomentMovieView>) rh1.Y(playableViews, new MovieOrderComparator(this, 6))) {
            Rect result = new Rect();
            // A view qualifies only if it is on screen and its visible rect is at least 80% of its
            // measured height. For a 500px tall view, a visible height of 400 qualifies and 399
            // does not.
            if (it.getGlobalVisibleRect(result) && result.height() >= it.getMeasuredHeight() * 0.8F) {
                Long momentFileId = it.getMomentFileId();
                movieId = momentFileId;
            }
        }
        // When no view qualifies, the event still goes out with -1, so listeners can stop whatever
        // movie they were playing.
        VisibleMovieEvent event = new VisibleMovieEvent(movieId);
        MomentEventBus.INSTANCE.post(event);
    }

    /**
     * Installs the load-more footer the first time a page is large enough. A refresh needs at
     * least 20 items and any other call needs at least 10. For example, a refresh that returns 15
     * moments adds nothing, while one returning 20 installs the footer.
     */
    public final void addLoadMoreView(int size, boolean refresh) {

        if (loadMoreView != null || size < (refresh ? 20L : 10L)) {
            return;
        }

        CommentLoadMoreView loadMoreView = new CommentLoadMoreView(-1);
        if (adapter != null) {
            adapter.setLoadMoreView(loadMoreView);
            if (adapter != null) {
                // Registering this fragment with the recycler view makes BaseQuickAdapter call
                // onLoadMoreRequested as the user scrolls near the end.
                adapter.setOnLoadMoreListener(this, getBinding().recyclerView);
                this.loadMoreView = loadMoreView;
                return;
            }
            // Reached only if the adapter was never set, which means onViewCreatedSupport has not
            // run. The same pattern follows every adapter, momentList and log list read below.
            py4.g("adapter");
            throw null;
        }
        py4.g("adapter");
        throw null;
    }

    /**
     * Requests the page older than the current window, using lastCreateTime as the cursor. Unlike
     * refreshMoments, it passes null as the second argument. The steps are: transform the
     * response, pass the cursor to CreateTimeFunction, switch-map through MomentsLambda kind 5,
     * then attach callbacks for each item, for subscription and for termination.
     */
    @Override
    public final void onLoadMoreRequested() {
        // Read once, so the request and CreateTimeFunction use the same cursor even if
        // lastCreateTime changes while the request is in flight.
        long createTime = this.lastCreateTime;
        s48 request = ApiRequests.fetchMoments(String.valueOf(createTime), null);
        LinkedHashMap cache = ApiCache.cache;
        s48 transformed = request.f(new ResponseTransformer(5));
        CreateTimeFunction saveFunction = new CreateTimeFunction(createTime, 3);
        s48 saved = transformed.q(new FunctionAdapter(6, saveFunction));
        MomentsLambda mapCallback = new MomentsLambda(this, 5);
        a68 mapped = saved.m(new SwitchMapper(mapCallback, 2));
        MomentsLambda eachCallback = new MomentsLambda(this, 0);
        CallbackDispatcher3 eachConsumer = new CallbackDispatcher3(18, eachCallback);
        tqf emptyConsumer;
        b14 emptyAction;
        z68 observed = new a68(mapped, eachConsumer, emptyConsumer = hhd.d, emptyAction = hhd.c).C(g68.a);
        MomentsLambda lifecycleCallback = new MomentsLambda(this, 1);
        CallbackDispatcher3 lifecycleConsumer = new CallbackDispatcher3(19, lifecycleCallback);
        d58 withLifecycle = new d58(observed, lifecycleConsumer, emptyAction, 2);
        RxFunctionHolder terminateAction = new RxFunctionHolder(this, 2);
        // bindUntilEvent(DESTROY_VIEW) ends the chain when the view is destroyed, so no callback
        // touches the binding after onDestroyView.
        new d58(withLifecycle, emptyConsumer, terminateAction, 2).f(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).G();
    }

    /**
     * Settles BaseQuickAdapter's load-more state. On a refresh, fewer than 20 items calls
     * loadMoreEnd (no more pages) and 20 or more calls loadMoreComplete. Otherwise, 0 items calls
     * loadMoreFail so the footer offers a retry, and any other count calls loadMoreComplete.
     */
    public final void finishLoadMore(int size, boolean refresh) {
        BaseQuickAdapter adapter = this.adapter;
        if (refresh) {
            if (size < 20L) {
                if (adapter == null) {
                    py4.g("adapter");
                    throw null;
                }
                adapter.loadMoreEnd();
                return;
            }
            if (adapter == null) {
                py4.g("adapter");
                throw null;
            }
            adapter.loadMoreComplete();
            return;
        }
        if (size == 0) {
            if (adapter == null) {
                py4.g("adapter");
                throw null;
            }
            adapter.loadMoreFail();
            return;
        }
        if (adapter == null) {
            py4.g("adapter");
            throw null;
        }
        adapter.loadMoreComplete();
    }

    /**
     * Handles a successful load-more. The first bean's createTime becomes the new window bound if
     * it differs from lastCreateTime; an empty list keeps the current bound. Pull-to-refresh is
     * turned back on, after onLoadMoreStart turned it off.
     */
    public static void onLoadMoreSuccess(MomentListSupportFragment fragment, List list) {
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        int size = list.size();
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestSuccess(duration, from, size, "scroll");

        fragment.getBinding().refreshLayout.setEnabled(true);

        MomentBean first = (MomentBean) rh1.O(list);
        long createTime1 = first != null ? first.getCreateTime() : fragment.lastCreateTime;
        if (createTime1 != fragment.lastCreateTime) {
            fragment.reloadMomentsFrom(createTime1);
        }

        // Passing true applies the refresh thresholds: a page of fewer than 20 ends loading and 20
        // or more allows another page.
        fragment.finishLoadMore(list.size(), true);
    }

    /**
     * Records the "add" click and opens the post screen as a new fragment.
     */
    public static void onAddMomentClick(MomentListSupportFragment fragment) {
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackClick(from, "momentList", "add");
        FragmentNavigator.from(fragment).start(new MomentPostSupportFragment(), 0);
    }

    /**
     * Turns off pull-to-refresh while a page is loading, so refresh and load-more do not overlap,
     * and stamps requestStartTime for the duration report.
     */
    public static void onLoadMoreStart(MomentListSupportFragment fragment) {
        fragment.getBinding().refreshLayout.setEnabled(false);
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestStart(from, "scroll");
        fragment.requestStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Picks the error label before reporting. When logged in and not reconnecting, the label is
     * the throwable's message, or "none" if that is null, and a diagnostic is also sent. Otherwise
     * the label is "not_connected". It then stops the refresh spinner and turns load-more back on.
     */
    public static void onRefreshError(MomentListSupportFragment fragment, boolean scroll, Throwable th) {
        String error;
        if (LoginStatus.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
            DiagnosticsHandler.report("refresh_moment_fail", "refresh_moment_fail", false);
            String message = th.getMessage();
            error = message != null ? message : "none";
        } else {
            error = "not_connected";
        }
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestFailed(duration, error, from, scroll ? "scroll" : null);
        fragment.getBinding().refreshLayout.setRefreshing(false);

        BaseQuickAdapter adapter = fragment.adapter;
        if (adapter == null) {
            py4.g("adapter");
            throw null;
        }
        adapter.setEnableLoadMore(true);
    }

    /**
     * Reports a refresh that produced nothing as an empty request with count 0, timed from
     * requestStartTime.
     */
    public static void onRefreshFinished(MomentListSupportFragment fragment, boolean scroll) {
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestEmpty(duration, from, 0, scroll ? "scroll" : null);
    }

    /**
     * On a pad whose home layout is not W600dp, the log screen is pushed through the activity's
     * home fragment. Otherwise it starts on this fragment's own delegate with mode 1.
     */
    public static void onNotificationsClick(MomentListSupportFragment fragment) {
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackClick(from, "momentList", "notifications");
        if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
            FragmentActivity activity = fragment.requireActivity();
            HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
            homeFragment.navigateTo(new MomentLogSupportFragment());
            return;
        }
        MomentLogSupportFragment logFragment = new MomentLogSupportFragment();
        fragment.supportDelegate.t(logFragment, 1);
    }

    /**
     * Reports an empty page as a successful scroll request of size 0. It does not touch the
     * refresh layout or the footer state.
     */
    public static void onLoadMoreEmpty(MomentListSupportFragment fragment) {
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestSuccess(duration, from, 0, "scroll");
    }

    /**
     * Turns off load-more while a refresh runs, so the two requests cannot race on lastCreateTime.
     * scene stays null unless the refresh came from a scroll.
     */
    public static void onRefreshStart(MomentListSupportFragment fragment, boolean scroll) {
        BaseQuickAdapter adapter = fragment.adapter;
        String scene = null;
        if (adapter == null) {
            py4.g("adapter");
            throw null;
        }
        adapter.setEnableLoadMore(false);
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestStart(from, scroll ? "scroll" : scene);
        fragment.requestStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * When a page request fails, falls back to Realm. It queries moments against the current
     * lastCreateTime and, if the first local result's serverCreateTime differs, reloads the window
     * from that time.
     */
    public static void onLoadMoreError(MomentListSupportFragment fragment, Throwable th) {
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        String error;
        // The same connectivity test as onRefreshError decides whether the label is the exception
        // message or "not_connected", but no diagnostic is sent here.
        if (LoginStatus.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
            String message = th.getMessage();
            error = message != null ? message : "none";
        } else {
            error = "not_connected";
        }

        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestFailed(duration, error, from, "scroll");
        // Turns pull-to-refresh back on, because onLoadMoreStart turned it off for this request.
        fragment.getBinding().refreshLayout.setEnabled(true);

        RealmQuery momentsRealmQuery = MomentRealmHelper.whereMoments(RealmHelper.getInstance()).u();
        momentsRealmQuery.A(fragment.lastCreateTime, "serverCreateTime");
        momentsRealmQuery.M("serverCreateTime", Sort.DESCENDING);
        momentsRealmQuery.D(20L);

        // If the local query is empty, the bound stays at lastCreateTime and finishLoadMore below
        // gets 0, which marks the load-more as failed.
        if8 resultList = momentsRealmQuery.m();
        Moment moment = (Moment) resultList.e.i();
        long createTime1 = moment != null ? moment.getServerCreateTime() : fragment.lastCreateTime;

        if (createTime1 != fragment.lastCreateTime) {
            fragment.reloadMomentsFrom(createTime1);
        }

        // Passing false applies the non-refresh rule: 0 local results calls loadMoreFail and any
        // other count calls loadMoreComplete.
        fragment.finishLoadMore(resultList.size(), false);
    }

    /**
     * Handles a successful pull-to-refresh. It installs the footer if the page is big enough,
     * turns load-more back on, stops the spinner, then moves the window bound as needed.
     */
    public static void onRefreshSuccess(MomentListSupportFragment fragment, boolean scroll, List list) {
        long duration = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        int size = list.size();
        String from = fragment.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackRequestSuccess(duration, from, size, scroll ? "scroll" : null);

        fragment.addLoadMoreView(list.size(), true);
        BaseQuickAdapter adapter = fragment.adapter;
        if (adapter == null) {
            py4.g("adapter");
            throw null;
        }
        adapter.setEnableLoadMore(true);
        fragment.getBinding().refreshLayout.setRefreshing(false);

        MomentBean first = (MomentBean) rh1.O(list);
        long createTime1 = first != null ? first.getCreateTime() : 0L;

        // The new bound is the smaller of the current bound and the first item's createTime, and
        // an empty list gives 0. For example, with a bound of 1000, a first item at 1200 gives
        // 1000 (no reload), one at 900 gives 900 (reload), and an empty page gives 0, which
        // reloads unless the bound was already 0.
        long createTime2 = createTime1 != 0L ? (fragment.lastCreateTime == 0L ? createTime1 : Math.min(fragment.lastCreateTime, createTime1)) : 0L;
        if (createTime2 != fragment.lastCreateTime) {
            fragment.reloadMomentsFrom(createTime2);
        } else {
            // When the bound is unchanged, the window is not rebuilt, but RealmHelper's M() is
            // still called, as on the reload path.
            RealmHelper.getInstance().M();
        }

        fragment.finishLoadMore(list.size(), true);
    }

    /**
     * Returns trackFromPath for code that holds the fragment as a parameter, not as this.
     */
    public static final String access$getTrackFromPath(MomentListSupportFragment fragment) {
        return fragment.trackFromPath;
    }

    /**
     * Moves the window bound to createTime and rebuilds the list. It queries moments against
     * serverCreateTime, feeds the new results to the adapter as diff data, releases the old
     * momentList with q(), and moves realmListener onto the new results.
     */
    public final void reloadMomentsFrom(long createTime) {
        this.lastCreateTime = createTime;
        RealmHelper.getInstance().M();
        RealmQuery query = MomentRealmHelper.whereMoments(RealmHelper.getInstance()).u();
        query.s(createTime, "serverCreateTime");
        query.M("createTime", Sort.DESCENDING);
        p89 results = query.m();
        BaseQuickAdapter adapter = this.adapter;
        if (adapter == null) {
            py4.g("adapter");
            throw null;
        }
        // The adapter gets the diff before the old list is released, so the rows still have data
        // while the diff runs.
        adapter.setNewDiffData(new ResultsDiffCallback(results, 4), true);
        p89 oldList = this.momentList;
        if (oldList == null) {
            py4.g("momentList");
            throw null;
        }
        oldList.q();
        this.momentList = results;
        MomentListChangeListener listener = this.realmListener;
        if (listener == null) {
            py4.g("realmListener");
            throw null;
        }
        // Only the new result set has the listener, so changes to moments outside the new window
        // no longer reach the adapter.
        results.h(listener);
    }

    /**
     * Fetches the newest page, using the current server time as the cursor and "0" as the second
     * argument. The outcome reaches onRefreshSuccess, onRefreshError and the finish action through
     * RefreshLambda kinds 0–2 and RefreshFinallyAction, each carrying the scroll flag for the
     * analytics scene.
     */
    public final void refreshMoments(boolean scroll) {
        long now = ServerClock.now();
        s48 request = ApiRequests.fetchMoments(String.valueOf(now), "0");
        LinkedHashMap cache = ApiCache.cache;
        s48 transformed = request.f(new ResponseTransformer(5));
        // CreateTimeFunction gets the same now value sent in the request, so the stored results
        // and the cursor agree.
        CreateTimeFunction saveFunction = new CreateTimeFunction(now, 1);
        s48 saved = transformed.q(new FunctionWrapper(saveFunction, 29));
        RefreshLambda mapCallback = new RefreshLambda(this, scroll, 0);
        z68 observed = saved.m(new CallbackDispatcher3(20, mapCallback)).C(g68.a);
        RefreshLambda eachCallback = new RefreshLambda(this, scroll, 1);
        CallbackDispatcher3 eachConsumer = new CallbackDispatcher3(21, eachCallback);
        tqf emptyConsumer;
        b14 emptyAction;
        s48 withEach = new a68(observed, eachConsumer, emptyConsumer = hhd.d, emptyAction = hhd.c);
        ResultMapper resultMapper = new ResultMapper(9);
        s48 mappedResult = withEach.q(new FunctionAdapter(24, resultMapper));
        RefreshLambda lifecycleCallback = new RefreshLambda(this, scroll, 2);
        CallbackDispatcher3 lifecycleConsumer = new CallbackDispatcher3(22, lifecycleCallback);
        d58 withLifecycle = new d58(mappedResult, lifecycleConsumer, emptyAction, 2);
        RefreshFinallyAction finallyAction = new RefreshFinallyAction(this, scroll, 1);
        // Tied to DESTROY_VIEW like the load-more chain, so a refresh that ends after the view is
        // gone does not reach the binding.
        new d58(withLifecycle, emptyConsumer, finallyAction, 2).f(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).G();
    }

    /**
     * Toggles a like. Tapping the emoji the moment is already liked with sends an unlike with an
     * empty emoji. Any other tap, including a different emoji on a liked moment, sends a like and
     * records the emoji's use. For example, liked with A: tapping A unlikes, tapping B likes with
     * B.
     */
    public final z68 likeMoment(Moment moment, String emoji) {
        String from = this.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackClick(from, "momentList", "like");
        boolean like;
        if (moment.isLiked() && py4.a(MomentLikeState.getLikedEmoji(moment), emoji)) {
            like = false;
        } else {
            like = true;
        }
        if (like) {
            EmojiUsageTracker.record(emoji, "moment");
        } else {
            emoji = "";
        }
        // Returns the request, not a subscription, so the caller decides when to subscribe.
        return MomentLikeHelper.like(moment, like, emoji).C(g68.a);
    }

    /**
     * Routes a click on a row's child view by its view id. Every branch that casts view or its
     * parent assumes that id belongs to the matching view type (movie, photos or comment layout);
     * a mismatch throws ClassCastException.
     */
    public final void onMomentChildClick(View view, Moment moment, int position) {
        int id = view.getId();
        tva delegate = this.supportDelegate;
        // The branch that tracks an "avatar" click opens the author's profile. The self-profile
        // fragment is used when the uid is the current account.
        if (id == 2131362067) {
            String from = this.trackFromPath;
            from.getClass();
            MomentsAnalytics.trackClick(from, "momentList", "avatar");
            Person person = Person.fromMoment(moment);
            person.setSource("moments");
            if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                FragmentActivity activity = requireActivity();
                HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
                JTRelationDetailsSupportFragment fragment;
                if (AccountHelper.isCurrentUser(person.uid)) {
                    fragment = new SelfRelationDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                // The same bundle is set as the fragment arguments and as supportDelegate.p, so
                // both places see the person under "key_relation".
                Bundle bundle = x8f.a(new ji8("key_relation", person));
                fragment.setArguments(bundle);
                fragment.supportDelegate.p = bundle;
                homeFragment.navigateTo(fragment);
                return;
            }
            JTRelationDetailsSupportFragment fragment;
            if (AccountHelper.isCurrentUser(person.uid)) {
                fragment = new SelfRelationDetailsSupportFragment();
            } else {
                fragment = new JTRelationDetailsSupportFragment();
            }
            Bundle bundle = x8f.a(new ji8("key_relation", person));
            fragment.setArguments(bundle);
            fragment.supportDelegate.p = bundle;
            // On phones and wide pad layouts, the profile starts on this fragment's delegate with
            // mode 2; narrow pad layouts push it through the home fragment above.
            delegate.t(fragment, 2);
            return;
        }
        String remoteId = null;
        // Opens the movie in a full viewer. The row's player is switched to a new JTGSYVideoView
        // created on the application context, and that view is published through
        // FullscreenVideoHolder.
        if (id == 2131363178) {
            String from = this.trackFromPath;
            from.getClass();
            MomentsAnalytics.trackClick(from, "momentList", "tap");
            JTGSYVideoView gsyVideoView = ((MomentMovieView) view).getGsyVideoView();
            gsyVideoView.n1 = true;
            Context applicationContext = gsyVideoView.getContext().getApplicationContext();
            JTGSYVideoView viewerVideoView = new JTGSYVideoView(Objects.requireNonNull(applicationContext), null, 2, null);
            gsyVideoView.G0(gsyVideoView, viewerVideoView);
            FullscreenVideoHolder.videoView = viewerVideoView;
            // viewerRef is created empty and filled only after show() returns. The close listener
            // holds the reference, so it reaches the viewer once it exists.
            vb9 viewerRef = new vb9(0);
            Context context = requireContext();
            JTMomentOverlayView overlay = new JTMomentOverlayView(Objects.requireNonNull(context), null, 6, 0);
            ViewerCloseListener closeListener = new ViewerCloseListener(viewerRef, 7);
            View closeButton = overlay.findViewById(2131362825);
            closeButton.setVisibility(0);
            closeButton.setOnClickListener(closeListener);
            // Only the moment's first file goes to the viewer; a moment with no files would throw
            // here.
            Object[] files = new MomentFile[1];
            Object file = moment.getFiles().get(0);
            files[0] = file;
            ArrayList fileList = sh1.a(files);
            VideoViewerAction viewerAction = new VideoViewerAction(gsyVideoView, 5);
            VideoViewerListener viewerListener = new VideoViewerListener(gsyVideoView, 1);
            viewerRef.a = new MomentViewerBuilder(this, fileList, view, 0, overlay, null, viewerAction, viewerListener, 72).show();
            return;
        }
        // Opens the list of people who liked this moment, with its id under "arg_id". It uses the
        // same pad or phone routing as the other branches.
        if (id == 2131362598) {
            MomentLikedSupportFragment fragment = new MomentLikedSupportFragment();
            String momentId = moment.getMomentId();
            fragment.setArguments(x8f.a(new ji8("arg_id", momentId)));
            if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                FragmentActivity activity = requireActivity();
                HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
                homeFragment.navigateTo(fragment);
                return;
            }
            delegate.t(fragment, 1);
            return;
        }
        // Link taps first go through the parental-control request with the link URL.
        // MomentActionLambda kind 1 gets the result before anything opens.
        if (id == 2131363038) {
            s48<Boolean> permission = ProHelper.getInstance()
                    .requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.ClickLink,
                    moment.getLink().getUrl());
            MomentActionLambda linkCallback = new MomentActionLambda(this, moment, 1);
            CallbackDispatcher3 linkConsumer = new CallbackDispatcher3(28, linkCallback);
            tqf emptyConsumer = hhd.d;
            b14 emptyAction = hhd.c;
            new a68(permission, linkConsumer, emptyConsumer, emptyAction).G();
            return;
        }
        // Opens the moment's detail page. The first comment in the parent comment layout supplies
        // the remote id passed along; it is null when that layout has no comments.
        if (id == 2131363170) {
            MomentDetailSupportFragment detailFragment = new MomentDetailSupportFragment();
            MomentDetailCompanion companion = MomentDetailSupportFragment.Companion;
            String momentId = moment.getMomentId();
            ViewParent parent = view.getParent();
            List<Comment> commentList = ((MomentCommentFlexboxLayout) parent).getCommentList();
            if (commentList != null) {
                Comment firstComment = (Comment) rh1.O(commentList);
                if (firstComment != null) {
                    remoteId = firstComment.getRemoteId();
                }
            }
            detailFragment.setArguments(MomentDetailCompanion.newArguments$default(companion, momentId, remoteId, 8));
            if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                FragmentActivity activity = requireActivity();
                HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
                homeFragment.navigateTo(detailFragment);
                return;
            }
            delegate.t(detailFragment, 1);
            return;
        }
        // Opens the photo viewer at the tapped index, using the tapped child view of
        // MomentPhotosView as the origin and showing the overlay's indicator.
        if (id == 2131364373) {
            vb9 viewerRef = new vb9(0);
            Context context = requireContext();
            JTMomentOverlayView overlay = new JTMomentOverlayView(Objects.requireNonNull(context), null, 6, 0);
            View indicator = overlay.findViewById(2131364369);
            indicator.setVisibility(0);
            m79 files = moment.getFiles();
            View childAt = ((MomentPhotosView) view).getChildAt(position);
            PhotoViewerAction viewerAction = new PhotoViewerAction(0, view, viewerRef);
            PhotoViewerListener viewerListener = new PhotoViewerListener(moment, overlay, 1);
            viewerRef.a = new MomentViewerBuilder(this, files, childAt, position, overlay, viewerAction, viewerListener, null, 272).show();
            return;
        }
        // Shows the "more" popup for the moment. Its result goes to MomentActionLambda kind 0, and
        // the chain ends with the view.
        if (id == 2131362849) {
            String from = this.trackFromPath;
            from.getClass();
            MomentsAnalytics.trackClick(from, "momentList", "more");
            s48 popup = new MomentMorePopup(view, moment, null);
            MomentActionLambda moreCallback = new MomentActionLambda(this, moment, 0);
            popup.q(new FunctionAdapter(25, moreCallback)).f(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).G();
        }
    }

    /**
     * Handles clicks inside a comment. Tapping a comment by someone else opens the reply keyboard
     * for that comment's moment. Tapping one's own comment, or a comment whose moment cannot be
     * found, does nothing.
     */
    public final void onCommentClick(View view, Comment comment) {
        int id = view.getId();
        if (id == 2131362345) {
            Relation relation = comment.getRelation();
            if (!RelationUtils.isSelf(relation)) {
                Moment moment = (Moment) comment.getMoments().b();
                if (moment != null) {
                    showCommentInput(moment, comment);
                    return;
                }
            }
        } else if (id == 2131362071) {
            // Comment avatars open the commenter's profile, with the same self-versus-other choice
            // and pad routing as the moment avatar branch.
            String from = this.trackFromPath;
            from.getClass();
            MomentsAnalytics.trackClick(from, "momentList", "avatar");
            Person person = Person.fromRelation(comment.getRelation());
            person.setSource("moments");
            if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                FragmentActivity activity = requireActivity();
                HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
                JTRelationDetailsSupportFragment fragment;
                if (AccountHelper.isCurrentUser(person.uid)) {
                    fragment = new SelfRelationDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = x8f.a(new ji8("key_relation", person));
                fragment.setArguments(bundle);
                fragment.supportDelegate.p = bundle;
                homeFragment.navigateTo(fragment);
                return;
            }
            JTRelationDetailsSupportFragment fragment;
            if (AccountHelper.isCurrentUser(person.uid)) {
                fragment = new SelfRelationDetailsSupportFragment();
            } else {
                fragment = new JTRelationDetailsSupportFragment();
            }
            Bundle bundle = x8f.a(new ji8("key_relation", person));
            fragment.setArguments(bundle);
            fragment.supportDelegate.p = bundle;
            supportDelegate.t(fragment, 2);
        }
    }

    /**
     * Reports the page view once per fragment creation, not on every visibility change.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = this.trackFromPath;
        from.getClass();
        MomentsAnalytics.trackPageShow(from, "momentList");
    }

    /**
     * Handles back in three steps. First, an open comment keyboard is hidden and back is consumed.
     * On a pad, a W600dp layout pops this fragment and any other layout returns false so the host
     * handles back. On a phone, back switches to another tab instead of leaving.
     */
    @Override
    public final boolean onBackPressedSupport() {
        DoodleStateHolder holder = this.keyboardHolder;
        if (holder != null) {
            JTKeyboard keyboard = (JTKeyboard) holder.value;
            if (keyboard != null) {
                int mode = JTKeyboard.DEFAULT_MODE;
                if (keyboard.hideInput()) {
                    return true;
                }
            }
        }
        if (BuildFlags.padMode) {
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                pop();
                return true;
            }
            return false;
        }
        Uri launchUri = MainSupportActivity.launchUri;
        TabNavigator.selectTab(this, 2131363107);
        return true;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // The toolbar item is added on phones and on wide pad layouts only; narrow pad layouts
        // hide the toolbar in onViewCreatedSupport. The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
        if (!BuildFlags.padMode || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            MenuItem item = menu.add(0, 1, 0, getString(2132019513))
                    .setIcon(DrawableHelper.getDrawable(requireContext(), FragmentUiHelper.resolveAttribute(this, 2130969864)));
            item.setShowAsAction(2);
            FragmentUiHelper.setMenuItemClickListener(this, item, new MenuClickListener(this, 20));
        }
        super.onCreateOptionsMenuSupport(menu);
    }

    /**
     * Builds the whole screen. Order matters: lastCreateTime must be set before the momentList
     * query that uses it, the adapter must exist before realmListener wraps it, and all three
     * result sets must be assigned because onDestroyView requires each one.
     */
    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Clears any pending unread-comment work and both comment sets left from an earlier view,
        // so the banner starts from a clean state.
        if (UnreadCommentTracker.scheduled) {
            UnreadCommentTracker.handler.removeCallbacks(UnreadCommentTracker.runnable);
            UnreadCommentTracker.scheduled = false;
        }
        UnreadCommentTracker.pendingComments.clear();
        UnreadCommentTracker.unreadComments.clear();
        // Pad styling: the list gets its own background and loses its top padding. The toolbar
        // shows a navigation icon on wide layouts and is set GONE (8) on narrow ones.
        if (BuildFlags.padMode) {
            view.setBackground(null);
            getBinding().recyclerView.setBackground(DrawableHelper.getDrawable(requireContext(), FragmentUiHelper.resolveAttribute(this, 2130970332)));
            View listView = getBinding().recyclerView;
            listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(), listView.getPaddingBottom());
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                getBinding().toolbar.setNavigationIcon(FragmentUiHelper.resolveAttribute(this, 2130969821));
            } else {
                View toolbar = getBinding().toolbar;
                toolbar.setVisibility(8);
            }
        }
        RealmQuery latestQuery = MomentRealmHelper.whereMoments(RealmHelper.getInstance()).u();
        latestQuery.D(10L);
        Moment latest = (Moment) latestQuery.m().e.i();
        // The first stored moment, if there is one, sets the window bound. With no stored moments,
        // the bound stays at the server time taken when the fragment was constructed.
        lastCreateTime = latest != null ? latest.getServerCreateTime() : lastCreateTime;
        RealmQuery momentQuery = MomentRealmHelper.whereMoments(RealmHelper.getInstance()).u();
        momentQuery.s(lastCreateTime, "serverCreateTime");
        momentQuery.M("createTime", Sort.DESCENDING);
        p89 moments = this.momentList = momentQuery.n();
        Context context = requireContext();
        MomentsLambda adapterCallback = new MomentsLambda(this, 3);
        ArrayList items = this.momentItems;
        // The adapter reads from the live momentList and shares momentItems with the fragment;
        // MomentsLambda kind 3 is its extra callback.
        MomentListAdapter listAdapter = new MomentListAdapter(moments, context, items, this, adapterCallback);
        // Keeps the header visible even when the list is empty, so the empty view appears below
        // it.
        listAdapter.setHeaderAndEmpty(true);
        View header = View.inflate(getContext(), 2131559072, null);
        if (BuildFlags.padMode) {
            header.setVisibility(0);
            header.setBackground(DrawableHelper.getDrawable(requireContext(), FragmentUiHelper.resolveAttribute(this, android.R.attr.windowBackground)));
            ((SpaceHeaderView) header).setMeasuredWidth1(false);
        }
        listAdapter.addHeaderView(header);
        // The adapter is its own child-click listener.
        listAdapter.setOnItemChildClickListener(listAdapter);
        listAdapter.bindToRecyclerView(getBinding().recyclerView);
        adapter = listAdapter;
        RecyclerView recyclerView = getBinding().recyclerView;
        float density;
        float spacingDp;
        if (BuildFlags.padMode) {
            density = Resources.getSystem().getDisplayMetrics().density;
            spacingDp = 1.0F;
        } else {
            density = Resources.getSystem().getDisplayMetrics().density;
            spacingDp = 8.0F;
        }
        // Converts dp to px with rounding: 8dp at density 2.75 gives (int)(22.0 + 0.5) = 22px, and
        // the pad's 1dp at density 2.0 gives (int)2.5 = 2px.
        int spacing = (int) (spacingDp * density + 0.5F);
        // Only pads pass a divider color; phones pass null.
        Integer color = BuildFlags.padMode ? Integer.valueOf(requireContext().getColor(2131100828)) : null;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, color, true, 1));
        MomentListAdapter boundAdapter = adapter;
        if (boundAdapter == null) {
            py4.g("adapter");
            throw null;
        }
        // The listener is kept in realmListener so reloadMomentsFrom can move it to each new
        // result set.
        MomentListChangeListener listener = realmListener = new MomentListChangeListener(this, boundAdapter);
        p89 currentList = this.momentList;
        if (currentList == null) {
            py4.g("momentList");
            throw null;
        }
        currentList.h(listener);
        // Listeners are added to the moment log results and to unread comment logs (MomentLog rows
        // with read false and a type matched case-sensitively against "Moment.Comment.*"), so
        // changes to either reach this fragment.
        p89 logs = MomentRealmHelper.findMomentLogs(RealmHelper.getInstance(), true);
        logs.h(new MomentListChangeListener(this));
        momentLogList = logs;
        RealmQuery unreadQuery = RealmHelper.getInstance().where(MomentLog.class);
        unreadQuery.i("read", Boolean.FALSE);
        unreadQuery.C("type", "Moment.Comment.*", Case.SENSITIVE);
        unreadQuery.b.f();
        unreadQuery.M("momentId", Sort.ASCENDING);
        p89 unreadLogs = unreadQuery.n();
        unreadLogs.h(new UnreadCommentListener(this, 11));
        unreadCommentLogList = unreadLogs;
        // This fragment receives pull-to-refresh events from the refresh layout.
        getBinding().refreshLayout.setOnRefreshListener(this);
        Context gestureContext = getContext();
        // Gestures on the toolbar go through a GestureDetector with ToolbarGestureListener kind 7.
        ToolbarGestureListener gestureListener = new ToolbarGestureListener(this, 7);
        GestureDetector detector = new GestureDetector(gestureContext, gestureListener);
        getBinding().toolbar.setOnTouchListener(new GestureTouchListener(detector));
        JTRecyclerView listView = getBinding().recyclerView;
        listView.addOnScrollListener(scrollListener);
        listView.setOnDispatchTouchEventListener(new DispatchTouchListener(17, this, listView));
        MaterialCardView banner = getBinding().bannerCard;
        // Banner clicks are filtered through ViewClickFilter and timed with a 500 ms window, then
        // handled by MomentsLambda kind 4 until the view is destroyed.
        s48 bannerClicks = new ClickObservable(banner, 15).w(new ViewClickFilter(banner, 23)).M(500L, TimeUnit.MILLISECONDS);
        MomentsLambda bannerCallback = new MomentsLambda(this, 4);
        bannerClicks.q(new FunctionAdapter(27, bannerCallback)).f(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).G();
        // Paired with m33.b().l(this) in onDestroyView; the @lta handlers below run on the main
        // thread.
        m33.b().j(this);
        // Narrow pad layouts skip keyboard inset handling on the content layout; phones and wide
        // pads get it.
        if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            return;
        }
        KeyboardInsetsCallback insetsCallback = new KeyboardInsetsCallback();
        stb.r(getBinding().contentLayout, insetsCallback);
        jtb.l(getBinding().contentLayout, insetsCallback);
    }

    /**
     * Tears down in an order that avoids late callbacks. It first unregisters from m33, then calls
     * q() on all three result sets, removes the scroll listener and pending runnable, detaches the
     * adapter and releases video, and only then calls super. A missing result set means
     * onViewCreatedSupport never completed and throws here.
     */
    @Override
    public final void onDestroyView() {
        m33.b().l(this);
        p89 moments = this.momentList;
        if (moments == null) {
            py4.g("momentList");
            throw null;
        }
        moments.q();
        p89 logs = this.momentLogList;
        if (logs == null) {
            py4.g("momentLogList");
            throw null;
        }
        logs.q();
        p89 unreadLogs = this.unreadCommentLogList;
        if (unreadLogs == null) {
            py4.g("unreadCommentLogList");
            throw null;
        }
        unreadLogs.q();
        getBinding().recyclerView.removeOnScrollListener(scrollListener);
        getBinding().recyclerView.removeCallbacks(scrollCheckRunnable);
        // Detaching the adapter lets the recycler view drop its row views before the view tree is
        // destroyed.
        getBinding().recyclerView.setAdapter(null);
        VideoReleaseHelper.release();
        super.onDestroyView();
    }

    /**
     * Rebinds every row after a configuration change, so rows pick up new resources.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView.Adapter listAdapter = adapter;
        if (listAdapter == null) {
            py4.g("adapter");
            throw null;
        }
        // A full rebind, not a diff, because every row may depend on the new configuration.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    /**
     * Returns false so the base class does not hide the soft keyboard; this fragment manages its
     * own JTKeyboard.
     */
    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * A fixed name is returned, so it does not depend on the runtime class name.
     */
    @Override
    public final String getClassName() {
        return "MomentListSupportFragment";
    }

    /**
     * Both event handlers only redraw the banner; profile changes do so only when ProfileEvents
     * marks them relevant.
     */
    @lta(threadMode = ThreadMode.MAIN)
    public final void onTimeoutStatusChangedEvent(TimeoutStatusChangedEvent event) {
        updateNotificationBanner();
    }

    @lta(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        if (ProfileEvents.isRelevant(event)) {
            updateNotificationBanner();
        }
    }

    /**
     * Redraws the banner each time the fragment becomes visible, because unread state may have
     * changed while it was hidden.
     */
    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        updateNotificationBanner();
    }

    /**
     * Hides the comment keyboard when the fragment is hidden. Unlike back handling, the hideInput
     * result is ignored.
     */
    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        DoodleStateHolder holder = this.keyboardHolder;
        if (holder != null) {
            JTKeyboard keyboard = (JTKeyboard) holder.value;
            if (keyboard != null) {
                int mode = JTKeyboard.DEFAULT_MODE;
                keyboard.hideInput();
            }
        }
    }

    /**
     * The fixed scene name this fragment reports as.
     */
    @Override
    public final String getTrackFrom() {
        return "momentList";
    }

    /**
     * Opens comment input for a moment, optionally as a reply to comment. On a narrow pad layout
     * it opens the detail page instead. Otherwise it reuses or creates one JTKeyboard attached to
     * the bottom of the root ConstraintLayout.
     */
    public final void showCommentInput(Moment moment, Comment comment) {

        if (BuildFlags.padMode && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            FragmentActivity activity = this.requireActivity();

            HomeSupportFragment fragment = ((MainSupportActivity) activity).homeFragment;

            MomentDetailSupportFragment momentDetail = new MomentDetailSupportFragment();
            MomentDetailCompanion companion = MomentDetailSupportFragment.Companion;
            String momentId = moment.getMomentId();

            // The detail page receives the reply's remote id, or null for a plain comment.
            Bundle args = MomentDetailCompanion.newArguments$default(companion, momentId, comment != null ? comment.getRemoteId() : null, 4);
            momentDetail.setArguments(args);

            fragment.navigateTo(momentDetail);
        } else {
            // Stored before the keyboard appears, so later callbacks know which moment and comment
            // are targeted.
            targetMoment = moment;
            targetComment = comment;
            // Restores any saved draft for this moment and comment pair, so reopening the keyboard
            // shows the unsent text.
            CharSequence draft = MomentRealmHelper.getCommentDraft(moment, comment);
            Relation relation;
            String hint;
            // A reply is hinted as "@name:" using the commenter's display name. With no comment,
            // or a comment with no relation, a plain string resource is used.
            if (comment != null && (relation = comment.getRelation()) != null) {
                hint = "@" + RelationUtils.getDisplayName(relation) + ":";
            } else {
                hint = getString(2132017164);
            }
            DoodleStateHolder holder = keyboardHolder;

            // The holder is created once and kept, so later calls reuse the same keyboard.
            if (holder == null) {
                holder = new DoodleStateHolder(7, false);
                keyboardHolder = holder;
            }
            // The root view must be a ConstraintLayout; the keyboard is added and constrained
            // inside it.
            View rootView = requireView();
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;

            // LambdaDispatcher3's branch 12, un-merged here: the typed text is posted as
            // a comment on the moment.
            Function1<Object, Unit> textCallback = offset -> {
                String momentId = Objects.requireNonNull(moment.getMomentId());
                Person replyTo = comment != null ? Person.create(comment.getSenderUid()) : null;
                MomentRealmHelper.postComment(replyTo, momentId, (String) offset)
                        .flatMap(new CommentFunctionAdapter(new MomentCallbacks(14), 1))
                        .subscribeOn(AppSchedulers.io)
                        .subscribe();
                return Unit.INSTANCE;
            };
            // ChannelEvent's kind 6, un-merged here (its only maker).
            Function0 sendCallback = () -> {
                MtcDelegate.mainHandler.post(new DispatchRunnable(6, this, (MomentItem) (Object) moment));
                return Unit.INSTANCE;
            };
            // The dismiss callback is set only when the keyboard is first created; the reuse path
            // below keeps the one set then.
            MomentsLambda dismissCallback = new MomentsLambda(this, 2);

            JTKeyboard keyboardView = (JTKeyboard) holder.value;
            // When a keyboard already exists, only its callbacks, text and hint are replaced
            // before it is shown again, so the old moment's callbacks do not linger.
            if (keyboardView != null) {
                keyboardView.sendCallback = sendCallback;
                keyboardView.setTextCallback(textCallback);
                keyboardView.setText(draft);
                keyboardView.setHint(hint);
                keyboardView.showInput();
                return;
            }
            // Created on the root layout's context; the fixed id is needed because the constraints
            // below are keyed by view id.
            keyboardView = new JTKeyboard(Objects.requireNonNull(parentLayout.getContext()), null, 0, true, 6, null);
            keyboardView.setId(2131362978);

            keyboardView.sendCallback = sendCallback;
            keyboardView.dismissCallback = dismissCallback;

            keyboardView.setTextCallback(textCallback);
            keyboardView.setText(draft);
            keyboardView.setHint(hint);

            // The detach listener is given the holder, so it can react when the keyboard leaves
            // the window.
            keyboardView.addOnAttachStateChangeListener(new HolderDetachListener(holder, 7));
            holder.value = keyboardView;

            // A width of 0 and a height of -2 (WRAP_CONTENT) let the constraints that follow
            // decide the keyboard's width.
            parentLayout.addView(keyboardView, new LinearLayout.LayoutParams(0, -2));
            tv1 set = new tv1();
            set.e(parentLayout);
            // The three f calls tie the keyboard's id to sides 6, 7 and 4 with target 0; set.b
            // then applies them to the root layout.
            View child = (JTKeyboard) holder.value;

            set.f(child.getId(), 6, 0, 6);

            child = (JTKeyboard) holder.value;
            set.f(child.getId(), 7, 0, 7);
            child = (JTKeyboard) holder.value;

            set.f(child.getId(), 4, 0, 4);
            set.b(parentLayout);
        }
    }

    /**
     * Shows the banner (VISIBLE, 0) only while UnreadCommentTracker holds unread comments, and
     * otherwise sets it GONE (8).
     */
    public final void updateNotificationBanner() {

        if (!UnreadCommentTracker.unreadComments.isEmpty()) {
            View banner = getBinding().bannerCard;
            banner.getClass();
            banner.setVisibility(0);

            // When notifications are disabled, the card is made non-clickable and shows alternate
            // icon, text and background. Otherwise it is clickable with the normal icon, text and
            // a background resource.
            boolean notificationsDisabled = NotificationSettings.isDisabled();
            if (notificationsDisabled) {
                getBinding().bannerCard.setEnabled(false);
                getBinding().bannerText.setVectorDrawableStart(2131232334);
                getBinding().bannerText.setText(getString(2132018295));
                getBinding().bannerText.setBackgroundColor(requireContext().getColor(2131100968));
            } else {
                getBinding().bannerCard.setEnabled(true);
                getBinding().bannerText.setVectorDrawableStart(2131232343);
                getBinding().bannerText.setText(getString(2132018089));
                getBinding().bannerText.setBackgroundResource(2131230901);
            }
        } else {
            View banner = getBinding().bannerCard;
            banner.getClass();
            banner.setVisibility(8);
        }
    }

}
