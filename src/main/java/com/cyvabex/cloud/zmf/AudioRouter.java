/*
 * Routes call audio between the earpiece, the speakerphone and Bluetooth hands-free headsets, and
 * tracks wired headset plugging. The constructor resets SCO, reads the wired state, listens for
 * plug broadcasts and asks for the headset profile proxy. Once the proxy connects, connection and
 * audio broadcasts plus a 5-second poll keep two device lists current. link() either posts a
 * delayed speakerphone change or starts a countdown that retries opening SCO to one device each
 * second. Outcomes reach the Listener as "name@address" strings, and destroy() sets a flag that
 * every callback checks before it releases receivers and the proxy.
 */
package com.cyvabex.cloud.zmf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;

public class AudioRouter {

    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper; the
     * runnables and delayed posts below run on that thread.
     */
    private final Handler mHandler = new Handler();
    private final AudioManager mAudioManager;
    /**
     * Null on hardware without Bluetooth, which is why the constructor checks it before requesting
     * the proxy.
     */
    private final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Non-null only between onServiceConnected and _clearBluetoothService; while set, the
     * Bluetooth receiver is registered and the poll is scheduled.
     */
    private BluetoothHeadset mBluetoothService = null;
    /**
     * Set once by destroy(); receivers, runnables and timer callbacks test it so late deliveries
     * do nothing.
     */
    private boolean mDestroying = false;

