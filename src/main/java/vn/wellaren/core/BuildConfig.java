package vn.wellaren.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  @Deprecated
  public static final String APPLICATION_ID = "vn.wellaren.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "stg";

  public static final int VERSION_CODE = 1000401;

  public static final String VERSION_NAME = "1.0.4-RC1";

  public static final String LIBRARY_PACKAGE_NAME = "vn.wellaren.core";

  public static final String WELLAREN_DEV_URL = "https://app-sb.gateway.example";

  public static final String WELLAREN_PRO_URL = "https://app.gateway.example";
}
