/*
 * Supplies behavior for several callback roles: reflective lookup of optional media extractor
 * constructors, side effects on doodle image tasks and activities, pairing and filtering steps,
 * building an agent publisher with one shared lazily created registrar, and making random tokens.
 * Each interface method reads the ordinal on its own, so one ordinal can mean different things in
 * different methods. Most defaults cast their input to DoodleImageTask, so an unlisted ordinal
 * given another type throws ClassCastException. create and get ignore the ordinal. The only state
 * set at construction is the ordinal.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.widget.ImageView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

/**
 * One class covering many small callbacks; ordinal chooses the behavior in each interface method.
 */
public final class TaskDispatcher
implements ValueSupplier, ValueConsumer,
PairFunction, ValuePredicate, ComponentCreator {

   /**
    * The ordinal cannot change afterwards, so one instance keeps one behavior per method for its
    * whole life.
    */
   public TaskDispatcher(int ordinal) {
      this.ordinal = ordinal;
   }

   public final int ordinal;

   /**
    * Ordinal 0 returns null when the native library is missing; any other ordinal loads the MIDI
    * extractor, and reflection errors go to the caller.
    */
   public Constructor createExtractorConstructor()
      throws ClassNotFoundException,
         IllegalAccessException,
         NoSuchMethodException,
         InvocationTargetException {
      int ordinal = this.ordinal;
      Constructor constructor = null;
      switch(ordinal) {
          // isAvailable is called as a static method with a null receiver; only Boolean.TRUE picks
          // the FLAC constructor, which takes one int argument.
          case 0:
              // Class.forName fails when the FLAC module is missing, so the module is optional at
              // runtime.
              return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                                                 .getMethod("isAvailable")
                                                 .invoke(null))
                  ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(SampleReader.class)
                        .getConstructor(Integer.TYPE)
                  : constructor;
          // asSubclass throws ClassCastException if the loaded class is not a SampleReader, and
          // the constructor found takes no arguments.
          default:
              return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                      .asSubclass(SampleReader.class)
                      .getConstructor();
      }
  }

    /**
     * Declared void but always throws; for example typeParam "T", signature "sig" and variance 43
     * give the message "Tsig+".
     */
    public static void throwIllegalState(String typeParam, int variance, Object signature) {
        // Message is typeParam, then signature, then variance cast to a single char.
        throw new IllegalStateException(
                new StringBuilder(typeParam).append(signature).append((char) variance).toString());
    }

    @Override
    public void accept(Object et) {
        switch (this.ordinal) {
            case 7: {
                BaseTrackActivity activity = (BaseTrackActivity) et;
                try {
                    // Failures are swallowed here, while ordinal 9 throws when launching returns
                    // false.
                    SettingsLauncher.launch(activity);
                } catch (Exception e) {}
                return;
            }
            // Any Context is accepted here, not only an activity as in ordinal 7.
            case 9:
                if (!SettingsLauncher.launch((Context) et)) {
                    throw AbstractKey.wrapError("can't start settings");
                }
                return;
            case 16:
                // Logs at error level with the throwable attached; ordinals 17 and 26 log the same
                // message.
                LogUtils.e("JTDoodleGlide", "load doodle data fail", (Throwable) et);
                return;
            case 17:
                LogUtils.e("JTDoodleGlide", "load doodle data fail", (Throwable) et);
                return;
            case 19: {
                // The first slot of the triple holds the task, as built by apply ordinals 15 and
                // 18, and the task's url gives its file path.
                DoodleImageTask doodleImageTask = (DoodleImageTask) ((ResultTriple) et).first;
                doodleImageTask.filePath = DoodleFiles.filePathFor(doodleImageTask.url);
                return;
            }
            case 20:
                LogUtils.printLog(3, "JTDoodleGlide", "generate doodle thumbnail ok");
                return;
            case 21:
                LogUtils.e("JTDoodleGlide", "generate doodle thumbnail fail", (Throwable) et);
                return;
            case 22:
                LogUtils.printLog(3, "JTDoodleGlide", "generate doodle thumbnail start");
                return;
            case 23: {
                DoodleImageTask task = (DoodleImageTask) et;
                ImageView view = task.getView();
                // Loads from the task's filePath into its view, so the path must already be set,
                // as ordinal 19 does.
                AvatarLoader.loadImage(AvatarLoader.instance, "", task.filePath, "", task.reqWidth, task.reqHeight, view, false, 0, null, 448);
                return;
            }
            case 24: {
                DoodleImageTask task = (DoodleImageTask) et;
                // A task may have no holder, and then nothing is cleared.
                if (task.getHolder() != null) {
                    task.getHolder().clear();
                }
                return;
            }
            case 25: {
                DoodleImageTask task = (DoodleImageTask) et;
                ImageView view = task.getView();
                AvatarLoader.loadImage(AvatarLoader.instance, "", task.filePath, "", task.reqWidth, task.reqHeight, view, false, 0, null, 448);
                return;
            }
            case 26:
                LogUtils.e("JTDoodleGlide", "load doodle data fail", (Throwable) et);
                return;
            // Any ordinal without its own case lands here and must receive a DoodleImageTask.
            default: {
                // Unlike ordinal 19, which sets filePath, this sets cachePath from the task's url.
                DoodleImageTask task = (DoodleImageTask) et;
                task.cachePath = LogFileFactory.pathFor(task.url);
                return;
            }
        }
    }

    @Override
    public boolean test(Object arg) {
      switch (ordinal) {
          case 5:
              // Unboxes the input, so a null argument throws NullPointerException.
              return (Boolean) arg;
          default:
              DoodleImageTask task = (DoodleImageTask) arg;
              // A task passes only when it is not cancelled and still has both its layout and
              // view.
              return !task.cancelled && task.getLayout() != null && task.getView() != null;
      }
    }

    @Override
    public Object apply(Object arg0, Object arg) {
        switch (this.ordinal) {
            case 6:
                return (BaseTrackActivity) arg;

            case 8:
                // Pairs the boolean with the context and leaves the third slot null.
                return new ResultTriple((Boolean) arg0, (Context) arg, null);

            case 10:
                // The result is boxed to a Boolean; the call is a platform API from API level 23
                // onward.
                return Settings.canDrawOverlays((Context) arg);

            case 15: {
                String path = (String) arg0;
                DoodleImageTask task = (DoodleImageTask) arg;
                // The task goes first and the path second, the order accept ordinal 19 reads.
                return new ResultTriple(task, path, null);
            }

            case 18: {
                String path = (String) arg0;
                DoodleImageTask task = (DoodleImageTask) arg;
                return new ResultTriple(task, path, null);
            }

            case 27:
                return (DoodleImageTask) arg;

            // Like ordinal 27, only casts and returns the second argument, ignoring the first.
            default:
                return (DoodleImageTask) arg;
        }
    }

    @Override
    public Object create(BluetoothController serviceLocator) {
      // Gathers every LibraryVersion2 component the locator holds into one set.
      Set set = serviceLocator.getAll(LibraryVersion2.class);
      VersionRegistrar registrar = VersionRegistrar.instance;
      if (registrar == null) {
          // Double-checked locking, so all callers share one registrar.
          synchronized (VersionRegistrar.class) {
              registrar = VersionRegistrar.instance;
              if (registrar == null) {
                  registrar = new VersionRegistrar(0);
                  VersionRegistrar.instance = registrar;
              }
          }
      }
      // The publisher receives both the gathered set and the shared registrar.
      return new AgentPublisher(set, registrar);
    }

    @Override
    public Object get() {
      byte[] bArr = new byte[12];
      // Each call draws fresh random bytes, so tokens differ from call to call.
      Randoms.random.nextBytes(bArr);
      // 12 random bytes encode to 16 Base64 characters; flags 10 are NO_WRAP|URL_SAFE, so no
      // padding or newline.
      return Base64.encodeToString(bArr, 10);
    }
}
