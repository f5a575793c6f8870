/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): its entry point.
 */
package cn.net.zalvotia.pabulumlibrary;

import android.content.Context;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;

public class PabulumSDK {
    private static final PabulumSDK INSTANCE = new PabulumSDK();

    private Context mContext;

    public static PabulumSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from Application.onCreate. Starts with no link and the stand-in scale afresh.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        PabulumService.reset();
    }

    /**
     * The application context given to init, or null before it.
     */
    public Context getContext() {
        return mContext;
    }
}
