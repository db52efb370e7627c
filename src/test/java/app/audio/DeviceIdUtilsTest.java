package app.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdUtilsTest {
    @Test
    public void deviceIdComesFromAndroidIdThenImeiThenAStoredUuid() {
        Application app = RuntimeEnvironment.getApplication();
        // A phone serves ANDROID_ID through Settings.System too (moved to Secure); the host does not.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("androidId:9774d56d682e549c", DeviceIdUtils.INSTANCE.getDeviceId(app));

        // Android 6+ hides the Wi-Fi MAC; without IMEI or SIM the stored UUID is the id, the same each time.
        String id = DeviceIdUtils.INSTANCE.getNewDeviceId(app);
        assertTrue(id, id.matches("id[0-9a-f-]{36}"));
        assertEquals(id, DeviceIdUtils.INSTANCE.getNewDeviceId(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("imei356938035643809", DeviceIdUtils.INSTANCE.getNewDeviceId(app));
    }
}
