/*
 * Gathers several callbacks in one object: a Realm transaction, a consumer, a two-argument
 * function, a converter and a boolean test. The int given at construction chooses which switch
 * branch runs, and it is fixed for the life of the instance. accept logs send events and results
 * for CallLog values, closes a source and sink pair, forwards logs to helpers, or drops a pending
 * ad entry. apply joins two values into a CallLog, an ad holder or a nested Pair. buildQueries
 * rewrites states in bulk across CallLog, CallConversation and ConfScheduledLog rows, while
 * convert wraps a stream and toCachePath derives a cache file name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationBroadcastReceiver;
import com.zenrimex.cyvabex.video.JTProxyCacheManager;

import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.text.StringsKt;

// Shared callback implementation; the behaviour of each method is selected by mode.
public final class CallLogHandler
    implements RealmTransaction, Consumer, BinaryFunction, Converter, Handler2
{

    /**
     * Any mode not named in a method's switch falls to that method's default branch.
     */
    public CallLogHandler(int i)
    {
        mode = i;
    }

    @Override
    public ResultStream convert(SourceStream source) {
        IndexedMapper mapper;
        MapperFunction function;
        ReactiveSourceSubscription reactivesourcesubscription;
        LooperScheduler scheduler;
        EmptySetCallable emptysetcallable;
        Scheduler2 scheduler2;
        // Items from source go through MapperFunction into a collection from EmptySetCallable, and
        // the resulting subscription is wrapped with the scheduler from SchedulerHolder.
        mapper = new IndexedMapper(27);
        function = new MapperFunction(1, mapper);
        emptysetcallable = EmptySetCallable.INSTANCE;
        // Fails at once with "collectionSupplier is null" before any subscription object is built.
        NullChecks.checkNotNull(emptysetcallable, "collectionSupplier is null");
        reactivesourcesubscription = new ReactiveSourceSubscription(source, function, emptysetcallable, 1);
        scheduler2 = BackgroundSchedulers.DEFAULT;
        scheduler = SchedulerHolder.getScheduler();
        NullChecks.checkNotNull(TimeUnit.MILLISECONDS, "unit is null");
        return new ObservableCallable(reactivesourcesubscription, scheduler, 5);
    }

    // Builds the cached file name for a video URL: drops the fromUid query of
    // "/file/v3" URLs, strips the extension and appends ".mp4".
    public String toCachePath(String s) {
        ProxyCacheServer proxyServer = JTProxyCacheManager.proxyServer;
        // getClass() makes a null input throw NullPointerException before normalizing.
        s.getClass();
        String path = UrlHelper.normalize(s);
        if (StringsKt.contains(path, "/file/v3", false)) {
            HashMap urlMap = FileUrlHelper.urlMap;
            // The match is case-sensitive (ignoreCase is false); for example
            // ".../file/v3/abc.webm?fromUid=42" is cut to ".../file/v3/abc.webm", and a URL
            // without the query is kept unchanged.
            int i = StringsKt.indexOf(path, "?fromUid=", 0, false);
            if (i != -1) {
                path = path.substring(0, i);
            }
        }
        String name = FileUtils3.getFileName(path);
        String extension = FileExtensions.getExtension(path);
        if (!TextUtils.isEmpty(extension)) {
            // The extension is looked up in the name, and one more character before it, the dot,
            // is also dropped: for "abc.webm" and "webm", index 4 becomes 3, so "abc.mp4" results.
            // An empty extension, or one found only at index 0, keeps the whole name.
            int lastIndexOf = name.lastIndexOf(extension);
            if (lastIndexOf > 0) {
                lastIndexOf--;
                name = name.substring(0, lastIndexOf);
            }
        }
        return name.concat(".mp4");
    }

    @Override
    public void accept(Object obj) {
        // Modes 1 and 5 run the same "imSend" logging; modes 3 and 7 both log "imSendResult" with
        // result "ok" and differ only in the last argument passed to logSendResult ("im" or null).
        switch (mode) {
            case 1:
                {
                    CallLog log = (CallLog) obj;
                    Person person = ImEventTracker.personOf(log);
                    String type = ImEventTracker.typeOf(log);
                    String to = ImEventTracker.targetOf(person);
                    String country = person.loginCountry;
                    // A null loginCountry is logged as "none"; the arguments after the event name
                    // are given as name, value pairs.
                    EventLogger.log("imSend", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im");
                    // "ImUsed" is logged only while the static flag is false; setting it makes
                    // later sends skip this event.
                    if (!ImEventTracker.imUsedLogged) {
                        EventLogger.log("ImUsed");
                        ImEventTracker.imUsedLogged = true;
                    }
                    return;
                }
            case 3:
                {
                    CallLog log = (CallLog) obj;
                    Person person = ImEventTracker.personOf(log);
                    String type = ImEventTracker.typeOf(log);
                    String to = ImEventTracker.targetOf(person);
                    String country = person.loginCountry;
                    EventLogger.log("imSendResult", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im",
                            "result", "ok");
                    ImEventTracker.logSendResult(log, true, 0, null, "im");
                    return;
                }
            case 5:
                {
                    CallLog log = (CallLog) obj;
                    Person person = ImEventTracker.personOf(log);
                    String type = ImEventTracker.typeOf(log);
                    String to = ImEventTracker.targetOf(person);
                    String country = person.loginCountry;
                    EventLogger.log("imSend", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im");
                    if (!ImEventTracker.imUsedLogged) {
                        EventLogger.log("ImUsed");
                        ImEventTracker.imUsedLogged = true;
                    }
                    return;
                }
            case 7:
                {
                    CallLog log = (CallLog) obj;
                    Person person = ImEventTracker.personOf(log);
                    String type = ImEventTracker.typeOf(log);
                    String to = ImEventTracker.targetOf(person);
                    String country = person.loginCountry;
                    EventLogger.log("imSendResult", "type", type, "to", to, "country", country == null ? "none" : country, "from", "im",
                            "result", "ok");
                    ImEventTracker.logSendResult(log, true, 0, null, null);
                    return;
                }
            case 8:
                {
                    // Mode 8 closes the sink before the source, using closeQuietly for both.
                    SourceSinkPair pair = (SourceSinkPair) obj;
                    HttpUtils.closeQuietly(pair.sink);
                    HttpUtils.closeQuietly(pair.source);
                    return;
                }
            case 10:
                {
                    CallLog log = (CallLog) obj;
                    ToastUtil.notifyCallLog(log, true);
                    return;
                }
            case 11:
                NotificationBroadcastReceiver.markAsRead((CallLog) obj);
                return;
            default:
                {
                    // Default branch: when the holder's second element is Boolean true, its first
                    // element is removed from NativeAdStore.pending; for example a holder built by
                    // apply in mode 27 with (true, adapter) removes that adapter.
                    TripleHolder holder = (TripleHolder) obj;
                    if (((Boolean) holder.second).booleanValue()) {
                        NativeAdStore.pending.remove(holder.first);
                    }
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj, Object obj1) {
        // Modes 2 and 14 ignore the first argument and return the second, cast to its expected
        // type.
        switch (mode) {
            case 2:
                {
                    Integer integer = (Integer) obj;
                    return (CallLog) obj1;
                }
            case 4:
                {
                    Integer integer = (Integer) obj;
                    CallLog log = (CallLog) obj1;
                    // Modes 4 and 6 set msgId and state 104 on the incoming CallLog and return
                    // that same instance.
                    log.setMsgId(integer);
                    log.setState(104);
                    return log;
                }
            case 6:
                {
                    Integer integer = (Integer) obj;
                    CallLog log = (CallLog) obj1;
                    log.setMsgId(integer);
                    log.setState(104);
                    return log;
                }
            case 9:
                {
                    CallLog log = (CallLog) obj;
                    String s = (String) obj1;
                    // Mode 9 reports a "reply" action, schedules background work, and sends a new
                    // outgoing "Text" log built from the original log's person with s as its text.
                    // It returns the original log, not the new one.
                    ActionReporter.report("reply", 0, true);
                    JApplication.scheduleBackgroundTask(true);
                    MessageSender.send(CallLog.newOutCallLog(Person.fromCallLog(log), "Text", s));
                    return log;
                }
            case 14:
                {
                    Boolean b = (Boolean) obj;
                    return (IndexedItems) obj1;
                }
            case 24:
                // Mode 24 starts a holder with the adapter first, the string second and null
                // third.
                return new TripleHolder((NativeAdAdapter) obj, (String) obj1, null);
            case 25:
                {
                    NativeAdAdapter adapter = (NativeAdAdapter) obj;
                    TripleHolder holder = (TripleHolder) obj1;
                    // Modes 25 and the default replace the holder's second element with the
                    // adapter and return the same holder.
                    holder.second = adapter;
                    return holder;
                }
            case 26:
                {
                    Pair pair = (Pair) obj;
                    Boolean b = (Boolean) obj1;
                    // Keeps the Context, pairs it with the flag, and keeps the second element; for
                    // example Pair(ctx, p) with true gives Pair(Pair(ctx, true), p). The second
                    // element must be a Pair or the cast fails.
                    return new Pair(new Pair((Context) pair.getFirst(), b), (Pair) pair.getSecond());
                }
            case 27:
                {
                    Boolean b = (Boolean) obj;
                    NativeAdAdapter adapter = (NativeAdAdapter) obj1;
                    // Mode 27 builds (adapter, flag, null), which is the shape the default branch
                    // of accept reads.
                    return new TripleHolder(adapter, b, null);
                }
            default:
                {
                    NativeAdAdapter adapter = (NativeAdAdapter) obj;
                    TripleHolder holder = (TripleHolder) obj1;
                    holder.second = adapter;
                    return holder;
                }
        }
    }

    @Override
    public void buildQueries(RealmHandle realm) {
        RealmQuery realmquery;
        Integer integer;
        Integer integer1;
        // Realm's not() negates the next condition, so this step selects CallLog rows with state
        // 100 (0x64) whose parentalControl is neither 3 nor 4, and sets them to 109.
        realmquery = realm.where(CallLog.class);
        realmquery.equalTo("state", Integer.valueOf(0x64));
        realmquery.not();
        integer = Integer.valueOf(3);
        integer1 = Integer.valueOf(4);
        realmquery.in("parentalControl", new Integer[] {
            integer, integer1
        });
        // findAll().setValue updates every matching row at once; a fresh query is started for each
        // step because conditions keep adding to the same RealmQuery. No step writes a value that
        // a later step here selects, so the order of steps does not change which rows are
        // affected.
        realmquery.findAll().setValue("state", Integer.valueOf(109));
        realmquery = realm.where(CallLog.class);
        realmquery.equalTo("state", Integer.valueOf(0x6e));
        realmquery.findAll().setValue("state", Integer.valueOf(111));
        realmquery = realm.where(CallLog.class);
        realmquery.equalTo("incoming", Boolean.valueOf(true));
        // integer is now 0 and is reused for the two later uid-filtered steps; integer1 (4) is
        // used by the step that sets 200.
        integer = Integer.valueOf(0);
        realmquery.equalTo("state", integer);
        realmquery.beginGroup();
        // The uid must match "9999_*" or "9999-*", both case-sensitive. The two patterns are
        // grouped between beginGroup() and endGroup(), and or() joins them.
        realmquery.like("uid", "9999_*", Case.SENSITIVE);
        realmquery.or();
        realmquery.like("uid", "9999-*", Case.SENSITIVE);
        realmquery.endGroup();
        // Incoming rows in state 0 whose uid matches go to 3; the next step sends outgoing ones to
        // 2.
        realmquery.findAll().setValue("state", Integer.valueOf(3));
        realmquery = realm.where(CallLog.class);
        realmquery.equalTo("incoming", Boolean.valueOf(false));
        realmquery.equalTo("state", integer);
        realmquery.beginGroup();
        realmquery.like("uid", "9999_*", Case.SENSITIVE);
        realmquery.or();
        realmquery.like("uid", "9999-*", Case.SENSITIVE);
        realmquery.endGroup();
        realmquery.findAll().setValue("state", Integer.valueOf(2));
        realmquery = realm.where(CallLog.class);
        // Rows in state 4 whose uid matches go to 200, whatever their direction.
        realmquery.equalTo("state", integer1);
        realmquery.beginGroup();
        realmquery.like("uid", "9999_*", Case.SENSITIVE);
        realmquery.or();
        realmquery.like("uid", "9999-*", Case.SENSITIVE);
        realmquery.endGroup();
        realmquery.findAll().setValue("state", Integer.valueOf(200));
        realmquery = realm.where(CallLog.class);
        realmquery.equalTo("state", Integer.valueOf(115));
        realmquery.findAll().setValue("state", Integer.valueOf(117));
        // CallConversation rows get the same 0 to 3 or 2 and 4 to 200 rewrites, but with no uid
        // filter.
        realmquery = realm.where(CallConversation.class);
        realmquery.equalTo("incoming", Boolean.valueOf(true));
        realmquery.equalTo("state", Integer.valueOf(0));
        realmquery.findAll().setValue("state", Integer.valueOf(3));
        realmquery = realm.where(CallConversation.class);
        realmquery.equalTo("incoming", Boolean.valueOf(false));
        realmquery.equalTo("state", Integer.valueOf(0));
        realmquery.findAll().setValue("state", Integer.valueOf(2));
        realmquery = realm.where(CallConversation.class);
        realmquery.equalTo("state", Integer.valueOf(4));
        realmquery.findAll().setValue("state", Integer.valueOf(200));
        realmquery = realm.where(ConfScheduledLog.class);
        realmquery.equalTo("inConf", Boolean.valueOf(true));
        realmquery.findAll().s("inConf", false);
    }

    @Override
    public boolean test(Object obj) {
        // Every branch unboxes obj as a Boolean: null throws NullPointerException, either from
        // getClass() or from unboxing, and a value of another type throws ClassCastException.
        switch (mode) {
        case 15: // '\017'
            return ((Boolean)obj).booleanValue();

        case 17: // '\021'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        case 18: // '\022'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        case 19: // '\023'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        case 20: // '\024'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        case 21: // '\025'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        case 22: // '\026'
            obj.getClass();
            return ((Boolean)obj).booleanValue();

        default:
            obj.getClass();
            return ((Boolean)obj).booleanValue();
        }
    }

    /**
     * Set once by either constructor and read by every switch.
     */
    public final int mode;

    public CallLogHandler(int i, Function1 function)
    {
        mode = i;
    }
}
