package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.subjects.BehaviorSubject;

/*
 * Its base was R8's merged ConnectedState; its mode 3 (the ref-counted id list that sends START
 * when the first id is added and STOP when the last leaves) is un-merged here: same lines.
 */
public final class ProximitySensorController implements SensorEventListener {
  public final CopyOnWriteArrayList<Integer> ids = new CopyOnWriteArrayList<>();
  public final BehaviorSubject<PlaybackCommand> events = BehaviorSubject.create();
  public final Sensor proximitySensor;
  public boolean nearby;
  public final CopyOnWriteArrayList listeners;
  public final SensorManager sensorManager;

  /**
   * Assumes the sensor service and a proximity sensor exist, because getDefaultSensor(8) may be
   * null.
   */
  public ProximitySensorController() {
    this.listeners = new CopyOnWriteArrayList();
    this.nearby = true;
    Context context = ActivityThreadHelper.getApplication();
    Object systemService = context.getSystemService(Context.SENSOR_SERVICE);
    this.sensorManager = (SensorManager) systemService;
    this.proximitySensor = this.sensorManager.getDefaultSensor(8);
  }

  public final boolean addId(Integer id) {
    // The listener is registered only when the id is the first one. The state is reset first
    // to nearby = true.
    if (addToIds(id)) {
      this.nearby = true;
      // ProximityTracker.begin: the screen-off proximity lock, as DistanceSensorManager.start takes it.
      com.cyvabex.ui.MtcProximity.start("DistanceSensorManager");
      this.sensorManager.registerListener(this, this.proximitySensor, 3);
    }

    return true;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

  @Override
  public final void onSensorChanged(SensorEvent event) {
    float distance = event.values[0];
    float maximumRange = this.proximitySensor.getMaximumRange();
    // A reading at 90% or more of the maximum range counts as far. Despite its name, nearby holds
    // that far flag.
    boolean far = distance >= 0.9F * maximumRange;

    if (this.nearby != far) {
      LogUtils.printLog(3, "DistanceSensorManager", "onSensorChanged:" + distance + ", " + maximumRange);
      this.nearby = far;

      for (CallLogAudioPlayer player : (CopyOnWriteArrayList<CallLogAudioPlayer>) this.listeners) {
        // While talkie is active every player counts as stream 3 (as ChatSupportFragment's
        // onPlayStateChanged). When far, the stream switches to 3, otherwise to 0.
        if ((TalkieHelper.talkieActive ? 3 : player.playbackMode) != 0
            && AppPrefs.getBoolean("key_auto_switch_voice_stream_type", true)) {
          int streamType = far ? 3 : 0;
          player.player.setStreamType(streamType);
        }
      }
    }

  }

  public final boolean removeId(Integer id) {
    // Unregisters only when the removal empties the list. Both methods always return true.
    if (removeFromIds(id)) {
      com.cyvabex.ui.MtcProximity.stop("DistanceSensorManager");
      this.sensorManager.unregisterListener(this);
    }

    return true;
  }

  // Duplicates are ignored; START is sent only when the first id is added.
  private boolean addToIds(Integer id) {
    if (ids.contains(id)) {
      return false;
    }
    boolean first = ids.add(id) && ids.size() == 1;
    if (first) {
      events.onNext(PlaybackCommand.START);
    }
    return first;
  }

  // STOP is sent only when this removal empties the list.
  private boolean removeFromIds(Integer id) {
    boolean becameEmpty = ids.remove(id) && ids.isEmpty();
    if (becameEmpty) {
      events.onNext(PlaybackCommand.STOP);
    }
    return becameEmpty;
  }
}
