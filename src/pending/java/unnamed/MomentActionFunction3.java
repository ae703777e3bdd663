/*
 * One Function1 class that performs nine different callbacks for a moment detail fragment, chosen
 * by the actionId fixed at construction. The callbacks show an error view, reload a changed
 * moment, apply visibility and set up comments, take in a comment page, handle a page failure,
 * send a comment, scroll after sending, reset the input, or close the screen. Each case casts its
 * argument to the type it expects and works on the shared fragment. Case 5 chains cases 6 and 7 by
 * creating new instances with those ids. Each use of the adapter field is preceded by a null check
 * that raises the Kotlin uninitialized-property error.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData;
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;

public final class MomentActionFunction3 implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 7 have their own cases, and any other value closes the
     * screen.
     */
    public final int actionId;
    public final MomentDetailSupportFragment presenter;

    public MomentActionFunction3(MomentDetailSupportFragment momentDetailSupportFragment, int i) {
        this.actionId = i;
        this.presenter = momentDetailSupportFragment;
    }

    @Override
    public final Object invoke(Object p) {
        int actionId = this.actionId;
        RxAction emptyAction = Functions.EMPTY_ACTION;
        Person person = null;
        Unit unit = Unit.INSTANCE;
        MomentDetailSupportFragment presenter = this.presenter;
        switch (actionId) {
            case 0:
                {
                    LazyValue errorView = presenter.errorView;
                    Throwable e = (Throwable) p;
                    // The error view is added only while no header is bound and only if it is not
                    // already attached, so repeated errors never add it twice; -1, -1 make it fill
                    // the container.
                    if (presenter.momentHeader == null && ((View) errorView.getValue()).getParent() == null) {
                        View value = (View) errorView.getValue();
                        presenter.getBinding().container.addView(value, -1, -1);
                    }
                    return unit;
                }
            case 1:
                {
                    MomentBean bean = (MomentBean) p;
                    MomentDetailCompanion companion = MomentDetailSupportFragment.COMPANION;
                    RxSingle single;
                    // Reload the moment only when it is visible and has changed since the last load
                    if (bean.getShowStatus() != 0 && presenter.lastUpdateTime != bean.getUpdateTime()) {
                        // Fetches fresh detail by id and update time and maps it together with the
                        // original bean. On success it runs a PairAction holding the fragment and
                        // bean; emptyAction means no extra completion step.
                        RxSingle detail = MomentApi.getMomentDetail(RealmManager.getDefault(), bean.getMomentId(), bean.getUpdateTime());
                        MomentBeanFunction mapper = new MomentBeanFunction(bean, 0);
                        ChainedSingle mapped = detail.map(new FunctionAdapter(16, mapper));
                        PairAction action = new PairAction(10, presenter, bean);
                        ConsumerAdapter consumer = new ConsumerAdapter(5, action);
                        single = new DoOnEventSingle(mapped, consumer, emptyAction, 2);
                    } else {
                        // An unchanged or hidden moment is emitted as it is, so callers always get
                        // a single to subscribe to.
                        single = RxSingle.just(bean);
                    }
                    return single;
                }
            case 2:
                {
                    LazyValue deletedView = presenter.deletedView;
                    MomentBean bean = (MomentBean) p;
                    MomentDetailCompanion companion = MomentDetailSupportFragment.COMPANION;
                    // Breaking out of checkCreator means the moment is shown normally, and
                    // reaching the end of the block means it is shown as deleted. Status 0 is
                    // shown; status 5 is shown only when the creator's uid equals the current
                    // profile uid; status 10 is treated as deleted even for the creator.
                    checkCreator: {
                        if (bean.getShowStatus() != 0) {
                            // A hidden moment stays visible to its creator unless its status is 10
                            if (bean.getShowStatus() != 10) {
                                MomentPersonBean creator = bean.getCreator();
                                if (KtIntrinsics.areEqual(creator != null ? creator.getUid() : null,
                                        ProfileManager.getInstance().uid)) {
                                    break checkCreator;
                                }
                            }
                            // An empty id is bound and the deleted view is attached on top. The
                            // parent check keeps the view from being added twice.
                            presenter.bindMomentId("");
                            if (((View) deletedView.getValue()).getParent() == null) {
                                View value = (View) deletedView.getValue();
                                presenter.getBinding().container.addView(value, -1, -1);
                            }
                            return unit;
                        }
                    }
                    // The moment id is bound only while no header exists yet.
                    if (presenter.momentHeader == null) {
                        presenter.bindMomentId(presenter.momentId);
                    }
                    MomentGetCommentData comment = bean.getComment();
                    // When more comments exist, load-more is enabled, the count starts from the
                    // comments already delivered, and the next page is requested.
                    if (comment != null && comment.getMoreComment()) {
                        BaseQuickAdapter adapter = presenter.adapter;
                        if (adapter == null) {
                            KtIntrinsics.throwUninitialized("adapter");
                            throw null;
                        }
                        adapter.setEnableLoadMore(true);
                        // commentCount is the running total kept for paging, and case 3 adds each
                        // page to it.
                        presenter.commentCount = bean.getComment().getCommentList().size();
                        presenter.loadComments(presenter.momentId);
                    }
                    return unit;
                }
            case 3:
                {
                    MomentGetCommentData data = (MomentGetCommentData) p;
                    int count = presenter.commentCount;
                    // Example: 20 comments counted so far plus a page of 10 gives 30.
                    presenter.commentCount = data.getCommentList().size() + count;
                    BaseQuickAdapter adapter = presenter.adapter;
                    if (adapter == null) {
                        KtIntrinsics.throwUninitialized("adapter");
                        throw null;
                    }
                    // Only a load-more in progress is finished: loadMoreComplete when more remain,
                    // loadMoreEnd when none do. Then the fragment is told the comments have
                    // loaded.
                    if (adapter.isLoading()) {
                        boolean moreComment = data.getMoreComment();
                        BaseQuickAdapter loadingAdapter = presenter.adapter;
                        if (moreComment) {
                            if (loadingAdapter == null) {
                                KtIntrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                            loadingAdapter.loadMoreComplete();
                        } else {
                            if (loadingAdapter == null) {
                                KtIntrinsics.throwUninitialized("adapter");
                                throw null;
                            }
                            loadingAdapter.loadMoreEnd();
                        }
                        presenter.onCommentsLoaded();
                    }
                    // With no more comments, load-more is switched off whether or not a load was
                    // running, so a first page can also end paging.
                    if (!data.getMoreComment()) {
                        BaseQuickAdapter endAdapter = presenter.adapter;
                        if (endAdapter == null) {
                            KtIntrinsics.throwUninitialized("adapter");
                            throw null;
                        }
                        endAdapter.setEnableLoadMore(false);
                    }
                    return unit;
                }
            case 4:
                {
                    Throwable e = (Throwable) p;
                    BaseQuickAdapter adapter = presenter.adapter;
                    if (adapter == null) {
                        KtIntrinsics.throwUninitialized("adapter");
                        throw null;
                    }
                    // The failure is reported to the adapter only when a load-more was running;
                    // otherwise the error is not acted on here.
                    if (adapter.isLoading()) {
                        BaseQuickAdapter failedAdapter = presenter.adapter;
                        if (failedAdapter == null) {
                            KtIntrinsics.throwUninitialized("adapter");
                            throw null;
                        }
                        failedAdapter.loadMoreFail();
                    }
                    return unit;
                }
            case 5:
                {
                    String text = (String) p;
                    MomentDetailCompanion companion = MomentDetailSupportFragment.COMPANION;
                    MomentHeader header = presenter.momentHeader;
                    // Without a header there is no moment id to attach the comment to, so the text
                    // is dropped.
                    if (header != null) {
                        String momentId = header.getMomentId();
                        Comment reply = presenter.replyComment;
                        // A reply targets the sender of the selected comment; with no reply
                        // selected the target is the null person.
                        RxSingle send = MomentApi.sendComment(reply != null ? Person.of(reply.getSender()) : person, momentId, text);
                        // Case 6 runs on the sent comment. The result then passes through
                        // CommentFunction, is bound so it ends at DESTROY_VIEW, and is observed on
                        // the main scheduler before case 7 resets the input.
                        MomentActionFunction3 onSent = new MomentActionFunction3(presenter, 6);
                        ConsumerAdapter sentConsumer = new ConsumerAdapter(13, onSent);
                        RxSingle withSent = new DoOnNextSingle(send, sentConsumer, Functions.emptyConsumer(), emptyAction);
                        CommentFunction commentFunction = new CommentFunction(7);
                        ChainedSingle chain = withSent.flatMap(new FunctionAdapter(22, commentFunction))
                                .compose(presenter.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                                .observeOn(MainScheduler.INSTANCE);
                        MomentActionFunction3 onDone = new MomentActionFunction3(presenter, 7);
                        ConsumerAdapter doneConsumer = new ConsumerAdapter(14, onDone);
                        new DoOnEventSingle(chain, doneConsumer, emptyAction, 2).subscribe();
                    }
                    return unit;
                }
            case 6:
                {
                    Comment comment = (Comment) p;
                    MomentDetailCompanion companion = MomentDetailSupportFragment.COMPANION;
                    // The scroll runnable is posted to the input view's queue to run 50 ms later,
                    // not immediately.
                    presenter.getBinding().commentInput.postDelayed((Runnable) presenter.scrollRunnable.getValue(), 50L);
                    return unit;
                }
            case 7:
                {
                    CommentSendEvent event = (CommentSendEvent) p;
                    // The reply target is cleared in the field and through setReplyComment only
                    // when one was set.
                    if (presenter.replyComment != null) {
                        presenter.replyComment = null;
                        presenter.setReplyComment(null);
                    }
                    presenter.getBinding().commentInput.reset();
                    return unit;
                }
            default:
                {
                    Boolean result = (Boolean) p;
                    MomentDetailCompanion companion = MomentDetailSupportFragment.COMPANION;
                    // Any id other than 0 to 7 pops the screen, and the Boolean argument is not
                    // read.
                    presenter.pop();
                    return unit;
                }
        }
    }
}
