/*
 * Schedules animated-image frames on the main thread. loadNextFrame asks the decoder for the next
 * frame and loads it through an image request into a FrameTarget; onFrameReady swaps that frame
 * in, refreshes every registered drawable, and at once asks for the next frame. The started,
 * waitingForFrame and recyclingInProgress flags gate this loop: waitingForFrame blocks a second
 * load while one is outstanding, and frames that arrive while stopped are parked in pendingFrame.
 * Frames replaced on screen, and frames that arrive during recycling, are handed to the handler as
 * message 2.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public final class GifFrameLoader {

    public final ImageRequestManager requestManager;
    public final FrameBitmapPool bitmapPool;
    public final Handler handler;
    public final FrameDecoder frameReader;
    public final ArrayList callbacks;

    /**
     * While false, loadNextFrame does nothing, and onFrameReady parks incoming frames in
     * pendingFrame instead of showing them.
     */
    public boolean started;
    /**
     * True from the start of a load until onFrameReady runs.
     */
    public boolean waitingForFrame;
    /**
     * When true, onFrameReady sends incoming frames straight to the handler instead of showing
     * them.
     */
    public boolean recyclingInProgress;
    public int byteSize;
    public int width;
    public int height;
    /**
     * The frame currently shown; its index drives the loop count in onFrameReady.
     */
    public FrameTarget currentFrame;
    public FrameTarget nextFrame;
    /**
     * A frame that arrived while stopped; the next loadNextFrame delivers it before starting any
     * new load.
     */
    public FrameTarget pendingFrame;
    /**
     * The seed bitmap from setFrameTransformation, returned to the pool once the first frame with
     * a bitmap is shown.
     */
    public Bitmap pendingBitmap;

    public GlideRequestHolder requestBuilder;

    /**
     * Builds a bitmap request that skips the disk and memory caches and resizes to width by
     * height, then seeds the first frame through setFrameTransformation with the identity
     * transformation.
     */
    public GifFrameLoader(com.bumptech.glide.a glide, FrameDecoder decoder, int width, int height, Bitmap bitmap) {
        this.callbacks = new ArrayList();
        FrameBitmapPool pool = glide.a;
        ContextWrapper glideContext = glide.c;
        ImageRequestManager manager = com.bumptech.glide.a.e(glideContext.getBaseContext());
        GlideRequestHolder request = com.bumptech.glide.a.e(glideContext.getBaseContext()).asBitmap().apply(((ImageRequestOptions)((ImageRequestOptions)((ImageRequestOptions)new ImageRequestOptions().diskCacheStrategy(CacheStrategy.NONE)).useAnimationPool()).skipMemoryCache(true)).override(width, height));
        FrameLoaderCallback callback = new FrameLoaderCallback(this, 0);
        this.requestManager = manager;
        // The handler runs on the main looper, so FrameLoaderCallback handles message 2 on the
        // main thread.
        this.handler = new Handler(Looper.getMainLooper(), callback);
        this.bitmapPool = pool;
        this.requestBuilder = request;
        this.frameReader = decoder;
        this.setFrameTransformation(Transformations.IDENTITY, bitmap);
    }

    public final void loadNextFrame() {
        if(!this.started || this.waitingForFrame) {
            return;
        }

        FrameTarget pending = this.pendingFrame;
        if(pending != null) {
            this.pendingFrame = null;
            this.onFrameReady(pending);
            return;
        }

        this.waitingForFrame = true;
        FrameDecoder decoder = this.frameReader;
        FrameSequence frames = decoder.frames;
        int frameCount = frames.tail;
        int index = decoder.currentIndex;
        int delay = 0;
        // The delay is the current frame's duration. With 5 frames and index 2 it is frame 2's
        // duration; index 7 gives -1, so the target time is one millisecond in the past; no frames
        // or a negative index leaves it at 0.
        if(frameCount > 0 && index >= 0) {
            if(index >= 0 && index < frameCount) {
                delay = ((FrameInfo)frames.pending.get(index)).duration;
            }
            else {
                delay = -1;
            }
        }

        long targetTime = ((long)delay) + SystemClock.uptimeMillis();
        // advance moves the decoder on, so the index read after it belongs to the frame being
        // requested, while the delay came from the frame before it.
        decoder.advance();
        int nextIndex = decoder.currentIndex;
        this.nextFrame = new FrameTarget(this.handler, nextIndex, targetTime);
        // A new random signature on each request keeps it from matching an earlier frame's request
        // key.
        GlideRequestHolder request = this.requestBuilder.apply((ImageRequestOptions)new ImageRequestOptions().signature(new FrameSignature(Math.random()))).load(decoder);
        request.into(this.nextFrame, null, request, MainThreadExecutor2.INSTANCE);
    }

    /**
     * Checks run in a fixed order: recycling first, then stopped, then display, and only the
     * display path continues to the next load.
     */
    public final void onFrameReady(FrameTarget frame) {
        GifFrameLoader owner;
        this.waitingForFrame = false;
        Handler handler = this.handler;
        if(this.recyclingInProgress) {
            handler.obtainMessage(2, frame).sendToTarget();
            return;
        }

        if(!this.started) {
            this.pendingFrame = frame;
            return;
        }

        // A frame without a bitmap is not shown, but the next load below still starts.
        if(frame.bitmap != null) {
            Bitmap bitmap = this.pendingBitmap;
            if(bitmap != null) {
                this.bitmapPool.put(bitmap);
                this.pendingBitmap = null;
            }

            FrameTarget previous = this.currentFrame;
            this.currentFrame = frame;
            ArrayList callbacks = this.callbacks;
            for(int i = callbacks.size() - 1; i >= 0; --i) {
                AnimatedFrameDrawable drawable = (AnimatedFrameDrawable)callbacks.get(i);
                Drawable.Callback callback = drawable.getCallback();
                // Walks up nested Drawable callbacks to the outermost host that is not a Drawable.
                // A null result means nothing is attached, so the drawable is stopped.
                while(callback instanceof Drawable) {
                    callback = ((Drawable)callback).getCallback();
                }

                if(callback == null) {
                    drawable.stop();
                    drawable.invalidateSelf();
                }
                else {
                    drawable.invalidateSelf();
                    owner = (GifFrameLoader)drawable.state.owner;
                    FrameTarget current = owner.currentFrame;
                    int currentIndex = -1;
                    if(current != null) {
                        currentIndex = current.index;
                    }

                    // Counts a completed loop each time the owner's current frame is the last one,
                    // index tail - 1; with 10 frames that is index 9.
                    if(currentIndex == owner.frameReader.frames.tail - 1) {
                        ++drawable.frameCount;
                    }

                    int loopCount = drawable.loopCount;
                    // A loopCount of -1 never stops the drawable; with loopCount 3, it stops when
                    // frameCount reaches 3.
                    if(loopCount != -1 && drawable.frameCount >= loopCount) {
                        drawable.stop();
                    }
                }
            }

            // The replaced frame goes to the handler only after every drawable has switched to the
            // new one.
            if(previous != null) {
                handler.obtainMessage(2, previous).sendToTarget();
            }
        }

        this.loadNextFrame();
    }

    /**
     * Both arguments must be non-null. Each call applies the transformation onto the builder,
     * which already holds the earlier options, stores the bitmap as the seed frame, and records
     * its byte size and dimensions.
     */
    public final void setFrameTransformation(FrameTransformation transformation, Bitmap firstFrame) {
        Preconditions5.checkNotNull(transformation, "Argument must not be null");
        Preconditions5.checkNotNull(firstFrame, "Argument must not be null");
        this.pendingBitmap = firstFrame;
        this.requestBuilder = this.requestBuilder.apply(new ImageRequestOptions().transform(transformation, true));
        this.byteSize = BitmapSizes.byteSizeOf(firstFrame);
        this.width = firstFrame.getWidth();
        this.height = firstFrame.getHeight();
    }
}
