/*
 * Defines the look of the app's title bars by overriding the hooks of the library's light bar
 * style. It sets a solid primary-color background, a left-arrow back icon, and text sizes and
 * paddings read from dimension resources. It also creates the concrete views for the left, title
 * and right text slots. No value is cached: each getter resolves its resource through the given
 * context on every call, so results follow that context's current density and font scale.
 */
package app.ui.style;

import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.draveria.widget.view.PressAlphaTextView;
import com.quartet.piano.R;

public final class TitleBarStyle extends com.hjq.bar.style.LightBarStyle {
    
    public TitleBarStyle() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public android.graphics.drawable.Drawable getTitleBarBackground(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // Built from a resolved color value rather than a drawable resource.
        return new ColorDrawable(ContextCompat.getColor(context, R.color.common_primary_color));
    }
    
    @java.lang.Override()
    public float getLeftTitleSize(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // getDimension returns pixels as a float, already scaled for display density. For sp-based
        // values it is also scaled for the user's font size.
        return context.getResources().getDimension(R.dimen.sp_13);
    }
    
    @java.lang.Override()
    public int getChildHorizontalPadding(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // The cast truncates, for example a dimension resolving to 36.75 px yields 36. The same
        // applies to every int padding below.
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }
    
    @java.lang.Override()
    public int getLeftIconPadding(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }
    
    @java.lang.Override()
    public int getRightIconPadding(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }
    
    @java.lang.Override()
    public float getTitleSize(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return context.getResources().getDimension(R.dimen.sp_15);
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.graphics.drawable.Drawable getBackButtonDrawable(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // May be null if the drawable cannot be resolved, which matches the nullable annotation.
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }
    
    @java.lang.Override()
    public float getRightTitleSize(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.graphics.drawable.Drawable getLeftTitleBackground(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // The left and right text views get no background drawable from this style.
        return null;
    }
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.graphics.drawable.Drawable getRightTitleBackground(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return null;
    }
    
    @java.lang.Override()
    public int getChildVerticalPadding(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // Matches the left and right icon padding.
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }
    
    @java.lang.Override()
    public int getTitleIconPadding(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public android.widget.TextView newLeftView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // The left and right slots use PressAlphaTextView, while the title slot uses a plain
        // AppCompatTextView.
        return new PressAlphaTextView(context);
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public android.widget.TextView newRightView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return new PressAlphaTextView(context);
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public android.widget.TextView newTitleView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return new AppCompatTextView(context);
    }
}
