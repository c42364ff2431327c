/*
 * Holds the permission name as a compile-time string constant.
 */
package com.lanlalia.xsquestutils;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanlalia.perfectpiece.permission.C2D_MESSAGE";
    }
}
