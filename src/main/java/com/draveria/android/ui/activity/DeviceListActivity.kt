/*
 * Scans for Bluetooth LE devices, lists the named ones, connects to the one the user taps, and
 * turns note-on packets into pitch predictions that are sent to a JavaScript bridge. The static
 * start() stores the piano model and bridge that the rest of the class reads. Startup first checks
 * that Bluetooth is on, then startScan walks a chain of gates: location permission, location
 * services and scan permission. Each gate that stops it is resumed from onRequestPermissionsResult
 * or onActivityResult. Scan results are moved to the main thread, de-duplicated into bleInfos and
 * shown through deviceAdapter, and a tap marks the item and hands it to a GattCallback through
 * connectGatt.
 */
package com.draveria.android.ui.activity

import com.hjq.toast.Toaster
import timber.log.Timber
import com.draveria.android.app.AppActivity
import com.draveria.android.model.BleInfo
import app.audio.core.record.PianoModel
import com.draveria.android.ui.adapter.BtDeviceAdapter
import com.draveria.android.ui.dialog.LocationDialog
import app.audio.JsBridgeHandler
import app.audio.AppPreferences
import com.quartet.piano.R

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import java.util.ArrayList
import java.util.Objects

import org.json.JSONArray
import org.json.JSONObject

class DeviceListActivity : AppActivity() {
    /**
     * Wall-clock time of the first accepted note; each later time step is measured from it, not
     * from the previous note.
     */
    private var firstDownTime: Long = 0
    /**
     * Stays true until a packet passes every check in parseAndProcessPianoData, so the first
     * accepted note always gets time step 0.
     */
    private var isFirst = true
    /**
     * Offset of the latest note from the first accepted one, in 32 ms units.
     */
    private var timeStep = 0
    private var scanCallback: ScanCallback? = null
    private var bluetoothLeScanner: BluetoothLeScanner? = null
    private var locationDialog: LocationDialog? = null
    private var info: BleInfo? = null

    private val lvDevices : ListView? by lazy { findViewById(R.id.lv_devices)}
    private val tvNoDevice : TextView? by lazy { findViewById(R.id.tv_no_ble_device)}
    private val tvTip : TextView? by lazy { findViewById(R.id.tv_tip)}
    private val pbProgress : ProgressBar? by lazy { findViewById(R.id.progress)}
    private val ivClose : ImageView? by lazy { findViewById(R.id.img_close)}
    private val llContent : LinearLayout? by lazy { findViewById(R.id.layout_content)}

    /**
     * Backing list of deviceAdapter, changed only from main-thread code (posted scan results,
     * initView, item taps); a change shows on screen only after notifyDataSetChanged.
     */
    private val bleInfos: MutableList<BleInfo> = ArrayList()
    val deviceAdapter: BtDeviceAdapter by lazy {
        BtDeviceAdapter(
            this,
            android.R.layout.activity_list_item,
            bleInfos
        )
    }

