/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package com.zalvivan.instapp16929android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalvivan.instapp16929android.permission.C2D_MESSAGE";
    }
}
