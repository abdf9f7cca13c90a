package com.quavadex.doll3.support.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PrefMgr {

    public static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";
    public static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    public static final String KEY_CURRENT_USER = "KEY_CURRENT_USER";
    public static final String PREFERENCE_NAME = "XINIU_ANDROID_APP";

    private static PrefMgr instance = null;

    // object to store preference
    private SharedPreferences mSharedPreferences = null;

    /**
     * constructor, open the preference file
     *
     * @param context
     *            indicates the context
     */
    private PrefMgr(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Get instance of PreferenceMgr
     *
     * @param context
     *            indicates the context
     * @return the instance of PreferenceMgr
     */
    public static synchronized PrefMgr getInstance(Context context) {
        if (instance == null) {
            instance = new PrefMgr(context);
        }
        return instance;
    }

    /**
     * Save a string in the preference
     *
     * @param key
     *            indicates the key of the the object
     * @param value
     *            indicates the value of the string
     */
    public void saveString(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    /**
     * Save a integer in the preference
     *
     * @param key
     *            indicates the key of the interger
     * @param value
     *            indicates the value of the integer
     */
    public void saveInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    /**
     * Get the value of an integer object in the preference
     *
     * @param key
     *            indicates the key of the integer
     * @return the value of the integer
     */
    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * Save a boolean in the preference
     *
     * @param key
     *            indicates the key of the boolean
     * @param value
     *            indicates the value of the boolean
     */
    public void saveBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    /**
     * Get the value of the string in the preference
     * 
     * @param key
     *            indicates the key of the string
     * @param defVals
     *            indicates the array of the default value. Only the first element is used
     * @return the value of the String object in the preference
     */
    public String getString(String key, String... defVals) {
        String defaultValue = "";

        if (defVals == null) {
            defaultValue = null;
        } else if ((defVals != null) && (defVals.length > 0)) {
            defaultValue = defVals[0];
        }
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Get the value of the Boolean object in the preference
     * 
     * @param key
     *            indicates the key of the Boolean object
     * @param defVals
     *            indicates the array of the default value. Only the first element is used
     * @return the value of the Boolean object in the preference
     */
    public boolean getBoolean(String key, boolean... defVals) {
        boolean defaultValue = false;
        if ((defVals != null) && (defVals.length > 0)) {
            defaultValue = defVals[0];
        }
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Remove an object in the preference
     * 
     * @param key
     *            indicates the key of the item
     */
    public void remove(String key) {
        if (mSharedPreferences.contains(key)) {
            getEditor().remove(key).commit();
        }
    }

    private SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }

    public void saveSetList(String key, String value) {
        Set<String> setList = getSetList(key);
        if (setList == null) {
            setList = new HashSet<>();
        } else {
            // the set returned by SharedPreferences must not be modified, so work on a copy
            setList = new HashSet<>(setList);
        }

        setList.add(value);

        getEditor().putStringSet(key, setList).commit();
    }

    public Set<String> getSetList(String key) {
        HashSet<String> defaultSet = new HashSet<>();
        return mSharedPreferences.getStringSet(key, defaultSet);
    }

}
