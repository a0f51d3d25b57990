/*
 * Compile-time build constants for the release build: the debug flag, package name, build type,
 * distribution channel, and the numeric and display versions.
 */
package com.evvovo;

public final class AppConfig {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.fenvatro.hbrb";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "hbrb";
  public static final int VERSION_CODE = 602;
  public static final String VERSION_NAME = "6.0.2";
}
