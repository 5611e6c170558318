/*
 * Reads and writes a few filter and switch settings in the "SettingInfo" shared preferences file.
 * getInstance builds a fresh object on each call from PhoneBookUtils.APPLICATION_CONTEXT, so every
 * caller gets its own editor over the same file.
 */
package com.tencent.pb.qqpimsecure.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.pb.common.util.PhoneBookUtils;

public class ConfigDao {
    private Context context = null;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public static ConfigDao getInstance() {
        return new ConfigDao(PhoneBookUtils.APPLICATION_CONTEXT);
    }

    private ConfigDao(Context _context) {
        this.context = _context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to the calling app.
        this.prefs = this.context.getSharedPreferences("SettingInfo", 0);
        this.editor = this.prefs.edit();
    }

    public int getFilterMode() {
        return this.prefs.getInt("FilterMod", 0);
    }

    public int getHoldOffMode() {
        return this.prefs.getInt("HoldOffMod", 0);
    }

    public synchronized boolean getOpenStatus() {
        return this.prefs.getBoolean("OpenStatus", true);
    }

    public synchronized void setOpenStatus(boolean siwthon) {
        this.editor.putBoolean("OpenStatus", siwthon).commit();
    }

    public int getCustomizeFilterMode() {
        // The other int settings default to 0, but this one reads 4 when the key was never
        // written.
        return this.prefs.getInt("customize_filte_mode1", 4);
    }

    public void setShowBlockIcon(boolean show) {
        this.editor.putBoolean("show_block_icon", show).commit();
    }

    public enum EDeskAssistanceMinWindowStyle {
        EShowRamUseage,
        ERocket,
        ;
    }
}
