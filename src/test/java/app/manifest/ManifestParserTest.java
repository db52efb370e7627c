/*
 * Parses the app's own binary manifest with ManifestParser and checks the package, minimum SDK,
 * application class and a permission. It also checks that the activity list matches what the
 * package manager reports, entry by entry and in the same order.
 */
package app.manifest;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestParserTest {
    @Test
    public void readsTheAppsOwnManifest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ManifestInfo info = ManifestParser.parseManifest(context, ManifestParser.findApkCookie(context));

        assertEquals("com.quartet.piano", info.packageName);
        assertEquals(21, info.usesSdk.minSdkVersion);
        assertEquals("com.draveria.android.app.AppApplication", info.application.name);
        List<String> permissions = new ArrayList<>();
        for (ManifestInfo.UsesPermissionInfo p : info.usesPermissions) permissions.add(p.name);
        assertTrue(permissions.contains("android.permission.INTERNET"));
        // The activities, in order, that the package manager reads from the manifest.
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        List<String> expected = new ArrayList<>();
        // The package manager returns null when no activities are declared. The expected list then
        // stays empty, and the parsed list must be empty too.
        if (pkg.activities != null) {
            for (ActivityInfo a : pkg.activities) expected.add(a.name);
        }
        // Sizes are compared first, so the loop below never indexes past the end of the parsed
        // list.
        assertEquals(expected.size(), info.activities.size());
        for (int i = 0; i < expected.size(); i++) {
            // A suffix match allows the parsed name to be shorter than the package manager's fully
            // qualified class name.
            assertTrue(expected.get(i).endsWith(info.activities.get(i).name));
        }
    }
}
