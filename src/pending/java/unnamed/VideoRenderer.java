/*
 * Contract for a video rendering stage. It covers lifecycle control (enable, disable, flush,
 * release), input registration and input and output surfaces, effect and listener configuration,
 * playback controls such as speed, pause and scaling, and per-call rendering of frames.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public interface VideoRenderer {
    void clearState();

    boolean isReady();

    void setStartTimeUs(long j);

    void registerInput(androidx.media3.common.b format, long j, int i, List list);

    void setOutputs(List list);

    void configureEffects(PointerVelocityTracker velocityTracker, EffectListener effectListener);

    boolean setPlaying(boolean z);

    Surface getInputSurface();

    void signalEndOfInput();

    void setOutputSurface(Surface surface, Dimension size);

    boolean isInitialized();

    boolean isSupportedFormat(androidx.media3.common.b format);

    void enable();

    void disable();

    void flush();

    void setScalingMode(int scalingMode);

    void setPlaybackSpeed(float speed);

    void onEnded();

    boolean renderFrame(long j, TaskRecord taskRecord);

    void setPaused(boolean paused);

    void release();

    /**
     * The only method in this contract that declares a checked exception.
     */
    void render(long j, long j2) throws DecoderFormatException;

    void setLowLatency(boolean lowLatency);

    void setListener(RendererListener rendererListener);
}
