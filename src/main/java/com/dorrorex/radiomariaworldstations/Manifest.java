/*
 * Declares one permission name constant inside a nested permission class.
 */
package com.dorrorex.radiomariaworldstations;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.beatbox.sekhontech.radioworld.permission.C2D_MESSAGE";
    }
}
