/*
 * Performs one step of publishing, deleting or looking up a single moment comment, with kind
 * choosing the step and the same comment used by all of them. Kinds 0, 5, 9 and 11 return further
 * Rx singles, while kind 10 and any unlisted kind run CommentOps on the comment. The remaining
 * kinds dispose a stored subscription or write a log line and return Unit. Kinds 9 and 11 map a
 * lookup by uuid through new tasks of kind 10 or 12, so one instance can lead to another.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.moment.CommentBean;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MomentCommentTask implements Function1 {
    public final int kind;
    public final Comment comment;

    public MomentCommentTask(Comment comment, int i) {
        this.kind = i;
        this.comment = comment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ActionHolder actionHolder = RxDefaults.action;
        OnSubscribeConsumer onSubscribeConsumer = RxDefaults.consumer;
        Unit unitObject = Unit.INSTANCE;
        Comment comment = this.comment;
        switch (this.kind) {
            case 0:
                CommentBean pushBean = (CommentBean) obj;
                // Calling getClass() on an argument acts as a null check, throwing
                // NullPointerException before any work starts.
                pushBean.getClass();
                LinkedHashSet linkedHashSet = MomentRealmHelper.pending;
                comment.getClass();
                // Begins from a TRUE single, so the comment-building function runs inside the
                // chain when it emits rather than when this method is called.
                RxSingle single = RxSingle.just(Boolean.TRUE);
                CommentBeanFunction beanFunction = new CommentBeanFunction(16, comment, pushBean);
                RxSingle flatMapped = single.flatMap(new FunctionAdapter(beanFunction, 18));
                LinkedHashMap linkedHashMap = ApiHelper.registry;
                RxSingle composed = flatMapped.compose(new ApiTransformer(8));
                MomentStepFunction stepFunction = new MomentStepFunction(4);
                ConsumerAdapter consumerAdapter = new ConsumerAdapter(stepFunction, 27);
                // The step consumer is attached with the default Rx consumer and action, and the
                // result is then mapped through the pushed bean.
                RxSingle deferredTaskAction = new DeferredTaskAction(composed, consumerAdapter, onSubscribeConsumer, actionHolder);
                CommentBeanMapper beanMapper = new CommentBeanMapper(pushBean, 18);
                return deferredTaskAction.flatMap(new FunctionAdapter(beanMapper, 19));
            case 1:
                RxDisposable subscription = (RxDisposable) obj;
                String uuid = comment.getUuid();
                uuid.getClass();
                // Only a subscription stored under this comment's uuid is disposed; when none is
                // stored, nothing happens.
                RxDisposable disposable = (RxDisposable) MomentRealmHelper.disposables.get(uuid);
                if (disposable != null) {
                    disposable.dispose();
                }
                return unitObject;
            case 2:
                Boolean deleted = (Boolean) obj;
                // Kinds 2, 3 and 4 log the delete success, failure message or start, and kinds 6,
                // 7 and 8 do the same for publishing.
                Helpers.logConcatThree("【MomentComment】【", 3, comment.getUuid(), "】delete ok", "JTMoment");
                return unitObject;
            case 3:
                Throwable deleteError = (Throwable) obj;
                // The failure log carries the throwable's message; a null message prints as the
                // text null.
                AppLog.error("JTMoment", "【MomentComment】【" + comment.getUuid() + "】delete fail:" + deleteError.getMessage());
                return unitObject;
            case 4:
                RxDisposable deleteSubscription = (RxDisposable) obj;
                Helpers.logConcatThree("【MomentComment】【", 3, comment.getUuid(), "】delete", "JTMoment");
                return unitObject;
            case 5:
                Boolean isOpen = (Boolean) obj;
                isOpen.getClass();
                RxSingle result;
                // Only a TRUE flag starts the action on the comment's uuid; FALSE short-circuits
                // to a FALSE single without touching the comment.
                if (isOpen.booleanValue()) {
                    String uuid2 = comment.getUuid();
                    uuid2.getClass();
                    LinkedHashSet linkedHashSet2 = MomentRealmHelper.pending;
                    RxJust just = RxSingle.just(Boolean.TRUE);
                    MomentActionFunction actionFunction = new MomentActionFunction(uuid2, 17);
                    ConsumerAdapter consumerAdapter2 = new ConsumerAdapter(actionFunction, 25);
                    DeferredTaskAction deferredTaskAction2 = new DeferredTaskAction(just, consumerAdapter2, onSubscribeConsumer, actionHolder);
                    LinkedHashMap linkedHashMap2 = ApiHelper.registry;
                    result = RxRequests.applyDefaults(deferredTaskAction2);
                } else {
                    result = RxSingle.just(Boolean.FALSE);
                }
                return result;
            case 6:
                CommentBean publishedBean = (CommentBean) obj;
                Helpers.logConcatThree("【MomentComment】【", 3, comment.getUuid(), "】publish ok", "JTMoment");
                return unitObject;
            case 7:
                Throwable publishError = (Throwable) obj;
                AppLog.error("JTMoment", "【MomentComment】【" + comment.getUuid() + "】publish fail:" + publishError.getMessage());
                return unitObject;
            case 8:
                RxDisposable publishSubscription = (RxDisposable) obj;
                Helpers.logConcatThree("【MomentComment】【$", 3, comment.getUuid(), "】publish", "JTMoment");
                return unitObject;
            case 9:
                Boolean isPublish = (Boolean) obj;
                isPublish.getClass();
                String uuid3 = comment.getUuid();
                uuid3.getClass();
                RxSingle found = MomentRealmHelper.find(uuid3);
                // The lookup result is mapped through a kind 10 task, which runs CommentOps on the
                // same comment.
                MomentCommentTask detailTask = new MomentCommentTask(comment, 10);
                return found.map(new IndexedFunctionAdapter(21, detailTask));
            case 10:
                Boolean detailPassed = (Boolean) obj;
                detailPassed.getClass();
                return CommentOps.run(comment);
            case 11:
                Boolean passed = (Boolean) obj;
                passed.getClass();
                String uuid4 = comment.getUuid();
                uuid4.getClass();
                RxSingle found2 = MomentRealmHelper.find(uuid4);
                MomentCommentTask listTask = new MomentCommentTask(comment, 12);
                // Works like kind 9 but maps through a kind 12 task with a different adapter; kind
                // 12 falls to the default branch.
                return found2.map(new FunctionAdapter(listTask, 2));
            default:
                // Reached by kind 12 and by any kind not listed, and behaves the same as kind 10.
                Boolean listPassed = (Boolean) obj;
                listPassed.getClass();
                return CommentOps.run(comment);
        }
    }
}
