package com.galratix.android.lib.auth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.galratix.android.lib.auth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String WEB_URL = "https://accounts.example.";
  public static final String API_URL = "https://api.example";
  public static final String SDK_VERSION_NAME = "6.3.7";
}
