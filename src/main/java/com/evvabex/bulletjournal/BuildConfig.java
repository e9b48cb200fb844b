package com.evvabex.bulletjournal;

/**
 * Build flags, as a debug build has them.
 */
public final class BuildConfig {
    public static final boolean enableCrashlytics = false;
    public static final boolean enableLogs = true;
}