    public AudioRouter(Context context, Listener listener) {
        mContext = context;
        mListener = listener;

        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        // Stops any SCO session left running before this router starts managing routes.
        mAudioManager.stopBluetoothSco(); // reset first
        mAudioManager.setBluetoothScoOn(false);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at
        // once; seeding the field first means that delivery triggers no listener call when the
        // states agree.
        mIsWiredHeadsetOn = _isWiredHeadsetOn();
        mContext.registerReceiver(mWiredHeadSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // The proxy is only requested when SCO outside a phone call is supported.
        if (mBluetoothAdapter != null && mAudioManager.isBluetoothScoAvailableOffCall()) {
            try {
                final boolean result = mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(int profile, BluetoothProfile proxy) {
                        // The proxy can arrive after destroy(); it is then ignored.
                        if (mDestroying) return;

                        final BluetoothHeadset headsetProfile = (BluetoothHeadset)proxy;
                        // A different proxy replaces the old one, whose state is dropped without a
                        // listener call.
                        if (mBluetoothService != null) {
                            if (headsetProfile.equals(mBluetoothService)) return;
                            _clearBluetoothService(false);
                        }
                        mBluetoothService = headsetProfile;

                        IntentFilter filter = new IntentFilter();
                        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                        mContext.registerReceiver(mBluetoothHeadSetReceiver, filter);

                        // First poll after 3 s; the runnable then reschedules itself every 5 s.
                        mHandler.postDelayed(mCheckBluetoothRunnable, 3000);

                        // Picks up devices that were already connected before the receiver was
                        // registered.
                        _updateBluetoothDevices();
                    }

                    @Override
                    public void onServiceDisconnected(int profile) {
                        if (mBluetoothService == null || mDestroying) return;
                        _clearBluetoothService(true);
                    }
                }, BluetoothProfile.HEADSET);
                // A false result means no service callback will come, so the router works without
                // Bluetooth.
                if (!result) {
                    logError("getProfileProxy failed");
                }
            }
            catch (SecurityException e) {
                logError(e.getMessage());
            }
        }
    }

    public void destroy() {
        // Flag goes first so broadcasts or ticks arriving during teardown are ignored.
        mDestroying = true;
        mHandler.removeCallbacks(mSetSpeakerphone);
        mContext.unregisterReceiver(mWiredHeadSetReceiver);

        // Copied because _clearBluetoothService nulls the field before the proxy is closed.
        final BluetoothHeadset service = mBluetoothService;
        if (service != null) {
            // false: destroy() sends no service-disconnected callback.
            _clearBluetoothService(false);
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, service);
        }
    }

    public boolean isWiredHeadsetOn() {
        return mIsWiredHeadsetOn;
    }

    public boolean isSpeakerphoneOn() {
        return mAudioManager.isSpeakerphoneOn();
    }

    /**
     * True while at least one device has SCO audio connected.
     */
    public boolean isBluetoothHeadsetOn() {
        return !mBluetoothHeadsets.isEmpty();
    }

    /**
     * Index 0 is "Receiver", 1 is "Speaker", then each known Bluetooth device in connection order;
     * with one headset the array has length 3.
     */
    public String[] getDevices() {
        final String[] devs = new String[2 + mBluetoothDevices.size()];
        devs[0] = "Receiver";
        devs[1] = "Speaker";
        int i = 2;
        for (BluetoothDevice dev : mBluetoothDevices) {
            devs[i++] = bluetoothName(dev);
        }
        return devs;
    }

    /**
     * Returns true when a route change has been started; the result arrives later through the
     * listener. Returns false for a malformed name, a device that already has audio or is being
     * linked, or an unknown address.
     */
    public boolean link(String name) {
        BluetoothDevice target = null;
        String deviceAddress = null;

        if (name.equals("Speaker") || name.equals("Receiver")) {
            // speakerphone
        } else {
            final int index = name.indexOf("@");
            // The address is taken after the first '@' and must be longer than 7 characters; for
            // "H@" plus a 17-character address the length is 19, index 1, and 18 > 8 passes.
            if (index < 0 || name.length() - index <= 8) {
                logError("link invalid: " + name);
                return false;
            }

            // get target device to link
            deviceAddress = name.substring(index + 1);
            for (BluetoothDevice dev : mBluetoothHeadsets) {
                if (deviceAddress.equals(dev.getAddress())) {
                    // Device already carries audio: nothing to do.
                    return false;
                }
            }
            if (mBluetoothLinking != null && deviceAddress.equals(mBluetoothLinking.getAddress())) {
                return false;
            }
            for (BluetoothDevice dev : mBluetoothDevices) {
                if (deviceAddress.equals(dev.getAddress())) {
                    target = dev;
                    break;
                }
            }
            if (target == null) {
                logError("link invalid: " + name);
                return false;
            }
        }

        // set speakerphone's state or start/stop sco for bluetooth
        unlink(); // always unlink first
        if (target != null) {
            mAudioManager.setSpeakerphoneOn(false);
        }
        logInfo("link: " + name);
        if (target == null) {
            mRequestSpeaker = name.equals("Speaker");
            // Applied after 1 s by mSetSpeakerphone, which checks again that no Bluetooth link is
            // in progress.
            mHandler.postDelayed(mSetSpeakerphone, 1000);
        } else {
            mBluetoothLinking = target;
            // Each tick calls start_sco until the device appears in mBluetoothHeadsets or the
            // timer ends.
            mScoCountDown.start();
        }
        return true;
    }

    public interface Listener {
        void onWiredHeadsetChanged(AudioRouter inst, boolean plugged);
        void onSpeakerphoneChanged(AudioRouter inst, boolean speaker);
        void onBluetoothServiceDisconnected(AudioRouter inst);
        void onBluetoothDevicesConnected(AudioRouter inst, String[] devices);
        void onBluetoothDeviceDisconnected(AudioRouter inst, String device);
        void onBluetoothHeadsetLinked(AudioRouter inst, String headset);
        void onBluetoothHeadsetUnlinked(AudioRouter inst, String headset);
    }

    /**
     * Applies mRequestSpeaker unless a Bluetooth link is pending; if a headset still holds audio,
     * it reports that headset as linked instead of switching.
     */
    private final Runnable mSetSpeakerphone = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothLinking != null) return;
            if (!mBluetoothHeadsets.isEmpty()) {
                String name = bluetoothName(mBluetoothHeadsets.get(0));
                logError("already linked: " + name);
                mListener.onBluetoothHeadsetLinked(AudioRouter.this, name);
                return;
            }
            if (mAudioManager.isSpeakerphoneOn() != mRequestSpeaker) {
                mAudioManager.setSpeakerphoneOn(mRequestSpeaker);
            }
            mListener.onSpeakerphoneChanged(AudioRouter.this, mRequestSpeaker);
        }
    };
    /**
     * true when "Speaker" was requested, false for "Receiver".
     */
    private boolean mRequestSpeaker;

    private final Context mContext;
    private final Listener mListener;
    private boolean mIsWiredHeadsetOn;

    private final BroadcastReceiver mWiredHeadSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDestroying) return;

            // State 1 means plugged; a missing extra reads as 0 and counts as unplugged.
            int state = intent.getIntExtra("state", 0);
            boolean plugged = (state == 1);
            // The listener hears only real changes, while the field is always updated.
            if (mIsWiredHeadsetOn != plugged) {
                mListener.onWiredHeadsetChanged(AudioRouter.this, plugged);
            }
            mIsWiredHeadsetOn = plugged;
        }
    };

    /**
     * Scans current outputs for a wired headset or wired headphones type.
     */
    private boolean _isWiredHeadsetOn() {
        AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every connected headset-profile device seen so far, in the order it was found.
     */
    private final ArrayList<BluetoothDevice> mBluetoothDevices = new ArrayList<>();
    /**
     * Devices whose SCO audio is connected; the audio broadcast can add a device here that is not
     * also in mBluetoothDevices.
     */
    private final ArrayList<BluetoothDevice> mBluetoothHeadsets = new ArrayList<>();
    /**
     * Device whose SCO link was requested by link() and not yet confirmed; the countdown works on
     * it.
     */
    private BluetoothDevice mBluetoothLinking = null;
    /**
     * Elapsed-realtime stamp of the last SCO start or stop, used by start_sco to space attempts.
     */
    private long mBluetoothStartingMs = 0;

    /**
     * Only adds devices: removal happens through the connection broadcast. A new device with audio
     * is reported through onBluetoothHeadsetLinked, not in the batch passed to
     * onBluetoothDevicesConnected.
     */
    private void _updateBluetoothDevices() {
        if (mBluetoothService == null) return;

        ArrayList<String> newDevices = new ArrayList<>();
        ArrayList<String> newHeadsets = new ArrayList<>();
        for (BluetoothDevice dev : mBluetoothService.getConnectedDevices()) {
            if (mBluetoothService.isAudioConnected(dev) && !mBluetoothHeadsets.contains(dev)) {
                newHeadsets.add(bluetoothName(dev));
                mBluetoothHeadsets.add(dev);
                if (!mBluetoothDevices.contains(dev)) {
                    mBluetoothDevices.add(dev);
                }
                continue;
            }
            if (!mBluetoothDevices.contains(dev)) {
                mBluetoothDevices.add(dev);
                newDevices.add(bluetoothName(dev));
            }
        }
        for (String dev : newHeadsets) {
            mListener.onBluetoothHeadsetLinked(this, dev);
        }
        if (!newDevices.isEmpty()) {
            mListener.onBluetoothDevicesConnected(this, newDevices.toArray(new String[newDevices.size()]));
        }
    }

    private void _onBluetoothDevicesChanged(BluetoothDevice device, boolean connected) {
        // Any connection change for the device being linked ends its countdown.
        if (device.equals(mBluetoothLinking)) {
            mScoCountDown.cancel();
            mBluetoothLinking = null;
        }

        String name = bluetoothName(device);
        if (connected) {
            if (mBluetoothService.isAudioConnected(device) && !mBluetoothHeadsets.contains(device)) {
                mBluetoothHeadsets.add(device);
                if (!mBluetoothDevices.contains(device)) {
                    mBluetoothDevices.add(device);
                }
                logInfo("audio connected: " + name);
                mListener.onBluetoothHeadsetLinked(this, name);
            } else if (!mBluetoothDevices.contains(device)) {
                mBluetoothDevices.add(device);
                logInfo("device connected: " + name);
                mListener.onBluetoothDevicesConnected(this, new String[] { name });
            }
        } else if (mBluetoothDevices.contains(device)) {
            logInfo("device disconnected: " + name);
            mBluetoothDevices.remove(device);
            mBluetoothHeadsets.remove(device);
            mListener.onBluetoothDeviceDisconnected(this, name);
        }
    }

    /**
     * notify is true only when the service itself is lost, not when the proxy is replaced or the
     * router is destroyed.
     */
    private void _clearBluetoothService(boolean notify) {
        if (mBluetoothService != null) {
            mBluetoothDevices.clear();
            mBluetoothHeadsets.clear();
            mHandler.removeCallbacks(mCheckBluetoothRunnable);
            // Matches the registration made right after the field was set, so it runs only while
            // registered.
            mContext.unregisterReceiver(mBluetoothHeadSetReceiver);
            if (mBluetoothLinking != null) {
                mScoCountDown.cancel();
                // Runs before the field is nulled because stop_sco calls into mBluetoothService.
                stop_sco(mBluetoothLinking);
                mBluetoothLinking = null;
            }
            mBluetoothService = null;
            if (notify) {
                logInfo("bluetooth service disconnected");
                mListener.onBluetoothServiceDisconnected(this);
            }
        }
    }

    /**
     * Periodic poll that stops rescheduling once the service is gone or destroy() has run.
     */
    private final Runnable mCheckBluetoothRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDestroying || mBluetoothService == null) return;
            _updateBluetoothDevices();
            mHandler.postDelayed(mCheckBluetoothRunnable, 5000);
        }
    };

    /**
     * Skips the call when fewer than SCO_COUNTDOWN_INTERVAL ms have passed since the last start or
     * stop; with 1-second ticks and a 5000 ms interval, about every fifth tick actually tries.
     */
    private void start_sco(BluetoothDevice device) {
        final long nowMs = SystemClock.elapsedRealtime();
        final long deltaMs = nowMs - mBluetoothStartingMs;
        if (deltaMs < SCO_COUNTDOWN_INTERVAL) return;
        if (mAudioManager.isBluetoothScoOn()) {
            // stop_sco stamps the time, and the start then continues right away.
            stop_sco(device); // reset
        } else {
            mBluetoothStartingMs = nowMs;
        }
        logInfo("start(" + deltaMs + "ms): " + bluetoothName(device));
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
        try {
            // Hidden proxy method called by reflection, with no argument on API 28 and later and
            // with the device before that; any failure falls back to voice recognition, which also
            // opens SCO audio.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBluetoothService.getClass().getDeclaredMethod("startScoUsingVirtualVoiceCall").invoke(mBluetoothService);
            } else {
                mBluetoothService.getClass().getDeclaredMethod("startScoUsingVirtualVoiceCall", BluetoothDevice.class).invoke(mBluetoothService, device);
            }
        }
        catch (Exception secondException) {
            mBluetoothService.startVoiceRecognition(device);
        }
    }

    private void stop_sco(BluetoothDevice device) {
        // Stamping on stop makes the next start_sco wait a full interval.
        mBluetoothStartingMs = SystemClock.elapsedRealtime();
        logInfo("stop: " + bluetoothName(device));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBluetoothService.getClass().getDeclaredMethod("stopScoUsingVirtualVoiceCall").invoke(mBluetoothService);
            } else {
                mBluetoothService.getClass().getDeclaredMethod("stopScoUsingVirtualVoiceCall", BluetoothDevice.class).invoke(mBluetoothService, device);
            }
        }
        catch (Exception secondException) {
            mBluetoothService.stopVoiceRecognition(device);
        }
    }

    private final BroadcastReceiver mBluetoothHeadSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDestroying) return;

            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as 0, STATE_DISCONNECTED; connecting and disconnecting
                // states are ignored.
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    logError("device state=" + state + ": null");
                    return;
                }
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    _onBluetoothDevicesChanged(device, true);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    _onBluetoothDevicesChanged(device, false);
                }
            } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The device may be null here, giving the name "null".
                String name = bluetoothName(device);
                logDebug("audio state=" + state + ": " + name);
                // Reports audio from any source, including start_sco attempts; the countdown's
                // tick condition stops retrying once the device is listed here.
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED && !mBluetoothHeadsets.contains(device)) {
                    mBluetoothHeadsets.add(device);
                    logInfo("audio connected: " + name);
                    mListener.onBluetoothHeadsetLinked(AudioRouter.this, name);
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && mBluetoothHeadsets.contains(device)) {
                    mBluetoothHeadsets.remove(device);
                    logInfo("audio disconnected: " + name);
                    mListener.onBluetoothHeadsetUnlinked(AudioRouter.this, name);
                }
            }
        }
    };

    /**
     * Cancels a pending speaker change, stops SCO for the linking device and every audio-linked
     * headset, then turns SCO routing off.
     */
    private void unlink() {
        if (mBluetoothService == null || mDestroying) return;
        mHandler.removeCallbacks(mSetSpeakerphone);
        if (mBluetoothLinking == null && mBluetoothHeadsets.isEmpty()) return;

        if (mBluetoothLinking != null) {
            BluetoothDevice device = mBluetoothLinking;
            mBluetoothLinking = null;
            mScoCountDown.cancel();
            logInfo("unlink: " + bluetoothName(device));
            stop_sco(device);
        }
        // Headsets stay listed until the audio-disconnected broadcast removes them.
        for (BluetoothDevice device : mBluetoothHeadsets) {
            logInfo("unlink: " + bluetoothName(device));
            stop_sco(device);
        }
        if (mAudioManager.isBluetoothScoOn()) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
    }

    /**
     * Spaces, '*' and '?' are removed from the name: "My Headset" becomes "MyHeadset@" followed by
     * the address. A null name gives "null@" and the address.
     */
    private String bluetoothName(BluetoothDevice device) {
        if (device == null) {
            return "null";
        }

        String name = device.getName();
        if (name != null) {
            name = name.replaceAll("[*? ]", "");
        }
        return name + "@" + device.getAddress();
    }

    /**
     * 10000 ms on API 28 only, 5000 ms on every other level.
     */
    private final int SCO_COUNTDOWN_INTERVAL = Build.VERSION.SDK_INT == Build.VERSION_CODES.P ? 10000 : 5000;

    /**
     * Runs for ten intervals (100 s on API 28, 50 s otherwise) and ticks each second. The first
     * attempt is immediate because mBluetoothStartingMs starts at 0.
     */
    private final CountDownTimer mScoCountDown = new CountDownTimer(SCO_COUNTDOWN_INTERVAL * 10, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!mDestroying && mBluetoothService != null && mBluetoothLinking != null && !mBluetoothHeadsets.contains(mBluetoothLinking)) {
                start_sco(mBluetoothLinking);
            }
        }

        @Override
        public void onFinish() {
            // If audio never came up, the countdown gives up, stops SCO and reports the device as
            // unlinked.
            if (!mDestroying && mBluetoothService != null && mBluetoothLinking != null && !mBluetoothHeadsets.contains(mBluetoothLinking)) {
                BluetoothDevice device = mBluetoothLinking;
                mBluetoothLinking = null;
                String name = bluetoothName(device);
                stop_sco(device);
                logInfo("countdown timeout: " + name);
                mListener.onBluetoothHeadsetUnlinked(AudioRouter.this, name);
            }
        }
    };

    /**
     * Prefix added to every log line from this class.
     */
    private static final String TAG = "AudioRouter|";
    private static void logDebug(String msg) {
        ZmfAudio.logDebug(TAG + msg);
    }
    private static void logInfo(String msg) {
        ZmfAudio.logInfo(TAG + msg);
    }
    private static void logError(String msg) {
        ZmfAudio.logError(TAG + msg);
    }
}
