/*
 * Holds the custom permission strings used by the push components. They are compile-time constants
 * nested in PushPermissions, so callers refer to them by name and never create an instance.
 */
package com.evvovo;

public final class PushConstants {

    public static final class PushPermissions {
        public static final String MIPUSH_RECEIVE_PERMISSION =
                "com.fenvatro.hbrb.permission.MIPUSH_RECEIVE";
        public static final String PUSH_PROVIDER_PERMISSION =
                "com.fenvatro.hbrb.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER_PERMISSION =
                "com.fenvatro.hbrb.permission.PUSH_WRITE_PROVIDER";
        public static final String PROCESS_PUSH_MSG_PERMISSION =
                "com.fenvatro.hbrb.permission.PROCESS_PUSH_MSG";
    }
}
