package unnamed;

/**
 * The listener JTCaptureControlView hands to its JTCaptureButton (JTCameraActivity implements it).
 * The button reaches the camera screen's own members (takePhoto, the recording, the zoom) through it.
 */
public interface CaptureButtonClickListener {
}
