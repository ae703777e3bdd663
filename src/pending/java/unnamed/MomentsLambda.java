/*
 * Function1 whose mode, fixed at construction, chooses which MomentListFragment action each call
 * runs. Modes 0, 1 and the default pass load results, a refresh start or a load error to the
 * fragment. Mode 2 submits text for the fragment's pending item, and mode 3 tracks movie views for
 * autoplay. These all return Unit, while mode 4 returns a request source.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MomentsLambda implements Function1 {
    public final int mode;
    public final MomentListFragment host;

    public MomentsLambda(MomentListFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MomentListFragment host = this.host;
        switch (mode) {
            case 0:
                List items = (List) arg;
                MomentListFragment.onLoadMoreSuccess(host, items);
                return unit;
            case 1:
                MomentListFragment.onRefreshStart(host);
                return unit;
            case 2:
                CharSequence text = (CharSequence) arg;
                text.getClass();
                // The pending item and target are cleared even when no item was pending, so a text
                // is applied to an item at most once.
                MomentEntry item = host.pendingItem;
                if (item != null) {
                    MomentTextHelper.submit(item, host.pendingTarget, text);
                }
                host.pendingItem = null;
                host.pendingTarget = null;
                return unit;
            case 3:
                ArrayList views = host.movieViews;
                BaseViewHolder holder = (BaseViewHolder) arg;
                holder.getClass();
                // Only holders of view type 2 carry a movie view.
                if (holder.getItemViewType() == 2) {
                    MomentMovieView movieView = (MomentMovieView) holder.getView(2131363178);
                    // The contains check keeps each movie view in the list only once across
                    // rebinds.
                    if (!views.contains(movieView)) {
                        movieView.getClass();
                        views.add(movieView);
                    }
                    // Autoplay is posted only while the list is idle, since 0 is RecyclerView's
                    // idle scroll state.
                    if (host.getBinding().recyclerView.getScrollState() == 0) {
                        host.getBinding().recyclerView.post(host.autoPlayRunnable);
                    }
                }
                return unit;
            case 4:
                View clicked = (View) arg;
                clicked.getClass();
                String key = LookupKeys.lookup("speedUp", "moments");
                RequestObservable request = RequestDispatcher7.request(
                    this.host, key, null, "speedUp", false, null, null, 32756);
                MomentsCallback callback = new MomentsCallback(15);
                MomentFunction mapper = new MomentFunction(callback, 1);
                // Unlike the other modes, this one returns a concat-mapped request source rather
                // than Unit.
                return new ConcatMapSource(request, mapper, ErrorStrategy.END, 2);
            // Any mode other than 0 to 4 is treated as a load-more error.
            default:
                Throwable error = (Throwable) arg;
                MomentListFragment.onLoadMoreError(host, error);
                return unit;
        }
    }
}
