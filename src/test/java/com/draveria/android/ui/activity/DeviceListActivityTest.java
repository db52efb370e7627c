/*
 * Puts DeviceListActivity through Robolectric's Bluetooth shadows: setUp turns the adapter on,
 * grants location and Bluetooth permissions and enables GPS, and each test takes one of these away
 * or plays the keyboard's side. The screen is opened either from a lesson (open), so notes pass
 * through the lesson's PianoModel and JS bridge to its page, or alone. Scan results go to the
 * screen's registered ScanCallback. Connection and notes are driven through the shadow of the
 * BluetoothGatt the screen opened. Results are read from the list rows, from AppPreferences and
 * from the last script the lesson's page evaluated.
 */
package com.draveria.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quartet.piano.R;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.UUID;

import app.audio.AppPreferences;
import app.audio.core.record.PianoModel;

/** Picking a Bluetooth MIDI keyboard for a lesson; the keyboard is played at Android's Bluetooth API. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothAdapter adapter;
    /**
     * Set by open; lastToPage reads this lesson's page, so a test that calls it must call open
     * first.
     */
    private ClassActivity lesson;

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is on by default; tests that need it off switch it off again.
        shadowOf(adapter).setEnabled(true);
        // All three permissions are granted so the screen can scan on newer SDKs; the Android 11
        // test denies the two Bluetooth ones again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Location must also be on, or the screen asks for it instead of scanning.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens a lesson of this point type, then the keyboard screen with the lesson's model and bridge. */
    private DeviceListActivity open(int pointType) throws Exception {
        // Clears the lesson data left by an earlier test, so this lesson starts without any.
        ClassActivity.Companion.setData(null);
        // Point id 7 and isCourse true, the same lesson URL the lesson-page tests load.
        ClassActivity.Companion.start(app, ClassActivity.Companion.getClassUrl(7, pointType, true), pointType, null);
        // Builds the lesson from the intent that start produced; setup runs create, start and
        // resume.
        lesson = Robolectric.buildActivity(ClassActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BridgeWebView page = lesson.getBrowserView();
        // Nothing loads under Robolectric, so onPageFinished is called by hand with the URL the
        // view was given.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Waits for a no-op task on the model's executor, so that work queued there earlier is
        // done before the model is handed to the keyboard screen.
        PianoModel.getExecutor().submit(() -> null).get();
        // The keyboard screen gets the lesson's model and bridge, which is how played notes reach
        // the lesson's page.
        DeviceListActivity.Companion.start(lesson, lesson.getPianoModel(), lesson.getMJsBridge());
        // The keyboard screen is started from the lesson, so its intent is taken from the lesson's
        // shadow.
        return Robolectric.buildActivity(DeviceListActivity.class, shadowOf(lesson).getNextStartedActivity()).setup().get();
    }

    /** The keyboard screen opened without a lesson. */
    private DeviceListActivity alone() {
        // With a null model and bridge, the screen runs with no lesson to send notes to.
        DeviceListActivity.Companion.start(app, null, null);
        return Robolectric.buildActivity(DeviceListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        // Runs main-looper tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BluetoothDevice device(String address, String name) {
        // A remote device with this address; a null name leaves it unnamed, and the list then
        // leaves it out.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The texts the list shows once the screen has drawn its next frames. */
    private static String shown(DeviceListActivity screen) {
        // 100 ms lets the posted list updates run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = screen.findViewById(R.id.lv_devices);
        StringBuilder rows = new StringBuilder();
        // Only rows laid out as children are read, each row's text1 followed by ';', so an empty
        // list gives an empty string.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText()).append(';');
        }
        return rows.toString();
    }

    /** The data of the last message the app handed the lesson page, or null. */
    private String lastToPage() throws Exception {
        String js = shadowOf(lesson.getBrowserView()).getLastEvaluatedJavascript();
        // Bridge calls are evaluated as _handleMessageFromNative(...); any other last script
        // counts as no message.
        if (js == null || !js.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) return null;
        // The text between the first '(' and the last ')' is a quoted JSON string.
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // nextValue unquotes that literal to a String, which is then parsed as the message object.
        JSONObject message = new JSONObject((String) new JSONTokener(quoted).nextValue());
        // optString gives an empty data part when the message carries none, e.g. "onPageVisible "
        // with a trailing space.
        return message.getString("handlerName") + " " + message.optString("data");
    }

    private ScanCallback scanner() {
        // The first callback registered with the LE scanner; the screen registers one, as the
        // tests assert.
        return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
    }

    /** The keyboard answers the connection with the BLE-MIDI service; returns its notes characteristic. */
    private static BluetoothGattCharacteristic connectKeyboard(BluetoothDevice keyboard) {
        // get(0) is the GATT the screen opened when its row was clicked, so a row must have been
        // clicked first.
        BluetoothGatt gatt = shadowOf(keyboard).getBluetoothGatts().get(0);
        BluetoothGattService midi = new BluetoothGattService(GattCallback.Companion.getMIDI_SERVICE(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notes = new BluetoothGattCharacteristic(GattCallback.Companion.getMIDI_CHARACTERISTIC(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The standard client configuration descriptor that a notifying characteristic carries.
        notes.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        midi.addCharacteristic(notes);
        shadowOf(gatt).addDiscoverableService(midi);
        // Without this, the shadow would refuse the app's request to enable notifications on the
        // characteristic.
        shadowOf(gatt).allowCharacteristicNotification(notes);
        // Reports the link as up, after which the app discovers the service and subscribes; idle
        // runs what it posted.
        shadowOf(gatt).notifyConnection(keyboard.getAddress());
        idle();
        return notes;
    }

    /** A BLE-MIDI packet from the keyboard: header, timestamp, then one MIDI message. */
    private static void play(BluetoothDevice keyboard, BluetoothGattCharacteristic notes, int status, int note, int velocity) {
        BluetoothGatt gatt = shadowOf(keyboard).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // 0x80 and 0x80 are the header and timestamp bytes, followed by status, key and velocity.
        callback.onCharacteristicChanged(gatt, notes, new byte[]{(byte) 0x80, (byte) 0x80, (byte) status, (byte) note, (byte) velocity});
        idle();
    }

    @Test
    public void listsKeyboardsAsFoundConnectsAndSendsTheirNotesToTheLesson() throws Exception {
        DeviceListActivity screen = open(4);
        BluetoothDevice keyboard = device("00:11:22:33:44:55", "MIDI Piano");
        // A device without a name is found first but never listed.
        scanner().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device("00:11:22:33:44:66", null), null, -60, 0));
        scanner().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(keyboard, null, -50, 0));
        idle();
        assertEquals("MIDI Piano;", shown(screen));
        // A later result is appended below the rows already shown.
        scanner().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device("00:11:22:33:44:77", "Keys"), null, -70, 0));
        assertEquals("MIDI Piano;Keys;", shown(screen));

        // Clicking the first row connects that keyboard, and its row gains a connecting suffix.
        shadowOf((ListView) screen.findViewById(R.id.lv_devices)).performItemClick(0);
        assertEquals("MIDI Piano（连接中…）;Keys;", shown(screen));
        BluetoothGattCharacteristic notes = connectKeyboard(keyboard);
        // Once connected, the row shows the connected suffix and the connection flag is stored as
        // true.
        assertEquals("MIDI Piano（已连接）;Keys;", shown(screen));
        assertTrue(AppPreferences.getInstance().getBoolean("BLUETOOTH_CONNECT_STATE", false));

        // Note-on for key 60 at velocity 100 reaches the lesson page as a pitch result.
        play(keyboard, notes, 0x90, 60, 100);
        assertEquals("nativePitchResult {\"pitchs\":[\"60\"]}", lastToPage());
        // A new screen opened alone lists the connected keyboard straight away, without any scan
        // result.
        assertEquals("MIDI Piano（已连接）;", shown(alone()));

        // Dropping the link clears the suffix, lists both keyboards again and stores the flag as
        // false.
        shadowOf(shadowOf(keyboard).getBluetoothGatts().get(0)).notifyDisconnection(keyboard.getAddress());
        idle();
        assertEquals("MIDI Piano;Keys;", shown(screen));
        assertFalse(AppPreferences.getInstance().getBoolean("BLUETOOTH_CONNECT_STATE", true));
    }

    @Test
    public void onlyKeyPressesOnPianoKeysReachTheModelWhoseAnswerThePageGets() throws Exception {
        DeviceListActivity screen = open(1);
        // In order: a note-off, a note-on with velocity 0, a control change, and keys 20 and 109,
        // which lie outside the piano's 21 to 108.
        int[][] ignored = {{0x80, 60, 100}, {0x90, 60, 0}, {0xB0, 60, 100}, {0x90, 20, 100}, {0x90, 109, 100}};
        for (int[] m : ignored) {
            screen.parseAndProcessPianoData(new byte[]{(byte) 0x80, (byte) 0x80, (byte) m[0], (byte) m[1], (byte) m[2]});
        }
        // Two bytes carry no velocity, so this message is also ignored.
        screen.parseAndProcessPianoData(new byte[]{(byte) 0x9F, 108});
        idle();
        // String.valueOf turns a null result into "null", so "no message" passes as well.
        assertFalse(String.valueOf(lastToPage()).startsWith("nativePitchResult"));

        // channel 16, the top key, without BLE-MIDI header; the lesson's model (type 2) answers with an array
        screen.parseAndProcessPianoData(new byte[]{(byte) 0x9F, 108, 1});
        idle();
        assertEquals("nativePitchResult {\"pitchs\":[\"108\"]}", lastToPage());
    }

    @Test
    public void opensWithoutBluetoothHardware() {
        // With no Bluetooth hardware, the screen hides its content rather than failing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        DeviceListActivity screen = alone();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void scansOnAndroid11WithTheLocationPermissionAlone() {
        int sdk = Build.VERSION.SDK_INT;
        // Android 11 has no BLUETOOTH_SCAN or BLUETOOTH_CONNECT: they are never granted there
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        try {
            alone();
            // Only the location permission is granted here, yet one scan is registered.
            assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

            shadowOf(adapter).setEnabled(false);
            DeviceListActivity screen = alone();
            // Here too, with the adapter off, the screen asks the user to turn Bluetooth on.
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void asksToTurnBluetoothOnAndScansOnceItIs() throws Exception {
        shadowOf(adapter).setEnabled(false);
        DeviceListActivity screen = open(4);
        // While Bluetooth is off the content stays hidden and the enable request is started for a
        // result.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_content).getVisibility());
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        shadowOf(adapter).setEnabled(true);
        // The OK answer arrives after the adapter is on, so the screen shows its content and
        // starts its single scan.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_content).getVisibility());
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void withoutLocationAsksForItAndARefusalClosesTheScreen() throws Exception {
        LocationManager location = app.getSystemService(LocationManager.class);
        // With both GPS and network off, location counts as off: the screen shows a dialog and
        // does not scan.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DeviceListActivity screen = open(4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Cancelling closes the dialog, shows a toast and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未开启定位，无法使用蓝牙功能", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
