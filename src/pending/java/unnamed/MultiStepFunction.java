/*
 * Implements one apply(Object) that dispatches on an integer tag fixed at construction, so each
 * tag acts as a separate step inside reactive chains. A step casts its argument to the Pair,
 * Triple, String, array or bean it expects and returns one of three things: a constant Boolean, a
 * converted value, or a new ReactiveStream. Some tags build chains that call other tags: 2 maps
 * through tag 5, 9 flat-maps into 10, and 15 into 16. Callers must pass the argument type each tag
 * casts to, or apply throws ClassCastException.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.profile.Profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.giphy.GiphyBean;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;

/**
 * Function whose behaviour is selected by {@link #tag}.
 */
public final class MultiStepFunction implements Function2 {
    /**
     * Chooses the branch in apply; any value not matched by a case, such as 29 or -1, takes the
     * default alert branch.
     */
    public final int tag;

    public MultiStepFunction(int number) {
        tag = number;
    }

    @Override
    public final Object apply(Object args) {
        // These no-op callbacks fill the third and fourth DoOnEachStream arguments where no extra
        // callback is needed.
        RunAction emptyAction = Functions.EMPTY_ACTION;
        ValueConsumer emptyConsumer = Functions.emptyConsumer();
        switch (tag) {
            case 0: {
                // Ignores the Boolean and always answers TRUE.
                Boolean it = (Boolean) args;
                ArrayList profileCache = ProfileManager.cache;
                return Boolean.TRUE;
            }
            case 1: {
                // Turns any Throwable into FALSE instead of rethrowing it.
                Throwable it2 = (Throwable) args;
                ArrayList profileCache = ProfileManager.cache;
                return Boolean.FALSE;
            }
            case 2:
                // Flattens each friend through CallLogSyncFunction(13), runs CallLogHandler2(28)
                // per item, maps each item to TRUE through tag 5, and lets onErrorReturnItem
                // supply FALSE on error.
                ServerFriend[] friends = (ServerFriend[]) args;
                return new DoOnEachStream(ReactiveStream.fromArray(friends).flatMap(new CallLogSyncFunction(13)), new CallLogHandler2(28), emptyConsumer, emptyAction)
                        .map(new MultiStepFunction(5))
                        .onErrorReturnItem(Boolean.FALSE);
            case 3:
                JSONArray mnIds = (JSONArray) args;
                // Serialises the JSON array to its compact text form.
                return mnIds.toString();
            case 4:
                String mnIdStr = (String) args;
                // Returns a DeferredSingle wrapping a BridgeTask built from the id string.
                return new DeferredSingle(new BridgeTask(mnIdStr, 29), 6);
            case 5: {
                String it3 = (String) args;
                ArrayList profileCache = ProfileManager.cache;
                return Boolean.TRUE;
            }
            case 6:
                String sysPhone = (String) args;
                return new DeferredSingle(new SystemPhoneTask(sysPhone, 0), 6);
            case 7:
                String value = (String) args;
                // Lifts the string into a single-item stream.
                return ReactiveStream.just(value);
            case 8:
                Triple of2 = (Triple) args;
                // The Triple order here is (Context, AdSource, placement string), and load
                // receives the context and the string. Tag 21 does the same, and tags 14 and 17
                // call show with the same order.
                return ((AdSource) of2.getSecond()).load((Context) of2.getFirst(), (String) of2.getThird());
            case 9:
                Pair it4 = (Pair) args;
                // The input is ((?, flag), (placement, extra)). A true flag short-circuits to
                // TRUE, and an empty or null placement gives an error stream. Only otherwise does
                // tag 10 start the task.
                if (((Boolean) ((Pair) it4.getFirst()).getSecond()).booleanValue()) {
                    return ReactiveStream.just(Boolean.TRUE);
                }
                if (TextUtils.isEmpty((CharSequence) ((Pair) it4.getSecond()).getFirst())) {
                    return ReactiveStream.error(new ApiException("empty placement id"));
                }
                return ReactiveStream.just(it4).flatMap(new MultiStepFunction(10));
            case 10:
                Pair r1 = (Pair) args;
                // Builds BackgroundActionTask variant 20 from the context in the first pair and
                // both strings of the second pair; tag 16 is identical except that it uses 21.
                return new DeferredSingle(new BackgroundActionTask((Context) ((Pair) r1.getFirst()).getFirst(), (String) ((Pair) r1.getSecond()).getFirst(), (String) ((Pair) r1.getSecond()).getSecond(), 20), 6);
            case 11:
                Triple of12 = (Triple) args;
                // The Triple order is (AdSource, string, ...). The source's prepare stream is
                // zipped with the source itself, CallLogHandler(28) runs per item, and the result
                // is mapped through AdTaskFunction(6). Tag 19 has the same shape with Log2
                // helpers.
                return new DoOnEachStream(ReactiveStream.zip(((AdSource) of12.getFirst()).prepare((String) of12.getSecond()), ReactiveStream.just((AdSource) of12.getFirst()), new CallLogHandler(27)), new CallLogHandler(28), emptyConsumer, emptyAction).map(new AdTaskFunction(6));
            case 12:
                Triple of13 = (Triple) args;
                // Zips the source's observe stream, wrapped with Log2(0), with the source itself;
                // tag 18 differs only in using Log2(9).
                return ReactiveStream.zip(new ObservableCallable(((AdSource) of13.getFirst()).observe((String) of13.getSecond()), new Log2(0), 3), ReactiveStream.just((AdSource) of13.getFirst()), new Log2(1));
            case 13: {
                // Ignores the source and always yields TRUE; tag 20 does the same.
                AdSource it5 = (AdSource) args;
                ArrayList sourceItems = AdCache.items;
                return Boolean.TRUE;
            }
            case 14:
                Triple of3 = (Triple) args;
                return ((AdSource) of3.getSecond()).show((Context) of3.getFirst(), (String) of3.getThird());
            case 15:
                Pair it6 = (Pair) args;
                if (((Boolean) ((Pair) it6.getFirst()).getSecond()).booleanValue()) {
                    return ReactiveStream.just(Boolean.TRUE);
                }
                if (TextUtils.isEmpty((CharSequence) ((Pair) it6.getSecond()).getFirst())) {
                    return ReactiveStream.error(new ApiException("empty placement id"));
                }
                return ReactiveStream.just(it6).flatMap(new MultiStepFunction(16));
            case 16:
                Pair r12 = (Pair) args;
                return new DeferredSingle(new BackgroundActionTask((Context) ((Pair) r12.getFirst()).getFirst(), (String) ((Pair) r12.getSecond()).getFirst(), (String) ((Pair) r12.getSecond()).getSecond(), 21), 6);
            case 17:
                Triple of17 = (Triple) args;
                return ((AdSource) of17.getSecond()).show((Context) of17.getFirst(), (String) of17.getThird());
            case 18:
                Triple of4 = (Triple) args;
                return ReactiveStream.zip(new ObservableCallable(((AdSource) of4.getFirst()).observe((String) of4.getSecond()), new Log2(9), 3), ReactiveStream.just((AdSource) of4.getFirst()), new Log2(1));
            case 19:
                Triple of1 = (Triple) args;
                return new DoOnEachStream(ReactiveStream.zip(((AdSource) of1.getFirst()).prepare((String) of1.getSecond()), ReactiveStream.just((AdSource) of1.getFirst()), new Log2(11)), new Log2(12), emptyConsumer, emptyAction).map(new AdTaskFunction(6));
            case 20: {
                AdSource source = (AdSource) args;
                ArrayList sourceItems = AdPool.items;
                return Boolean.TRUE;
            }
            case 21:
                Triple of31 = (Triple) args;
                return ((AdSource) of31.getSecond()).load((Context) of31.getFirst(), (String) of31.getThird());
            case 22:
                GiphyBean bean = (GiphyBean) args;
                // Converts the Giphy bean and emits it as a single-item stream; tag 23 is
                // identical.
                return ReactiveStream.just(GiphyConverter.convert(bean));
            case 23:
                GiphyBean bean2 = (GiphyBean) args;
                return ReactiveStream.just(GiphyConverter.convert(bean2));
            case 24:
                Throwable it7 = (Throwable) args;
                // Gives the same result as tag 1: any Throwable becomes FALSE.
                return Boolean.FALSE;
            case 25: {
                Triple of5 = (Triple) args;
                // Takes the context and the log's uuid from the Triple, builds
                // BackgroundActionTask variant 11, and applies GroupSyncTask(8) through compose.
                ReactiveStream stream = new DeferredSingle(new BackgroundActionTask(11, (Context) of5.getFirst(), ((ConfScheduledLog) of5.getSecond()).getUuid()), 6);
                LinkedHashMap scheduleEntries = ScheduleRegistry.entries;
                return stream.compose(new GroupSyncTask(8));
            }
            case 26: {
                String text = (String) args;
                // Same shape as tag 25, but the task is built from the text with variant 9.
                ReactiveStream stream = new DeferredSingle(new BackgroundActionTask(text, 9), 6);
                LinkedHashMap scheduleEntries = ScheduleRegistry.entries;
                return stream.compose(new GroupSyncTask(8));
            }
            case 27: {
                String mnIdStr2 = (String) args;
                SparseArray lookupEntries = LookupTable.entries;
                // Returns a single for BackgroundActionTask variant 28 built from the id string.
                return new DeferredSingle(new BackgroundActionTask(mnIdStr2, 28), 6);
            }
            case 28: {
                Triple of6 = (Triple) args;
                // The third element is a Boolean. When it is true, the conference is queried by
                // number. When it is false, the result depends only on whether a call to the same
                // conference is in progress.
                if ((Boolean) of6.getThird()) {
                    String confNumber = ((ConfScheduledLog) of6.getSecond()).getConfNumber();
                    SparseArray lookupEntries = LookupTable.entries;
                    // Zips the query result, with CallbackDispatcher(12) as a per-item callback,
                    // with the input Triple via Consumer4(3). The mapper reads the zipped Triple
                    // as (Context, ConfQuery, ConfScheduledLog).
                    return ReactiveStream.zip(new DoOnEachStream(new DeferredSingle(new BackgroundActionTask(confNumber, 29), 6), new CallbackDispatcher(12), emptyConsumer, emptyAction), ReactiveStream.just(of6), new Consumer4(3)).map(value -> {
                        Triple triple = (Triple) value;
                        // An empty participant list fails the stream with a wrapped ApiException.
                        if (((ConfQuery) triple.getSecond()).participants.isEmpty()) {
                            throw ExceptionWrapper.wrap(new ApiException());
                        }
                        Context context = (Context) triple.getFirst();
                        String message;
                        // For an immediate log, the message depends on whether the current
                        // profile's uid appears among the participants, and the loop stops at the
                        // first match. A non-immediate log always gets the third string resource.
                        if (((ConfScheduledLog) triple.getThird()).isImmediate()) {
                            ArrayList participants = ((ConfQuery) triple.getSecond()).participants;
                            int size = participants.size();
                            boolean joined = false;
                            for (int i = 0; i < size; i++) {
                                if (TextUtils.equals(((ConfParticipant) participants.get(i)).user.uid,
                                        Profile.get().uid)) {
                                    joined = true;
                                    break;
                                }
                            }
                            message = joined ? context.getString(2132018930) : context.getString(2132018922);
                        } else {
                            message = context.getString(2132018927);
                        }
                        // Yields (Context, message, null), the same shape the in-call branch below
                        // returns.
                        return new Triple(context, message, null);
                    });
                }
                com.zenrimex.cyvabex.manager.ConfManager manager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
                // With the flag false, the step succeeds only if a call is active and its top
                // conference number equals the log's number. Otherwise apply itself throws the
                // wrapped ApiException rather than emitting it on a stream.
                if (manager.isCalling(false)) {
                    if (TextUtils.equals(manager.getTopConfInfo().getConfNumber(), ((ConfScheduledLog) of6.getSecond()).getConfNumber())) {
                        return ReactiveStream.just(new Triple(of6.getFirst(), ((Context) of6.getFirst()).getString(2132018927), null));
                    }
                }
                throw ExceptionUtils.wrapRuntime(new ApiException());
            }
            default:
                Triple of = (Triple) args;
                AlertBuilder builder;
                // The builder is made from whichever host type the third element is; any other
                // type fails the cast in the else branch.
                if (of.getThird() instanceof androidx.fragment.app.r) {
                    builder = new AlertBuilder((androidx.fragment.app.r) of.getThird());
                } else {
                    builder = new AlertBuilder((androidx.fragment.app.m) of.getThird());
                }
                // The second element becomes the message, and the positive button text is read
                // from a string resource through the Context.
                builder.message = (CharSequence) of.getSecond();
                builder.positiveText = ((Context) of.getFirst()).getString(2132017359);
                // Every dialog result is mapped to FALSE, and FALSE is also passed as the second
                // DefaultItemStream argument.
                return new DefaultItemStream(AbstractKey.convertToStream(builder).mapValue(confirmed -> Boolean.FALSE), Boolean.FALSE, 2).toStream();
        }
    }
}
