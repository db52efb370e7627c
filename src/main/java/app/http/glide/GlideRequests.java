/*
 * Narrows the return types of Glide's RequestManager so that builder methods hand back this
 * package's GlideRequest and configuration methods hand back GlideRequests, which keeps fluent
 * chains on the app's own types. Each override delegates to the base class and casts the result.
 * The casts hold because as() is overridden to construct GlideRequest, and the base class builds
 * its typed requests through as(). Options stored through setRequestOptions are first converted to
 * GlideOptions.
 */
package app.http.glide;

public class GlideRequests extends com.bumptech.glide.RequestManager {
    
    /**
     * Passes every collaborator straight to the base manager, which uses the lifecycle to pause
     * and resume this manager's requests and the tree node to reach related managers.
     */
    public GlideRequests(@androidx.annotation.NonNull()
    com.bumptech.glide.Glide glide, @androidx.annotation.NonNull()
    com.bumptech.glide.manager.Lifecycle lifecycle, @androidx.annotation.NonNull()
    com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @androidx.annotation.NonNull()
    android.content.Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * Merges the given options into the existing defaults instead of replacing them; the cast is
     * sound because the base method returns this manager itself.
     */
    @androidx.annotation.NonNull()
    @java.lang.Override()
    public synchronized app.http.glide.GlideRequests applyDefaultRequestOptions(@androidx.annotation.NonNull()
    com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }
    
    /**
     * Returns a Drawable request whose model is the URL; the override keeps the base's deprecation
     * mark on URL models.
     */
    @java.lang.Override()
    @java.lang.Deprecated()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    java.net.URL url) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(url);
    }
    
    /**
     * Raw encoded image bytes become the model of a Drawable request.
     */
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    byte[] model) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(model);
    }
    
    /**
     * Builds a request that decodes only to GifDrawable; the base creates it through the
     * overridden as(), so it is already a GlideRequest.
     */
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> asDrawable() {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.asDrawable();
    }
    
    /**
     * Requests a File result, so the target receives a file rather than a decoded image.
     */
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<java.io.File> asFile() {
        return (GlideRequest<java.io.File>) super.asFile();
    }
    
    /**
     * Registers a listener for the requests this manager builds and returns this manager so calls
     * can chain.
     */
    @java.lang.Override()
    @androidx.annotation.NonNull()
    public app.http.glide.GlideRequests addDefaultRequestListener(com.bumptech.glide.request.RequestListener<java.lang.Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.Bitmap> asBitmap() {
        return (GlideRequest<android.graphics.Bitmap>) super.asBitmap();
    }
    
    /**
     * Replaces the defaults outright, unlike applyDefaultRequestOptions; the base stores them
     * through setRequestOptions, so they are wrapped by the override at the bottom of this class.
     */
    @androidx.annotation.NonNull()
    @java.lang.Override()
    public synchronized app.http.glide.GlideRequests setDefaultRequestOptions(@androidx.annotation.NonNull()
    com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public <ResourceType> app.http.glide.GlideRequest<ResourceType> as(@androidx.annotation.NonNull()
    java.lang.Class<ResourceType> resourceClass) {
        // The factory behind every typed request: it constructs GlideRequest from the base's glide
        // instance, this manager and its context, which is why the casts in the other builder
        // methods succeed. Example: as(Bitmap.class) yields a GlideRequest<Bitmap>.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    java.lang.String string) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(string);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.RawRes()
    @androidx.annotation.DrawableRes()
    @androidx.annotation.Nullable()
    java.lang.Integer resourceId) {
        // Takes the id of a raw or drawable resource; because it is a boxed Integer, this overload
        // is distinct from load(Object).
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(resourceId);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    java.lang.Object model) {
        // Catches any model type that has no more specific overload here.
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(model);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    android.graphics.Bitmap bitmap) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(bitmap);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<java.io.File> download(@androidx.annotation.Nullable()
    java.lang.Object model) {
        // Combines downloadOnly() with load(model), so the result is a File request for that
        // model.
        return (GlideRequest<java.io.File>) super.download(model);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<java.io.File> downloadOnly() {
        // Yields a File request that only fetches the data and does not decode it.
        return (GlideRequest<java.io.File>) super.downloadOnly();
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    java.io.File file) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(file);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    android.graphics.drawable.Drawable drawable) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(drawable);
    }
    
    @java.lang.Override()
    @androidx.annotation.NonNull()
    @androidx.annotation.CheckResult()
    public app.http.glide.GlideRequest<android.graphics.drawable.Drawable> load(@androidx.annotation.Nullable()
    android.net.Uri uri) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(uri);
    }
    
    // Wraps plain options in GlideOptions before handing them to the base class.
    @java.lang.Override()
    public void setRequestOptions(@androidx.annotation.NonNull()
    com.bumptech.glide.request.RequestOptions toSet) {
        // Example: a plain RequestOptions with a placeholder becomes a new GlideOptions carrying
        // that placeholder, while an argument that is already a GlideOptions is stored unchanged
        // without a copy.
        super.setRequestOptions(!(toSet instanceof GlideOptions) ? new GlideOptions().apply(toSet) : toSet);
    }
}
