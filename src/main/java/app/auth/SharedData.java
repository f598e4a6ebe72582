/*
 * Static holders, shared across the whole process, for a preferences object, a string map and a
 * list of AddressUser entries; each getter returns the same instance, which stays null until some
 * code assigns it.
 */
package app.auth;

import android.content.SharedPreferences;

import app.auth.model.AddressUser;

import java.util.ArrayList;
import java.util.Map;

public final class SharedData {
    public static SharedPreferences prefs;
    public static Map<String, String> map;
    public static ArrayList<AddressUser> dataList;

    public static final ArrayList<AddressUser> getDataList() {
        return dataList;
    }

    public static final Map<String, String> getMap() {
        return map;
    }
}
