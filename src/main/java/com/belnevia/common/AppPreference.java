/*
 * Reads and writes app flags in shared preferences: whether sale-rep data has been loaded, whether
 * the app is starting for the first time, and an integer spirit time. Use getInstance rather than
 * the constructor, since only getInstance sets pref. The first Context passed to getInstance is
 * kept from then on. The load flag is tied to the app's versionCode, and each setter commits
 * synchronously through a fresh editor.
 */
package com.belnevia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds app flags in the private "BelneVia" shared preferences.
 */
public class AppPreference {
    public static final String KEY_IS_LOAD_DATA_FIRST_TIME = "KEY_IS_LOAD_DATA_FIRST_TIME";
    public static final String KEY_IS_APP_START_FIRST_TIME = "KEY_IS_APP_START_FIRST_TIME";
    public static final String KEY_TIME_TO_SHOW_SPIRIT = "KEY_TIME_TO_SHOW_SPIRIT";
    /**
     * Stores the versionCode that was current when the load flag was last written.
     */
    private final String PROPERTY_APP_VERSION = "PROPERTY_APP_VERSION";
    private Context mContext;

    public AppPreference(Context context) {
        this.mContext = context;
    }

    static AppPreference instance;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    public static AppPreference getInstance(Context context) {
        if(instance == null) {
            instance = new AppPreference(context);
            instance.pref = context.getSharedPreferences("BelneVia", 0); // 0 - for private mode
        }
        return instance;
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers never handle it.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Uses the editor created by the last setter, so it is only valid after some setter has run.
     */
    public void commit() {
        editor.commit();
    }

    public void setIsLoadSaleRep(Boolean isLoadSaleRep) {
        int appVersion = getAppVersion();
        editor = pref.edit();
        editor.putBoolean(KEY_IS_LOAD_DATA_FIRST_TIME, isLoadSaleRep); // Storing boolean - true/false
        // Saving the version with the flag lets getIsLoadSaleRep discard the flag after an app
        // update.
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        commit();
    }

    public Boolean getIsLoadSaleRep() {
        // Integer.MIN_VALUE as the default means a version that was never stored never matches;
        // for example, stored 3 against current 4 gives false whatever the flag says.
        int isLoadVersion = pref.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion();
        Boolean isLoad;
        if (isLoadVersion != currentVersion)
            isLoad = false;
        else
            isLoad = pref.getBoolean(KEY_IS_LOAD_DATA_FIRST_TIME, false);

        return isLoad;
    }

    public void setIsAppStartFirstTime(Boolean isFirstTime) {
        editor = pref.edit();
        editor.putBoolean(KEY_IS_APP_START_FIRST_TIME, isFirstTime);
        commit();
    }

    public Boolean getIsAppStartFirstTime() {
        // Defaults to true until something stores false.
        Boolean isLoad = pref.getBoolean(KEY_IS_APP_START_FIRST_TIME, true);

        return isLoad;
    }

    public void setTimeToShowSpirit(int time) {
        editor = pref.edit();
        editor.putInt(KEY_TIME_TO_SHOW_SPIRIT, time);
        commit();
    }

    public int getTimeToShowSpirit() {
        // Returns 0 when no time has been stored.
        return pref.getInt(KEY_TIME_TO_SHOW_SPIRIT, 0);
    }
}
