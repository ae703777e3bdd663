/*
 * Plays many unrelated roles through four untyped fields (queue, lock, target and mode), whose
 * meaning is set by the constructor or factory that built the instance and cast back by each
 * method. Roles here include a bounded newest-first deque that closes evicted items, a
 * reference-counted playback looper thread, a ringtone player holding audio focus, a switch-based
 * camera dependency provider, navigation-graph lookup and matching, and a singleton IPC messaging
 * client. Each method assumes its matching construction, and a call on an instance built for
 * another role can fail with a ClassCastException or NullPointerException. Locking also differs by
 * role: the deque locks on lock, the looper counter on queue, and enqueue on the instance.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;


import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;
import androidx.media.AudioAttributesCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.cyvabex.cloud.lemon.MtcConf2Constants;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;
import kotlin.jvm.internal.Intrinsics;

public class ResourceHolder2 implements TreeSource, Provider2, MtcConf2Constants, OnSuccessListener {
   /**
    * Role-dependent object: deque monitor, cached Looper, MediaPlayer, executor, node map, child
    * tree source or callback, depending on construction.
    */
   public Object lock;

   public Object target;
   /**
    * Role-dependent integer: deque capacity, looper reference count, saved audio mode (-2 means
    * none saved), provider selector or start destination id.
    */
   public int mode;
   public static final long[] VIBRATE_PATTERN = new long[]{1000L, 1000L};
   /**
    * Lazily set singleton for the IPC client role, guarded by the class lock in getInstance.
    */
   public static ResourceHolder2 instance;
   public Object queue;


   /**
    * Variant 9 prepares the looper role: a fresh monitor in queue, no looper or thread yet, and a
    * count of 0. Variant 6 leaves every field at its default. Any other variant sets mode to -2,
    * which stopRing reads as no saved audio mode.
    */
   public ResourceHolder2(int variant) {
      switch (variant) {
         case 6:
            return;
         case 9:
            this.queue = new Object();
            this.lock = null;
            this.target = null;
            this.mode = 0;
            return;
         default:
            this.mode = -2;
            return;
      }
   }

   public ResourceHolder2(int mode, String target, ArrayList queue, ArrayList lock) {
      this.mode = mode;
      this.target = target;
      this.queue = queue;
      this.lock = lock;
   }

   /**
    * Stores the activity and view, registers a global-layout callback that receives this holder,
    * and only then records the view's layout params, so target stays null until the registration
    * line has run.
    */
   public static void attachLayoutListener(BaseWebViewActivity activity, View view) {
      ResourceHolder2 holder = new ResourceHolder2();
      holder.queue = activity;
      holder.lock = view;
      view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(holder, 2));
      holder.target = view.getLayoutParams();
   }

   /**
    * Builds the IPC client once: a one-thread scheduled executor in lock, a first connection in
    * target, mode starting at 1, and the application context in queue so the caller's own context
    * is not retained.
    */
   public static synchronized ResourceHolder2 getInstance(Context context) {
      if(instance == null) {
         // The unconfigurable wrapper stops callers from casting back to change the pool's
         // settings.
         ScheduledExecutorService scheduler = Executors.unconfigurableScheduledExecutorService(
                 Executors.newScheduledThreadPool(1, new PlayBillingThreadFactory("MessengerIpcClient")));
         ResourceHolder2 client = new ResourceHolder2();
         client.target = new MessengerConnection(client);
         client.mode = 1;
         client.lock = scheduler;
         client.queue = context.getApplicationContext();
         instance = client;
      }

      return instance;
   }


   /**
    * push adds at the front, so removing the last element drops the oldest entry; on an empty
    * deque removeLast throws NoSuchElementException. Being called from inside push's lock is fine
    * because Java monitors are reentrant.
    */
   public Object removeLastItem() {
      synchronized(this.lock) {
         return ((ArrayDeque)this.queue).removeLast();
      }
   }

   /**
    * Keeps at most mode items, newest first. Example: capacity 3 holding [c, b, a]; push(d) evicts
    * a and leaves [d, c, b].
    */
   public void push(Object item) throws Exception {
      Object removed = null;
      synchronized(this.lock) {
         // The check uses >= because the new item is added only after the eviction.
         if(((ArrayDeque)this.queue).size() >= this.mode) {
            removed = this.removeLastItem();
         }

         ((ArrayDeque)this.queue).addFirst(item);
      }

      // The evicted item is closed outside the lock, so a slow close does not block other pushes,
      // and only when a target was supplied.
      if((Logger4)this.target != null && removed != null) {
         ((CloseableItem)removed).close();
      }

   }

   /**
    * Finds a destination by id in this graph's node map, then, if asked, in nested graphs, then in
    * the parent graph. exclude names the graph the search came from, so it is not searched again.
    */
   public NavDestinationState findChildNode(int destRoute, NavDestinationState exclude, NavDestinationState node, boolean shouldLogError) {
      NavDestinationState currentNode = (NavGraphState)queue;
      SparseObjectArray nodes = (SparseObjectArray)lock;



      NavDestinationState ourNode = (NavDestinationState)nodes.get(destRoute);
      // With a specific node requested, a map hit counts only if it equals that node and has the
      // same parent; otherwise the result is cleared and the wider search runs.
      if (node != null) {
         if (Intrinsics.areEqual(ourNode, node) && Intrinsics.areEqual(ourNode.parent, node.parent)) {
            return ourNode;
         }
         ourNode = null;
      }else if (ourNode != null) {
         return ourNode;
      }

      // Depth-first over child graphs: the loop ends at the first non-null result, or with null
      // once the children run out.
      if (shouldLogError) {
         ValueSequence navNodes = (ValueSequence) SequenceUtils.fromSource(new IteratorSource(nodes, 2));
         Iterator children = navNodes.iterator();

         do {
            if (!children.hasNext()) {
               ourNode = null;
               break;
            }

            NavDestinationState child = (NavDestinationState)children.next();
            if (child instanceof NavGraphState && !child.equals(exclude)) {
               // Passing this graph as exclude stops the child from climbing back up into it.
               ourNode = ((NavGraphState)child).nodes.findChildNode(destRoute, currentNode, node, true);
            } else {
               ourNode = null;
            }
         } while (ourNode == null);
      }

      // Nothing found below, so the search moves to the parent graph, naming this graph as
      // exclude; it stops with null at the root or when the parent is the excluded graph.
      if (ourNode == null) {
         NavGraphState parent = currentNode.parent;
         if (parent != null) {
            if (!parent.equals(exclude)) {
               NavGraphState parent1 = currentNode.parent;
               parent1.getClass();
               return parent1.nodes.findChildNode(destRoute, currentNode, node, shouldLogError);
            }

            return null;
         }

         return null;
      }

      return ourNode;
   }
   public int getFlags() {
      int flags;
      switch(this.mode) {
         case 2:
            flags = 2048;
            return flags;
         case 3:
            flags = 512;
            return flags;
         default:
            flags = 0;
            return flags;
      }
   }

   /**
    * Reads the deque under the same monitor as push, so the answer matches completed pushes and
    * evictions.
    */
   public boolean isEmpty2() {
      synchronized(this.lock) {
         return ((ArrayDeque)this.queue).isEmpty();
      }
   }

   /**
    * Provider switch: mode picks which camera object to build, taking dependencies from the root
    * component (queue), the scope holder (target) and the shared providers (lock); an unknown mode
    * throws AssertionError carrying that mode.
    */
   @Override
   public Object get() {
      RootComponent root = (RootComponent)this.queue;
      ComponentHolder scope = (ComponentHolder)this.target;
      OuterHolder graphResources = (OuterHolder)this.lock;
      int kind = this.mode;

      switch(kind) {
         case 0: {
            ItemSelector selector = (ItemSelector)scope.lazyComponent01.get();
            ResultCallback4 callback = (ResultCallback4)graphResources.resultCallbackProvider.get();
            // A CameraSession is built only while lazyComponent02 yields null; otherwise
            // Logger4.fail runs and null is returned.
            if (scope.lazyComponent02.get() == null) {
               return new CameraSession(selector,
                       callback,
                       (BatchQueryDelegate)scope.lazyComponent03.get(),
                       scope.lazyComponent10, scope.lazyComponent11,
                       scope.lazyComponent05);
            }
            Logger4.fail();
            return null;
         }
         case 1: {
            ProviderOwner owner = scope.owner;
            ValueConverter converter = (ValueConverter)graphResources.converterProvider.get();
            // These getClass calls serve only as null checks.
            owner.getClass();
            converter.getClass();
            if (CameraLog.isLoggable("CXCP")) {
               Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)");
            }

            return new ItemSelector(new GroupProvider(owner, 0), converter, owner.dispatcher, new GroupProvider(owner, 1));
         }
         case 2: {
            // This mode only null-checks the owner and yields null.
            scope.owner.getClass();
            return null;
         }
         case 3: {
            return new DataOwner(scope.lazyComponent04, (ResultCallback4)graphResources.resultCallbackProvider.get());
         }
         case 4: {
            return new SessionController(scope.lazyComponent05, scope.lazyComponent08, (ItemSelector)scope.lazyComponent01.get(), scope.lazyComponent10, (ResultCallback4)graphResources.resultCallbackProvider.get(), (CameraThreads)root.module.threads);
         }
         case 5: {
            DelegateProvider defaultProvider = scope.lazyComponent06;
            DelegateProvider alternateProvider = scope.lazyComponent09;
            Objects.requireNonNull(defaultProvider);
            Objects.requireNonNull(alternateProvider);
            // A static flag on CapturePipelineFactory picks the alternate pipeline; both providers
            // are null-checked first, and the chosen result must be non-null.
            if(CapturePipelineFactory.useAlternate) {
               Object alternate = alternateProvider.get();
               Objects.requireNonNull(alternate);
               return (CapturePipeline)alternate;
            }

            Object pipeline = defaultProvider.get();
            Objects.requireNonNull(pipeline);
            return (CapturePipeline)pipeline;
         }
         case 6: {
            CaptureConfigurer configurer = (CaptureConfigurer)scope.lazyComponent07.get();
            CaptureControl captureControl = (CaptureControl)graphResources.captureControlProvider.get();
            StateStore stateStore = (StateStore)graphResources.stateStoreProvider.get();
            SessionTracker tracker = (SessionTracker)graphResources.sessionTrackerProvider.get();
            ResultCallback4 callback = (ResultCallback4)graphResources.resultCallbackProvider.get();
            MetadataSource metadata = (MetadataSource)graphResources.metadataProvider.get();
            CameraQuirks quirks = (CameraQuirks)graphResources.quirksProvider.get();
            CameraProperties2 properties = graphResources.propertiesFactory.create();
            FlashModeStore flashModes = (FlashModeStore)graphResources.flashModeProvider.get();
            CameraQuirks cameraQuirks = quirks;
            cameraQuirks.getClass();
            flashModes.getClass();
            FlashStrategy flashStrategy;
            // Devices with the torch-as-flash quirk get a strategy built from quirks, properties
            // and flash modes; all others share the default singleton.
            if(cameraQuirks.getQuirks().contains(UseTorchAsFlashQuirk.class)) {
               flashStrategy = new TorchFlashStrategy(cameraQuirks, properties, flashModes);
            } else {
               flashStrategy = DefaultFlashStrategy.INSTANCE;
            }

            return new DefaultCapturePipeline(configurer, captureControl, stateStore, tracker, callback, metadata, flashStrategy, (CameraStateHolder)graphResources.cameraStateProvider.get(), scope.lazyComponent08, (ItemSelector)scope.lazyComponent01.get());
         }
         case 7: {
            return new CaptureConfigurer((CameraStateHolder)graphResources.cameraStateProvider.get(), (ItemSelector)scope.lazyComponent01.get(), (SurfaceRegistry)graphResources.surfaceRegistryProvider.get(), (ResultCallback4)graphResources.resultCallbackProvider.get(), graphResources.mapProvider());
         }
         case 8: {
            return new RequestListenerSet((ItemSelector)scope.lazyComponent01.get(), graphResources.mapProvider());
         }
         case 9: {
            return new CapturePipelineFactory((CameraStateHolder)graphResources.cameraStateProvider.get(), scope.lazyComponent06, (ResultCallback4)graphResources.resultCallbackProvider.get(), (StateStore)graphResources.stateStoreProvider.get());
         }
         case 10: {
            ResultCallback4 callback = (ResultCallback4)graphResources.resultCallbackProvider.get();
            CameraConfig2 config = (CameraConfig2)root.module.cameraConfig;
            Preconditions2.checkNotNull(config);
            CameraQuirks cameraQuirks = (CameraQuirks)graphResources.quirksProvider.get();
            cameraQuirks.getClass();
            QuirkSet quirks = cameraQuirks.getQuirks();
            ResultSink sink;
            // Any one of these three surface quirks switches to a deferred result sink; otherwise
            // the shared default is used.
            if (quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class) ||
                    quirks.contains(PreviewOrientationIncorrectQuirk.class) ||
                    quirks.contains(TextureViewIsClosedQuirk.class)) {
               sink = new DeferredResultSink();
            } else {
               sink = MessageRequestFactory.DEFAULT;
            }
            return new SurfaceSessionManager(callback, config, sink, (SessionLock) scope.lazyComponent11.get());
         }
         case 11:
            return scope.owner.config;
         default:
            throw new AssertionError(kind);
      }
   }

   /**
    * Builds a composite data source from this node's store, the parent's tree (built recursively
    * through target, or null at the root) and the tree from lock, passing mode through unchanged.
    */
   @Override
   public SourceTree createTree() {
      TreeSourceNode node = (TreeSourceNode) this.target;
      ResultTransformer transformer = null;
      SourceTree parent = node != null ? node.createTree() : null;
      int modeValue = this.mode;
      TreeSourceStore store = (TreeSourceStore) this.queue;
      // The store is required even at the root, where no parent exists.
      Objects.requireNonNull(store);
      // A result transformer is attached only when a parent tree exists.
      if (parent != null) {
         transformer = new ResultTransformer(store);
      }

      return new CompositeDataSource(store, parent, ((TreeSource) this.lock).createTree(), transformer, modeValue);
   }

   /**
    * Returns the highest of three candidates: self, the best match among this graph's nodes other
    * than skip, and, if findRemote is set, the parent graph's match excluding this graph. Null
    * candidates are dropped before the maximum is taken.
    */
   public DestinationMatch mergeRoots(DestinationMatch self, EventSink ev, boolean findRemote, NavDestinationState skip) {
      NavGraphState merger = (NavGraphState)this.queue;
      ArrayList<DestinationMatch> results = new ArrayList<>();

      Iterator it = merger.iterator();
      DestinationMatch first;
      while(it.hasNext()) {
         NavDestinationState node = (NavDestinationState) it.next();
         if (!Intrinsics.areEqual(node, skip)) {
            first = node.matchRequest(ev);
         } else {
            first = null;
         }

         if (first != null) {
            results.add(first);
         }
      }

      first = (DestinationMatch) CollectionUtils.maxOrNull(results);
      NavGraphState remote = merger.parent;
      // Passing merger as the graph to exclude keeps the parent from matching back down into this
      // graph.
      return (DestinationMatch) CollectionUtils.maxOrNull(ByteUtil.filterNotNull(new DestinationMatch[]{self, first, remote != null && findRemote && !remote.equals(skip) ? remote.matchExcluding(ev, merger) : null}));
   }

   /**
    * Reference-counted looper: the first caller starts a HandlerThread and caches its Looper in
    * lock, every call adds one to mode, and each acquire needs one matching releaseLooper.
    */
   public Looper getPlaybackLooper() {
      synchronized(this.queue) {
         if((Looper)this.lock == null) {
            // No cached looper must mean a count of 0 and no thread; anything else means acquires
            // and releases are out of balance.
            Preconditions4.checkState(this.mode == 0 && (HandlerThread)this.target == null);
            // -16 is Android's audio thread priority.
            Thread thread = new HandlerThread("ExoPlayer:Playback", -16);
            this.target = thread;
            ((HandlerThread)this.target).start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so lock
            // is never set to a null looper here.
            this.lock = ((HandlerThread)this.target).getLooper();
         }

         ++this.mode;
         return (Looper)this.lock;
      }
   }

   /**
    * Reuses one MediaPlayer held in lock: a player that is already present is stopped and reset,
    * so a new ring replaces the current one.
    */
   public void playSound(Context context, String uri) {
      if(this.lock == null) {
         this.lock=new MediaPlayer();
      } else {
         if(((MediaPlayer)this.lock).isPlaying()) {
            ((MediaPlayer)this.lock).stop();
         }

         ((MediaPlayer)this.lock).reset();
      }

      ((MediaPlayer)this.lock).setLooping(false);
      ((MediaPlayer)this.lock).setAudioStreamType(2);
      int focusGain = AudioFocusRequest2.DEFAULT_FOCUS_GAIN;
      int compatValue = AudioAttributesCompat.b;
      AnimatorHolder holder;
      // Both builder wrappers are set to legacy stream type 2, the ring stream, which matches the
      // stream type set on the player above.
      if (Build.VERSION.SDK_INT >= 26) {
         holder = new AnimatorHolder26(5);
      } else {
         holder = new AnimatorHolder(5);
      }
      ((AudioAttributes.Builder) holder.builder).setLegacyStreamType(2);
      AudioAttributesCompat attributes = new AudioAttributesCompat(holder.build());
      FocusChangeListener2 listener = new FocusChangeListener2(1);
      Handler handler = new Handler(Looper.getMainLooper());
      // A previous focus request is abandoned before a new one is made, so only one request is
      // held at a time.
      if(this.queue != null) {
         AudioFocusHelper.abandonFocus(AudioManagerProvider.get(context), (AudioFocusRequest2)this.queue);
      }
      this.queue = new AudioFocusRequest2(2, listener, handler, attributes, true);
      AudioFocusHelper.requestFocus(AudioManagerProvider.get(context), (AudioFocusRequest2)this.queue);

      // Load or start failures are only logged; the focus request stays held until stopRing
      // abandons it.
      try {
         ((MediaPlayer)this.lock).setDataSource(context, Uri.parse(uri));
         ((MediaPlayer)this.lock).prepare();
         ((MediaPlayer)this.lock).start();
      } catch (Exception e) {
         LogUtils.e("JTRing", "play fail", e);
      }

   }

   /**
    * Logs the failed override-service call with code 28 and a service-error result, using a
    * timeout reason for TimeoutException and a generic reason otherwise, then in both cases runs
    * the Runnable in lock so the waiting flow continues.
    */
   public void reportError(Throwable error) {
      BillingReporter ressetImpl = ((BillingReporter)this.target);
      if(error instanceof TimeoutException) {
         BillingErrorReason reason =  BillingErrorReason.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT;
         ressetImpl.logFailure(28, BillingResults.SERVICE_ERROR, reason);
         BillingLog.error("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error);
      } else {

         BillingErrorReason reason =  BillingErrorReason.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION;
         ressetImpl.logFailure(28, BillingResults.SERVICE_ERROR, reason);
         BillingLog.error("BillingClientTesting", "An error occurred while retrieving billing override.", error);
      }

      ((Runnable)this.lock).run();
   }

   /**
    * Handles a fetched Bundle: kinds 2 and 3 start the builder-based tracker, kinds 1 and 2 start
    * the pending-session task, so kind 2 starts both and any other kind starts neither.
    */
   @Override
   public void onSuccess(Object result) {
      CastAnalyticsClient client = (CastAnalyticsClient)this.queue;
      String sessionId = (String)this.lock;
      int kind = this.mode;
      SharedPreferences prefs = (SharedPreferences)this.target;
      Bundle bundle = (Bundle)result;
      SessionStore store = client.sessionStore;
      CastPreconditions.checkNotNull(store);
      ResultCallback5 dispatcher = client.eventDispatcher;
      if(kind == 2 || kind == 3) {
         ClockSource clock = client.clock;
         ComponentBuilder builder = new ComponentBuilder();
         builder.client = client;
         builder.clock = clock;
         builder.sessionId = sessionId;
         builder.callback = new ProxyHandler(builder, 13);
         store.post(new MultiModeHandler(builder, 19));
         // Registration with the event dispatcher is skipped when there is no dispatcher; when
         // there is one, checkMainThread requires the call to come from the main thread.
         if(dispatcher != null) {
            IndexedValue2 registration = new IndexedValue2(builder, 1);
            ResultCallback5.logger.debug(new StringBuilder("register callback = %s").toString(), new Object[]{registration});
            CastPreconditions.checkMainThread("Must be called from the main thread.");
            dispatcher.callbacks.add(registration);
         }
      }

      if(kind == 1 || kind == 2) {
         ClockSource clock = client.clock;
         PendingSessionTask task = new PendingSessionTask(prefs, client, clock, bundle, sessionId);
         store.post(new MultiModeHandler(task, 15));
         if(dispatcher != null) {
            IndexedValue2 registration = new IndexedValue2(task, 0);
            ResultCallback5.logger.debug(new StringBuilder("register callback = %s").toString(), new Object[]{registration});
            CastPreconditions.checkMainThread("Must be called from the main thread.");
            dispatcher.callbacks.add(registration);
         }
      }

   }

   /**
    * Synchronized so that sending and replacing the connection never interleave between callers.
    */
   public synchronized Task enqueue(IpcRequest request) {
      if(Log.isLoggable("MessengerIpcClient", 3)) {
         Log.d("MessengerIpcClient", "Queueing " + request.toString());
      }

      // If the current connection refuses the request, a new connection replaces it and takes the
      // request; the result of that second send is not checked.
      if(!((MessengerConnection)this.target).send(request)) {
         this.target = new MessengerConnection(this);
         ((MessengerConnection)this.target).send(request);
      }

      return request.taskSource.getTask();
   }

   /**
    * Undoes one getPlaybackLooper call; checkState fails when the count is already 0. When the
    * last user releases, the thread quits and both references are cleared, so the next acquire
    * starts a new thread.
    */
   public void releaseLooper() {
      synchronized(this.queue) {
         boolean inUse;
         if(this.mode > 0) {
            inUse = true;
         } else {
            inUse = false;
         }

         Preconditions4.checkState(inUse);
         --this.mode;
         if(this.mode == 0 && (HandlerThread)this.target != null) {
            ((HandlerThread)this.target).quit();
            this.target = null;
            this.lock = null;
         }

      }
   }

   /**
    * An id equal to the graph's own id is rejected with IllegalArgumentException; otherwise the id
    * goes into mode and target is cleared.
    */
   public void setStartDestination(int startDestRoute) {
      NavDestinationState currentNode = (NavGraphState) this.queue;
      if(startDestRoute == currentNode.impl.id) {
         String msg = "Start destination " + startDestRoute + " cannot use the same id as the graph " + currentNode;
         throw new IllegalArgumentException(msg.toString());
      }
      this.mode = startDestRoute;
      this.target = null;
   }

    /**
     * Undoes the ring setup, with each step guarded so that repeated calls skip anything already
     * released: it restores the saved audio mode once, abandons audio focus, releases the player
     * and cancels vibration.
     */
    public void stopRing(Context context) {
        LogUtils.printLog(3, "JTRing", "stop");
        // -2 means no audio mode was saved; resetting to it after restoring stops a second call
        // from restoring the mode again.
        if(this.mode != -2) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            AudioRouteManager.INSTANCE.getClass();
            AudioRouteManager.setAudioMode(audioManager, this.mode);
            this.mode = -2;
        }
        if(this.queue != null) {
            AudioFocusHelper.abandonFocus(AudioManagerProvider.get(context), (AudioFocusRequest2)this.queue);
            this.queue = null;
        }
        if((MediaPlayer) this.lock != null) {
            ((MediaPlayer) this.lock).stop();
            ((MediaPlayer) this.lock).reset();
            ((MediaPlayer) this.lock).release();
            this.lock = null;
        }
        if((Vibrator)this.target != null) {
            ((Vibrator) this.target).cancel();
            this.target = null;
        }
    }

   /**
    * Bounded-deque role: mode is both the capacity and the ArrayDeque size hint, lock is a private
    * monitor, and target is the optional logger whose presence push checks before closing evicted
    * items.
    */
   public ResourceHolder2(int mode, Logger4 target) {
      this.lock = new Object();
      this.mode = mode;
      this.queue = new ArrayDeque<>(mode);
      this.target = target;
   }

   /**
    * The type argument is not stored.
    */
   public ResourceHolder2(int type, String queue, int mode, ArrayList list, byte[] target) {
      this.queue = queue;
      this.mode = mode;
      // A null list becomes the shared empty list; otherwise lock holds a read-only view of the
      // caller's list.
      this.lock = list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
      this.target = target;
   }

   public ResourceHolder2(int mode, PayloadSpec lock, DeliveryTarget target, SourceKey queue) {
      this.queue = queue;
      this.mode = mode;
      this.lock = lock;
      this.target = target;
   }

   /**
    * Provider role read by get, where mode selects the object to build.
    */
   public ResourceHolder2(RootComponent queue, OuterHolder lock, ComponentHolder target, int mode) {
      this.queue = queue;
      this.lock = lock;
      this.target = target;
      this.mode = mode;
   }

   /**
    * Bare instance; factories such as getInstance and attachLayoutListener fill its fields for
    * their roles.
    */
   public ResourceHolder2() {
   }

}
