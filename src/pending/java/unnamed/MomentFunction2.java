/*
 * Dispatches on classId, fixed at construction, to one of many independent single-argument
 * operations. These cover moment and comment sync (pending delete or publish, loading unsent
 * comments from Realm, scheduling a delayed outbox message), building a QR-code request chain,
 * navigation and view lookups, and small value mappers. Case 3 builds on case 0, which maps any
 * step result to true. Ids without a case, like 12 and 13, return Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.cyvabex.R;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.realm.Realm;

public final class MomentFunction2 implements Function1 {
    public final int classId;

    public MomentFunction2(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                // Ignores its argument; case 3 uses it to turn any value from a finished publish
                // chain into true.
                return Boolean.TRUE;
            case 1: {
                // Hands each String in the list to StringHandler.handle in order; any non-String
                // element fails the cast.
                ArrayList list = (ArrayList) obj;
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    StringHandler.handle((String) item);
                }
                return unit;
            }
            case 2:
                return Boolean.TRUE;
            case 3: {
                Moment moment = (Moment) obj;
                String localId = moment.getLocalId();
                ObservableBase result;
                // A moment with a non-empty local id goes down the delete path. Otherwise it is
                // published: just(TRUE) is flat-mapped through MomentTask, the result is mapped to
                // TRUE by case 0, and any error becomes FALSE, so the stream emits a success flag
                // instead of failing.
                if (localId != null && !StringChecks.isEmpty(localId)) {
                    LogUtil.d("\u3010Moment\u3011\u3010", 3, moment.getMomentId(), "\u3011pending delete", "JTMoment");
                    result = MomentDeleter.deleteMoment(moment);
                } else {
                    LogUtil.d("\u3010Moment\u3011\u3010", 3, moment.getMomentId(), "\u3011pending publish", "JTMoment");
                    RxObservable just = RxObservable.just(Boolean.TRUE);
                    MomentTask task = new MomentTask(moment, 10);
                    RxObservable flatMapped = just.flatMap(step -> task.invoke(step));
                    MomentFunction2 mapper = new MomentFunction2(0);
                    result = flatMapped.map(step -> mapper.invoke(step)).onErrorReturnItem(Boolean.FALSE);
                }
                return result;
            }
            case 4: {
                Comment comment = (Comment) obj;
                // Only comments with userStatus 1 are deleted; subscribe() starts the deletion
                // without waiting for it to finish.
                if (comment.getUserStatus() == 1) {
                    LogUtil.d("\u3010MomentComment\u3011\u3010", 3, comment.getLocalId(), "\u3011pending delete", "JTMoment");
                    MomentDeleter.deleteComment(comment).subscribe();
                }
                return unit;
            }
            case 5: {
                Realm realm2 = RealmHelper.getInstance();
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList();
                    // Selects comments with userStatus 1, or comments with commentId -1 and
                    // userStatus 0; the loop below filters the second group further.
                    RealmQuery where = realm2.where(Comment.class);
                    where.equalTo(1, "userStatus");
                    where.or();
                    where.beginGroup();
                    where.equalTo("commentId", -1L);
                    where.equalTo(0, "userStatus");
                    where.endGroup();
                    QueryResults findAll = where.findAll();
                    CollectionIterator it = new ResultsIterator(findAll);
                    while (it.hasNext()) {
                        Comment comment = (Comment) it.next();
                        if (comment.getCommentId() == -1L) {
                            // unsent comments are only collected while no request for them is pending
                            if (comment.getUserStatus() == 0 && MomentRealmHelper.requestCache.get(comment.getLocalId()) == null) {
                                // copyFromRealm detaches each comment, so the list stays usable
                                // after the Realm is closed below.
                                arrayList.add(realm2.copyFromRealm(comment));
                            }
                            continue;
                        }
                        arrayList.add(realm2.copyFromRealm(comment));
                    }
                } catch (Throwable e) {
                    try {
                        // On failure, the Realm is closed through CloseUtil.closeFinally and the
                        // original exception is rethrown; on success it is closed just before the
                        // list is returned.
                        throw e;
                    } finally {
                        CloseUtil.closeFinally(realm2, e);
                    }
                }
                realm2.close();
                return arrayList;
            }
            case 6: {
                Moment moment = (Moment) obj;
                // Only moments with status 10 are deleted, and the deletion is started without
                // waiting for it.
                if (moment.getStatus() == 10) {
                    LogUtil.d("\u3010Moment\u3011\u3010", 3, moment.getLocalId(), "\u3011pending delete", "JTMoment");
                    MomentDeleter.deleteMoment(moment).subscribe();
                }
                return unit;
            }
            case 7: {
                Collection comments = (ArrayList) obj;
                Comment[] array = (Comment[]) comments.toArray(new Comment[0]);
                // The list is copied into an array and emitted one comment at a time, in list
                // order.
                return RxObservable.fromArray(Arrays.copyOf(array, array.length));
            }
            case 8: {
                Integer outbox = (Integer) obj;
                Handler handler = MtcDelegate.mainHandler;
                // Removing pending message 8 before sending means calls within 3000 ms coalesce.
                // For example, calls at 0 ms and 1000 ms deliver a single message at 4000 ms that
                // carries the second Integer.
                handler.removeMessages(8);
                handler.sendMessageDelayed(handler.obtainMessage(8, outbox), 3000L);
                return null;
            }
            case 9: {
                int stable = MyQRActivity.stable;
                // Ignores its argument and shows a fixed toast resource.
                ToastHelper.showToast(2132018557);
                return unit;
            }
            case 10: {
                PermissionBase permission = (JtPermission) obj;
                int stable = MyQRActivity.stable;
                return permission.result;
            }
            case 11: {
                GetQRCodeBody body = (GetQRCodeBody) obj;
                int stable = MyQRActivity.stable;
                // The body is wrapped into an observable, flat-mapped through ApiLambda 23, mapped
                // through ApiLambda 24, and the chain is passed to RxMtc.use.
                RxObservable request = RxMtc.wrap(false, RxObservable.just(body));
                ApiLambda firstStep = new ApiLambda(23);
                RxObservable flatMapped = request.flatMap(new LambdaFunction(17, firstStep));
                ApiLambda secondStep = new ApiLambda(24);
                MappedObservable mapped = flatMapped.map(new LambdaFunction(19, secondStep));
                LinkedHashMap cache = Api.cache;
                return RxMtc.use(mapped);
            }
            case 12:
                return unit;
            case 13:
                return unit;
            case 14:
                // Each call returns a new counter that starts at zero.
                return new AtomicLong(0L);
            case 15: {
                AbstractMapCache cache = (AbstractMapCache) obj;
                // Wraps a snapshot of the given cache.
                return new CacheWrapper(CacheSnapshots.snapshot(cache));
            }
            case 16: {
                Context context = (Context) obj;
                // Unwraps one ContextWrapper layer and returns null for a plain Context, so
                // applying it repeatedly walks down the wrapper chain until null.
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            case 17: {
                FragmentTransactionHelper helper = (FragmentTransactionHelper) obj;
                NavDestinationState navDestinationState = helper.currentState;
                // The current state is returned only while its entry id equals the destination id;
                // otherwise, or when there is no current state, the result is null.
                if (navDestinationState != null && navDestinationState.entry.id == helper.destination.destinationId) {
                    return navDestinationState;
                }
                return null;
            }
            case 18: {
                FragmentTransactionHelper helper = (FragmentTransactionHelper) obj;
                NavDestinationState navDestinationState2 = helper.currentState;
                if (navDestinationState2 != null && navDestinationState2.entry.id == helper.destination.destinationId) {
                    return navDestinationState2;
                }
                return null;
            }
            case 19: {
                FragmentTransactionHelper helper = (FragmentTransactionHelper) obj;
                // The destination id is returned boxed as an Integer.
                return helper.destination.destinationId;
            }
            case 20:
                return new CacheHolder();
            case 21: {
                FragmentTransactionHelper helper = (FragmentTransactionHelper) obj;
                return helper.currentState;
            }
            case 22: {
                FragmentTransactionHelper helper = (FragmentTransactionHelper) obj;
                // Only a helper that is itself a NavDestinationState resolves against its own
                // entry id; any other helper yields null.
                if (helper instanceof NavDestinationState) {
                    NavDestinationState currentState = (NavDestinationState) helper;
                    return currentState.resolve(currentState.entry.id);
                }
                return null;
            }
            case 23: {
                View currentView = (View) obj;
                ViewParent parent = currentView.getParent();
                // Returns the parent only when it is a View, so walking up the hierarchy stops
                // with null at the top.
                return parent instanceof View ? (View) parent : null;
            }
            case 24: {
                View view = (View) obj;
                // The tag may hold the controller directly or through a WeakReference, and a
                // cleared reference yields null.
                Object tag = view.getTag(R.id.nav_controller_view_tag);
                if (tag instanceof WeakReference) {
                    return (NavigationController) ((WeakReference) tag).get();
                } else if (tag instanceof NavigationController) {
                    return (NavigationController) tag;
                }
                return null;
            }
            case 25: {
                Boolean value = (Boolean) obj;
                DelegatedProperty[] properties = NewFriendsSupportFragment.$$delegatedProperties;
                return value;
            }
            case 26: {
                ActionCallback action = ((ActionHolder) obj).action;
                // Runs the holder's action only if one is set.
                if (action != null) {
                    action.invoke();
                }
                return unit;
            }
            case 27: {
                RegexMatch match = (RegexMatch) obj;
                // Locale.ROOT keeps the lower-casing independent of the device locale.
                String lowerCase = match.getValue().toLowerCase(Locale.ROOT);
                return lowerCase;
            }
            case 28: {
                RegexMatch match = (RegexMatch) obj;
                return match.getValue();
            }
            default:
                return unit;
        }
    }
}
