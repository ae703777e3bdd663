/*
 * Displays ZmfVideo frames for one render id in a lazily created SurfaceView or TextureView placed
 * inside this FrameLayout. setRender and setRenderSource choose the source. startRender and
 * stopRender are driven by attach, detach and, for a TextureView, by window visibility, and they
 * start and stop engine rendering. beginRender raises a generation number in the shared
 * RenderStateHolder and registers a frame callback. handleRenderEvent drops frames from a stale
 * generation or id, and records the first valid frame as a pending token posted as message 1 to a
 * main-looper handler. attachRenderView then adds the render view only if that token is still
 * current. The holder's source and pending token are read and written while synchronized on the
 * holder.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RenderFrame;
import unnamed.RenderGeneration;
import unnamed.RenderStateHolder;
import unnamed.SourceState;
import unnamed.SourceTokenInfo;
import unnamed.WeakViewHandler;

public final class MtcZmfVideoView extends FrameLayout {
    /**
     * Runs on the main looper and holds this view only through a WeakReference; handleRenderEvent
     * posts messages 1 and 2 to it.
     */
    public final WeakViewHandler handler;

    /**
     * Reached by the frame callbacks and the main-thread methods alike; beginRender replaces its
     * source state, while stopRender and a failed callback registration call reset on it.
     */
    public final RenderStateHolder renderState;

    /**
     * Read only when the render view is first built, so changing it afterwards does not change an
     * existing render view.
     */
    public boolean useSurfaceView = true;

    public final kotlin.Lazy renderViewLazy;

    /**
     * -1 is MATCH_PARENT for both width and height, so the render view fills this layout.
     */
    public final FrameLayout.LayoutParams renderLayoutParams = new LayoutParams(-1, -1);

    public int renderType;

    /**
     * -2 is also the default used when no rotation attribute is given.
     */
    public int rotation = -2;

    public String renderId;

    public int rotationAngle = -1;

    public int videoWidth;

    public int videoHeight;

    /**
     * True between a completed startRender and the next stopRender; it decides whether setRender
     * switches the source live or waits.
     */
    public boolean started;

    /**
     * The id returned by ZmfVideo.renderAddCallback, or -1 when no callback is held; stopRender
     * and setRender unregister it before clearing the field.
     */
    public int pendingCallbackId = -1;

    public float videoContentScale = 1.0f;

    public ZmfVideo.RenderCallback callback;

    public View overlayView;

    /** The render view, made on first use (renderViewLazy). */
    public View placeholderView;

    // Handles a frame reported by the render callback registered for the given generation.
    public static void handleRenderEvent(MtcZmfVideoView view, RenderGeneration generation, String renderId, int angle, int width, int height) {
        // A report with both width and height equal to 0 is ignored.
        if (width != 0 || height != 0) {
            RenderStateHolder state = view.renderState;
            SourceState sourceState = state.sourceState;
            SourceTokenInfo token;
            // A frame counts only while the source is active and both the generation captured at
            // registration and the render id still match; after a newer beginRender, late frames
            // from an older callback fail this check.
            if (sourceState.active && sourceState.generation == generation.value && Intrinsics.areEqual(sourceState.renderId, renderId)) {
                token = sourceState.sourceToken;
            } else {
                token = null;
            }
            if (token != null) {
                attach: {
                    // Only while the render view has no parent. The token is recorded as pending
                    // under the lock, so a second frame arriving before the handler runs finds
                    // pendingToken set and posts no further message 1.
                    if (view.getRenderView().getParent() == null) {
                        RenderStateHolder holder = view.renderState;
                        synchronized (holder) {
                            if (!holder.sourceState.matches(token) || holder.pendingToken != null) {
                                break attach;
                            }
                            holder.pendingToken = token;
                        }
                        view.handler.obtainMessage(1, token).sendToTarget();
                    }
                }
                // The value updateFrame returns decides whether a message 2 carrying the token,
                // angle and size is posted.
                if (view.renderState.updateFrame(token, angle, width, height)) {
                    view.handler.obtainMessage(2, new RenderFrame(token, angle, width, height)).sendToTarget();
                }
            }
        }
    }

    // Adds the render view once the pending token is still the current source.
    public static final void attachRenderView(MtcZmfVideoView view, SourceTokenInfo token) {
        RenderStateHolder state = view.renderState;
        SurfaceView surfaceView;
        boolean attach;
        synchronized (state) {
            // Only the token recorded as pending is used: a matching token clears pendingToken,
            // and the view is attached only if that token is still the current source, so a
            // message queued before a newer beginRender adds nothing.
            boolean pending = Intrinsics.areEqual(state.pendingToken, token);
            surfaceView = null;
            if (!pending) {
                attach = false;
            } else {
                state.pendingToken = null;
                attach = state.sourceState.matches(token);
            }
        }
        // Also skips the add when the render view already has a parent, so addView is not called
        // twice.
        if (attach && view.getRenderView().getParent() == null) {
            View renderView = view.getRenderView();
            if (renderView instanceof SurfaceView) {
                surfaceView = (SurfaceView) renderView;
            }
            if (surfaceView != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                if (holder != null) {
                    // -1 is PixelFormat.OPAQUE.
                    holder.setFormat(-1);
                }
            }
            // Index 0 puts the render view below any other children of this layout.
            view.addView(view.getRenderView(), 0, view.renderLayoutParams);
        }
    }

    public final void setUseSurfaceView(boolean z) {
        this.useSurfaceView = z;
    }

    public final void beginRender(String renderId) {
        long generation;
        synchronized (this.renderState) {
            // A null id throws NullPointerException at getClass, and an empty id throws
            // IllegalArgumentException.
            renderId.getClass();
            if (renderId.length() <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // For example, generation 3 becomes 4, so callbacks created for generation 3 stop
            // matching in handleRenderEvent.
            generation = this.renderState.sourceState.generation + 1;
            SourceTokenInfo sourceToken = new SourceTokenInfo(renderId, generation);
            this.renderState.sourceState = new SourceState(renderId, generation, true, sourceToken);
            // Clearing the pending token and the frame fields discards any unfinished attach and
            // any frame size left from the previous source.
            this.renderState.pendingToken = null;
            this.renderState.pendingView = null;
            this.renderState.frameWidth = 0;
            this.renderState.frameHeight = 0;
            this.renderState.frameRotation = 0;
        }
        // The frames of this generation's render (a callback R8 had merged into a shared
        // dispatcher).
        RenderGeneration renderGeneration = new RenderGeneration(generation);
        ZmfVideo.RenderCallback callback = (name, id, width, height, format, angle, buffer, length) -> {
            handleRenderEvent(this, renderGeneration, name, angle, width, height);
            return false;
        };
        int callbackId = ZmfVideo.renderAddCallback(callback);
        // A negative id means registration failed; the field is set to -1 and the holder is reset.
        if (callbackId >= 0) {
            this.pendingCallbackId = callbackId;
        } else {
            this.pendingCallbackId = -1;
            this.renderState.reset();
        }
    }

    private final View getRenderView() {
        return (View) this.renderViewLazy.getValue();
    }

    public final void setRenderMirror(boolean mirror) {
        View view = getRenderView();
        String str = this.renderId;
        ZmfVideo.renderMirror(view, str, mirror ? 0 : 1);
    }

    public final void setRenderRotation(int rotation) {
        this.rotation = rotation;
        View view = getRenderView();
        ZmfVideo.renderRotate(view, rotation);
    }

    public final void setRender(int type, int rotation, String id) {
        // Same id: only a change of type removes the id and adds it again with the new type, and
        // the rotation is reapplied in every case.
        if (Intrinsics.areEqual(this.renderId, id)) {
            if (this.renderType != type) {
                String str = this.renderId;
                if (str != null && str.length() != 0) {
                    this.renderType = type;
                    View view = getRenderView();
                    String str2 = this.renderId;
                    ZmfVideo.renderRemove(view, str2);
                    ZmfVideo.renderAdd(getRenderView(), this.renderId, 0, type);
                }
            }
            setRenderRotation(rotation);
            return;
        }
        String oldRenderId = this.renderId;
        // Different id while started: the state is reset and the old callback is unregistered
        // before anything else changes.
        if (this.started) {
            this.renderState.reset();
            int callbackId = this.pendingCallbackId;
            this.pendingCallbackId = -1;
            if (callbackId >= 0) {
                ZmfVideo.renderRemoveCallback(callbackId);
            }
        }
        // Queued attach and frame messages for the old source are discarded.
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.rotationAngle = -1;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.renderId = id;
        this.renderType = type;
        this.rotation = rotation;
        if (id != null && id.length() != 0) {
            // While started, the new source gets a fresh generation and is added before the old id
            // is removed from the render view; if not started but attached, startRender does the
            // full start; otherwise the stored values wait for onAttachedToWindow.
            if (this.started) {
                String str3 = this.renderId;
                str3.getClass();
                beginRender(str3);
                View view2 = getRenderView();
                ZmfVideo.renderAdd(view2, id, 0, type);
                ZmfVideo.renderRemove(getRenderView(), oldRenderId);
                ZmfVideo.renderRotate(getRenderView(), rotation);
                return;
            } else if (isAttachedToWindow()) {
                startRender();
                return;
            } else {
                return;
            }
        }
        // A null or empty id ends rendering.
        stopRender();
    }

    public final void setRenderSource(String id) {
        setRender(this.renderType, this.rotation, id);
    }

    public final float getVideoContentScale() {
        return this.videoContentScale;
    }

    public final String getRenderId() {
        return this.renderId;
    }

    public final int getRenderType() {
        return this.renderType;
    }

    public final void startRender() {
        // Does nothing when already started, when detached, or when there is no id, so calls
        // repeated from attach and visibility changes do not start twice.
        if (this.started || !isAttachedToWindow()) {
            return;
        }
        String str = this.renderId;
        if (str == null || str.length() == 0) {
            return;
        }
        String str2 = this.renderId;
        str2.getClass();
        // beginRender comes before renderStart and renderAdd, so the generation and callback exist
        // by the time the id is added.
        beginRender(str2);
        View view = getRenderView();
        ZmfVideo.renderStart(view);
        ZmfVideo.renderAdd(getRenderView(), this.renderId, 0, this.renderType);
        ZmfVideo.renderRotate(getRenderView(), this.rotation);
        this.started = true;
    }

    public final void stopRender() {
        // The reset and the callback removal run even when not started, which clears a
        // registration left by an earlier beginRender.
        this.renderState.reset();
        int callbackId = this.pendingCallbackId;
        this.pendingCallbackId = -1;
        if (callbackId >= 0) {
            ZmfVideo.renderRemoveCallback(callbackId);
        }
        if (!this.started) {
            return;
        }
        // All queued handler messages are dropped. The engine then stops drawing into the render
        // view, and the view is removed from this layout; it stays cached by renderViewLazy for
        // the next start.
        this.handler.removeCallbacksAndMessages(null);
        View view = getRenderView();
        ZmfVideo.renderRemoveAll(view);
        ZmfVideo.renderStop(getRenderView());
        removeView(getRenderView());
        this.rotationAngle = -1;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.started = false;
    }

    public final int getRotationAngle() {
        return this.rotationAngle;
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        // The render view gets the same visibility; an unchanged value returns early without
        // touching it.
        getRenderView().setVisibility(visibility);
    }

    public final void setVideoContentScale(float scale) {
        // Accepts only finite positive values: NaN fails both comparisons and infinity exceeds
        // Float.MAX_VALUE, so 0, -1 and NaN are all ignored.
        if (!(Math.abs(scale) <= 3.4028235E38f && scale > 0)) {
            return;
        }
        if (scale == this.videoContentScale) {
            return;
        }
        this.videoContentScale = scale;
        // Only the render view is scaled, not this layout or any other children.
        getRenderView().setScaleX(scale);
        getRenderView().setScaleY(scale);
    }

    public final void setZOrderMediaOverlay(boolean onTop) {
        // getRenderView builds the render view if it does not exist yet; for a TextureView nothing
        // else happens.
        if (getRenderView() instanceof SurfaceView) {
            View view = getRenderView();
            ((SurfaceView) view).setZOrderMediaOverlay(onTop);
        }
    }

    public final boolean getUseSurfaceView() {
        return this.useSurfaceView;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRender();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRender();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only a TextureView render view follows window visibility; 0 is View.VISIBLE.
        if (getRenderView() instanceof TextureView) {
            if (visibility == 0) {
                startRender();
            } else {
                stopRender();
            }
        }
    }

    public MtcZmfVideoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public MtcZmfVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public MtcZmfVideoView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MtcZmfVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RenderStateHolder state = new RenderStateHolder();
        // The first source is inactive with generation 0, so the first beginRender uses generation
        // 1.
        state.sourceState = new SourceState(this.renderId, 0L, false, null);
        this.renderState = state;
        // The render view (a lazy block R8 had merged into a shared dispatcher).
        this.renderViewLazy = kotlin.LazyKt.lazy(() -> {
            MtcZmfVideoView mtcZmfVideoView = this;
            // Returns placeholderView if it is already set; otherwise it builds a SurfaceView or a
            // non-opaque ARGB_8888 TextureView according to useSurfaceView at that moment, and
            // caches that view.
            View view = mtcZmfVideoView.placeholderView;
            View view2 = view;
            if (view == null) {
                if (mtcZmfVideoView.useSurfaceView) {
                    view = ZmfVideo.surfaceView(context);
                } else {
                    TextureView textureView = ZmfVideo.textureView(context, Bitmap.Config.ARGB_8888);
                    view = textureView;
                    textureView.setOpaque(false);
                }
                mtcZmfVideoView.placeholderView = view;
                view2 = view;
            }
            return view2;
        });
        Looper mainLooper = Looper.getMainLooper();
        WeakViewHandler weakViewHandler = new WeakViewHandler(mainLooper);
        weakViewHandler.viewRef = new WeakReference<>(this);
        this.handler = weakViewHandler;
        this.rotation = -2;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MtcZmfVideoView, defStyleAttr, 0);
        array.getClass();
        // Styleable indices: 1 is the render type (default -1), 0 the rotation (default -2), 2
        // use-SurfaceView (default true) and 3 media overlay (default false).
        this.renderType = array.getInt(1, -1);
        this.rotation = array.getInt(0, -2);
        // useSurfaceView is set before setZOrderMediaOverlay, whose getRenderView call builds the
        // render view, so the attribute decides which kind of view is made.
        setUseSurfaceView(array.getBoolean(2, true));
        boolean zOrderMediaOverlay = array.getBoolean(3, false);
        array.recycle();
        if (zOrderMediaOverlay) {
            setZOrderMediaOverlay(true);
        }
        // -16777216 is 0xFF000000, opaque black.
        setBackgroundColor(-16777216);
    }
}
