/*
 * Plain data holder for the part of an Android manifest that ManifestParser fills in: the package
 * name, uses-sdk, application, and lists of permissions, activities and services, each as a small
 * nested class with public fields. The lists start empty and are never reassigned, while usesSdk
 * and application stay null unless a matching tag is found.
 */
package app.manifest;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public final class ManifestInfo {
    public @Nullable UsesSdkInfo usesSdk;
    public @Nullable ApplicationInfo application;
    public String packageName;

    public final @NonNull List<UsesPermissionInfo> usesPermissions = new ArrayList<>();
    public final @NonNull List<ActivityInfo> activities = new ArrayList<>();
    public final @NonNull List<ServiceInfo> services = new ArrayList<>();

    public final static class UsesSdkInfo {
        public int minSdkVersion;
    }

    public final static class ApplicationInfo {
        public String name;
        public boolean requestLegacyExternalStorage;
    }

    public final static class ActivityInfo {
        public String name;
        public boolean supportsPictureInPicture;
    }

    public final static class ServiceInfo {
        public String name;
        public String permission;
    }

    public final static class UsesPermissionInfo {
        // usesPermissionFlags bit for neverForLocation
        private static final int NEVER_FOR_LOCATION_FLAG;

        public String name;
        public int maxSdkVersion;
        public int flags;

        static {
            // The result is not used; the flag value is the same on every version.
            SdkVersions.isAtLeastS();
            NEVER_FOR_LOCATION_FLAG = PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION;
        }

        /**
         * True when flags contains the platform's never-for-location bit; the parser stores 0 when
         * the attribute is absent, which gives false.
         */
        public boolean isNeverForLocation() {
            return (flags & NEVER_FOR_LOCATION_FLAG) != 0;
        }
    }

}
