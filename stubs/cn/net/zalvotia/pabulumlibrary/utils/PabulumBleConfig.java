/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): what it knows of the scale last
 * connected.
 */
package cn.net.zalvotia.pabulumlibrary.utils;

public class PabulumBleConfig {
    private static final PabulumBleConfig INSTANCE = new PabulumBleConfig();

    private byte mDeviceType;

    public static PabulumBleConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Type of the scale last connected, 0 before any: 4 sends readings the app formats, 5 sends
     * text already in its own unit.
     */
    public byte getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(byte deviceType) {
        mDeviceType = deviceType;
    }
}
