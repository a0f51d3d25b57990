/*
 * Shared values: image scale factors, the guest display name, and the app download page address.
 */
package com.fenvatro.hbrb.staticvalues;

public class StaticValues {

    public static float ISHOW_SMALL_HEAD_IMG = 0.13f;

    public static float ISHOW_BIG_IMG = 1.0f;

    public static String ISHOW_NO_NAME = "游客";

    public static String APP_DOWN_ADDRESS = "http://mwap.paper.example/down/phone.html";

}
