/*
 * Implements ModelLoader in three modes chosen by kind. Kind 0 forwards matches and load to
 * another ModelLoader and wraps a non-null result with the Resources held in extra. Kind 1 accepts
 * only android.resource URIs, decodes them to a Drawable and converts it to a bitmap resource
 * through the BitmapCache in extra. Any other kind accepts every model and decodes it as an
 * InputStream with the StreamDecoder in delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ResourceModelLoader implements ModelLoader {
    // 0: wraps the delegate's result with Resources; 1: android.resource URIs; otherwise: input streams
    public final int kind;
    public final Object delegate;
    public final Object extra;

    public ResourceModelLoader(Resources res, ModelLoader dl) {
        this.kind = 0;
        this.extra = res;
        this.delegate = dl;
    }

    /**
     * The types of delegate and extra must fit kind, since load casts them without checks; e.g.
     * kind 1 needs a DrawableDecoder and a BitmapCache.
     */
    public ResourceModelLoader(int requestCode, Object delegateRetriever, Object extra) {
        this.kind = requestCode;
        this.delegate = delegateRetriever;
        this.extra = extra;
    }

    @Override
    public final boolean matches(Object model, FilterParams options) throws IOException {
        switch(this.kind) {
            case 0: {
                return ((ModelLoader)this.delegate).matches(model, options);
            }
            case 1: {
                // The model is cast to Uri, so a model of any other type throws
                // ClassCastException.
                return "android.resource".equals(((Uri)model).getScheme());
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public final ColorSpec load(Object model, int width, int height, FilterParams options) throws IOException {
        RewindableStream rewindable;
        PooledInputStream pooled;
        switch(this.kind) {
            case 0: {
                ColorSpec wrapperModel = ((ModelLoader)this.delegate).load(model, width, height, options);
                return wrapperModel == null ? null : new BitmapResourceWrapper(((Resources)this.extra), wrapperModel);
            }
            case 1: {
                ColorSpec drawableResource = ((DrawableDecoder)this.delegate).decode(((Uri)model), options);
                if(drawableResource != null) {
                    Drawable drawable = (Drawable)((DrawableHolder)drawableResource).get();
                    return DrawableConverter.toBitmapResource(((BitmapCache)this.extra), drawable, width, height);
                }
                return null;
            }
            default: {
                InputStream stream = (InputStream)model;
                // set when the stream was wrapped here and must be released afterwards
                int ownsStream = 0;
                // A stream that is already a RewindableStream is used as is and left to its owner;
                // any other stream is wrapped with the ByteArrayPool and released in finally.
                if(stream instanceof RewindableStream) {
                    rewindable = (RewindableStream)stream;
                }
                else {
                    rewindable = new RewindableStream(stream, ((ByteArrayPool)this.extra));
                    ownsStream = 1;
                }

                // PooledInputStream instances are reused from a shared ArrayDeque, guarded by
                // synchronizing on it, and a new one is made when the pool is empty.
                ArrayDeque pool = PooledInputStream.pool;
                synchronized(pool) {
                    pooled = (PooledInputStream)pool.poll();
                }

                if(pooled == null) {
                    pooled = new PooledInputStream();
                }

                pooled.source = rewindable;
                LimitedInputStream2 limited = new LimitedInputStream2(pooled);
                TaggedDispatcher callbacks = new TaggedDispatcher(19, rewindable, pooled);
                try {
                    return ((StreamDecoder)this.delegate).decode(new WrapperHolder(limited, ((StreamDecoder)this.delegate).parsers, ((StreamDecoder)this.delegate).arrayPool), width, height, options, callbacks);
                }
                finally {
                    pooled.recycle();
                    if(ownsStream != 0) {
                        rewindable.release();
                    }
                }
            }
        }
    }
}
