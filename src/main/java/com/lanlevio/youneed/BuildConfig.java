package com.lanlevio.youneed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanlevio.youneed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ttjd_yingyongbao";
  public static final int VERSION_CODE = 275;
  public static final String VERSION_NAME = "6.15.0";
}
