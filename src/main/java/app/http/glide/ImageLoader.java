/*
 * Gives callers a GlideRequests bound to the lifecycle of the object passed in. Each overload only
 * forwards to the matching Glide.with and narrows the result type.
 */
package app.http.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide's generated GlideApp: the entry point that hands out the app's GlideRequests. Glide makes
 * them through com.bumptech.glide.GeneratedAppGlideModuleImpl, so each cast holds.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * An application context gives requests that live as long as the app; an activity or fragment
     * ties them to its lifecycle, so loads stop when it is destroyed.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
