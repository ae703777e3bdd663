/*
 * Captures camera frames for the Zmf video pipeline. Camera ids, facing and sensor orientation
 * come from the camera2 CameraManager, while streaming goes through a camera provider that binds
 * an image-analysis use case to the Context's lifecycle. start resolves facing and sensor angle
 * for the id, builds the analysis config and installs an analyzer on a single-thread executor.
 * That analyzer throttles each frame to the requested rate, center-crops it, converts it to I420
 * in a reused direct buffer and passes it to ZmfVideo.onCapture. Fields set by start and rotate
 * are read on the analyzer thread; stop or stopAll tears everything down and reports through
 * ZmfVideo.onCaptureDidStop.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.os.SystemClock;
import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.BoundCamera;
import unnamed.CameraConfigs;
import unnamed.CameraLensFilter;
import unnamed.CameraOptions;
import unnamed.CameraProvider;
import unnamed.CameraProviderFutures;
import unnamed.CameraSelector;
import unnamed.ConfigConverter;
import unnamed.FrameAnalyzer;
import unnamed.ImageAnalysisBuilder;
import unnamed.ImageAnalysisConfig;
import unnamed.ImageAnalysisUseCase;
import unnamed.ImageProxy;
import unnamed.ListenableFutureLike;
import unnamed.LifecycleOwner;
import unnamed.MutableCameraConfig;

/**
 * API level 21 is where the camera2 CameraManager and CameraCharacteristics used throughout first
 * exist.
 */
