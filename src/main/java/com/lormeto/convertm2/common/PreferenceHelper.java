/*
 * Saves and reads boolean settings, keyed by tag, in the private preferences file SetValue, which
 * FirebaseMessagingService consults for the push on/off switch.
 */
package com.lormeto.convertm2.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static void saveBoolean(String tag, boolean val, Context cont) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;

        pref = cont.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(tag, val);

        // commit writes synchronously, so a getBoolean that follows sees the new value.
        editor.commit();
    }

    public static boolean getBoolean(String tag, Boolean defaultVal, Context cont) {
        SharedPreferences pref;
        boolean retVal;

        pref = cont.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
        retVal = pref.getBoolean(tag, defaultVal);

        return retVal;
    }

}
