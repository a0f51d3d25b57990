/*
 * Static pass-throughs to Glide's entry points, with a private constructor so the class is never
 * instantiated. Each with overload returns Glide's request manager cast to AppRequestManager, so
 * callers receive that type directly. The cast throws ClassCastException unless Glide is set up to
 * create AppRequestManager instances.
 */
package cmj.baselibrary.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class GlideFacade {

    private GlideFacade() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // This follows Glide's @Nullable contract: it returns null when the cache directory cannot
        // be obtained.
        return com.bumptech.glide.Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static com.bumptech.glide.Glide get(@NonNull Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    @Deprecated
    public static void init(com.bumptech.glide.Glide glide) {
        // Replaces the Glide singleton with the given instance and is marked for tests only.
        com.bumptech.glide.Glide.init(glide);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void init(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        com.bumptech.glide.Glide.init(context, builder);
    }

    @VisibleForTesting
    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        // Clears the singleton so that a test can call init again with a fresh setup.
        com.bumptech.glide.Glide.tearDown();
    }

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Activity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager with(@NonNull FragmentActivity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static AppRequestManager with(@NonNull Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @NonNull
    public static AppRequestManager with(@NonNull android.app.Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    @NonNull
    public static AppRequestManager with(@NonNull View view) {
        // For a View, Glide ties the request lifecycle to the view's enclosing Fragment or
        // Activity.
        return (AppRequestManager) com.bumptech.glide.Glide.with(view);
    }
}
