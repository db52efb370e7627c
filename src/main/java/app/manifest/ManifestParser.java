/*
 * Reads a compiled AndroidManifest.xml through AssetManager and copies selected attributes into a
 * ManifestInfo. parseManifest walks every pull-parser event from the start to the end of the
 * document and, at each start tag, dispatches on the tag name to a small helper that reads
 * android-namespace attributes at the parser's current position. findApkCookie supplies the asset
 * cookie of the app's own APK, and parseManifest passes that value to the AssetManager to choose
 * the file. Nesting is ignored, so a matching tag is recorded wherever it appears in the tree.
 */
package app.manifest;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ManifestParser {
    private static final String APPLICATION_TAG = "application";
    private static final String ACTIVITY_TAG = "activity";
    private static final String ACTIVITY_ALIAS_TAG = "activity-alias";
    private static final String SERVICE_TAG = "service";
    private static final String USES_PERMISSION_TAG = "uses-permission";
    private static final String USES_PERMISSION_SDK_23_TAG = "uses-permission-sdk-23";
    private static final String USES_PERMISSION_SDK_M_TAG = "uses-permission-sdk-m";
    private static final String USES_SDK_TAG = "uses-sdk";
    private static final String PERMISSION_TAG = "permission";
    private static final String MANIFEST_TAG = "manifest";
    private static final String NAME_ATTR = "name";
    private static final String PACKAGE_ATTR = "package";
    private static final String REQUEST_LEGACY_EXTERNAL_STORAGE_ATTR = "requestLegacyExternalStorage";
    private static final String SUPPORTS_PICTURE_IN_PICTURE_ATTR = "supportsPictureInPicture";
    private static final String USES_PERMISSION_FLAGS_ATTR = "usesPermissionFlags";
    private static final String MAX_SDK_VERSION_ATTR = "maxSdkVersion";
    private static final String MIN_SDK_VERSION_ATTR = "minSdkVersion";
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String MANIFEST_FILE_NAME = "AndroidManifest.xml";

    private ManifestParser() {
    }

    public static @NonNull
    ManifestInfo parseManifest(@NonNull Context context, int manifestResourceId) throws IOException, XmlPullParserException {
        ManifestInfo manifestInfo = new ManifestInfo();

        AssetManager assets = context.getAssets();
        try (XmlResourceParser parser = assets.openXmlResourceParser(manifestResourceId, MANIFEST_FILE_NAME)) {
            do {
                // The event is inspected before next() is called, so the very first event is also
                // checked; the name checks are separate ifs, but only one can match a given name.
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (TextUtils.equals(MANIFEST_TAG, name)) {
                        // The package attribute is unprefixed in the manifest, so it is looked up
                        // with a null namespace instead of the android namespace.
                        manifestInfo.packageName = parser.getAttributeValue(null, PACKAGE_ATTR);
                    }
                    if (TextUtils.equals(USES_SDK_TAG, name)) {
                        // A repeated uses-sdk or application tag overwrites the earlier one,
                        // keeping the last, whereas permissions, activities and services append in
                        // document order; the three permission tag spellings all go to the same
                        // list, and activity-alias entries join activities.
                        manifestInfo.usesSdk = parseUsesSdk(parser);
                    }
                    if (TextUtils.equals(USES_PERMISSION_TAG, name) || TextUtils.equals(USES_PERMISSION_SDK_23_TAG, name) || TextUtils.equals(USES_PERMISSION_SDK_M_TAG, name)) {
                        manifestInfo.usesPermissions.add(parseUsesPermission(parser));
                    }
                    if (TextUtils.equals(APPLICATION_TAG, name)) {
                        manifestInfo.application = parseApplication(parser);
                    }
                    if (TextUtils.equals(ACTIVITY_TAG, name) || TextUtils.equals(ACTIVITY_ALIAS_TAG, name)) {
                        manifestInfo.activities.add(parseActivity(parser));
                    }
                    if (TextUtils.equals(SERVICE_TAG, name)) {
                        manifestInfo.services.add(parseService(parser));
                    }
                }

                int next = parser.next();
                // The loop exits only when the parser reaches the end of the document.
                if (next == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            } while (true);
        }

        return manifestInfo;
    }

    /**
     * The asset cookie of the app's own APK, the one parseManifest takes to read this app's
     * manifest.
     */
    public static int findApkCookie(@NonNull Context context) {
        return context.getAssets().findCookieForPath(context.getApplicationInfo().sourceDir);
    }

    private static @NonNull ManifestInfo.UsesSdkInfo parseUsesSdk(@NonNull XmlResourceParser parser) {
        ManifestInfo.UsesSdkInfo usesSdk = new ManifestInfo.UsesSdkInfo();
        // Stores 0 when the attribute is absent.
        usesSdk.minSdkVersion = parser.getAttributeIntValue(ANDROID_NAMESPACE, MIN_SDK_VERSION_ATTR, 0);
        return usesSdk;
    }

    private static @NonNull ManifestInfo.UsesPermissionInfo parseUsesPermission(@NonNull XmlResourceParser parser) {
        ManifestInfo.UsesPermissionInfo permission = new ManifestInfo.UsesPermissionInfo();
        permission.name = parser.getAttributeValue(ANDROID_NAMESPACE, NAME_ATTR);
        // With no maxSdkVersion the value is Integer.MAX_VALUE, so a check such as sdk <=
        // maxSdkVersion passes for any API level; flags default to 0, which means no bits set.
        permission.maxSdkVersion = parser.getAttributeIntValue(ANDROID_NAMESPACE, MAX_SDK_VERSION_ATTR, Integer.MAX_VALUE);
        permission.flags = parser.getAttributeIntValue(ANDROID_NAMESPACE, USES_PERMISSION_FLAGS_ATTR, 0);
        return permission;
    }

    private static @NonNull ManifestInfo.ApplicationInfo parseApplication(@NonNull XmlResourceParser parser) {
        ManifestInfo.ApplicationInfo application = new ManifestInfo.ApplicationInfo();
        application.name = parser.getAttributeValue(ANDROID_NAMESPACE, NAME_ATTR);
        // A missing attribute reads as false; the name is null when android:name is absent.
        application.requestLegacyExternalStorage = parser.getAttributeBooleanValue(ANDROID_NAMESPACE, REQUEST_LEGACY_EXTERNAL_STORAGE_ATTR, false);
        return application;
    }

    private static @NonNull ManifestInfo.ActivityInfo parseActivity(@NonNull XmlResourceParser parser) {
        ManifestInfo.ActivityInfo activity = new ManifestInfo.ActivityInfo();
        activity.name = parser.getAttributeValue(ANDROID_NAMESPACE, NAME_ATTR);
        activity.supportsPictureInPicture = parser.getAttributeBooleanValue(ANDROID_NAMESPACE, SUPPORTS_PICTURE_IN_PICTURE_ATTR, false);
        return activity;
    }

    private static @NonNull ManifestInfo.ServiceInfo parseService(@NonNull XmlResourceParser parser) {
        ManifestInfo.ServiceInfo service = new ManifestInfo.ServiceInfo();
        service.name = parser.getAttributeValue(ANDROID_NAMESPACE, NAME_ATTR);
        // Reads the service's android:permission attribute; the constant used here also holds the
        // string "permission".
        service.permission = parser.getAttributeValue(ANDROID_NAMESPACE, PERMISSION_TAG);
        return service;
    }
}