    /**
     * May be null on hardware without Bluetooth, and initData then takes the same path as a
     * disabled adapter; startScan reads it again before scanning.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The bridge and model are static so start() can hand them over before the activity exists;
     * they outlive the activity, and a null pianoModel makes parseAndProcessPianoData throw.
     */
    companion object {
        var mJsBridge: JsBridgeHandler? = null
        var pianoModel: PianoModel? = null
        fun start(context: Context, model: PianoModel?, jsBridge: JsBridgeHandler?) {
            pianoModel = model
            mJsBridge = jsBridge

            val intent = Intent(context, DeviceListActivity::class.java)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Sends the pitch JSON to the web side under the handler name nativePitchResult; nothing is
     * sent when start() got no bridge.
     */
    private fun postPitchResult(obj:JSONObject) {
        mJsBridge?.callHandler("nativePitchResult", obj)
    }

    /**
     * Position of the last tapped list item, kept so a granted permission can retry
     * connectToDevice with it; -1 means nothing was tapped.
     */
    private var selectedIndex = -1;

    private val REQUEST_ENABLE_BT = 1
    private val MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT = 4
    private val REQUEST_BLUETOOTH_SCAN_PERMISSION = 2
    private val REQUEST_OPEN_BT = 3
    private val REQUEST_CODE_LOCATION_PERMISSION = 6
    /**
     * The location permission code and the location settings code are both 6, but they come back
     * through different callbacks (onRequestPermissionsResult and onActivityResult), so they are
     * not confused.
     */
    private val REQUEST_CODE_LOCATION_OPEN = 6

    override fun getLayoutId(): Int {
        return R.layout.activity_device_list
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun initData() {
        // The callback is built before startScan can run, because both the scan start and the stop
        // in onDestroy need this same instance.
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                if(result.device == null) {
                    return
                }
                // Scan results can arrive off the main thread, so list and view updates are posted
                // to the main looper.
                handler.post { handleResult(result, this@DeviceListActivity) }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                super.onBatchScanResults(results)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
            }

            @SuppressLint("MissingPermission")
            private fun handleResult(result: ScanResult, activity:DeviceListActivity) {
                // Results without a name are never listed; they only reveal the empty-list hint
                // while nothing has been found yet.
                if(result.device.name != null) {
                    tvNoDevice?.visibility = View.GONE
                    lvDevices?.visibility = View.VISIBLE
                    val bleInfo = BleInfo(result.device)
                    bleInfo.name = result.device.name
                    bleInfo.state = 0
                    var isExist = false

                    // An entry counts as a duplicate when either the device or the name matches,
                    // so two devices advertising the same name appear once, repeated
                    // advertisements add nothing, and the restored entry from initView blocks its
                    // own saved name.
                    for (j in activity.bleInfos.indices) {
                        if (activity.bleInfos[j].device == result.device || activity.bleInfos[j].name == result.device.name) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        activity.bleInfos.add(bleInfo)
                        activity.deviceAdapter.notifyDataSetChanged()
                    }
                } else {
                    // some device name is null, ignore warn device name item
                    if (activity.bleInfos.size <= 0) {
                        tvNoDevice?.visibility = View.VISIBLE
                    }
                }
            }
        }

        //判断手机蓝牙是否打开，打开则自动扫描
        var statusEnable = false
        // A missing adapter is treated the same as Bluetooth being off.
        if (bluetoothAdapter == null) {

        } else if(bluetoothAdapter!!.isEnabled) {
            statusEnable = true
        }
        if (statusEnable) {
            ivClose?.visibility = View.VISIBLE
            llContent?.visibility = View.VISIBLE
            startScan()
        } else {
            ivClose?.visibility = View.GONE
            llContent?.visibility = View.GONE
            // On Android 12 and later the enable request needs BLUETOOTH_CONNECT; when it is
            // missing, the permission is asked first and onRequestPermissionsResult sends the
            // enable request once it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this@DeviceListActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@DeviceListActivity, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT)
            } else {
                // 已有连接权限，请求打开蓝牙
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }
        }
    }

