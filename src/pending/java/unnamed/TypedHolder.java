/*
 * Adapts one wrapped object, target, to many unrelated callback interfaces. Each method casts
 * target to the type it needs, so only methods that match the wrapped object may be called. The
 * kind set by the constructors decides what the one-argument constructor builds, and whether
 * toString prints a ContentInfoCompat form. Most of the logic serves a DASH manifest source: the
 * load start, completion and error callbacks build a LoadEvent from the task's data source, update
 * locations and exclusion times under the source's lock, then schedule refreshes or UTC clock
 * sync. Other methods forward to a voice panel, a doodle layout, menus, encoder futures, an
 * animation cache loader and a Bluetooth GATT connect flow.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ClipData;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.im.BottomActionPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipInputStream;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

final public class TypedHolder implements CursorProvider, ActionModeCallback, MenuCallback, PanelListener, ValueHolder, FutureResolver, ClipPayload, LoaderCallback, ColorSelectListener, ResultCallback, ExtendedFabSize, BinaryFunction, Releasable {
   public static final CodecConfig defaultCodec = new CodecConfig(1);
   /**
    * Fallback source for kind 2 when the reflective lookup fails.
    */
   public static final InfoSourceHolder defaultFactory = new InfoSourceHolder(1);
   public static final String[] DATA_PROJECTION = {"_data"};
   /**
    * Built with the two-argument constructor, so target stays null and kind is 4.
    */
   public static final TypedHolder EMPTY_HOLDER = new TypedHolder(4, false);
   /**
    * Second lite source, paired with LogTags.DEFAULT in kind 5.
    */
   public static final LiteInfoSourceImpl defaultConverter = new LiteInfoSourceImpl(14);
   /**
    * Besides steering the one-argument constructor, only kind 19 changes toString.
    */
   public final int kind;
   /**
    * Methods cast this to their own type, so calling a method that does not match the wrapped
    * object throws ClassCastException.
    */
   public Object target;

   // The kind selects which object this holder wraps.
   public TypedHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         // Looks up getInstance reflectively on the named descriptor factory class. Any exception,
         // such as the class being absent, falls back to defaultFactory. The composite receives
         // InfoSourceHolder.DEFAULT first and that source second.
         case 2: {
            SchemaRegistry registry = SchemaRegistry.INSTANCE;
            MessageInfoSource source;
            try {
               source = (MessageInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                     .getDeclaredMethod("getInstance").invoke(null);
            } catch (Exception e) {
               source = TypedHolder.defaultFactory;
            }
            MessageInfoSource[] sources = {InfoSourceHolder.DEFAULT, source};
            CompositeInfoSource composite = new CompositeInfoSource();
            composite.sources = sources;
            Charset charset = ProtoCharsets.CHARSET;
            this.target = composite;
            return;
         }
         case 5: {
            LiteSchemaRegistry registry = LiteSchemaRegistry.INSTANCE;
            LiteInfoSource[] sources = {LogTags.DEFAULT, defaultConverter};
            MultiFacadeAdapter adapter = new MultiFacadeAdapter(sources, 14);
            Charset charset = LiteCharsets.CHARSET;
            this.target = adapter;
            return;
         }
         case 13:
            this.target = MutableCameraConfig.create();
            return;
         default:
            // Any kind other than 2, 5 or 13 wraps a new empty HashMap.
            this.target = new HashMap<>();
            return;
      }
   }

   public TypedHolder(Object object, int kind) {
      this.kind = kind;
      this.target = object;
   }

   public TypedHolder(LazyCollection cache, ToastStyle style) {
      this.kind = 0;
      this.target = cache;
   }

   /**
    * Leaves target null; EMPTY_HOLDER is built this way.
    */
   public TypedHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   public TypedHolder(ContentInfo info) {
      this.kind = 19;
      // getClass throws NullPointerException for a null info, so a null target is refused at once.
      info.getClass();
      this.target = (ContentInfo) info;
   }

   @Override
   public Cursor query2(Uri uri) {
      // The URI's last path segment is used as the video id, e.g. a URI ending in /42 gives 42.
      // Only the _data column of kind 1 thumbnails for that id is returned.
      String[] selectionArgs = {uri.getLastPathSegment()};
      return ((ContentResolver) this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND video_id = ?", selectionArgs, null);
   }

   @Override
   public RetryDecision handleLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount) {
      UriParserTask task = (UriParserTask) loadable;
      DashManifestSource source = (DashManifestSource) this.target;
      // The event records the task id, data spec and elapsed time, then the data source's last
      // URI, headers and byte count.
      LoadEventBuilder builder = new LoadEventBuilder(task.loadTaskId, task.dataSpec, elapsedMs);
      TrackingDataSource dataSource = task.dataSource;
      builder.uri = dataSource.lastUri;
      builder.responseHeaders = dataSource.lastResponseHeaders;
      builder.loadDurationMs = durationMs;
      builder.bytesLoaded = dataSource.bytesRead;
      LoadEvent event = new LoadEvent(builder);
      MtcSession errorInfo = new MtcSession(error, errorCount, 8);
      int locationCount;
      int excludedCount;
      // The lock keeps the location list and the exclusion map consistent while both are read.
      synchronized (source.lock) {
         locationCount = source.locations.size();
         ReadOnlyListIterator it = source.locations.listIterator(0);
         excludedCount = 0;
         // Count locations that are still excluded at this time.
         while (it.hasNext()) {
            ManifestLocation location = (ManifestLocation) it.next();
            // A location counts only while its deadline is strictly later than elapsedMs; e.g. a
            // deadline of 5000 at elapsed 5000 no longer counts.
            Long until = (Long) source.excludedUntil.get(location.key);
            if (until != null && until > elapsedMs) {
               excludedCount++;
            }
         }
      }
      // Passes the total and the excluded location counts to the fallback selection.
      FallbackOptions options = new FallbackOptions(false, locationCount, excludedCount, 1, 0);
      source.errorPolicy.getClass();
      RetryDecision fallback = RetryPolicies.selectFallback(options, errorInfo);
      // On a type 1 fallback, the location whose URI matches the failed request is excluded until
      // elapsedMs plus the fallback delay, e.g. elapsed 10000 with delay 60000 gives 70000.
      if (fallback != null && fallback.type == 1) {
         Uri uri = task.dataSpec.uri;
         ManifestLocation location;
         synchronized (source.lock) {
            ReadOnlyListIterator it = source.locations.listIterator(0);
            while (true) {
               if (it.hasNext()) {
                  location = (ManifestLocation) it.next();
                  if (!uri.equals(location.uri)) {
                     continue;
                  }
               } else {
                  location = null;
               }
               if (location != null) {
                  long until = fallback.retryDelayMs + elapsedMs;
                  source.excludedUntil.put(location.key, until);
               }
               break;
            }
         }
         // Only when a matching location was excluded does the source refresh at once, report the
         // error as handled and return RETRY; otherwise the normal retry path below runs.
         if (location != null) {
            source.handler.postDelayed(source.refreshTask, 0L);
            source.events.loadError(event, task.type, error, true);
            source.errorPolicy.getClass();
            return EglHandles.RETRY;
         }
      }
      source.errorPolicy.getClass();
      long retryDelay = RetryPolicies.retryDelayFor(errorInfo);
      RetryDecision decision;
      // A delay equal to this sentinel makes a fatal no-retry decision; any other value becomes a
      // retry after that delay.
      if (retryDelay == -9223372036854775807L) {
         decision = EglHandles.DONT_RETRY_FATAL;
      } else {
         decision = new RetryDecision(retryDelay, 0, false);
      }
      boolean retry = decision.isRetry();
      // The last argument to loadError is true exactly when no retry follows.
      source.events.loadError(event, task.type, error, !retry);
      if (!retry) {
         source.errorPolicy.getClass();
      }
      return decision;
   }

   @Override
   public boolean updatePanelVisibility(boolean requested) {
      BottomActionPanel panel = (BottomActionPanel) this.target;
      // The voice view becomes active before the permission request and is cleared again if
      // permission is refused. The extra stub is VISIBLE when granted and GONE otherwise.
      panel.activeVoiceRecordView = panel.voiceRecordView;
      boolean granted = panel.chatHost.requestRecordPermission(requested);
      panel.extraStub.getView().setVisibility(granted ? 0 : 8);
      if (!granted) {
         panel.activeVoiceRecordView = null;
      }
      return granted;
   }

   @Override
   public boolean openMenu(MenuBase menu) {
      Window.Callback callback = ((ContextHost) this.target).window.getCallback();
      if (callback != null) {
         // Notifies the window callback, if any, with feature id 108; the menu is always reported
         // as opened.
         callback.onMenuOpened(108, menu);
      }
      return true;
   }

   @Override
   public void collapsePanelInvisible() {
      ((BottomActionPanel) this.target).chatHost.resumeRecording();
   }

   @Override
   public void setPanelState() {
      ((BottomActionPanel) this.target).chatHost.stopVoiceRecord(false, false);
   }

   @Override
   public void stopIfPlaying() {
      ChatSupportFragment fragment = ((BottomActionPanel) this.target).chatHost;
      CallLogAudioPlayer player = fragment.voicePlayer;
      CallLog log = fragment.pendingVoiceLog;
      if (log != null) {
         String id = log.imdnId;
         // Pauses only when the pending log's imdnId matches the player's current path and the
         // player is PLAYING; a null log or id does nothing.
         if (id != null && id.equals(player.currentPath) && player.player.state == PlaybackState.PLAYING) {
            player.pause();
         }
      }
   }

   @Override
   public ViewGroup.LayoutParams createLayoutParams() {
      // -2 is WRAP_CONTENT for both width and height.
      return new ViewGroup.LayoutParams(-2, -2);
   }

   @Override
   public void setColor(int color) {
      DoodleLayout layout = (DoodleLayout) this.target;
      layout.setDoodleColor(color);
      // After the color is applied, both the color bar and the size bar are set to GONE.
      layout.colorBar.setVisibility(8);
      layout.sizeBar.setVisibility(8);
   }

   @Override
   public Object apply(Object observer, Object value) {
      Payload payload = (Payload) value;
      ((PairConsumer) this.target).accept(observer, payload);
      // The observer is returned unchanged, so repeated calls accumulate into the same object.
      return observer;
   }

   @Override
   public Type getType() {
      return (Type) this.target;
   }

   @Override
   public void showPanelExpanded() {
      ((BottomActionPanel) this.target).chatHost.stopVoiceRecord(true, false);
   }

   @Override
   public void setMenuState(MenuBase menu, boolean closing) {
      ((ContextHost) this.target).closeActionMenu(menu);
   }

   @Override
   public void onDataLoaded(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
      // Delegates to handleLoadCanceled with the same timings; released is not used.
      UriParserTask task = (UriParserTask) loadable;
      ((DashManifestSource) this.target).handleLoadCanceled(task, elapsedMs, durationMs);
   }

   @Override
   public int getFlags() {
      return ((ContentInfo) this.target).getFlags();
   }

   @Override
   public MutableCameraConfig getConfig() {
      return (MutableCameraConfig) this.target;
   }

   @Override
   public int getHeight() {
      return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
   }

   @Override
   public int getPaddingEnd() {
      return ((ExtendedFloatingActionButton) this.target).c0;
   }

   @Override
   public int getPaddingStart() {
      return ((ExtendedFloatingActionButton) this.target).b0;
   }

   @Override
   public int getWidth() {
      ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
      // Swaps the current padding for b0 and c0, e.g. width 200, padding 16 and 16, b0 and c0 both
      // 24 gives 200 - 32 + 48 = 216.
      return button.getMeasuredWidth() - button.getPaddingStart() - button.getPaddingEnd() + button.b0 + button.c0;
   }

   @Override
   public void setDoodleOffset(int index, Point point) {
      DoodleLayout layout = (DoodleLayout) this.target;
      // Shows the size bar at the given index and point, then calls animatePanels with true.
      layout.sizeBar.showAt(index, point);
      layout.animatePanels(true);
   }

   @Override
   public void onManifestLoaded(Loadable loadable, long elapsedMs, long durationMs) {
      UriParserTask task = (UriParserTask) loadable;
      DashManifestSource source = (DashManifestSource) this.target;
      LoadEventBuilder builder = new LoadEventBuilder(task.loadTaskId, task.dataSpec, elapsedMs);
      TrackingDataSource dataSource = task.dataSource;
      builder.uri = dataSource.lastUri;
      builder.responseHeaders = dataSource.lastResponseHeaders;
      builder.loadDurationMs = durationMs;
      builder.bytesLoaded = dataSource.bytesRead;
      LoadEvent event = new LoadEvent(builder);
      source.errorPolicy.getClass();
      // Completion is reported before the manifest is validated, so a rejected manifest still
      // produces a loadCompleted event.
      source.events.loadCompleted(event, task.type);
      StreamManifest manifest = (StreamManifest) task.result;
      StreamManifest previous = source.manifest;
      int oldPeriodCount;
      if (previous == null) {
         oldPeriodCount = 0;
      } else {
         oldPeriodCount = previous.periods.size();
      }
      long newStartMs = manifest.getPeriod(0).startMs;
      // Count the old periods that start before the new manifest's first period.
      int removedPeriodCount;
      // E.g. old periods start at 0, 10000 and 20000 and the new first period starts at 10000: the
      // loop stops at index 1, so one period is removed and firstPeriodId later grows by 1.
      for (removedPeriodCount = 0; removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).startMs < newStartMs; removedPeriodCount++) {}
      manifestCheck: {
         if (manifest.dynamic) {
            // Out of sync means more old periods survive than the new manifest holds, e.g. 3 old,
            // none removed, 2 new.
            if (oldPeriodCount - removedPeriodCount > manifest.periods.size()) {
               AndroidUtils.warn("DashMediaSource", "Loaded out of sync manifest");
            } else {
               long expiredPublishTime = source.expiredPublishTime;
               // A manifest is accepted when no expiry is recorded or when its publish time, times
               // 1000, is later than the expired one. Acceptance resets the stale counter and
               // skips to applying the manifest.
               if (expiredPublishTime == -9223372036854775807L || manifest.publishTime * 1000L > expiredPublishTime) {
                  source.staleReloadAttempts = 0;
                  break manifestCheck;
               }
               AndroidUtils.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTime + ", " + source.expiredPublishTime);
            }
            // The post-increment compares the old count with the policy minimum. The delay grows
            // 0, 1000, 2000 ms per attempt and is capped at 5000. Once the minimum is reached, a
            // fatal error is stored and the manifest is dropped.
            if (source.staleReloadAttempts++ < source.errorPolicy.minRetryCount(task.type)) {
               long delay = Math.min((source.staleReloadAttempts - 1) * 1000, 5000);
               source.handler.postDelayed(source.refreshTask, delay);
               return;
            }
            source.fatalError = new BaseMessageException();
            return;
         }
      }
      source.manifest = manifest;
      // Once false, dynamic stays false even if a later manifest is dynamic.
      source.dynamic &= manifest.dynamic;
      // The load start is computed back from elapsedMs minus the load duration.
      source.manifestLoadStartMs = elapsedMs - durationMs;
      source.manifestLoadEndMs = elapsedMs;
      source.firstPeriodId += removedPeriodCount;
      Uri uri = task.dataSpec.uri;
      // Locations are replaced only if the loaded URI is one of the current ones: by the
      // manifest's own list when it is non-empty, otherwise by one location built from the data
      // source's last URI.
      synchronized (source.lock) {
         ReadOnlyListIterator it = source.locations.listIterator(0);
         while (it.hasNext()) {
            if (!uri.equals(((ManifestLocation) it.next()).uri)) {
               continue;
            }
            if (!manifest.locations.isEmpty()) {
               source.locations = manifest.locations;
            } else {
               source.locations = FixedList.of(new ManifestLocation(LocationFactory.fromUri(task.dataSource.lastUri)));
            }
            break;
         }
      }
      StreamManifest current = source.manifest;
      // Clock sync runs only for dynamic manifests while no clock offset is set. The scheme
      // selects one of: direct parsing, resolveUtcTiming with one of two parsers, NTP sync, or
      // failure for an unknown scheme. A missing timing element falls back to NTP.
      if (current.dynamic && source.clockOffsetMs == -9223372036854775807L) {
         LineBreakResult timing = current.utcTiming;
         if (timing != null) {
            String scheme = timing.schemeIdUri;
            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                  && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
               if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                     && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                  if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                     if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                           && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                        source.onUtcTimingFailed(new IOException("Unsupported UTC timing scheme"));
                        return;
                     }
                     source.syncWithNtp();
                     return;
                  }
                  source.resolveUtcTiming(timing, new ConstantsHolder(17));
                  return;
               }
               source.resolveUtcTiming(timing, new IsoTimeParser());
               return;
            }
            try {
               // Direct scheme: the offset is the parsed time minus the moment the load ended. A
               // parse error goes to onUtcTimingFailed instead of processing.
               source.clockOffsetMs = TimeFormats.parseXsDateTime(timing.value) - source.manifestLoadEndMs;
               source.processManifest(true);
            } catch (ContentParseException e) {
               source.onUtcTimingFailed(e);
            }
            return;
         }
         source.syncWithNtp();
         return;
      }
      // Static manifests, and dynamic ones with a known offset, are processed straight away.
      source.processManifest(true);
   }

   @Override
   public ContentInfo getContentInfo() {
      return (ContentInfo) this.target;
   }

   @Override
   public void onDestroyActionMode(MenuBase menu) {
      // Forwards only when the menu view has a callback stored in v.
      ActionModeCallback callback = ((ActionMenuView) this.target).v;
      if (callback != null) {
         callback.onDestroyActionMode(menu);
      }
   }

   @Override
   public int getSource() {
      return ((ContentInfo) this.target).getSource();
   }

   @Override
   public void reset() {
   }

   @Override
   public void refreshPanel() {
      ChatSupportFragment fragment = ((BottomActionPanel) this.target).chatHost;
      fragment.getClass();
      // Launches RecallCheckCoroutine in the fragment's scope, on the background dispatcher with
      // default start.
      CoroutineScopeHandle scope = ActivityScopes.scopeOf(fragment);
      DispatcherRef dispatcher = DispatcherHolder.DEFAULT;
      BuildersKt.launch(scope, DefaultDispatchers.BACKGROUND, CoroutineStart.DEFAULT, new RecallCheckCoroutine(fragment, null));
   }

   @Override
   public ClipData getClip() {
      return ((ContentInfo) this.target).getClip();
   }

   @Override
   public boolean onActionItemClicked(MenuBase menu, MenuItem menuItem) {
      MenuItemClickHandler handler = ((ActionMenuView) this.target).A;
      if (handler != null) {
         Toolbar toolbar = (Toolbar) ((ToolbarMenuClickAdapter) handler).toolbar;
         boolean handled;
         // toolbar.G.a is tried first. The listener in toolbar.I is asked only when that returns
         // false, and a null listener counts as not handled.
         if (toolbar.G.a(menuItem)) {
            handled = true;
         } else {
            ToolbarItemClickListener listener = toolbar.I;
            handled = listener != null ? listener.onMenuItemClick(menuItem) : false;
         }
         if (handled) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void onFailure(Throwable throwable) {
      ((VideoEncoder) this.target).notifyError(0, "Unable to acquire InputBuffer.", throwable);
   }

   @Override
   public void onSuccess(Object result) {
      EncodeBuffer buffer = (EncodeBuffer) result;
      VideoEncoder encoder = (VideoEncoder) this.target;
      // The buffer is stamped with the encoder clock's uptime before the check. Only a buffer that
      // is not yet terminated is marked acquired, started and given a completion callback on the
      // encoder executor.
      buffer.setBaseTime(encoder.timeSource.uptimeUs());
      if (!buffer.terminated.get()) {
         buffer.acquired = true;
         buffer.start();
         FutureUtils.addCallback(FutureUtils.nonCancelling(buffer.future), new LazyCollection(this, 25), encoder.executor);
         return;
      }
      EncoderLogger.log("The buffer is submitted or canceled.");
   }

   @Override
   public Object subscribeSource(CancelHandle handle) {
      CancellableFuture future = new CancellableFuture(handle);
      // The cancel listener is registered before the future is returned, which ties the future to
      // the handle.
      handle.addCancelListener(new LazyCollection(future, 16));
      return future;
   }

   public LoadResult loadComposition(String url, InputStream stream, String contentType, String cacheKey) throws IOException {
      LazyCollection cache = (LazyCollection) this.target;
      ExportFormat format;
      LoadResult result;
      // Anything that is neither a zip content type nor a .lottie file is read as JSON.
      if (!(contentType == null ? "application/json" : contentType).contains("application/zip")
            && !url.split("\\?")[0].endsWith(".lottie")) {
         CacheLog.debug();
         format = ExportFormat.JSON;
         // Without a cacheKey the stream is parsed directly and nothing is cached. With a cacheKey
         // the stream is first written to a temp file, which is then parsed.
         if (cacheKey == null) {
            result = DialogFactory.fromJsonStream(stream, null);
         } else {
            File file = cache.writeTempFile(url, stream, format);
            result = DialogFactory.fromJsonStream(new FileInputStream(new File(file.getAbsolutePath())), url);
         }
      } else {
         CacheLog.debug();
         format = ExportFormat.ZIP;
         if (cacheKey == null) {
            result = DialogFactory.fromZipStream(new ZipInputStream(stream), null);
         } else {
            File file = cache.writeTempFile(url, stream, format);
            result = DialogFactory.fromZipStream(new ZipInputStream(new FileInputStream(file)), url);
         }
      }
      // Only a successful parse with a cacheKey promotes the temp file, under its path with .temp
      // removed. A failed rename is logged, not thrown.
      if (cacheKey != null && result.value != null) {
         String fileName = LazyCollection.cacheFileName(url, format, true);
         File tempFile = new File(cache.cacheDir(), fileName);
         String destName = tempFile.getAbsolutePath().replace(".temp", "");
         File destFile = new File(destName);
         boolean renamed = tempFile.renameTo(destFile);
         destFile.toString();
         CacheLog.debug();
         if (!renamed) {
            CacheLog.warn("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + destFile.getAbsolutePath() + ".");
         }
      }
      return result;
   }

   @Override
   public void release() {
      SignInFormBinding binding;
      // The dirty bit is set while the binding's monitor is held, but requestRebind runs after the
      // monitor is released.
      synchronized ((SignInFormBinding) this.target) {
         binding = (SignInFormBinding) this.target;
         binding.dirtyFlags |= 1L;
      }
      binding.requestRebind();
   }

   public void bindLifecycle(BluetoothController controller) {
      ControllerBinding binding = (ControllerBinding) this.target;
      binding.controller = controller;
      // The tracker uses the controller just assigned and the queue's config, so the assignment
      // must come first.
      binding.tracker = new DragTracker((BluetoothController) binding.controller, new TalkiePodsController(18), (DispatchConfig) ((PendingEventQueue) binding.queue).config);
      PendingEventQueue queue = (PendingEventQueue) binding.queue;
      PendingSet pending = (PendingSet) queue.pending;
      ArrayList list = new ArrayList<>();
      ReentrantReadWriteLock lock = (ReentrantReadWriteLock) queue.lock;
      ((ReadWriteLock) lock).writeLock().lock();
      try {
         queue.state = 1;
         list.addAll(pending);
         pending.clear();
      } finally {
         ((ReadWriteLock) lock).writeLock().unlock();
      }
      ((Handler) queue.handler).post(new DispatchTask(list, queue.state, null, 1));
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 19:
            // Kind 19 wraps a ContentInfo; every other kind uses Object's default.
            return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
         default:
            return super.toString();
      }
   }

   @Override
   public void hidePanelFully() {
      ((BottomActionPanel) this.target).chatHost.stopVoiceRecord(false, true);
   }

   public void connectGatt(AutoDisposableObserver observer) {
      ConnectOperation operation = (ConnectOperation) this.target;
      OperationStep step = new OperationStep(operation, 1);
      SingleCallbackTask task = new SingleCallbackTask(step, 3);
      ConnectionContext context = operation.context;
      // The connect flow wraps a zero-second delay on the context scheduler, subscribed through
      // CallableObserver with the step task. The flow is then merged with the connection-state
      // stream.
      DelayedSignal signal = context.timeouts.delay(0L, TimeUnit.SECONDS, context.scheduler);
      DefaultValueSupplier supplier = new DefaultValueSupplier();
      ObservableCallable callable = new ObservableCallable(signal, supplier, 3);
      AbstractFlow connect = new AbstractFlow() {
         @Override
         public final void e(final FlowObserver downstream) {
            callable.subscribe(new CallableObserver(downstream, task));
         }
      };
      SignalSource[] sources = {connect, context.stateHolder.states.observe()};
      ArraySource array = new ArraySource(sources, 0);
      StreamBase stream = new MergeSource(array, IdentityFunction.INSTANCE, StreamBase.BUFFER_SIZE);
      GattObserver gattObserver = new GattObserver(observer, 0);
      // A NullPointerException passes through. Any other throwable is rethrown if fatal, otherwise
      // wrapped as a NullPointerException with it as the cause.
      try {
         stream.subscribe(new SubscriberAdapter(gattObserver));
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         FatalErrors.rethrowIfFatal(e);
         NullPointerException wrapped = new NullPointerException("subscribeActual failed");
         wrapped.initCause(e);
         throw wrapped;
      }
      // The observer gets its disposable before CONNECTING is published and before the GATT
      // connection is attempted.
      DisposableRefs.set(observer, gattObserver);
      StateRelay relay = operation.stateRelay;
      ConnectionState state = ConnectionState.CONNECTING;
      relay.relay.accept(state);
      StorageConfig connector = operation.connector;
      BluetoothDevice device = operation.device;
      boolean autoConnect = operation.autoConnect;
      GattCallback callback = context.gattCallback;
      BluetoothGatt gatt;
      // Before API 24, auto-connect is attempted through the hidden gatt service.
      if (Build.VERSION.SDK_INT < 24 && autoConnect) {
         // Each fallback path (a missing service, a null gatt or a reflection exception) connects
         // normally with autoConnect forced to true.
         try {
            AppLogger.verbose("Trying to connectGatt using reflection.");
            Object service = StorageConfig.getIBluetoothGatt(StorageConfig.getBluetoothManager());
            if (service == null) {
               AppLogger.warn("Couldn't get iBluetoothGatt object");
               gatt = connector.connectGatt(callback, device, true);
            } else {
               gatt = connector.createGatt(service, device);
               if (gatt == null) {
                  AppLogger.warn("Couldn't create BluetoothGatt object");
                  gatt = connector.connectGatt(callback, device, true);
               } else if (!StorageConfig.connectUsingReflection(gatt, callback)) {
                  AppLogger.warn("Connection using reflection failed, closing gatt");
                  gatt.close();
               }
            }
         } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException | NoSuchFieldException e) {
            AppLogger.log(5, e, "Error while trying to connect via reflection");
            gatt = connector.connectGatt(callback, device, true);
         }
      } else {
         // From API 24 on, or without auto-connect, the connector gets the requested flag.
         gatt = connector.connectGatt(callback, device, autoConnect);
      }
      AtomicReference ref = operation.gattHolder.ref;
      // Stores gatt only into an empty slot; if the slot already holds another value, the loop
      // ends and that value is kept.
      while (!ref.compareAndSet(null, gatt) && ref.get() == null) {}
   }

   @Override
   public void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs, int retryCount) {
      UriParserTask task = (UriParserTask) loadable;
      DashManifestSource source = (DashManifestSource) this.target;
      LoadEventBuilder builder = new LoadEventBuilder(task.loadTaskId, task.dataSpec, elapsedMs);
      // Data source details are copied only for retries; a first attempt, with retryCount 0,
      // reports just the id, spec and time.
      if (retryCount != 0) {
         TrackingDataSource dataSource = task.dataSource;
         builder.uri = dataSource.lastUri;
         builder.responseHeaders = dataSource.lastResponseHeaders;
         builder.loadDurationMs = durationMs;
         builder.bytesLoaded = dataSource.bytesRead;
      }
      source.events.loadStarted(new LoadEvent(builder), task.type, retryCount);
   }
}
