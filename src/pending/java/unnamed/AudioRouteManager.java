/*
 * Process-wide holder for audio routing state. Its static initializer registers the application
 * and a context provider exactly once and installs the singleton as the log sink. Listeners get
 * the current selection and device set as soon as they register. Device choices are posted as
 * commands to commandSender's queue and are dropped while no sender is set. initAudioManager
 * builds audio attributes and a focus request once and records in initialized whether the focus
 * request returned 1.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media.AudioAttributesCompat;

import com.jason.webrtc.audio.AudioManagerCommand;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioRouteManager
{
  // The listener list its R8 base class kept (the one member of the base this class uses).
  public final Object store = new CopyOnWriteArrayList();

  /**
   * While this is null, setUserDevice does nothing with the requested device.
   */
  public static AudioManagerController commandSender;
  /**
   * Built by initAudioManager and then passed to the audio manager's focus request.
   */
  public static AudioFocusRequest2 audioFocusRequest;
  /**
   * Set only from the focus result, so a result other than 1 leaves it false and lets a later
   * initAudioManager call build and request again.
   */
  public static boolean initialized;
  public static final AudioRouteManager INSTANCE = new AudioRouteManager(3, false);
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final LinkedHashSet availableDevices = new LinkedHashSet();
  /**
   * Starts as the earpiece. It is the device reported to each listener when it registers.
   */
  public static AudioDevice selectedDevice = AudioDevice.EARPIECE;
  public static final LinkedHashSet registeredListeners;
  
  static
  {
    Application app = ActivityThreadHelper.getApplication();
    app.getClass();
    ElementScope localElementScope = new ElementScope(app, 29);
    // Registration happens under the shared lock. If either the application or the provider is
    // already set, the initializer throws IllegalStateException instead of overwriting them.
    synchronized (ApplicationSingletons.lock)
    {
      if ((ApplicationSingletons.application != null) || (ApplicationSingletons.contextProvider != null)) {
        throw new IllegalStateException("Already initialized!");
      }
      ApplicationSingletons.application = app;
      ApplicationSingletons.contextProvider = localElementScope;
    }
    LogConfig.logSink = INSTANCE;
    registeredListeners = new LinkedHashSet();
  }
  
  public static void addListener(AudioDeviceListener paramAudioDeviceListener)
  {
    // A null listener throws NullPointerException here.
    paramAudioDeviceListener.getClass();
    Set localSet = registeredListeners;
    // Adding a listener that is already present does nothing. A new one is called back at once
    // with the current device and the available set, so it does not wait for the next change.
    if (!localSet.contains(paramAudioDeviceListener))
    {
      localSet.add(paramAudioDeviceListener);
      paramAudioDeviceListener.onDevicesChanged(selectedDevice, availableDevices);
    }
  }
  
  /**
   * Levels other than WARN and ERROR go to the log at priority 3. WARN and ERROR go to the error
   * log, together with the throwable when one is given. A null message becomes an empty string
   * only in that throwable case.
   */
  public static void logMessage(LogLevel2 paramLogLevel2, String paramString, Throwable paramThrowable)
  {
    paramLogLevel2.getClass();
    if ((paramLogLevel2 != LogLevel2.WARN) && (paramLogLevel2 != LogLevel2.ERROR))
    {
      LogUtils.printLog(3, "JTAudio.System", paramString);
    }
    else if (paramThrowable == null)
    {
      LogUtils.e("JTAudio.System", paramString);
    }
    else
    {
      if (paramString == null) {
        paramString = "";
      }
      LogUtils.e("JTAudio.System", paramString, paramThrowable);
    }
  }
  
  public static void setUserDevice(AudioDevice paramAudioDevice)
  {
    paramAudioDevice.getClass();
    AudioManagerController localAudioManagerController = commandSender;
    if (localAudioManagerController != null) {
      localAudioManagerController.commandQueue.post(new AudioManagerCommand.SetUserDevice(paramAudioDevice));
    }
  }
  
  /**
   * Calls setMode only when the mode differs from the current one. Modes 0, 1 and 3 are logged by
   * name and any other value by number, e.g. 2 logs "setMode:2". A failure in getMode or setMode
   * is logged, not thrown.
   */
  public static void setAudioMode(AudioManager paramAudioManager, int paramInt)
  {
    paramAudioManager.getClass();
    try
    {
      int i = paramAudioManager.getMode();
      if (i != paramInt)
      {
        switch (paramInt)
        {
        case 2: 
        default: 
          LogUtils.printLog(3, "JTAudio.System", "setMode:" + paramInt);
          break;
        case 3: 
          LogUtils.printLog(3, "JTAudio.System", "setMode:MODE_IN_COMMUNICATION");
          break;
        case 1: 
          LogUtils.printLog(3, "JTAudio.System", "setMode:MODE_RINGTONE");
          break;
        case 0: 
          LogUtils.printLog(3, "JTAudio.System", "setMode:MODE_NORMAL");
          break;
        }
        paramAudioManager.setMode(paramInt);
      }
    }
    catch (Throwable paramThrowable)
    {
      LogUtils.e("JTAudio.System", "setMode fail", paramThrowable);
    }
  }
  
  /**
   * Passing true always picks the speaker. Otherwise the order is Bluetooth, then wired headset,
   * then earpiece, e.g. with both a headset and Bluetooth available, Bluetooth is chosen.
   */
  public static void selectAudioDevice(boolean paramBoolean)
  {
    if (paramBoolean) {
      setUserDevice(AudioDevice.SPEAKER_PHONE);
    } else if (availableDevices.contains(AudioDevice.BLUETOOTH)) {
      setUserDevice(AudioDevice.BLUETOOTH);
    } else if (availableDevices.contains(AudioDevice.WIRED_HEADSET)) {
      setUserDevice(AudioDevice.WIRED_HEADSET);
    } else {
      setUserDevice(AudioDevice.EARPIECE);
    }
  }
  
  public final void initAudioManager(Application paramApplication)
  {
    paramApplication.getClass();
    // Proceeds only while the store list is empty and no earlier focus request returned 1.
    if ((((CopyOnWriteArrayList)store).isEmpty()) && (!initialized))
    {
      int i = AudioFocusRequest2.focusGain;
      int j = AudioAttributesCompat.b;
      AttributesBuilder localAttributesBuilder;
      // Both branches build with the same value 5 and set legacy stream type 5 below. API 26 and
      // higher use the newer builder class.
      if (Build.VERSION.SDK_INT >= 26) {
        localAttributesBuilder = new AttributesBuilderApi26(5);
      } else {
        localAttributesBuilder = new AttributesBuilder(5);
      }
      ((AudioAttributes.Builder)localAttributesBuilder.builder).setLegacyStreamType(5);
      AudioAttributesCompat localAudioAttributesCompat = new AudioAttributesCompat(localAttributesBuilder.build());
      FocusChangeListener localFocusChangeListener = new FocusChangeListener(0);
      Handler localHandler = new Handler(Looper.getMainLooper());
      // The focus listener is paired with a main-looper handler and the attributes built above.
      audioFocusRequest = new AudioFocusRequest2(2, localFocusChangeListener, localHandler, localAudioAttributesCompat, true);
      AudioManager localAudioManager = AudioManagerProvider.getAudioManager(paramApplication);
      AudioFocusRequest2 localAudioFocusRequest2 = audioFocusRequest;
      localAudioFocusRequest2.getClass();
      initialized = (ParcelReader.requestFocus(localAudioManager, localAudioFocusRequest2) == 1);
    }
  }
  
  /**
   * Both arguments are ignored. The instance carries only the store list.
   */
  public AudioRouteManager(int paramInt, boolean paramBoolean)
  {
  }
}