    /**
     * Every early return below is re-entered from a callback: a granted location permission calls
     * startScan again, returning from location settings calls it again, and a granted scan
     * permission starts the scan directly in onRequestPermissionsResult.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun startScan() {
        tvTip?.visibility = View.VISIBLE
        pbProgress?.visibility = View.VISIBLE
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ),
                REQUEST_CODE_LOCATION_PERMISSION
            )
            return
        }

        // 需要先判断是否开启了GPS定位，没有的话尝试先打开GPS定位
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager?
        //判断GPS模块是否开启
        val locationGpsProvider = Objects.requireNonNull(locationManager)!!
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        //判断网络定位是否开启
        val netWorkProvider = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Scanning needs either GPS or network location switched on; otherwise the dialog offers
        // the location settings, and declining closes the activity.
        if (!locationGpsProvider && !netWorkProvider) {
            //弹框提示用户
            locationDialog = LocationDialog(this)
            locationDialog?.setTitleText("蓝牙扫描提示")
            locationDialog?.setContentText("需要开启定位才能扫描蓝牙，是否前往开启")
            locationDialog?.setConfirmText("前往开启")
            locationDialog?.setCancelText("拒绝")
            if (locationDialog != null) {
                locationDialog!!.show()
            }
            // The settings screen's result is not read; onActivityResult just calls startScan,
            // which checks the providers again and shows the dialog anew if both are still off.
            locationDialog?.setOnConfirmListener(object : LocationDialog.OnConfirmListener {
                override fun onClick() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_OPEN)
                }
            })
            locationDialog?.setOnRejectListener(object : LocationDialog.OnRejectListener {
                override fun onClick() {
                   Toaster.show("未开启定位，无法使用蓝牙功能")
                    finish()
                }
            })

            return
        }

        // Android 12 需要权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                ),
                REQUEST_BLUETOOTH_SCAN_PERMISSION
            )
            return
        }

        // 设置蓝牙扫描设置
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        // 设置蓝牙扫描过滤器（可选）
        val scanFilters: MutableList<ScanFilter> = ArrayList()

        // 开始蓝牙扫描
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The scanner is fetched once and kept, so later starts and the stop in onDestroy use the
        // same instance.
        if (bluetoothLeScanner == null) {
            bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        }
        // The LE scan starts only while no classic discovery is running; with an empty filter list
        // every advertising device is reported, in low-latency mode.
        val notDiscovering = !bluetoothAdapter!!.isDiscovering()
        if (notDiscovering) {
            bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    // 关闭
    private fun onCloseClick(view: View) {
        this@DeviceListActivity.finish()
    }

    // 蓝牙设备列表项点击
    private fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedIndex = position
        info?.device = bleInfos[position].device
        // Every other entry is reset to state 0 so only one item is marked at a time; the list is
        // redrawn below only when a new connection is started.
        for (j in 0 until bleInfos.size){
            if(j == position){
            }else{
                bleInfos[j].state = 0
            }
        }

        // State 1 is set here when a connection starts, and state 2 is what the restored entry
        // from initView carries; tapping either does nothing, which also keeps connectGatt away
        // from the restored entry's null device.
        if (bleInfos[position].state == 2) {

        } else if (bleInfos[position].state == 1) {

        } else {
            bleInfos[position].state = 1
            deviceAdapter.notifyDataSetChanged()
            connectToDevice(bleInfos[position], position)
        }
    }

    /**
     * Reads a MIDI note-on message from the last three bytes of a packet, and earlier bytes are
     * ignored. For example, a packet ending 0x90, 60, 100 gives status 144, note 60 and velocity
     * 100. An accepted note goes to the model with its time step, and the prediction is posted to
     * the bridge on the UI thread.
     */
    fun parseAndProcessPianoData(data: ByteArray) {
        // 记录当前时间戳（毫秒）
        val currentTimestamp: Long = System.currentTimeMillis()

        // 记录当前时间差（以32毫秒为单位）
        if (!isFirst) {
            // Integer division truncates: a note 1000 ms after the first accepted one gives 1000 /
            // 32 = 31.
            timeStep = ((currentTimestamp - firstDownTime) / 32).toInt()
        } else {
            // 首音
            timeStep = 0
        }
        val dataLength = data.size
        if (dataLength < 3) {
            return
        }
        val midiNote = (data[dataLength - 2].toInt()) and 0xFF;
        val midiStateCode = (data[dataLength - 3].toInt()) and 0xFF
        val midiDataOfVelocity = (data[dataLength - 1].toInt()) and 0xFF;
        // Statuses 144 to 159 are note-on on any of the 16 channels; note-off and other messages
        // are dropped here.
        if (!(144 <= midiStateCode && midiStateCode < 160)) {
            // 状态字节须在0x90~0x9F之间（按键按下）
            return;
        }
        // By MIDI convention, a note-on with velocity 0 is a key release.
        if (midiDataOfVelocity == 0) {
            // 力度为0表示松开琴键，忽略
            return;
        }
        if (!(21 <= midiNote && midiNote < 109)) {
            // 音高须在钢琴音域（21~108）内
            return;
        }
        // The model gets one note per call, as single-element arrays.
        val midis = intArrayOf(midiNote)
        val durations = intArrayOf(timeStep)
        // The clock starts only once a packet passes every check, so rejected packets before the
        // first note do not shift later time steps.
        if (isFirst) {
            firstDownTime = currentTimestamp
            isFirst = false;
        }
        // Throws when start() was given no model; an empty prediction sends nothing.
        val result = pianoModel!!.predict(midis, durations)!!
        if(result.isEmpty()) {
            return
        }

        val message = JSONObject()
        // Class type 1 yields a JSON object whose result array is forwarded, and type 2 yields the
        // array itself. For any other type only an error is logged, and an object without pitchs
        // is still posted.
        when (pianoModel!!.classType) {
            1 -> {
                // 结果为对象，取其中的result数组
                val json = JSONObject(result)
                message.put("pitchs", json.getJSONArray("result"))
            }
            2 -> {
                // 结果本身即数组
                message.put("pitchs", JSONArray(result))
            }
            else -> {
                Timber.e("not support class type: ${pianoModel!!.classType}, $result")
            }
        }
        // The bridge is called on the main thread, whatever thread delivered the packet.
        runOnUiThread { postPitchResult(message) }
    }

