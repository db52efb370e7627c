/*
 * Gives static entry points for the identifier queries; each call obtains an IdentifierManager via
 * getInstance with the given context and returns its answer unchanged, so callers keep no
 * instance.
 */
package identifier.api;

import android.content.Context;

public class IdentifierFacade {
    public static String getPrimaryId(Context context) {
        return IdentifierManager.getInstance(context).getPrimaryId();
    }

    /**
     * The package name is passed straight to the manager; no check happens here.
     */
    public static String getPrimaryIdFor(Context context,String packageName) {
        return IdentifierManager.getInstance(context).getPrimaryIdFor(packageName);
    }

    public static boolean isSupported(Context context) {
        return IdentifierManager.getInstance(context).isSupported();
    }

    public static String getSecondaryIdFor(Context context,String packageName) {
        return IdentifierManager.getInstance(context).getSecondaryIdFor(packageName);
    }

    public static String getSecondaryId(Context context) {
        return IdentifierManager.getInstance(context).getSecondaryId();
    }
}
