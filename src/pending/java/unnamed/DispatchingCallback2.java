/*
 * One callback object implements many unrelated listener and function interfaces. Each entry point
 * casts the two stored objects, first and second, to the classes that use needs and runs a fixed
 * piece of logic. Several methods also switch on type to choose a variant, so whoever creates the
 * object must pair the right type code with objects of the matching classes, or the casts throw
 * ClassCastException. The work covered includes timed sample collection, event-store queries and
 * deletes, call-log and conversation records, page selection in photo viewers, surface and future
 * completers, task deduplication and camera snapshots.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.TextureVideoView;
import com.zenrimex.cyvabex.webview.SuperJsWebView;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function0;

public final class DispatchingCallback2 implements ua8, q69, ZmfVideo.RenderCallback, Comparator2, it0, vca, h89, vw1, Continuation, Converter, f78, ou9, uw1, PacketListCallback, nya, rw, OnCompleteListener {
    /**
     * Selects the variant in the methods that switch on it; methods without a switch ignore it.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchingCallback2(int n, Object object, Object object2) {
        this.type = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final i88 C(s48 single) {
        // Maps the incoming stream through a function that closes over the same host fragment and
        // lifecycle event held here.
        return single.q(new DispatchingFunction(new DispatchingCallback3(2, (ChatFragmentHost)this.first, (FragmentEvent)this.second), 23));
    }

    private void handleAccept(Object object) {
        switch (this.type) {
            // Defers the work until the current thread's message queue goes idle; the idle handler
            // is stored on the fragment before it is registered.
            case 9: {
                MemoryPagerFragment memoryPagerFragment = (MemoryPagerFragment)this.first;
                FrameLayout frameLayout = (FrameLayout)this.second;
                String text = (String)object;
                View view = (View)frameLayout.getParent();
                View anchor = view.findViewById(2131362759);
                memoryPagerFragment.idleHandler = new m99(memoryPagerFragment, view, frameLayout, text, anchor);
                Looper.myQueue().addIdleHandler(memoryPagerFragment.idleHandler);
                return;
            }
            case 17: {
                // Encodes each incoming batch into a sample stamped with its start time and
                // appends it to the output's list.
                aua output = (aua)this.first;
                AtomicLong atomicLong = (AtomicLong)this.second;
                l32 cues = (l32)object;
                long timeUs = cues.b;
                uq4 cueList = cues.a;
                byte[] encoded = khg.j(cues.c, cueList);
                zta sample = new zta(timeUs, encoded);
                output.c.add(sample);
                long endTimeUs = cues.d;
                // An end time equal to the sentinel is ignored. Otherwise the shared latest end
                // time is raised: with 5000 stored and an end of 3000, 5000 stays, while a stored
                // sentinel is replaced by the new end outright.
                if (endTimeUs != -9223372036854775807L) {
                    atomicLong.set(atomicLong.get() == -9223372036854775807L ? endTimeUs : Math.max(atomicLong.get(), endTimeUs));
                }
                // The sample also goes to output.g when output.l holds the sentinel or the end
                // time is at or past output.l; for example, with l = 2000 and an end of 1500 the
                // sample is only stored.
                if (output.l == -9223372036854775807L || endTimeUs >= output.l) {
                    output.g(sample);
                }
                return;
            }
            case 18: {
                SuperJsWebView superJsWebView = (SuperJsWebView)this.first;
                String name = (String)this.second;
                superJsWebView.z(3, name);
                return;
            }
        }
        // Default branch passes a media player completion on to the listener held by the video
        // view, and does nothing when no listener is set.
        n4b holder = (n4b)this.first;
        MediaPlayer mediaPlayer = (MediaPlayer)this.second;
        MediaPlayer.OnCompletionListener onCompletionListener = ((TextureVideoView)holder.b).i;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }

    private Object queryEvents(Object object) {
        qu9 store = (qu9)this.first;
        l50 context = (l50)this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)object;
        l30 config = store.d;
        // First fetches up to config.b events at the context's own priority, then tops up from the
        // other priorities in enum order.
        ArrayList list = store.f(sQLiteDatabase, context, config.b);
        for (yw8 priority : yw8.values()) {
            if (priority == context.c) continue;
            // Room left in the batch: with a limit of 50 and 40 already fetched, the next priority
            // is asked for at most 10, and at zero the loop stops.
            int n = config.b - list.size();
            if (n <= 0) break;
            tn4 builder = l50.a();
            builder.J(context.a);
            if (priority == null) {
                CaseDispatcher.throwNullPointer("Null priority");
                return null;
            }
            builder.c = priority;
            builder.b = context.b;
            list.addAll(store.f(sQLiteDatabase, builder.o(), n));
        }
        // Groups metadata rows by event id so that each event's name/value pairs can be merged in
        // a single pass afterwards.
        HashMap<Long, Set<pu9>> hashMap = new HashMap<Long, Set<pu9>>();
        // Builds an IN clause from the collected ids; ids 3, 7 and 9 give event_id IN (3,7,9).
        StringBuilder stringBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); ++i) {
            stringBuilder.append(((i40)list.get(i)).a);
            if (i < list.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        Cursor cursor = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set<pu9> set = hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet<pu9>();
                    hashMap.put(eventId, set);
                }
                set.add(new pu9(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        // Replaces each event that has metadata with a rebuilt copy whose payload builder received
        // every pair; events without metadata stay unchanged in the list.
        ListIterator listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            i40 event = (i40)listIterator.next();
            if (!hashMap.containsKey(event.a)) continue;
            j8b eventBuilder = event.c.c();
            for (pu9 metadata : hashMap.get(event.a)) {
                eventBuilder.b(metadata.a, metadata.b);
            }
            l50 eventContext = event.b;
            k30 built = eventBuilder.c();
            listIterator.set(new i40(event.a, eventContext, built));
        }
        return list;
    }

    private void addConversation(zs2 dynamicRealmObject) {
        HashSet<String> hashSet = (HashSet<String>)this.first;
        vs2 dynamicRealm = (vs2)this.second;
        // Derives the peer key from the account type and id and writes it back onto the record.
        // The shared set allows one conversation per distinct key, so the first record seen for a
        // peer becomes its latest log and later records only get the key.
        String peerUri = MtcExtUtils.formatUserUri(dynamicRealmObject.A("accountType"), dynamicRealmObject.A("accountId"));
        dynamicRealmObject.K("peerUri", peerUri);
        if (hashSet.contains(peerUri)) return;
        hashSet.add(peerUri);
        zs2 conversation = dynamicRealm.Q(peerUri, "Conversation");
        conversation.K("name", dynamicRealmObject.A("name"));
        conversation.J("latestLog", dynamicRealmObject);
        conversation.I(dynamicRealmObject.r("timestamp"), "latestTime");
    }

    @Override
    public final void forward(ImageProxy2 imageProxy2) {
        // Forwards the held item to the second object; type 4 reads the item as one class and
        // every other type reads it as another.
        switch (this.type) {
            case 4: {
                vw6 item = (vw6)this.first;
                ((Comparator2)this.second).forward(item);
                return;
            }
        }
        rx2 item = (rx2)this.first;
        ((Comparator2)this.second).forward(item);
    }

    @Override
    public final void accept(Object object) {
        this.handleAccept(object);
    }

    @Override
    public final Object applyTo(Object object) {
        return this.queryEvents(object);
    }

    @Override
    public final void b(zs2 dynamicRealmObject) {
        this.addConversation(dynamicRealmObject);
    }

    @Override
    public final boolean updateReady() {
        Event2 event2 = (Event2)this.first;
        y50 timing = (y50)this.second;
        // Caches readiness in event2.q, so once it is true later calls return it without
        // recomputing; before the test, the timing value is refreshed from event2.o and then
        // checked against event2.n at that value plus timing.b.
        if (!event2.q) {
            event2.h();
            long time = timing.a = y50.a(event2.o, timing.a);
            event2.q = !event2.g(event2.n, time + timing.b);
        }
        return event2.q;
    }

    public final Object getPrimitive(zh6 key) throws GeneralSecurityException {
        ww8 registry = (ww8)this.first;
        sb template = (sb)this.second;
        v17 keyData = key.a();
        Class clazz;
        // Chooses the primitive class from template.a; any value outside 0 to 3 falls to the
        // default class, and the registry lookup may throw GeneralSecurityException.
        switch (template.a) {
            case 0: {
                clazz = mb.class;
                break;
            }
            case 1: {
                clazz = kd1.class;
                break;
            }
            case 2: {
                clazz = l17.class;
                break;
            }
            case 3: {
                clazz = k19.class;
                break;
            }
            default: {
                clazz = l19.class;
            }
        }
        return registry.a(keyData, clazz);
    }

    @Override
    public final void e(r69 realm) {
        // Builds a call log from the person and the second string with an empty third argument and
        // sets its f field to 104 before saving it into the given store.
        CallLog callLog = CallLog.createFromPerson((Person)this.first, (String)this.second, "");
        callLog.f = 104;
        CallLogSyncHelper.saveCallLog(realm, callLog);
    }

    @Override
    public final Object execute() {
        // Types other than 23 walk the map and pass each value and key, together with the
        // invalid-payload code, to the store's g.
        if (this.type != 23) {
            Iterator iterator = ((HashMap)this.second).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                ((qu9)((y9d)this.first).j).g((Integer)entry.getValue(), ky6.INVALID_PAYLOD, (String)entry.getKey());
            }
            return null;
        }
        Iterable iterable = (Iterable)this.second;
        qu9 store = (qu9)((y9d)this.first).d;
        // Type 23 deletes all the given event ids in one statement and skips the statement
        // entirely when the iterable is empty.
        if (iterable.iterator().hasNext()) {
            String ids = qu9.j(iterable);
            String sql = "DELETE FROM events WHERE _id in ".concat(ids);
            store.a().compileStatement(sql).execute();
        }
        return null;
    }

    @Override
    public final void onPageSelected(int n) {
        // Type 0 opens the viewer on the photo child at the selected index and ignores a missing
        // child; other types check the index against the publish grid's child count first, so
        // index 3 with three children is ignored.
        if (this.type == 0) {
            View view = (View)this.first;
            vb9 onClickListener = (vb9)this.second;
            View child = ((MomentPhotosView)view).getChildAt(n);
            if (child == null) return;
            ImageViewerController imageViewerController = (ImageViewerController)onClickListener.a;
            imageViewerController.d(child, n);
            return;
        }
        MomentPublishSupportFragment momentPublishSupportFragment = (MomentPublishSupportFragment)this.first;
        vb9 onClickListener = (vb9)this.second;
        if (n >= momentPublishSupportFragment.getBinding43().w.getChildCount()) return;
        ImageViewerController imageViewerController = (ImageViewerController)onClickListener.a;
        imageViewerController.d(momentPublishSupportFragment.getBinding43().w.getChildAt(n), n);
    }

    @Override
    public final void onComplete(Task task) {
        ((dramerex.wx2)this.first).a((TaskCompletionSource)this.second, task);
    }

    @Override
    public final boolean onFrame(String name, int id, int width, int height, int format, int angle, ByteBuffer buffer, int length) {
        // Only the name, width, format and angle reach the renderer; the id, height, buffer and
        // length are not passed on.
        MtcZmfVideoView.renderFrame((MtcZmfVideoView)this.first, (y66)this.second, name, width, format, angle);
        return false;
    }

    @Override
    public final Object p(ht0 completer) {
        switch (this.type) {
            // Replaces any pending entry: the previous completer is called with c() before the new
            // completer and value are stored, so at most one is held at a time.
            case 5: {
                bu3 holder = (bu3)this.first;
                ki8 pending = (ki8)holder.b;
                if (pending != null) {
                    ht0 previous = (ht0)pending.a;
                    Objects.requireNonNull(previous);
                    previous.c();
                }
                holder.b = new ki8(completer, this.second);
                return emc.r(this.second, "PendingValue ");
            }
            // Turns the worker's single into a future: subscription work is scheduled on the
            // worker's background executor, and results are observed on the task executor and
            // delivered into the completer.
            case 13: {
                wu6 worker = (RxWorker)this.first;
                xea single = (xea)this.second;
                WorkerParameters params = worker.b;
                ExecutorService executorService = params.c;
                fy9 scheduler = new q43(executorService);
                i5a taskExecutor = (i5a)params.e.b_2;
                q43 observeScheduler = new q43(taskExecutor);
                na observer = new na(completer, 22);
                // Both try levels handle errors the same way: a NullPointerException is rethrown
                // unchanged, and any other throwable is reported through e2g.b and then wrapped as
                // the cause of a new NullPointerException.
                try {
                    kfa source = new jfa(observer, observeScheduler);
                    try {
                        mga subscriber = new mga(source, single);
                        source.a(subscriber);
                        al2 disposable = scheduler.c(subscriber);
                        h31 sequential = subscriber.b;
                        sequential.getClass();
                        // Puts the disposable of the scheduled subscription into the subscriber's
                        // holder, replacing whatever was there.
                        gl2.replace(sequential, disposable);
                        return "converted single to future";
                    }
                    catch (NullPointerException exception) {
                        throw exception;
                    }
                    catch (Throwable throwable) {
                        e2g.b(throwable);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(throwable);
                        throw failure;
                    }
                }
                catch (NullPointerException exception) {
                    throw exception;
                }
                catch (Throwable throwable) {
                    e2g.b(throwable);
                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                    failure.initCause(throwable);
                    throw failure;
                }
            }
            case 19: {
                kxa request = (kxa)this.first;
                ((AtomicReference)this.second).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            case 22: {
                r4b preview = (r4b)this.first;
                Surface surface = (Surface)this.second;
                pid.c("TextureViewImpl", "Surface set on Preview.");
                // Gives the surface to the request on the executor from gdf.a, with a callback
                // that wraps the completer.
                preview.h.a(surface, gdf.a(), new cr(completer, 9));
                return "provideSurface[request=" + preview.h + " surface=" + surface + "]";
            }
        }
        Executor executor = (Executor)this.first;
        Function0 block = (Function0)this.second;
        // The flag starts false and is shared between a listener added to the completer and the
        // runnable that runs the block on the executor.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        completer.a(new ru6(atomicBoolean, 1), lj2.INSTANCE);
        executor.execute(new TaskRunnable9(atomicBoolean, completer, block, 26));
        return nhb.a;
    }

    @Override
    public final void process(List list) {
        // Passes each packet list to the task runner together with the output handler and the
        // stats logger.
        TaskRunner.a((OutputHandler)this.first, (TasksStatsLogger)this.second, list);
    }

    @Override
    public final Object then(Task task) {
        eb8 deduplicator = (eb8)this.first;
        String key = (String)this.second;
        // Removes the key from the deduplicator's map while holding its lock once the task has
        // finished, then returns the same task so the chain continues with its result.
        synchronized (deduplicator) {
            ((kv)deduplicator.c).remove(key);
            return task;
        }
    }

    @Override
    public final void u(p58 emitter) {
        switch (this.type) {
            case 12: {
                tz1 context = (tz1)this.first;
                n04 block = (n04)this.second;
                tz1 combined = qqf.a(iz2.a, context, true);
                jc2 dispatcher = tk2.a;
                // Add the default dispatcher when the context has no interceptor of its own
                tz1 coroutineContext = combined != dispatcher && combined.get(ieg.c) == null ? combined.plus(dispatcher) : combined;
                lt9 coroutine = new lt9(coroutineContext, emitter);
                // A wrapper around the coroutine is registered on the emitter before the block
                // starts, so it is in place before any emission.
                emitter.c(new fs9(coroutine));
                i02.DEFAULT.invoke(block, coroutine, coroutine);
                return;
            }
        }
        Activity activity = (Activity)this.first;
        String track = (String)this.second;
        ((ll1)activity).getActivityResultRegistry().c("JTLaunchAd", new q6(3), new ObserverAdapter3(emitter, 1)).a(new Intent(activity, SplashActivity.class).putExtra("extra_try_show_ad", true).putExtra("extra_from_track", track), null);
    }

    @Override
    public final qu6 apply(Object object) {
        s8 camera = (s8)this.first;
        ArrayList arrayList = (ArrayList)this.second;
        jla control = (jla)camera.d;
        // Quality and rotation come from the first capture config and default to 100 and 0; an
        // empty list throws IndexOutOfBoundsException.
        Integer quality = (Integer)((z31)arrayList.get(0)).b.k(z31.g, 100);
        Objects.requireNonNull(quality);
        int n = quality;
        Integer rotation = (Integer)((z31)arrayList.get(0)).b.k(z31.f, 0);
        Objects.requireNonNull(rotation);
        int n2 = rotation;
        rr4 pipeline = ((dra)control.b).x;
        if (pipeline != null) {
            zd2 executor = (zd2)pipeline.b;
            // Builds the completer and future pair by hand: the future wraps the completer and is
            // stored back as completer.b, so the snapshot request can complete it through the
            // completer.
            ht0 completer = new ht0();
            completer.c = new ug9();
            kt0 future = new kt0(completer);
            completer.b = future;
            completer.a = uoc.class;
            try {
                d30 request = new d30(n, n2, completer);
                // Fallback passed to executor.d alongside the request; it fails the completer with
                // a message saying the renderer is not ready.
                Runnable onNotReady = () -> {
                    FutureCompleter2 completer2 = (FutureCompleter2) (Object) completer;
                    completer2.setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                };
                executor.d(new pz0(24, executor, request), onNotReady);
                completer.a = "";
            }
            catch (Exception exception) {
                // An exception while queuing the request fails the future directly.
                future.a(exception);
            }
            return mhd.f(future);
        }
        // Without a pipeline, the method returns an already-failed result instead of throwing.
        Exception exception = new Exception("Failed to take picture: pipeline is not ready.");
        return new jq4(exception, 1);
    }
}