@TargetApi(21)
class CamXView extends VideoCapture {
    /**
     * The Context is kept for resources, the provider request and the lifecycle binding in start;
     * the CameraManager serves every id and characteristics lookup.
     */
    public CamXView(Context context) {
        super(context);
        _context = context;
        _CameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public int effect(int method, JSONObject jsonEffect, Object[] args) {
        // The effect settings reach native code as JSON text, with an empty string when none are
        // given; args is not forwarded.
        return Zmf.onCaptureEnhance(method, jsonEffect != null ? jsonEffect.toString() : "");
    }

    @Override
    public int focusAtPoint(String capId, float[] luminance, int size, float x, float y) {
        // Focus requests are accepted and reported as success without touching the camera.
        return 0;
    }

    @Override
    public String getCaptureBack() {
        String id = null;
        try {
            // Returns the first id in list order whose lens faces back, or null when there is none
            // or the lookup throws.
            String[] idlist = _CameraManager.getCameraIdList();
            for (int i=0;i<_CameraManager.getCameraIdList().length;i++) {
                String tmpid = idlist[i];
                CameraCharacteristics c = _CameraManager.getCameraCharacteristics(tmpid);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                // LENS_FACING is unboxed for this comparison, so an id without a facing value
                // throws and ends in the catch, which returns null.
                if (facing == CameraMetadata.LENS_FACING_BACK) {
                    id = tmpid;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("getCaptureBack failed");
        }
        return id;
    }

    @Override
    public String getCaptureFront() {
        String id = null;
        try {
            // Same scan as getCaptureBack but for the first front-facing lens.
            String[] idlist = _CameraManager.getCameraIdList();
            for (int i=0;i<_CameraManager.getCameraIdList().length;i++) {
                String tmpid = idlist[i];
                CameraCharacteristics c = _CameraManager.getCameraCharacteristics(tmpid);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraMetadata.LENS_FACING_FRONT) {
                    id = tmpid;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("getCaptureFront failed");
        }
        return id;
    }

    @Override
    public int getCount() {
        try {
            // A CameraAccessException counts as zero cameras rather than propagating.
            return _CameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getIndexById(String id) {
        try {
            // The result is the id's position in getCameraIdList, which getName takes as its
            // index; -1 means absent, and a null id also ends in -1 through the catch.
            String[] idlist = _CameraManager.getCameraIdList();
            for (int i=0;i<_CameraManager.getCameraIdList().length;i++) {
                String tmpid = idlist[i];
                if (id.equals(tmpid)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + id);
        }
        return -1;
    }

    @Override
    public int getName(int index, String[] name) {
        try {
            // An index outside the list throws here and lands in the catch, which blanks both
            // slots and returns -1.
            String id = _CameraManager.getCameraIdList()[index];
            name[0] = id;
            CameraCharacteristics c = _CameraManager.getCameraCharacteristics(id);
            Integer facing = c.get(CameraCharacteristics.LENS_FACING);
            int orient = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Anything not facing back, external lenses included, is labelled as front.
            if (facing == CameraMetadata.LENS_FACING_BACK) {
                name[1] = "Camera " + index + ", Facing back, Orientation " + orient;
            } else {
                name[1] = "Camera " + index + ", Facing front, Orientation " + orient;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + index);
            name[0] = "";
            name[1] = "";
            return -1;
        }
        return 0;
    }

    @Override
    public int getOrient(String id, int[] orient) { // [0]: 1 for front, 2 otherwise; [1]: sensor orientation; [2]: angle derived from [1].
        // Checking the id against the list first makes an unknown id fail with -1 before any
        // characteristics lookup.
        if (getIndexById(id) < 0) {
            return -1;
        }
        try {
            CameraCharacteristics c = _CameraManager.getCameraCharacteristics(id);
            Integer facing = c.get(CameraCharacteristics.LENS_FACING);
            int circleOrient = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A null facing is treated as back. Example: a front sensor at 270 gives orient[1]=270
            // and orient[2]=(360-270)%360=90, while a back sensor at 90 gives 90 for both.
            if (facing != null && facing == CameraMetadata.LENS_FACING_FRONT) {
                orient[0] = 1;
                orient[1] = (circleOrient + 360) % 360;
                orient[2] = (360 - orient[1]) % 360;
            } else {
                orient[0] = 2;
                orient[1] = (circleOrient + 360) % 360;
                orient[2] = orient[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + id);
            return -1;
        }
        return 0;
    }

    @Override
    public int rotate(String capId, int rotateAngle) {
        // Only stored; the analyzer reads it once per frame, so a change takes effect from the
        // next frame.
        _rotateAngle = rotateAngle;
        return 0;
    }

    @Override
    public int start(String capId, int width, int height, int fps) {
        if (getIndexById(capId) < 0) {
            ZmfVideo.logError(capId + " invalid id");
            return -1;
        }

        // Only a second start with the same id is refused; a different id goes on and rebinds over
        // the current capture.
        if (_captureId != null && _captureId.equals(capId)) {
            ZmfVideo.logError(capId + " already started");
            return -1;
        }
        // Minimum gap between delivered frames in milliseconds; for example, 15 fps gives 1000/15
        // = 66.
        _deltime = 1000 / fps;
        _lasttime = SystemClock.elapsedRealtime();
        _captureId = capId;

        // The requested size doubles as the crop size; the analyzer clamps it to each frame and
        // may swap it.
        _croppedSize[0] = width;
        _croppedSize[1] = height;

        _cameraProviderFuture = CameraProviderFutures.requestProvider(_context);

        final int[] orient = new int[3];
        // From here on, every failure path resets _captureId, so the same id can be started again
        // later.
        if (getOrient(_captureId, orient) < 0) {
            ZmfVideo.logError(capId + " get orient failed");
            _captureId = null;
            return -1;
        }
        // _dir is 1 for front and -1 for back; it signs the device orientation term and picks the
        // 1/2 facing code sent with each frame.
        _camAngle = orient[1];
        CameraSelector cameraSelector = null;
        if (orient[0] == 1) {
            // (front)
            _dir = 1;
            LinkedHashSet cameraFilters =
                new LinkedHashSet<>();
            cameraFilters.add(new CameraLensFilter(0));
            cameraSelector = new CameraSelector(cameraFilters);
        } else {
            // (back)
            _dir = -1;
            LinkedHashSet cameraFilters =
                new LinkedHashSet<>();
            cameraFilters.add(new CameraLensFilter(1));
            cameraSelector = new CameraSelector(cameraFilters);
        }
        try {
            // The provider comes from the future requested above; a null result or an exception
            // aborts start.
            _cameraProvider = (CameraProvider)_cameraProviderFuture.get();
            if (_cameraProvider == null) {
                ZmfVideo.logError("get no cameraProvider");
                _captureId = null;
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("get cameraProvider failed");
            _captureId = null;
            return -1;
        }

        // A single thread delivers frames one at a time, so the frame-rate and crop state below is
        // only touched by one analyze call at once.
        _cameraExecutor = Executors.newSingleThreadExecutor();
        if (_cameraExecutor == null) {
            ZmfVideo.logError("get _cameraExecutor failed");
            _captureId = null;
            return -1;
        }

        int orientation = _context.getResources().getConfiguration().orientation;
        Size targetResolution = null;
        // The requested size is reordered to suit the screen: landscape puts the longer side
        // first, portrait the shorter, e.g. 640x480 becomes 480x640 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (_croppedSize[0] > _croppedSize[1]) {
                targetResolution = new Size(_croppedSize[0], _croppedSize[1]);
            } else {
                targetResolution = new Size(_croppedSize[1], _croppedSize[0]);
            }
        } else {
            if (_croppedSize[0] > _croppedSize[1]) {
                targetResolution = new Size(_croppedSize[1], _croppedSize[0]);
            } else {
                targetResolution = new Size(_croppedSize[0], _croppedSize[1]);
            }
        }

        ImageAnalysisBuilder builder = new ImageAnalysisBuilder(0);
        MutableCameraConfig configCamera = builder.config;
        configCamera.setOption(CameraOptions.TARGET_RESOLUTION, targetResolution);
        configCamera.setOption(ImageAnalysisConfig.QUEUE_DEPTH, 2); // OutputImage Count.
        configCamera.setOption(ImageAnalysisConfig.BACKPRESSURE_STRATEGY, 0); // Backpressure strategy.
        // The mutable options are converted into an immutable analysis config and checked before
        // the use case is built from it.
        ImageAnalysisConfig mConfigAnalysis = new ImageAnalysisConfig(ConfigConverter.convert(configCamera));

        CameraConfigs.verifyTargetConfig(mConfigAnalysis);

        _imageAnalyzer = new ImageAnalysisUseCase(mConfigAnalysis);
        _imageAnalyzer.setAnalyzer(_cameraExecutor, new FrameAnalyzer() {
            // Only analyze does work; the other three callbacks do nothing or return null or 0.
            public void updateTransform(Matrix matrix) {
            }

            @Override
            public Size getDefaultTargetResolution() {
                return null;
            }

            public int getTargetCoordinateSystem() {
                return 0;
            }

            @Override
            public void analyze(ImageProxy image) {
                try {
                    // Drop frames that arrive faster than the requested frame rate.
                    long tm = SystemClock.elapsedRealtime();
                    if ((tm - _lasttime) < _deltime) {
                        // The difference is also negative when the clock value is below _lasttime;
                        // resetting then keeps one such frame from blocking all later ones.
                        if (tm < _lasttime) {
                            _lasttime = tm;
                        }
                        image.close();
                        return;
                    }

                    // Advances the schedule in whole steps so frames stay on a fixed grid instead
                    // of drifting. Example: _lasttime=1000, _deltime=66, tm=1150 ends at 1132, so
                    // the next frame is accepted from 1198.
                    while (true) {
                        _lasttime += _deltime;
                        if ((_lasttime + _deltime) > tm) {
                            break;
                        }
                    }

                    int width = image.getWidth();
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getImage().getPlanes();
                    ByteBuffer bufY = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int lineSize = planes[0].getRowStride();
                    // A crop dimension of 0, or one larger than the frame, falls back to the full
                    // frame dimension.
                    if (_croppedSize[0] == 0 || _croppedSize[0] > width) {
                        _croppedSize[0] = width;
                    }
                    if (_croppedSize[1] == 0 || _croppedSize[1] > height) {
                        _croppedSize[1] = height;
                    }

                    // The crop is centred, then its corner is rounded down to a multiple of 8;
                    // e.g. height 720 with crop 500 gives (220>>1)=110, then 104.
                    int topleftX = (width - _croppedSize[0]) >> 1;
                    int topleftY = (height - _croppedSize[1]) >> 1;
                    if ((topleftX & 0x07) != 0) {
                        topleftX &= ~0x07;
                    }
                    if ((topleftY & 0x07) != 0) {
                        topleftY &= ~0x07;
                    }
                    // When rows are padded, the width becomes the row length in pixels and the
                    // crop starts at column 0, so conversion walks the buffer row by row.
                    if (width != (lineSize / pixelStride)) {
                        lineSize /= pixelStride;
                        width = lineSize;
                        topleftX = 0;
                    }

                    // Read once so the conversion, the rotation value and the swap below all use
                    // the same angle even if rotate is called mid-frame.
                    int rotateAngle = _rotateAngle;
                    // I420 needs a full-size Y plane plus quarter-size U and V planes, hence 3/2
                    // bytes per pixel; the buffer is reallocated only when a frame needs more
                    // space.
                    int bufsz = width * height * 3 / 2;
                    if (_bufI420 == null || bufsz > _bufI420.capacity()) {
                        _bufI420 = ByteBuffer.allocateDirect(bufsz).order(ByteOrder.nativeOrder());
                    }

                    int convertRet = Zmf.convertToI420(_bufI420, 4, bufY, width, height,
                        rotateAngle, topleftX, topleftY, _croppedSize);
                    if (convertRet != 0) {
                        ZmfVideo.logError("Zmf_ConvertToI420 failed");
                        image.close();
                        return;
                    }
                    // Example: sensor at 90 with rotateAngle 90 gives rotation 0; the +360 keeps
                    // the sum non-negative before the modulo.
                    final int rotation = (_camAngle + 360 - rotateAngle) % 360;
                    // Front cameras add the capture orientation and back cameras subtract it,
                    // through _dir.
                    int orientation = (_camAngle + 360
                        + _dir * ZmfVideo.captureOrientation()) % 360;
                    ZmfVideo.onCapture(_captureId, _dir == 1 ? 1 : 2, orientation,
                        rotation, _croppedSize, _bufI420);

                    // Quarter-turn rotations swap the stored width and height after delivery, and
                    // the next frame's clamping and centring read this swapped order.
                    if ((rotateAngle == 90) || (rotateAngle == 270)) {
                        int r = _croppedSize[0];
                        _croppedSize[0] = _croppedSize[1];
                        _croppedSize[1] = r;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZmfVideo.logError("analyze failed");
                } finally {
                    image.close();
                }
            }
        });

        // Removing earlier bindings first leaves this analysis use case as the only one bound on
        // the provider.
        _cameraProvider.unbindAll();

        // The Context given to the constructor must also be a LifecycleOwner, or this cast throws.
        _camera = _cameraProvider.bindToLifecycle((LifecycleOwner)_context, cameraSelector, _imageAnalyzer);
        ZmfVideo.logInfo("CamXView camera startPreview");
        return 0;
    }

    @Override
    public int stop(String capId) {
        // Unbinding first stops new frames before the analyzer and its executor are released;
        // capId is not used, so any running capture stops.
        if (_cameraProvider != null) {
            _cameraProvider.unbindAll();
            _cameraProvider = null;
        }
        _camera = null;
        if (_cameraProviderFuture != null) {
            _cameraProviderFuture.cancel(true);
            _cameraProviderFuture = null;
        }
        if (_imageAnalyzer != null) {
            _imageAnalyzer.clearAnalyzer();
            _imageAnalyzer = null;
        }
        if (_cameraExecutor != null) {
            _cameraExecutor.shutdown();
            _cameraExecutor = null;
        }

        // The stop callback is only sent when a capture was running, so calling this twice reports
        // once.
        if (_captureId != null) {
            ZmfVideo.onCaptureDidStop(_captureId);
            _captureId = null;
        }
        ZmfVideo.logInfo("CamXView camera stopPreview");
        return 0;
    }

    @Override
    public int stopAll() {
        // Same teardown as stop, in the same order.
        if (_cameraProvider != null) {
            _cameraProvider.unbindAll();
            _cameraProvider = null;
        }
        _camera = null;
        if (_cameraProviderFuture != null) {
            _cameraProviderFuture.cancel(true);
            _cameraProviderFuture = null;
        }
        if (_imageAnalyzer != null) {
            _imageAnalyzer.clearAnalyzer();
            _imageAnalyzer = null;
        }
        if (_cameraExecutor != null) {
            _cameraExecutor.shutdown();
            _cameraExecutor = null;
        }

        if (_captureId != null) {
            ZmfVideo.onCaptureDidStop(_captureId);
            _captureId = null;
        }
        ZmfVideo.logInfo("CamXView camera stopPreview");
        return 0;
    }

    private Context _context;
    private CameraManager _CameraManager;
    private ListenableFutureLike _cameraProviderFuture;
    private CameraProvider _cameraProvider;
    private BoundCamera _camera;
    private ImageAnalysisUseCase _imageAnalyzer;
    private ExecutorService _cameraExecutor;

    /**
     * Direct I420 output buffer reused across frames and grown on demand; the same object is
     * passed to onCapture each time.
     */
    private ByteBuffer _bufI420;
    private String _captureId;
    /**
     * Rotation in degrees set by rotate; the analyzer treats only 90 and 270 as swapping width and
     * height.
     */
    private int _rotateAngle;
    private int _dir;
    /**
     * Sensor orientation from getOrient, normalised to 0..359.
     */
    private int _camAngle;
    /**
     * Crop width and height shared between start and the analyzer thread, which clamps and swaps
     * them in place.
     */
    private int []_croppedSize = new int[2];
    /**
     * Time of the last scheduled frame slot, from elapsedRealtime.
     */
    private long _lasttime;
    private int _deltime;
}
