package unnamed;

/** Told when the talkie's audio output moves to another device (AudioOutputDeviceManager). */
public interface AudioDeviceListener {

    /**
     * device may be null when no output qualifies.
     */
    void onModeChanged(AudioDevice device);
}
