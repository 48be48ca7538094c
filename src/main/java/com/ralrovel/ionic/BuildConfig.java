package com.ralrovel.ionic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrovel.ionic";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200006;
  public static final String VERSION_NAME = "20.0.4";
}
