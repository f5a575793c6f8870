/*
 * Stand-in for the maker's BLE SDK and its kitchen scale: the scale itself, its pan, tare, unit and
 * timer, and the binder the app commands it through. Tests and demos load the pan with
 * setPanWeight and give the scale a device id with setDid.
 */
package cn.net.zalvotia.pabulumlibrary.pabulum;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.entity.FoodData;
import cn.net.zalvotia.pabulumlibrary.utils.PabulumBleConfig;
import cn.net.zalvotia.pabulumlibrary.utils.ParseData;

/**
 * One scale of type 5 (it sends its reading as text in its own unit), in reach of every scan.
 */
public class PabulumService extends BleProfileService {
    /** Address the scale is found under. */
    public static final String ADDRESS = "C8:47:8C:5A:00:01";
    private static final byte DEVICE_TYPE = 5;
    /**
     * Unit codes, as the app numbers them: 0 g, 1 ml, 2 lb:oz, 3 oz, 4 kg, 5 jin, 6 ml milk,
     * 7 ml water, 8 fl.oz milk, 9 fl.oz water, 10 lb. The scale has them all.
     */
    private static final int[] UNITS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /** Most the pan takes, in grams; more is reported as overload. */
    private static final double CAPACITY = 18000;
    /** Customer (device) id; 0 (no customer's branding) until setDid gives one. */
    private static int sDid;

    private static final PabulumBinder sBinder = new PabulumBinder();
    /** Grams on the pan, and the grams taken off as tare. */
    private static double sPan, sTare;
    private static byte sUnit;
    /** Timer seconds, as last set by the app. */
    private static int sTime;

    /**
     * Puts grams on the pan (the whole load; 0 empties it). A linked scale reports the reading to
     * every screen through getFoodData: net grams, and the text in its current unit.
     */
    public static void setPanWeight(double grams) {
        sPan = grams;
        if (sBinder.isConnected()) reportReading();
    }

    /** Gives the scale the device id it reports when asked. */
    public static void setDid(int did) {
        sDid = did;
    }

    /**
     * Unlinked, pan empty, no tare, unit g, timer 0, device id 0.
     */
    public static void reset() {
        clear();
        sDid = 0;
        sPan = 0;
        sTare = 0;
        sUnit = 0;
        sTime = 0;
    }

    /**
     * Links the scale: binder, states 1 and 4, then its reading.
     */
    public static void connect() {
        if (sBinder.isConnected()) return;
        PabulumBleConfig.getInstance().setDeviceType(DEVICE_TYPE);
        link(sBinder);
        reportReading();
    }

    private static void reportReading() {
        if (sPan > CAPACITY) {
            reportErrCodes(new int[]{1, 0});
            return;
        }
        double net = sPan - sTare;
        reportFoodData(new FoodData(text(net), net, sUnit, DEVICE_TYPE));
    }

    /**
     * The scale's display: whole grams and ml (water weighs 1 g/ml), lb:oz and oz and fl.oz to 0.1,
     * kg, jin and lb to 3 decimals.
     */
    private static String text(double g) {
        switch (sUnit) {
            case 2:
                return ParseData.g2lb(g, 1);
            case 3:
                return ParseData.g2oz(g, 1);
            case 4:
                return ParseData.g2kg(g, 3);
            case 5:
                return ParseData.g2fg(g, 3);
            case 6:
                return ParseData.g2mlMilk(g, 0);
            case 8:
                return ParseData.g2flozMilk(g, 1);
            case 9:
                return ParseData.g2flozWater(g, 1);
            case 10:
                return ParseData.keepDecimal(g / ParseData.G_PER_LB, 3);
            default:
                return ParseData.g2mlWater(g, 0);
        }
    }

    /**
     * Commands reach the scale only while it is linked; each is answered through the screens'
     * callbacks.
     */
    public static class PabulumBinder extends LocalBinder {
        /** A code the scale lacks leaves its unit as it was. */
        public void setUnit(byte unit) {
            if (!isConnected()) return;
            if (unit >= 0 && unit < UNITS.length) sUnit = unit;
            reportUnit(sUnit);
            reportReading();
        }

        public void getUnits() {
            if (isConnected()) reportUnits(UNITS.clone());
        }

        public void getDid() {
            if (isConnected()) reportDid(sDid);
        }

        /** Tares: what lies on the pan now reads 0. */
        public void netWeight() {
            if (!isConnected()) return;
            sTare = sPan;
            reportReading();
        }

        public void startTime() {
            if (isConnected()) reportTimeStatus(1);
        }

        public void startTimeLess(int time) {
            if (!isConnected()) return;
            sTime = time;
            reportCountdownStart(sTime);
        }

        public void pauseTime(int time) {
            if (!isConnected()) return;
            sTime = time;
            reportSynTime((byte) 36, sTime);
        }

        public void pauseTimeLess(int time) {
            if (!isConnected()) return;
            sTime = time;
            reportSynTime((byte) 37, sTime);
        }

        public void resetTime() {
            if (!isConnected()) return;
            sTime = 0;
            reportTimeStatus(3);
        }

        public void stopAlarm() {
            if (isConnected()) reportStopAlarm();
        }
    }
}
