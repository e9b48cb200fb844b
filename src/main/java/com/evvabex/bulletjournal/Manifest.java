/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.evvabex.bulletjournal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvabex.bulletjournal.permission.C2D_MESSAGE";
    }
}
