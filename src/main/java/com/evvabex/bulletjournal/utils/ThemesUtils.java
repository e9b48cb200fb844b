/*
 * Reads the stored theme index from shared preferences and applies the matching style to an
 * activity, picking the floating variant when asked. getTheme returns that same raw index for
 * other callers.
 */
package com.evvabex.bulletjournal.utils;

import android.support.v7.app.AppCompatActivity;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.shared.Constants;

public class ThemesUtils {

    /**
     * Android expects setTheme before the activity creates its views, so call this early in
     * activity setup.
     */
    public static void setTheme(AppCompatActivity appCompatActivity, boolean floating) {
        int theme = SharedPreferencesUtils.getInstance().getInt(Constants.KEY_THEME);
        // Indices 0 to 6 each map to one style pair; any other value matches no branch, so the
        // activity keeps its current theme.
        if (theme == 0) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Default:R.style.AppTheme_Default);
        } else if (theme == 1) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Blue:R.style.AppTheme_Blue);
        } else if (theme == 2) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Mint:R.style.AppTheme_Mint);
        } else if (theme == 3) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Brown:R.style.AppTheme_Brown);
        }  else if (theme == 4) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Gray:R.style.AppTheme_Gray);
        } else if (theme == 5) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Green:R.style.AppTheme_Green);
        } else if (theme == 6) {
            appCompatActivity.setTheme(floating?R.style.AppTheme_Floating_Night:R.style.AppTheme_Night);
        }
    }

    /**
     * Returns the stored index unchecked, so values outside 0 to 6 come back as they are.
     */
    public static int getTheme() {
        return SharedPreferencesUtils.getInstance().getInt(Constants.KEY_THEME);
    }
}
