/*
 * Fixed build constants for the news module: application id, release build type, flavor, version
 * code and name, and a false debug flag.
 */
package cmj.app_news;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "cmj.app_news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hbrb";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