    /**
     * Connects with autoConnect off; GATT events go to a GattCallback that gets the item, this
     * activity and the list position.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    @SuppressLint("MissingPermission")
    private fun connectToDevice(info: BleInfo, selectedIndex:Int) {
        val gattCallback = GattCallback(info, this@DeviceListActivity, selectedIndex)
        // 连接到设备
        info.device?.connectGatt(this@DeviceListActivity, false, gattCallback)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun initView() {
        ivClose?.setOnClickListener { onCloseClick(it) }
        lvDevices?.adapter = deviceAdapter

        // 如果蓝牙已连接，直接更新列表项
        if (bluetoothAdapter?.isEnabled == true) {
            // When preferences report an earlier connection, a placeholder with the saved name and
            // state 2 is listed before any scan result; it has no device.
            val preferences = AppPreferences.getInstance()
            if (preferences.getBoolean("BLUETOOTH_CONNECT_STATE", false)) {
                val bluetoothInfo = BleInfo(null)
                bluetoothInfo.state = 2
                bluetoothInfo.name = preferences.getString("BLUETOOTH_CONNECT_NAME").toString()
                bleInfos.add(bluetoothInfo)
                tvNoDevice?.visibility = View.GONE
                lvDevices?.visibility = View.VISIBLE
            }
        }
        lvDevices?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view,position,id)
        }
    }
    /**
     * A refused Bluetooth enable request keeps the content hidden and asks nothing further.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from location settings retries startScan whatever the result code.
        if (requestCode == REQUEST_CODE_LOCATION_OPEN) {
            startScan()
        } else if (requestCode == REQUEST_ENABLE_BT){
            if (resultCode == RESULT_OK) {
                // 蓝牙已打开，开启蓝牙扫描获取设备
                ivClose?.visibility = View.VISIBLE
                llContent?.visibility = View.VISIBLE
                startScan()
            } else {
                ivClose?.visibility = View.GONE
                llContent?.visibility = View.GONE
            }
        }
    }
    /**
     * The scan is stopped only while the adapter is enabled, using the callback that started it.
     */
    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothLeScanner?.stopScan(scanCallback)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    @SuppressLint("MissingPermission")
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries the connection once granted; nothing happens while info is null.
        if (requestCode == REQUEST_OPEN_BT) {// 是否拥有授权
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                info?.let { connectToDevice(it, selectedIndex) }
            }
        } else if (requestCode == REQUEST_BLUETOOTH_SCAN_PERMISSION) {
            // The scan starts here directly, with the same settings as startScan but without its
            // discovery check.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 开始扫描设备
                val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                val scanFilters: MutableList<ScanFilter> = ArrayList()
                if (bluetoothLeScanner == null) {
                    bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
                }
                bluetoothLeScanner?.startScan(scanFilters, scanSettings, scanCallback)
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_BLUETOOTH_CONNECT) {// 是否拥有授权
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val enableBtIntent =  Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }
        } else if(requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            // A denial only shows a toast, and the scan stays unstarted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan()
            } else {
               Toaster.show("无位置权限，无法扫描附近蓝牙")
            }
        }

    }
}
