/*
 * Thin wrapper over one named SharedPreferences file for boolean and int settings. Each Store call
 * commits synchronously. The three readers differ only in the value returned for a missing key:
 * true, -1 or false.
 */
package com.zenvano.hangmankids;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SharedPreferencesDriver extends AppCompatActivity {

    private Context context;
    private SharedPreferences sharedPreferences;

    public SharedPreferencesDriver(Context context, String fileName)
    {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void Store(String key, Boolean value)
    {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes before returning; its success result is ignored.
        editor.commit();
    }

    public void Store(String key, int value)
    {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public Boolean Recover(String key)
    {
        // A missing key reads as true, so a setting that was never stored counts as on.
        return this.sharedPreferences.getBoolean(key, true);
    }

    public int RecoverInt(String key)
    {
        // -1 marks an int that was never stored.
        return this.sharedPreferences.getInt(key, -1);
    }

    public Boolean RecoverFalse(String key)
    {
        return this.sharedPreferences.getBoolean(key, false);
    }
}
