/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): the link to the scale. No radio
 * is used; the stand-in scale is PabulumService.
 */
package cn.net.zalvotia.pabulumlibrary.bleprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.net.zalvotia.pabulumlibrary.PabulumSDK;
import cn.net.zalvotia.pabulumlibrary.entity.FoodData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the link and the screens that are up (created, not yet destroyed). Every report reaches
 * all of them through the main looper, in the order sent.
 */
public abstract class BleProfileService {
    /** States reported through onStateChanged. */
    protected static final int STATE_DISCONNECTED = 0, STATE_CONNECTED = 1, STATE_READY = 4;

    private static final List<BleProfileServiceReadyActivity> sScreens = new ArrayList<>();
    /** The linked scale's binder, null while none is linked. */
    private static LocalBinder sLinked;

    /**
     * What the screens get in onServiceBinded to talk to the linked scale.
     */
    public static class LocalBinder {
        public void disconnect() {
            unlink();
        }

        public boolean isConnected() {
            return sLinked != null;
        }
    }

    private interface Report {
        void to(BleProfileServiceReadyActivity screen);
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void report(Report report) {
        main(() -> {
            for (BleProfileServiceReadyActivity screen : new ArrayList<>(sScreens)) {
                report.to(screen);
            }
        });
    }

    /**
     * A screen that comes up while a scale is linked is given its binder.
     */
    static void attach(BleProfileServiceReadyActivity screen) {
        sScreens.add(screen);
        LocalBinder binder = sLinked;
        if (binder != null) {
            main(() -> {
                if (sScreens.contains(screen)) screen.onServiceBinded(binder);
            });
        }
    }

    static void detach(BleProfileServiceReadyActivity screen) {
        sScreens.remove(screen);
    }

    static boolean isLinked() {
        return sLinked != null;
    }

    /**
     * Links the scale: every screen gets the binder, then the states 1 and 4.
     */
    protected static void link(LocalBinder binder) {
        sLinked = binder;
        report(screen -> screen.onServiceBinded(binder));
        reportState(STATE_CONNECTED);
        reportState(STATE_READY);
    }

    static void unlink() {
        if (sLinked != null) {
            sLinked = null;
            reportState(STATE_DISCONNECTED);
        }
    }

    /**
     * Drops the link and forgets the screens, as when the app's process starts.
     */
    protected static void clear() {
        sScreens.clear();
        sLinked = null;
    }

    /**
     * Also broadcast inside the app, after the screens have had it.
     */
    private static void reportState(int state) {
        report(screen -> screen.onStateChanged(state));
        main(() -> {
            Context context = PabulumSDK.getInstance().getContext();
            if (context != null) {
                context.sendBroadcast(new Intent("zalvotia.net.cn.BROADCAST_CONNECTION_STATE")
                        .setPackage(context.getPackageName())
                        .putExtra("zalvotia.net.cn.EXTRA_CONNECTION_STATE", state));
            }
        });
    }

    protected static void reportFoodData(FoodData data) {
        report(screen -> screen.getFoodData(data));
    }

    protected static void reportErrCodes(int[] errCodes) {
        report(screen -> screen.getErrCodes(errCodes));
    }

    protected static void reportUnit(byte unit) {
        report(screen -> screen.getUnit(unit));
    }

    protected static void reportUnits(int[] units) {
        report(screen -> screen.getUnits(units));
    }

    protected static void reportDid(int did) {
        report(screen -> screen.getBleDID(did));
    }

    protected static void reportTimeStatus(int status) {
        report(screen -> screen.getTimeStatus(status));
    }

    protected static void reportSynTime(byte type, int time) {
        report(screen -> screen.getSynTime(type, time));
    }

    protected static void reportCountdownStart(int time) {
        report(screen -> screen.getCountdownStart(time));
    }

    protected static void reportStopAlarm() {
        report(BleProfileServiceReadyActivity::getStopAlarm);
    }
}
