/*
 * Builds one Glide image request whose result type is TranscodeType: a caller picks a source with
 * a load overload, then adds placeholders, transformations, cache and decode options, and each
 * step hands back a GlideRequest so the chain can continue. The class declares no fields, so all
 * option state lives in the RequestBuilder parent. getDownloadOnlyRequest is the one method here
 * that constructs a request itself, switching the result type to File while starting from the
 * current settings.
 */
package app.http.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Subclass that overrides each fluent method of RequestBuilder only to narrow its return type to
 * GlideRequest, so a call chain keeps this type. Every override that returns super's result
 * casts it, which holds only while the parent returns an instance of this class. If it ever
 * returns another builder type, the cast fails at runtime with a ClassCastException, not at
 * compile time.
 */
public class GlideRequest<TranscodeType> extends  RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Takes the transcode class and another builder. getDownloadOnlyRequest relies on this constructor to produce a
     * builder of a different transcode type from an existing one.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);

    }

    /**
     * Passes all four arguments unchanged to the parent, so any requirement on them is the
     * parent's.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * With several transformations Glide applies them in order as one combined transformation, so
     * centerCrop followed by circleCrop first fills the target and then rounds the filled result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Registers the transformation for decoded resources of resourceClass and marks transformation
     * as required, so a load that decodes a class with no transformation registered fails rather
     * than showing an untransformed image; the optional variants further down skip instead.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * The thumbnail request runs alongside the main one and its image shows only until the main
     * image arrives; passing null removes a thumbnail set earlier.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * This overload takes a float with no declared range, unlike sizeMultiplier.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model again scaled by the multiplier: with a 400 by 300 target, 0.25f
        // gives a 100 by 75 thumbnail shown until the full image is ready.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * The lower bound of 0 is declared, not enforced here, so a negative timeout reaches the
     * parent as is.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0L) int timeout) {
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @SafeVarargs
    @Override
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> ... thumbnailRequests) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @Deprecated
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequest<TranscodeType>) super.transforms(transformation);
    }

    /**
     * The transition runs when the finished image replaces the placeholder or thumbnail in the
     * target, for example a cross-fade.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * DOWNLOAD_ONLY_OPTIONS comes from the parent; the resulting request fetches the source into
     * the disk cache and yields the cached File rather than a decoded image.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> getDownloadOnlyRequest() {
        // No cast is needed here because the result is built directly as a new
        // GlideRequest<File> from File.class and this builder. apply(DOWNLOAD_ONLY_OPTIONS) is applied to
        // that new builder, not to this one. The two-argument constructor is what lets this method
        // change the transcode type while starting from the current builder.
        return new GlideRequest<File>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }


    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000 by 1000 bitmap takes
     * about 2 MB rather than 4 MB, at the cost of alpha and color depth; Glide treats the format
     * as a preference.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format)  {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * The frame time is declared to be at least 0 and is forwarded without a check, so this method
     * does not reject negative values.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0L) long frameTimeMicros) {
        // Picks the video frame at that time in microseconds, so the frame two seconds in is
        // 2000000.
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(Object model) {
        return (GlideRequest<TranscodeType>) super.error(model);
    }

    /**
     * The error drawable shows when the load fails; when the model itself is null, the fallback
     * below shows instead if one is set.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * The error builder starts only after this request fails, and its result goes to the same
     * target.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorRequestBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorRequestBuilder);
    }

    /**
     * Scales the image to fit inside the target keeping its aspect ratio: a 200 by 100 image in a
     * 400 by 400 target becomes 400 by 200. centerInside below gives 200 by 100 for the same case,
     * because it only scales down, and centerCrop gives 800 by 400 cropped to 400 by 400.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    /**
     * The class implements Cloneable, so a clone call that reaches Object.clone does not throw
     * CloneNotSupportedException. The cast only narrows the declared type.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    /**
     * Crops to the largest centered circle and leaves the corners transparent.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Appends to the listeners already set, whereas listener further down replaces them all with
     * the single one passed.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> targetListener) {
        return (GlideRequest<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * Merges the given options into this request; any value set in the argument overrides the
     * current one, and values it leaves unset stay as they are.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> option) {
        return (GlideRequest<TranscodeType>) super.apply(option);
    }

    /**
     * autoClone also locks the builder, but each later option call then works on a copy and
     * returns it, so callers must keep using the returned builder and a shared base request stays
     * unchanged.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int errorRes) {
        return (GlideRequest<TranscodeType>) super.error(errorRes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * The from/to bounds of 0 to 100 are declared on the parameter but not checked in this method.
     * A value of 101 or -1 passes straight through to the parent.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // Used with encodeFormat when Glide writes transformed bitmaps to its disk cache; PNG
        // compression is lossless and ignores quality, so the value matters for JPEG and WEBP.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * ALL keeps both the source data and the transformed result on disk, NONE keeps neither; the
     * default AUTOMATIC chooses based on where the data came from.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Keeps bitmaps out of the hardware config, which is needed when code reads or draws their
     * pixels in software.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Removes every transformation set so far, including ones added by centerCrop, fitCenter or
     * circleCrop.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * True bypasses only the in-memory cache; the disk cache still applies unless
     * diskCacheStrategy is NONE.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
    }

    /**
     * The signature is part of the cache key, so changing it, for example to a file's modified
     * time, makes later loads miss entries cached under the old one.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * The declared range is 0.0 to 1.0 and is not checked here. Any float, including NaN, is
     * forwarded unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * Same as override(size, size): override(200) asks for a 200 by 200 image whatever the
     * target's measured size.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * Shows while the load runs and is replaced by the result or by the error drawable.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Glide picks the loader from the runtime class of the model among the loaders registered for
     * it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Glide does not write an already decoded Drawable or Bitmap to the disk cache, since there is
     * no source data to keep.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> targetListener) {
        return (GlideRequest<TranscodeType>) super.listener(targetListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * The boxed Integer is forwarded as is, so any handling of null belongs to the parent.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resId) {
        // Glide adds a signature derived from the app's version to resource loads, so an app
        // update that changes the resource does not keep showing the cached old image.
        return (GlideRequest<TranscodeType>) super.load(resId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transform) {
        // The transform's type Y must match resourceClass, and the compiler enforces this through the
        // shared type parameter.
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transform);
    }

    /**
     * The optional crops below apply only to resource types that have a matching transformation
     * and leave others untransformed instead of failing the load.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Unless set earlier in the chain, Glide skips both the memory and disk caches for byte
     * arrays.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Once locked, calling any option method on this builder throws IllegalStateException; clone
     * gives an unlocked copy to change.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> lock() {
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }
}
