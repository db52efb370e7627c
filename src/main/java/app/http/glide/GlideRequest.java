package app.http.glide;

import OOO0.OOOo.O0000;
import OOO0.OOOo.O000O;
import OOO0.OOOo.O0O0OO;
import OOO0.OOOo.O0OOO0;
import OOO0.OOOo.O0OOOO;
import OOO0.OOOo.OO0O0;
import OOO0.OOOo.OOO000;

import OOoO.OOoO.OOOO.O0OO00.O000;
import OOoO.OOoO.OOOO.O0OO00.OOOO;
import OOoO.OOoO.OOOO.O0OOoo.O0O00;
import OOoO.OOoO.OOOO.O0OOoo.O0OO0;
import OOoO.OOoO.OOOO.O0OOoo.OO0OO;
import OOoO.OOoO.OOOO.O0OOoo.OOOOO0.OOOO0;
import OOoO.OOoO.OOOO.O0OOoo.OOOOOO;
import OOoO.OOoO.OOOO.O0OOoo.OOOOoo.O0OOOo.OO000;
import OOoO.OOoO.OOOO.OO0000;
import OOoO.OOoO.OOOO.OO000O;
import OOoO.OOoO.OOOO.OO0O00;
import OOoO.OOoO.OOOO.OOO0OO;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Subclass that overrides each fluent method of OO000O only to narrow its return type to
 * TypedRequestBuilder, so a call chain keeps this type. Every override that returns super's result
 * casts it, which holds only while the parent returns an instance of this class. If it ever
 * returns another builder type, the cast fails at runtime with a ClassCastException, not at
 * compile time.
 */
public class TypedRequestBuilder<TranscodeType> extends  OO000O<TranscodeType> implements Cloneable {

    /**
     * Takes the transcode class and another builder. Oo000 relies on this constructor to produce a
     * builder of a different transcode type from an existing one.
     */
    public TypedRequestBuilder(@O0OOOO Class<TranscodeType> transcodeClass, @O0OOOO OO000O<?> other) {
        super(transcodeClass, other);

    }

