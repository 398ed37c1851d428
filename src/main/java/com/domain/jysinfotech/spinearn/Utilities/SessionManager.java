/*
 * Stores a spin count, a scratch count and a date as strings in one private preferences file. Each
 * setter commits synchronously, and getUserDetails reads all three back in a single map.
 */
package com.domain.jysinfotech.spinearn.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    private static final String Pref_Name = "Loginpref";
    public static final String KEY_SPIN = "spincount";
    public static final String KEY_SCRATCH = "scratch";
    public static final String KEY_DATE = "date";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(Pref_Name, Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter, so each commit also writes
        // anything left pending on it.
        editor = pref.edit();
    }
    public void spincount(String spincount) {
        editor.putString(KEY_SPIN, spincount);
        editor.commit();
    }
    public void scratchcount(String scratchcount) {
        editor.putString(KEY_SCRATCH, scratchcount);
        editor.commit();
    }


    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();

      // Unset keys fall back to "20" spins, "10" scratches and an empty date, including after
      // deleteall.
      user.put(KEY_SPIN, pref.getString(KEY_SPIN, "20"));
      user.put(KEY_SCRATCH, pref.getString(KEY_SCRATCH, "10"));
      user.put(KEY_DATE, pref.getString(KEY_DATE, ""));
        return user;
    }
    public void todaysdate(String date) {
        editor.putString(KEY_DATE, date);
        editor.commit();
    }
    public void deleteall() {

        // Removes every key in the file, the date included.
        editor.clear()
                .commit();

    }
}
