/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): the base of the screens that talk
 * to the scale. Scanning and connecting reach the stand-in scale (PabulumService), not a radio.
 */
package cn.net.zalvotia.pabulumlibrary.bleprofile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;

/**
 * Screens get the scale's reports through the callbacks below, on the main thread, from onCreate
 * until onDestroy. onCreate sets no content view.
 */
public abstract class BleProfileServiceReadyActivity extends AppCompatActivity {
    /** Request code under which showBLEDialog's result comes back. */
    private static final int REQUEST_ENABLE_BT = 2;
    /** Signal strength of the stand-in scale, in dBm. */
    private static final int SCALE_RSSI = -60;

    protected boolean mIsScanning;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** A linked scale no longer advertises, so a scan finds it only while it is free. */
    private final Runnable mScanResult = () -> {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mIsScanning && adapter != null && !BleProfileService.isLinked()) {
            onLeScanCallback(adapter.getRemoteDevice(PabulumService.ADDRESS), SCALE_RSSI);
        }
    };

    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                bluetoothStateOn();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                bluetoothStateOff();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BleProfileService.attach(this);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBluetoothReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        unregisterReceiver(mBluetoothReceiver);
        BleProfileService.detach(this);
    }

    /**
     * The stand-in scale needs only an adapter to be named by.
     */
    protected boolean ensureBLESupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes to onActivityResult under code 2.
     */
    protected void showBLEDialog() {
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    /**
     * Scans while Bluetooth is on; the scale, if free, comes to onLeScanCallback. Nothing happens
     * while Bluetooth is off.
     */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        mIsScanning = true;
        onStartScan();
        mHandler.removeCallbacks(mScanResult);
        mHandler.post(mScanResult);
    }

    public void stopScan() {
        mIsScanning = false;
        mHandler.removeCallbacks(mScanResult);
    }

    /**
     * Connects the stand-in scale, the one device there is.
     */
    public void connectDevice(BluetoothDevice device) {
        PabulumService.connect();
    }

    protected boolean isDeviceConnected() {
        return BleProfileService.isLinked();
    }

    /**
     * 0 disconnected, 1 connected, 4 ready (subscribed, the scale is valid).
     */
    protected void onStateChanged(int state) {
    }

    /**
     * The link cannot outlive the radio.
     */
    protected void bluetoothStateOff() {
        stopScan();
        BleProfileService.unlink();
    }

    protected void bluetoothStateOn() {
    }

    protected abstract void onServiceBinded(BleProfileService.LocalBinder binder);

    protected abstract void onStartScan();

    protected abstract void onError(String message, int errorCode);

    protected abstract void onLeScanCallback(BluetoothDevice device, int rssi);

    protected abstract void onWriteSuccess(byte[] data);

    protected abstract void onReadRssi(int rssi);

    /** A countdown started on the scale, from time seconds. */
    protected abstract void getCountdownStart(int time);

    protected abstract void getStopAlarm();

    /** 1 count-up started, 3 timer reset. */
    protected abstract void getTimeStatus(int status);

    protected abstract void getUnit(byte unit);

    protected abstract void getBleDID(int did);

    protected abstract void getUnits(int[] units);

    /** [overload, low]: 1 where it holds. */
    protected abstract void getErrCodes(int[] errCodes);

    protected abstract void getPenetrateData(byte[] penetrate);

    protected abstract void getBleVersion(String bleVersion);

    /** 33 count-up time, 34 countdown time, 36 count-up paused, 37 countdown paused; time in s. */
    protected abstract void getSynTime(byte type, int time);

    protected abstract void getFoodData(FoodData data);
}