    /**
     * Passes all four arguments unchanged to the parent, so any requirement on them is the
     * parent's.
     */
    public TypedRequestBuilder(@O0OOOO OOO0OO requestManager, @O0OOOO OO0000 glide, @O0OOOO Class<TranscodeType> transcodeClass, @O0OOOO Context context) {
        super(requestManager, glide, transcodeClass, context);
    }


    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OooO0(@O0OOOO OOOOOO<Bitmap>... transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.OooO0(transformation);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoO0O(@O0OOOO OOOOOO<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.OoO0O(transformation);
    }

    @Override
    @O0OOOO
    @OO0O0
    public <Y> TypedRequestBuilder<TranscodeType> OooOO(@O0OOOO Class<Y> resourceClass, @O0OOOO OOOOOO<Y> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.OooOO(resourceClass, transformation);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O000o(@O0OOO0 OO000O<TranscodeType> thumbnailRequest) {
        return (TypedRequestBuilder<TranscodeType>) super.O000o(thumbnailRequest);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOoo(@O0OOO0 Resources.Theme theme) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOoo(theme);
    }

    /**
     * This overload takes a float with no declared range, unlike OoOO0.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O000O(float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.O000O(sizeMultiplier);
    }

    /**
     * The lower bound of 0 is declared, not enforced here, so a negative timeout reaches the
     * parent as is.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOo0(@OOO000(from = 0L) int timeout) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOo0(timeout);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0000(@O0OOO0 List<OO000O<TranscodeType>> thumbnailRequests) {
        return (TypedRequestBuilder<TranscodeType>) super.O0000(thumbnailRequests);
    }

    @SafeVarargs
    @Override
    @O0OOOO
    @OO0O0
    public final TypedRequestBuilder<TranscodeType> oOOOO(@O0OOO0 OO000O<TranscodeType> ... thumbnailRequests) {
        return (TypedRequestBuilder<TranscodeType>) super.oOOOO(thumbnailRequests);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Ooooo(boolean useAnimationPool) {
        return (TypedRequestBuilder<TranscodeType>) super.Ooooo(useAnimationPool);
    }

    @Deprecated
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoooO(@O0OOOO OOOOOO<Bitmap>... transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.OoooO(transformation);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> oOOOo(@O0OOOO OOoO.OOoO.OOOO.O0OOOO<?, ? super TranscodeType> transitionOptions) {
        return (TypedRequestBuilder<TranscodeType>) super.oOOOo(transitionOptions);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oooo0(boolean dontTransition) {
        return (TypedRequestBuilder<TranscodeType>) super.Oooo0(dontTransition);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<File> Oo000() {
        // No cast is needed here because the result is built directly as a new
        // TypedRequestBuilder<File> from File.class and this builder. OOOO(OO00O) is applied to
        // that new builder, not to this one. The two-argument constructor is what lets this method
        // change the transcode type while starting from the current builder.
        return new TypedRequestBuilder<File>(File.class, this).OOOO(OO00O);
    }


    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> oOOo(@O0OOOO OO0OO requestOptions)  {
        return (TypedRequestBuilder<TranscodeType>) super.oOOo(requestOptions);
    }

    /**
     * The id is declared to be at least 0 and is forwarded without a check, so this method does
     * not reject negative values.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> oOO0(@OOO000(from = 0L) long id) {
        return (TypedRequestBuilder<TranscodeType>) super.oOO0(id);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oo00o(Object model) {
        return (TypedRequestBuilder<TranscodeType>) super.Oo00o(model);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O00O(@O0OOO0 Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>) super.O00O(drawable);
    }

    @Override
    @O0OOOO
    public TypedRequestBuilder<TranscodeType> Oo00O(@O0OOO0 OO000O<TranscodeType> errorRequestBuilder) {
        return (TypedRequestBuilder<TranscodeType>) super.Oo00O(errorRequestBuilder);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> oOOO() {
        return (TypedRequestBuilder<TranscodeType>) super.oOOO();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O00o(@O000O int placeholderRes) {
        return (TypedRequestBuilder<TranscodeType>) super.O00o(placeholderRes);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O000(@O0OOO0 Drawable errorDrawable) {
        return (TypedRequestBuilder<TranscodeType>) super.O000(errorDrawable);
    }

    /**
     * The class implements Cloneable, so a clone call that reaches Object.clone does not throw
     * CloneNotSupportedException. The cast only narrows the declared type.
     */
    @Override
    @OO0O0
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOoO() {
        return (TypedRequestBuilder<TranscodeType>) super.OOoO();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOo() {
        return (TypedRequestBuilder<TranscodeType>) super.OoOo();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Ooo0O(@O0OOO0 O000<TranscodeType> targetListener) {
        return (TypedRequestBuilder<TranscodeType>) super.Ooo0O(targetListener);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOO0() {
        return (TypedRequestBuilder<TranscodeType>) super.OOO0();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOOO(@O0OOOO OOOO<?> option) {
        return (TypedRequestBuilder<TranscodeType>) super.OOOO(option);
    }

    @Override
    @O0OOOO
    public TypedRequestBuilder<TranscodeType> OOOo() {
        return (TypedRequestBuilder<TranscodeType>) super.OOOo();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0o0(@O000O int errorRes) {
        return (TypedRequestBuilder<TranscodeType>) super.O0o0(errorRes);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0oO(@O0OOOO Bitmap.CompressFormat format) {
        return (TypedRequestBuilder<TranscodeType>) super.O0oO(format);
    }

    /**
     * The from/to bounds of 0 to 100 are declared on the parameter but not checked in this method.
     * A value of 101 or -1 passes straight through to the parent.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0oo(@OOO000(from = 0L, to = 100L) int quality) {
        return (TypedRequestBuilder<TranscodeType>) super.O0oo(quality);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oo0o(@O0OOOO OOOO0 decodeFormat) {
        return (TypedRequestBuilder<TranscodeType>) super.Oo0o(decodeFormat);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Ooo0(@O0OOOO Class<?> resourceClass) {
        return (TypedRequestBuilder<TranscodeType>) super.Ooo0(resourceClass);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oo0O() {
        return (TypedRequestBuilder<TranscodeType>) super.Oo0O();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0O0(@O0OOOO OO000 strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.O0O0(strategy);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oo00() {
        return (TypedRequestBuilder<TranscodeType>) super.Oo00();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0Oo() {
        return (TypedRequestBuilder<TranscodeType>) super.O0Oo();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOoO(boolean value) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOoO(value);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOOo(@O0OOOO O0OO0 priority) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOOo(priority);
    }

    /**
     * The declared range is 0.0 to 1.0 and is not checked here. Any float, including NaN, is
     * forwarded unchanged.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOO0(@O0000(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOO0(sizeMultiplier);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0O0(@O000O int resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0O0(resourceId);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0OO(int size) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0OO(size);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0Oo(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0Oo(width, height);
    }

    @Override
    @O0OOOO
    @OO0O0
    public <Y> TypedRequestBuilder<TranscodeType> OoOOO(@O0OOOO O0O00<Y> option, @O0OOOO Y value) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOOO(option, value);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0oO(@O0OOO0 Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0oO(drawable);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0oo(@O0OOOO OO0O00 format) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0oo(format);
    }

    @Deprecated
    @Override
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOoo(@O0OOO0 URL model) {
        return (TypedRequestBuilder<TranscodeType>) super.OOoo(model);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OooO(@O0OOO0 Object model) {
        return (TypedRequestBuilder<TranscodeType>) super.OooO(model);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0OO(@O0OOO0 String model) {
        return (TypedRequestBuilder<TranscodeType>) super.O0OO(model);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO00(@O0OOO0 Drawable drawableRes) {
        return (TypedRequestBuilder<TranscodeType>) super.OO00(drawableRes);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> O0O00(@O0OOO0 O000<TranscodeType> targetListener) {
        return (TypedRequestBuilder<TranscodeType>) super.O0O00(targetListener);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OoOO(@O0OOO0 Bitmap bitmap) {
        return (TypedRequestBuilder<TranscodeType>) super.OoOO(bitmap);
    }

    /**
     * The boxed Integer is forwarded as is, so any handling of null belongs to the parent.
     */
    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> Oooo(@O000O @O0O0OO @O0OOO0 Integer resId) {
        return (TypedRequestBuilder<TranscodeType>) super.Oooo(resId);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOo0(@O0OOO0 Uri uri) {
        return (TypedRequestBuilder<TranscodeType>) super.OOo0(uri);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0o(@O0OOO0 File file) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0o(file);
    }

    @Override
    @O0OOOO
    @OO0O0
    public <Y> TypedRequestBuilder<TranscodeType> OOo00(@O0OOOO Class<Y> for$, @O0OOOO OOOOOO<Y> transform) {
        // The transform's type Y must match for$, and the compiler enforces this through the
        // shared type parameter.
        return (TypedRequestBuilder<TranscodeType>) super.OOo00(for$, transform);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOooo() {
        return (TypedRequestBuilder<TranscodeType>) super.OOooo();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOo0O(@O0OOOO OOOOOO<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.OOo0O(transformation);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOoOO(boolean dontAnimate) {
        return (TypedRequestBuilder<TranscodeType>) super.OOoOO(dontAnimate);
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OO0O(@O0OOO0 byte[] model) {
        return (TypedRequestBuilder<TranscodeType>) super.OO0O(model);
    }

    @Override
    @O0OOOO
    public TypedRequestBuilder<TranscodeType> OOO00() {
        return (TypedRequestBuilder<TranscodeType>) super.OOO00();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOooO() {
        return (TypedRequestBuilder<TranscodeType>) super.OOooO();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOoOo() {
        return (TypedRequestBuilder<TranscodeType>) super.OOoOo();
    }

    @Override
    @O0OOOO
    @OO0O0
    public TypedRequestBuilder<TranscodeType> OOoO0() {
        return (TypedRequestBuilder<TranscodeType>) super.OOoO0();
    }
}
