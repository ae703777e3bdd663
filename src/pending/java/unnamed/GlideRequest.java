/*
 * Narrows the return type of the request builder: each override calls the superclass and casts the
 * result to GlideRequest, so chained calls keep this type. The casts succeed only when the
 * superclass methods return a GlideRequest, such as this same object. Several pairs reach the same
 * superclass call under two names, for example cacheStrategy and withCacheStrategy, resize and
 * overrideSize, or loadFromUri and loadUri. lock is the only method that writes a field directly
 * instead of delegating.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class GlideRequest extends GlideRequestHolder {
    /**
     * Passes every argument unchanged to the superclass; this class keeps no state of its own.
     */
    public GlideRequest(com.bumptech.glide.a glide, RequestOwner requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestConfig setOption(ConfigOption option, Object value) {
        return (GlideRequest) super.setOption(option, value);
    }

    @Override
    public final RequestConfig setSignature(SignatureKey key) {
        return (GlideRequest) super.setSignature(key);
    }

    @Override
    public final RequestConfig setSkipCache(boolean skip) {
        return (GlideRequest) super.setSkipCache(true);
    }

    @Override
    public final RequestConfig setTheme(Resources.Theme theme) {
        return (GlideRequest) super.setTheme(theme);
    }

    @Override
    public final RequestConfig setBitmapTransform(BitmapTransform transform) {
        // Goes through applyRequestOptions, so the transform is set with setTransform(transform,
        // true).
        return applyRequestOptions(transform);
    }

    @Override
    public final RequestConfig autoCopy() {
        return (GlideRequest) super.autoCopy();
    }

    @Override
    public final GlideRequestHolder addListener(LoadListener listener) {
        return (GlideRequest) super.addListener(listener);
    }

    @Override
    public final GlideRequestHolder applyConfig(RequestConfig config) {
        return (GlideRequest) super.applyConfig(config);
    }

    @Override
    public final GlideRequestHolder copyRequest() {
        return (GlideRequest) super.copyRequest();
    }

    @Override
    public final GlideRequest setErrorRequest(GlideRequestHolder request) {
        return (GlideRequest) super.setErrorRequest(request);
    }

    @Override
    public final GlideRequestHolder setListener(LoadListener listener) {
        return (GlideRequest) super.setListener(listener);
    }

    @Override
    public final GlideRequestHolder loadSource(ModelSource source) {
        return (GlideRequest) super.loadSource(source);
    }

    @Override
    public final GlideRequestHolder loadFromUri(Uri uri) {
        return (GlideRequest) super.loadFromUri(uri);
    }

    @Override
    public final GlideRequestHolder loadFromResource(Integer num) {
        return (GlideRequest) super.loadFromResource(num);
    }

    @Override
    public final GlideRequestHolder loadModel(Object model) {
        // Routed to the superclass setModel.
        return (GlideRequest) super.setModel(model);
    }

    @Override
    public final RequestConfig apply(RequestConfig config) {
        // apply, copy and clone reuse applyConfig and copyRequest. As a result, clone returns the
        // copy built by copyRequest rather than an Object.clone field copy.
        return (GlideRequest) super.applyConfig(config);
    }

    @Override
    public final RequestConfig copy() {
        return (GlideRequest) super.copyRequest();
    }

    @Override
    public final Object clone() {
        return (GlideRequest) super.copyRequest();
    }

    @Override
    public final RequestConfig decodeAs(Class cls) {
        return (GlideRequest) super.decodeAs(cls);
    }

    public final GlideRequest centerCrop() {
        // Combines the CENTER_CROP scale mode with a RoundCornerTransform through scaleWith.
        return (GlideRequest) super.scaleWith(ScaleMode.CENTER_CROP, new RoundCornerTransform(1));
    }

    @Override
    public final RequestConfig cacheStrategy(CacheStrategy strategy) {
        return (GlideRequest) super.cacheStrategy(strategy);
    }

    public final GlideRequest withCacheStrategy(CacheStrategy strategy) {
        return (GlideRequest) super.cacheStrategy(strategy);
    }

    public final GlideRequest centerInside() {
        // Unlike centerCrop, this goes through scaleWithTransform with true as the third argument,
        // as fitCenter does.
        return (GlideRequest) super.scaleWithTransform(ScaleMode.CENTER_INSIDE, new RoundedTransform(1), true);
    }

    @Override
    public final RequestConfig downsample(ScaleMode mode) {
        // Stores the mode as the ScaleMode.OPTION value through this class's setOption, which
        // casts the result again.
        return (GlideRequest) setOption(ScaleMode.OPTION, mode);
    }

    @Override
    public final RequestConfig placeholderResource(int i) {
        return (GlideRequest) super.placeholderResource(i);
    }

    @Override
    public final GlideRequest placeholderImage(Drawable drawable) {
        return (GlideRequest) super.placeholderImage(drawable);
    }

    public final GlideRequest fitCenter() {
        return (GlideRequest) super.scaleWithTransform(ScaleMode.FIT_CENTER, new FitTransform(1), true);
    }

    @Override
    public final RequestConfig optionalCrop() {
        return (GlideRequest) super.optionalCrop();
    }

    @Override
    public final GlideRequest setCacheOnly(boolean flag) {
        return (GlideRequest) super.setCacheOnly(flag);
    }

    @Override
    public final RequestConfig optionalInside() {
        return (GlideRequest) super.optionalInside();
    }

    @Override
    public final RequestConfig optionalFit() {
        return (GlideRequest) super.optionalFit();
    }

    public final GlideRequest setRequestOptions(LoadPriority priority) {
        return (GlideRequest) super.setPriority(priority);
    }

    @Override
    public final RequestConfig resize(int i, int i2) {
        return (GlideRequest) super.resize(i, i2);
    }

    @Override
    public final GlideRequest errorResource(int i) {
        return (GlideRequest) super.errorResource(i);
    }

    @Override
    public final GlideRequest errorImage(Drawable drawable) {
        return (GlideRequest) super.errorImage(drawable);
    }

    @Override
    public final RequestConfig setPriority(LoadPriority priority) {
        return (GlideRequest) super.setPriority(priority);
    }

    public final GlideRequest loadResourceId(Integer num) {
        return (GlideRequest) super.loadFromResource(num);
    }

    public final GlideRequest loadUri(Uri uri) {
        return (GlideRequest) super.loadFromUri(uri);
    }

    public final GlideRequest overrideSize(int i, int i2) {
        return (GlideRequest) super.resize(i, i2);
    }

    @Override
    public final RequestConfig lock() {
        // Only sets isLocked and returns this; the superclass lock is not called.
        this.isLocked = true;
        return this;
    }

    /**
     * Replaces the listener through setListener, the same call that setListener above makes.
     */
    public final GlideRequest optionalTransform(LoadListener listener) {
        return (GlideRequest) super.setListener(listener);
    }

    public final GlideRequest placeholderRes(int resourceId) {
        return (GlideRequest) super.placeholderResource(resourceId);
    }

    @Override
    public final GlideRequest setThumbnailRequest(GlideRequestHolder request) {
        return (GlideRequest) super.setThumbnailRequest(request);
    }

    @Override
    public final GlideRequest setTransition(TransitionSpec transition) {
        return (GlideRequest) super.setTransition(transition);
    }

    public final GlideRequest applySignature(ConfigPreset key) {
        // Applies the ConfigPreset as a whole config through applyConfig.
        return (GlideRequest) super.applyConfig(key);
    }

    public final GlideRequest applyRequestOptions(Transform transform) {
        return (GlideRequest) setTransform(transform, true);
    }

    public final GlideRequest applyTransform(SignatureToken token) {
        // Sets the signature token through the superclass setSignature.
        return (GlideRequest) super.setSignature(token);
    }

    public final GlideRequest applyTransformation(LoadListener listener) {
        return (GlideRequest) super.addListener(listener);
    }
}
