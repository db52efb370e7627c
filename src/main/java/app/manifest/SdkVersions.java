/*
 * Static helpers about the running device's API level: named constants taken from
 * Build.VERSION_CODES, isAtLeast checks that compare Build.VERSION.SDK_INT against them, and a
 * reader for the app's targetSdkVersion. Five of the boolean methods ignore the device and return
 * true unconditionally.
 */
package app.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

/**
 * Suppresses the lint warning that asks for version-check annotations on these helper methods.
 */
@SuppressLint("AnnotateVersionCheck")
public final class SdkVersions {
    public static final int OREO = Build.VERSION_CODES.O;
    public static final int OREO_MR1 = Build.VERSION_CODES.O_MR1;
    public static final int NOUGAT = Build.VERSION_CODES.N;
    public static final int NOUGAT_MR1 = Build.VERSION_CODES.N_MR1;
    public static final int LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
    public static final int LOLLIPOP_MR1 = Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final int MARSHMALLOW = Build.VERSION_CODES.M;
    public static final int KITKAT = Build.VERSION_CODES.KITKAT;
    public static final int JELLY_BEAN_MR2 = Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final int JELLY_BEAN_MR1 = Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final int JELLY_BEAN = Build.VERSION_CODES.JELLY_BEAN;
    public static final int ICE_CREAM_SANDWICH = Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final int PIE = Build.VERSION_CODES.P;
    public static final int Q = Build.VERSION_CODES.Q;
    public static final int R = Build.VERSION_CODES.R;
    public static final int S = Build.VERSION_CODES.S;
    public static final int S_V2 = Build.VERSION_CODES.S_V2;
    public static final int TIRAMISU = Build.VERSION_CODES.TIRAMISU;
    public static final int UPSIDE_DOWN_CAKE = Build.VERSION_CODES.UPSIDE_DOWN_CAKE;

    /**
     * Every isAtLeast method goes through this method, so the runtime level is read in only one
     * place.
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the target level recorded in the installed app's ApplicationInfo, which can differ
     * from the device level: for example, target 33 on a device running 34.
     */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Returns true regardless of the device or API level, as do the next four methods.
     */
    public static boolean isBaseSupported() {
        return true;
    }

    public static boolean isCompatibilityMode() {
        return true;
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isFallbackSupported() {
        return true;
    }

    public static boolean isLegacyCompatible() {
        return true;
    }

    /**
     * The comparison is inclusive: on API 23, which is MARSHMALLOW, this returns true, and it also
     * returns true on every later level.
     */
    public static boolean isAtLeastM() {
        return getSdkInt() >= MARSHMALLOW;
    }

    public static boolean isAtLeastN() {
        return getSdkInt() >= NOUGAT;
    }

    public static boolean isAtLeastLollipopMr1() {
        return getSdkInt() >= LOLLIPOP_MR1;
    }

    public static boolean isAtLeastNougatMr1() {
        return getSdkInt() >= NOUGAT_MR1;
    }

    public static boolean isAtLeastO() {
        return getSdkInt() >= OREO;
    }

    public static boolean isAtLeastP() {
        return getSdkInt() >= PIE;
    }

    public static boolean isAtLeastQ() {
        return getSdkInt() >= Q;
    }

    public static boolean isAtLeastR() {
        return getSdkInt() >= R;
    }

    public static boolean isAtLeastS() {
        return getSdkInt() >= S;
    }

    public static boolean isAtLeastTiramisu() {
        return getSdkInt() >= TIRAMISU;
    }

    public static boolean isAtLeastUpsideDownCake() {
        return getSdkInt() >= UPSIDE_DOWN_CAKE;
    }
}
