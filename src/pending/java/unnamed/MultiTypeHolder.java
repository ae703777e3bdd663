/*
 * Keeps three untyped slots whose meaning depends on the kind value set by each constructor, and
 * implements many unrelated interfaces so one class can act as a line reader, object encoder,
 * settings URL builder, upload job scheduler, image header reader, listener registry, video buffer
 * gate and more. Each constructor fills primary, secondary and tertiary with what one role needs,
 * and each method casts the slots back to the types it expects, so calling a method on an instance
 * built for another kind can throw ClassCastException or NullPointerException. Methods shared by
 * two image roles switch on kind to choose a slot layout. Some roles lock a slot object or the
 * instance, so slot contents are shared across threads.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.google.firebase.encoders.ObjectEncoder;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MultiTypeHolder implements jo4, du4, xz0, t48, bqb, fm7, g14, f78, g03, pa3 {
   /**
    * Fixed at construction; e, readOrientation, getImageType and toString switch on it to decide
    * how the slots are read.
    */
   public final int kind;
   public Object primary;
   public Object secondary;
   public Object tertiary;

   /**
    * Kind 25 makes primary a plain lock object, tertiary an empty map and secondary a dk9 built
    * from this holder. Every other kind builds the bitmap table that getBitmap reads: secondary
    * maps names to resource ids, tertiary starts as an empty decode cache, and primary keeps the
    * context for resource access.
    */
   public MultiTypeHolder(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
         case 25:
            this.primary = new Object();
            this.tertiary = new HashMap<>();
            this.secondary = new dk9(this, context);
            return;
         default: {
            HashMap map = new HashMap<>();
            this.secondary = map;
            this.tertiary = new HashMap<>();
            this.primary = context;
            // These calls fill the name-to-id map that getBitmap consults through secondary.
            kw0.x(2131233016, map, "santa_red", 2131233015, "santa_blue");
            kw0.x(2131231158, map, "column_body_red", 2131231157, "column_body_blue");
            kw0.x(2131231160, map, "column_cap_bottom_red", 2131231159, "column_cap_bottom_blue");
            kw0.x(2131231162, map, "column_cap_top_red", 2131231161, "column_cap_top_blue");
            kw0.x(2131232963, map, "propeller_1", 2131232964, "propeller_2");
            kw0.x(2131232965, map, "propeller_3", 2131232966, "propeller_4");
            kw0.x(2131232967, map, "propeller_5", 2131232968, "propeller_6");
            kw0.x(2131231381, map, "ground_long_shot", 2131231380, "ground_close_shot");
            return;
         }
      }
   }

   // The formatted message is not used.
   public static void logFormatted(String format, Object... args) {
      String.format(Locale.US, format, args);
   }

   private void noOp1() {
   }

   private void noOp2() {
   }

   /**
    * Builds an https URL whose authority is the host in tertiary and whose path is
    * spi/v2/platforms/android/gmp, then appInfo.a, then settings, with build_version and
    * display_version query parameters. The ju/tz1 constructor sets tertiary to a fixed settings
    * host.
    */
   public static final URL buildSettingsUrl(MultiTypeHolder holder) throws MalformedURLException {
      Uri.Builder builder = new Uri.Builder().scheme("https").authority((String) holder.tertiary).appendPath("spi")
            .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp");
      ju appInfo = (ju) holder.primary;
      Uri.Builder settingsBuilder = builder.appendPath(appInfo.a).appendPath("settings");
      eh androidInfo = appInfo.c;
      Uri.Builder queryBuilder = settingsBuilder.appendQueryParameter("build_version", androidInfo.c)
            .appendQueryParameter("display_version", androidInfo.b);
      // Uri.Builder percent-encodes each segment and query value, so the string passed to URL is
      // already escaped.
      return new URL(queryBuilder.build().toString());
   }

   /**
    * Does nothing when no session was given, which the kind 0 constructor allows. Otherwise it
    * moves the session to local playback using the player's legacy stream type, then clears
    * secondary.
    */
   public void applyLocalPlayback() {
      bd7 session = (bd7) this.primary;
      if (session != null) {
         int streamType = ((g74) this.tertiary).n.d;
         yc7 sessionImpl = (yc7) session.b;
         sessionImpl.getClass();
         AudioAttributes.Builder builder = new AudioAttributes.Builder();
         builder.setLegacyStreamType(streamType);
         sessionImpl.a.setPlaybackToLocal(builder.build());
         this.secondary = null;
      }
   }

   /**
    * The encoder is looked up by exact runtime class, so a subclass with no entry of its own is
    * rejected even when its parent has one. A null object writes nothing. The context is given the
    * stream, the encoder map, the secondary map and the tertiary encoder.
    */
   public void encode(Object o, ByteArrayOutputStream stream) throws IOException {
      HashMap encoders = (HashMap) this.primary;
      f09 encoderContext = new f09(stream, encoders, (HashMap) this.secondary, (ObjectEncoder) this.tertiary);
      if (o == null) {
         return;
      }
      ObjectEncoder encoder = (ObjectEncoder) encoders.get(o.getClass());
      if (encoder == null) {
         throw new h13("No encoder for " + String.valueOf(o.getClass()));
      }
      encoder.encode(o, encoderContext);
   }

   /**
    * Creates the kz0 at most once under the instance lock, so concurrent callers get the same
    * object. es9.a gets the scope from tertiary and the activity from secondary, as set by the
    * kind 27 constructor. If es9.a returns null, the next call tries again.
    */
   public kz0 getOrCreate() {
      kz0 instance;
      synchronized (this) {
         if ((kz0) this.primary == null) {
            this.primary = es9.a((es9) this.tertiary, (androidx.fragment.app.m) this.secondary);
         }
         instance = (kz0) this.primary;
      }
      return instance;
   }

   /**
    * Unknown names, and ids of zero or below, return null without touching the cache. A successful
    * decode is cached by name, so the first call for a name decodes and later calls return the
    * same Bitmap. A failed decode returns null and is not cached, so the next call retries it.
    */
   public Bitmap getBitmap(String name) {
      HashMap cache = (HashMap) this.tertiary;
      Integer resId = (Integer) ((HashMap) this.secondary).get(name);
      int id;
      if (resId != null) {
         id = resId;
      } else {
         id = 0;
      }
      if (id > 0) {
         Bitmap cached = (Bitmap) cache.get(name);
         if (cached == null) {
            Bitmap decoded = Bitmaps.c(((Context) this.primary).getResources(), id);
            if (decoded != null) {
               cache.put(name, decoded);
            }
            return decoded;
         }
         return cached;
      }
      return null;
   }

   /**
    * Peeks the next line into tertiary without consuming it, so repeated calls without nextLine do
    * not advance. Lines queued in secondary are served first, untrimmed. Reader lines are trimmed
    * and blank ones skipped: reader lines "  a ", "" and "b" give "a" and then "b".
    */
   public boolean hasNextLine() throws IOException {
      ArrayDeque pending = (ArrayDeque) this.secondary;
      if ((String) this.tertiary == null) {
         if (!pending.isEmpty()) {
            String line = (String) pending.poll();
            line.getClass();
            this.tertiary = line;
            return true;
         }
         String line;
         do {
            String raw = ((BufferedReader) this.primary).readLine();
            // Storing the raw value first leaves tertiary null at end of input, so a later call
            // reads again instead of returning a stale line.
            this.tertiary = raw;
            if (raw == null) {
               return false;
            }
            line = raw.trim();
            this.tertiary = line;
         } while (line.isEmpty());
      }
      return true;
   }

   /**
    * Clearing tertiary consumes the peeked line, so the next hasNextLine fetches a new one. At end
    * of input it calls vgb.c() and returns null if that call returns.
    */
   public String nextLine() throws IOException {
      if (hasNextLine()) {
         String line = (String) this.tertiary;
         this.tertiary = null;
         return line;
      }
      vgb.c();
      return null;
   }

   /**
    * Schedules an upload job for one transport context. The job id is derived from the inputs, so
    * the same package, backend, priority and extras always give the same id, and JobScheduler
    * replaces a pending job that has that id. Unless force is set, a pending job with this id
    * whose stored attempt number is equal or higher makes the call return early.
    */
   public void schedule(l50 transportContext, int attemptNumber, boolean force) {
      u40 schedulerConfig = (u40) this.tertiary;
      Context context = (Context) this.primary;
      ComponentName serviceComponent = new ComponentName(context, JobInfoSchedulerService.class);
      JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
      // The job id is a checksum over package, backend, priority and extras.
      Adler32 checksum = new Adler32();
      checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
      String backendName = transportContext.a;
      checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
      ByteBuffer buffer = ByteBuffer.allocate(4);
      yw8 priority = transportContext.c;
      // The priority goes into the checksum as its four-byte big-endian int code.
      checksum.update(buffer.putInt(bx8.a(priority)).array());
      byte[] extras = transportContext.b;
      // Null extras add nothing to the checksum, so null and empty extras give the same id.
      if (extras != null) {
         checksum.update(extras);
      }
      // Adler32 returns an unsigned 32-bit value in a long; the cast keeps the low 32 bits, so the
      // job id can be negative.
      int jobId = (int) checksum.getValue();
      if (!force) {
         for (JobInfo info : jobScheduler.getAllPendingJobs()) {
            // A pending job without this extra reads as attempt 0. Only the job whose id matches
            // decides, and the loop stops at that job.
            int scheduledAttempt = info.getExtras().getInt("attemptNumber");
            if (info.getId() == jobId) {
               if (scheduledAttempt >= attemptNumber) {
                  qid.c("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                  return;
               }
               break;
            }
         }
      }
      // The backend's next request time comes from the transport_contexts table; when no row
      // matches it becomes 0.
      Cursor cursor = ((qu9) this.secondary).a()
            .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            new String[]{backendName, String.valueOf(bx8.a(priority))});
      Long nextRequestMs;
      try {
         if (cursor.moveToNext()) {
            nextRequestMs = cursor.getLong(0);
         } else {
            nextRequestMs = 0L;
         }
      } finally {
         cursor.close();
      }
      long nextRequestTime = nextRequestMs;
      JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
      // The delay is computed from the priority, the stored next request time and the attempt
      // number.
      builder.setMinimumLatency(schedulerConfig.a(priority, nextRequestTime, attemptNumber));
      // Requires an entry for this priority in the config map; its flag set chooses the job
      // constraints below.
      Set flags = ((v40) schedulerConfig.b.get(priority)).c;
      if (flags.contains(hy9.NETWORK_UNMETERED)) {
         // Platform constants: 2 requires an unmetered network, 1 allows any network.
         builder.setRequiredNetworkType(2);
      } else {
         builder.setRequiredNetworkType(1);
      }
      if (flags.contains(hy9.DEVICE_CHARGING)) {
         builder.setRequiresCharging(true);
      }
      if (flags.contains(hy9.DEVICE_IDLE)) {
         builder.setRequiresDeviceIdle(true);
      }
      PersistableBundle bundle = new PersistableBundle();
      // attemptNumber is stored so the pending-job check above can read it back. Extras are
      // Base64-encoded because a PersistableBundle cannot hold byte arrays.
      bundle.putInt("attemptNumber", attemptNumber);
      bundle.putString("backendName", backendName);
      bundle.putInt("priority", bx8.a(priority));
      if (extras != null) {
         bundle.putString("extras", Base64.encodeToString(extras, 0));
      }
      builder.setExtras(bundle);
      Object[] args = {transportContext, jobId, schedulerConfig.a(priority, nextRequestTime, attemptNumber), nextRequestMs, attemptNumber};
      String tag = qid.e("JobInfoScheduler");
      // Level 3 is Log.DEBUG; the message is formatted only when debug logging is enabled for the
      // tag.
      if (Log.isLoggable(tag, 3)) {
         Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
               args));
      }
      jobScheduler.schedule(builder.build());
   }

   /**
    * Stores the delay on the object in secondary first. It then checks that the current wall-clock
    * time plus the delay stays within Long.MAX_VALUE. For a delay of Long.MAX_VALUE the check
    * fails and mi0.g is called, after the value has already been stored.
    */
   public void setInitialDelay(long delayMillis) {
      TimeUnit.MILLISECONDS.getClass();
      ((ConstraintsTracker) this.secondary).g = delayMillis;
      if (Long.MAX_VALUE - System.currentTimeMillis() > ((ConstraintsTracker) this.secondary).g) {
         return;
      }
      mi0.g("The given initial delay is too large and will cause an overflow!");
   }

   /**
    * The kind 10 constructor leaves primary null below SDK 33, so register and unregister do
    * nothing there.
    */
   public void register(boolean flag) {
      d47 callback = (d47) this.primary;
      if (callback != null) {
         callback.b((CancelRunnable) this.secondary, (View) this.tertiary, flag);
      }
   }

   public void unregister() {
      d47 callback = (d47) this.primary;
      if (callback != null) {
         callback.c((View) this.tertiary);
      }
   }

   /**
    * A null key fails at the getClass check. The list is read while the lock object in primary is
    * held and passed through rh1.g0. When the key is absent, or that call yields null, nz2.a is
    * returned.
    */
   public List getEntries(String key) {
      key.getClass();
      List list;
      synchronized (this.primary) {
         List entries = (List) ((HashMap) this.secondary).get(key);
         if (entries != null) {
            list = rh1.g0((Iterable) entries);
         } else {
            list = null;
         }
         if (list == null) {
            list = nz2.a;
         }
      }
      return list;
   }

   /**
    * Returns each entry's a field in list order; the list is presized with sh1.c.
    */
   public ArrayList getEntryValues(String key) {
      key.getClass();
      Iterable entries = (Iterable) getEntries(key);
      ArrayList list = new ArrayList<>(sh1.c(entries, 10));
      for (ga5 entry : (Iterable<ga5>) entries) {
         list.add(entry.a);
      }
      return list;
   }

   /**
    * The first call to this method, f or l computes the lazy capabilities object built in the kind
    * 11 constructor; later calls reuse it.
    */
   @Override
   public Set a() {
      return ((ni7) ((Lazy) this.tertiary).getValue()).a;
   }

   /**
    * Null buffers or a null values array are rejected first. Data for stream id "primary" is
    * handled on the calling thread: a time is read, adjusted while holding the receiver's lock e,
    * and passed on with System.nanoTime(). Any other stream id is handed to receiver.W as a k01
    * task.
    */
   @Override
   public void b(String streamId, ByteBuffer buffer, int first, int second, int third, int fourth, int fifth, int[] values,
         ByteBuffer extraBuffer, int sixth, int seventh, int eighth) {
      buffer.getClass();
      values.getClass();
      extraBuffer.getClass();
      zs0 callback = (s01) this.tertiary;
      v01 receiver = (v01) callback.receiver;
      receiver.getClass();
      if (!streamId.equals("primary")) {
         receiver.W(new k01(receiver, streamId, buffer, first, second, third, fourth, fifth, values, extraBuffer,
               sixth, seventh, eighth));
      } else {
         long time = receiver.r();
         synchronized (receiver.e) {
            long adjustedTime = receiver.q(time);
            receiver.C(streamId, buffer, first, second, third, fourth, fifth, values, extraBuffer, sixth,
                  seventh, eighth, System.nanoTime(), time, adjustedTime);
         }
      }
   }

   @Override
   public void c() {
      ((ht0) this.primary).b(null);
   }

   /**
    * Handles each video buffer for the recorder in tertiary. While recorder.D is null, data is
    * either dropped or, when u() is true, kept in X, replacing any earlier cached item. Once D is
    * set, the data goes to O and is then closed. If O throws, the data is still closed, and any
    * failure from close is attached to the original error as suppressed.
    */
   @Override
   public void d(zz2 data) {
      try {
         p40 output = (p40) this.secondary;
         ja9 recorder = (ja9) this.tertiary;
         if (recorder.D == null) {
            if (!recorder.s) {
               AutoCloseable cached = recorder.X;
               boolean replaced;
               if (cached != null) {
                  // The older cached item is closed before replacement, so only the newest one
                  // stays open.
                  cached.close();
                  recorder.X = null;
                  replaced = true;
               } else {
                  replaced = false;
               }
               if (data.u()) {
                  // The cached item now owns the data, so it is not closed on this path.
                  recorder.X = data;
                  // Startup is put off while q() and Y.g() both hold; otherwise G starts with the
                  // current output.
                  if (recorder.q() && recorder.Y.g()) {
                     if (replaced) {
                        pid.c("Recorder", "Replaced cached video keyframe with newer keyframe.");
                        return;
                     }
                     pid.c("Recorder",
                           "Cached video keyframe while we wait for first audio sample before starting muxer.");
                     return;
                  }
                  pid.c("Recorder", "Received video keyframe. Starting muxer...");
                  recorder.G(output);
                  return;
               }
               if (replaced) {
                  pid.c("Recorder",
                        "Dropped cached keyframe since we have new video data and have not yet received audio data.");
               }
               pid.c("Recorder", "Dropped video data since muxer has not yet started and data is not a keyframe.");
               v03 encoder = recorder.G;
               // Other data that arrives before startup posts a j03 task on encoder G's executor
               // h, then releases the data.
               encoder.h.execute(new j03(encoder, 3));
               data.close();
               return;
            }
            pid.c("Recorder", "Drop video data since recording is stopping.");
            data.close();
            return;
         }
         try {
            recorder.O(data, output);
         } catch (Throwable e) {
            try {
               data.close();
            } catch (Throwable closeError) {
               e.addSuppressed(closeError);
            }
            throw e;
         }
         data.close();
      } catch (Throwable undeclared) {
         // sneakyThrow lets checked exceptions from close() or O leave this method without being
         // declared.
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public Bitmap e(BitmapFactory.Options options) {
      switch (this.kind) {
         case 2: {
            ByteBuffer buffer = xn0.c((ByteBuffer) this.primary);
            return BitmapFactory.decodeStream(new wn0(buffer), null, options);
         }
         default:
            return BitmapFactory.decodeFileDescriptor(
                  ((com.bumptech.glide.load.data.a) this.tertiary).a().getFileDescriptor(), null, options);
      }
   }

   @Override
   public Size f(o40 quality, ns2 range) {
      quality.getClass();
      Lazy capabilities = (Lazy) this.tertiary;
      if (z0g.a(range, ((ni7) capabilities.getValue()).a)) {
         return (Size) ((ni7) capabilities.getValue()).b.get(quality);
      }
      return null;
   }

   @Override
   public void g(String s) {
      ((t60) this.secondary).invoke(new ChannelEvent(2, this, s));
   }

   @Override
   public Object get() {
      or9 first = (or9) ((k09) this.primary).get();
      xx4 second = (xx4) ((k09) this.secondary).get();
      rr4 third = (rr4) ((iw2) this.tertiary).get();
      return new rx9(first, second, third);
   }

   @Override
   public ClipDescription getDescription() {
      return (ClipDescription) this.secondary;
   }

   @Override
   public Object h() {
      return null;
   }

   @Override
   public qu6 i() {
      return cbf.b(new ff6(this, 24));
   }

   @Override
   public void j() {
      int currentKind = this.kind;
   }

   @Override
   public void k(wz2 error) {
      ((ht0) this.primary).d(error);
   }

   @Override
   public List l(ns2 range) {
      Lazy capabilities = (Lazy) this.tertiary;
      if (z0g.a(range, ((ni7) capabilities.getValue()).a)) {
         return rh1.g0((Iterable) ((ni7) capabilities.getValue()).b.keySet());
      }
      return nz2.a;
   }

   @Override
   public void m(int index) {
      vb9 viewerRef = new vb9(0);
      hl7 fragment = (hl7) this.primary;
      JTMomentOverlayView overlay = new JTMomentOverlayView(Objects.requireNonNull(fragment.requireContext()),
            null, 6, 0);
      View overlayChild = overlay.findViewById(2131364369);
      overlayChild.getClass();
      // 0 is View.VISIBLE.
      overlayChild.setVisibility(0);
      xj7 moment = (xj7) this.secondary;
      ViewGroup photos = (MomentPhotosView) this.tertiary;
      viewerRef.a = new vm5(fragment, Objects.requireNonNull(moment.h()),
            Objects.requireNonNull(photos.getChildAt(index)), index, overlay, new ol5(29, photos, viewerRef),
            new gl7(moment, overlay, 0), null, 272).l();
   }

   @Override
   public Uri n() {
      return (Uri) this.primary;
   }

   @Override
   public void o() {
   }

   /**
    * 8 is View.GONE; on failure the placeholder is hidden and stays in the layout.
    */
   @Override
   public void onFailure(Throwable e) {
      ((View) this.primary).setVisibility(8);
   }

   @Override
   public void onSuccess(Object o) {
      View view = (View) o;
      ViewGroup parent = (ViewGroup) this.secondary;
      View placeholder = (View) this.primary;
      ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
      if (layoutParams != null) {
         view.setId(2131362559);
         view.setLayoutParams(layoutParams);
         int indexOfChild = parent.indexOfChild(placeholder);
         parent.removeView(placeholder);
         parent.addView(view, indexOfChild);
         view.setVisibility(0);
         ((PlayerControlView) this.tertiary).a.h(view, true);
         return;
      }
      y6c.y("The media route button placeholder missing layout params.");
   }

   @Override
   public void p(r48 listener) {
      synchronized ((HashMap) this.secondary) {
         ((HashMap) this.secondary).remove(listener);
         if (((HashMap) this.secondary).isEmpty()) {
            gdf.e().execute(new ov6(this, 1));
         }
         return;
      }
   }

   @Override
   public int readOrientation() throws IOException {
      switch (this.kind) {
         case 2: {
            List parsers = (List) this.secondary;
            ByteBuffer buffer = xn0.c((ByteBuffer) this.primary);
            z07 arrayPool = (z07) this.tertiary;
            if (buffer != null) {
               int size = parsers.size();
               for (int index = 0; index < size; index++) {
                  ImageTypeParser parser = (ImageTypeParser) parsers.get(index);
                  int orientation;
                  try {
                     orientation = parser.c(buffer, arrayPool);
                  } finally {
                     ((Buffer) buffer).position(0);
                  }
                  if (orientation != -1) {
                     return orientation;
                  }
               }
               return -1;
            }
            // A null buffer from xn0.c means no parser is tried.
            return -1;
         }
         default: {
            List parsers = (List) this.secondary;
            com.bumptech.glide.load.data.a rewinder = (com.bumptech.glide.load.data.a) this.tertiary;
            z07 arrayPool = (z07) this.primary;
            int size = parsers.size();
            for (int index = 0; index < size; index++) {
               ImageTypeParser parser = (ImageTypeParser) parsers.get(index);
               RewindableStream stream = null;
               int orientation;
               try {
                  // Each parser gets a new stream over the descriptor. The stream is released and
                  // rewinder.a() is called again in finally, even when the parser throws.
                  stream = new RewindableStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
                  orientation = parser.a(stream, arrayPool);
               } finally {
                  if (stream != null) {
                     stream.b();
                  }
                  rewinder.a();
               }
               if (orientation != -1) {
                  return orientation;
               }
            }
            return -1;
         }
      }
   }

   @Override
   public void r(Executor executor, r48 listener) {
      synchronized ((HashMap) this.secondary) {
         boolean empty = ((HashMap) this.secondary).isEmpty();
         ((HashMap) this.secondary).put(listener, executor);
         if (empty) {
            gdf.e().execute(new ov6(this, 0));
         } else {
            executor.execute(new ze4(24, this, listener));
         }
         return;
      }
   }

   @Override
   public Uri s() {
      return (Uri) this.tertiary;
   }

   @Override
   public void t(u20 u) {
      u.getClass();
      ((t60) this.secondary).invoke(new ChannelEvent(3, this, u));
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 11:
            return "MimeMatchedVideoCapabilities(mime=" + (String) this.primary + ", cameraInfo=" + (cy0) this.secondary + ")";
         case 13: {
            StringBuilder builder = new StringBuilder(32);
            builder.append((String) this.primary);
            builder.append('{');
            MessageBuilder10 holder = (MessageBuilder10) ((MessageBuilder10) this.secondary).c;
            String separator = "";
            while (holder != null) {
               Object value = holder.b;
               builder.append(separator);
               if (value != null && value.getClass().isArray()) {
                  String text = Arrays.deepToString(new Object[]{value});
                  builder.append(text, 1, text.length() - 1);
               } else {
                  builder.append(value);
               }
               holder = (MessageBuilder10) holder.c;
               separator = ", ";
            }
            return builder.append('}').toString();
         }
         default:
            return super.toString();
      }
   }

   @Override
   public void u(p58 emitter) {
      m89 factory = (m89) this.tertiary;
      u79 object = (e89) this.primary;
      if (!b89.isValid(object)) {
         return;
      }
      r69 realm = r69.i0((io.realm.a) this.secondary);
      ((l89) factory.b.get()).a(object);
      k89 listener = new k89(this, emitter, 0);
      b89.addChangeListener(object, listener);
      cu1 cleanup = new cu1(this, realm, listener, 7);
      gl2.set(emitter, new x4(cleanup, 1));
      emitter.b(new c48(factory.a ? b89.freeze(object) : object, null));
   }

   @Override
   public void v(s03 config) {
      ((ja9) this.tertiary).H = config;
   }

   @Override
   public ImageHeaderParser$ImageType getImageType() throws IOException {
      switch (this.kind) {
         case 2:
            return kcg.c((List) this.secondary, xn0.c((ByteBuffer) this.primary));
         default: {
            List parsers = (List) this.secondary;
            com.bumptech.glide.load.data.a rewinder = (com.bumptech.glide.load.data.a) this.tertiary;
            z07 arrayPool = (z07) this.primary;
            int size = parsers.size();
            for (int index = 0; index < size; index++) {
               ImageTypeParser parser = (ImageTypeParser) parsers.get(index);
               RewindableStream stream = null;
               ImageHeaderParser$ImageType type;
               try {
                  stream = new RewindableStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
                  type = parser.d(stream);
               } finally {
                  if (stream != null) {
                     stream.b();
                  }
                  rewinder.a();
               }
               if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                  return type;
               }
            }
            return ImageHeaderParser$ImageType.UNKNOWN;
         }
      }
   }

   public MultiTypeHolder(Object primary, Object secondary, Object tertiary, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Kinds 8, 18 and 26 fill fewer slots than the default, which makes a lock object and two empty
    * maps as getEntries expects.
    */
   public MultiTypeHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         case 8:
            this.primary = new ur7();
            this.secondary = new HashMap<>();
            return;
         case 18: {
            long[] seeds = ux9.a;
            this.primary = new ns7();
            return;
         }
         case 26:
            return;
         default:
            this.primary = new Object();
            this.secondary = new HashMap<>();
            this.tertiary = new HashMap<>();
            return;
      }
   }

   public MultiTypeHolder(int kind, Object tertiary, Object primary, Object secondary, boolean marker) {
      this.kind = kind;
      this.tertiary = tertiary;
      this.primary = primary;
      this.secondary = secondary;
   }

   public MultiTypeHolder(UnitActionInvoker invoker) {
      this.kind = 14;
      this.primary = new kx(0);
      this.secondary = new StateHolder(5);
      this.tertiary = new ChannelEvent(9, this, invoker);
   }

   /**
    * tertiary keeps the value of source.c() taken at construction and is not refreshed later.
    */
   public MultiTypeHolder(gdb source) {
      this.kind = 16;
      this.primary = source;
      this.tertiary = source.c();
      this.secondary = new ax2(0, 1);
   }

   public MultiTypeHolder(xz0 delegate, t60 dispatcher, s01 callback) {
      this.kind = 7;
      delegate.getClass();
      this.primary = delegate;
      this.secondary = dispatcher;
      this.tertiary = callback;
   }

   /**
    * Null arguments are rejected. The capabilities are computed only when a, f or l first reads
    * them.
    */
   public MultiTypeHolder(String name, cy0 camera, yqb callback) {
      this.kind = 11;
      name.getClass();
      camera.getClass();
      callback.getClass();
      this.primary = name;
      this.secondary = camera;
      ChannelEvent event = new ChannelEvent(5, callback, this);
      this.tertiary = LazyKt.lazy(event);
   }

   public MultiTypeHolder(ju appInfo, tz1 settings) {
      this.kind = 23;
      this.primary = appInfo;
      this.secondary = settings;
      this.tertiary = "firebase-settings.crashlytics.com";
   }

   public MultiTypeHolder(es9 coroutineScope, androidx.fragment.app.m activity) {
      this.kind = 27;
      this.tertiary = coroutineScope;
      this.secondary = activity;
   }

   /**
    * On SDK 34 and above primary is an f47, on SDK 33 a d47, and below that null.
    */
   public MultiTypeHolder(CancelRunnable imageSaver, View image) {
      this.kind = 10;
      int sdk = Build.VERSION.SDK_INT;
      this.primary = sdk >= 34 ? new f47() : sdk >= 33 ? new d47() : null;
      this.secondary = imageSaver;
      this.tertiary = image;
   }

   /**
    * Each instance gets a random UUID. The object in secondary holds that id as a string together
    * with the class name, and tertiary is a set with just the class name.
    */
   public MultiTypeHolder(Class clazz) {
      this.kind = 15;
      clazz.getClass();
      UUID uuid = UUID.randomUUID();
      uuid.getClass();
      this.primary = uuid;
      this.secondary = new ConstraintsTracker(Objects.requireNonNull(((UUID) this.primary).toString()), null, clazz.getName(), null,
            null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, null, 33554426);
      this.tertiary = SetUtil.e(new String[]{clazz.getName()});
   }

   public MultiTypeHolder(androidx.fragment.app.m fragment) {
      this.kind = 28;
      // The timestamp is taken once, at construction.
      this.secondary = String.valueOf(SystemClock.elapsedRealtime());
      this.primary = fragment.getChildFragmentManager();
   }

   /**
    * secondary and tertiary start as the same head holder; toString walks the chain from the
    * element after the head.
    */
   public MultiTypeHolder(String saver) {
      this.kind = 13;
      MessageBuilder10 holder = new MessageBuilder10(19, false);
      this.tertiary = holder;
      this.secondary = holder;
      this.primary = saver;
   }

   /**
    * A null pool or parser list is rejected with the given message before any slot is set.
    */
   public MultiTypeHolder(ParcelFileDescriptor descriptor, ArrayList parsers, z07 arrayPool) {
      this.kind = 3;
      tne.c(arrayPool, "Argument must not be null");
      this.primary = arrayPool;
      tne.c(parsers, "Argument must not be null");
      this.secondary = parsers;
      this.tertiary = new com.bumptech.glide.load.data.a(descriptor);
   }

   public MultiTypeHolder(ArrayDeque pending, BufferedReader reader) {
      this.kind = 1;
      this.secondary = pending;
      this.primary = reader;
   }

   public MultiTypeHolder(g74 player, bd7 session) {
      this.kind = 0;
      this.tertiary = player;
      this.primary = session;
   }

   /**
    * The unchecked cast to T is erased at runtime, so any Throwable is rethrown as is. The return
    * type lets callers write throw, which shows the compiler that the call never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
