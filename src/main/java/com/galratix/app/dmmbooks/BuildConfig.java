package com.galratix.app.dmmbooks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.galratix.app.dmmbooks_google_play";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prodGooglePlay";

  public static final String DOUJIN_BROWSER_CONTENT_COOKIE = "";

  public static final String DOUJIN_DOWNLOAD_BASIC_KEY = "";

  public static final String DOUJIN_DOWNLOAD_BASIC_PASS = "";

  public static final boolean IGNORE_SSL_ERROR = false;

  public static final boolean LOAD_LOCAL_CONTENTS = false;

  public static final int LOGIN_ENVIRONMENT = 0;

  public static final String SLACK_BOT_TOKEN = "";

  public static final String VERSION_NAME = "g3.6.1";

  public static final int VERSION_CODE = 1000278;

  public static final String FLAVOR_api = "prod";

  public static final boolean IS_GOOGLE_PLAY = true;

  public static final String FLAVOR_flow = "googlePlay";
}
