/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.fenvatro.hbrb;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.fenvatro.hbrb.permission.JPUSH_MESSAGE";
    }
}
