package com.galratix.android.lib.auth;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int gray = 0x7f06008c;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f070053;

    public static int activity_vertical_margin = 0x7f070054;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_dmm_auth_sdk_close = 0x7f0800e5;

    public static int ic_launcher = 0x7f0800e7;
  }

  public static final class id {
    private id() {}

    public static int auth_web_view = 0x7f09005e;

    public static int blocked_click_view = 0x7f090077;

    public static int progress_bar = 0x7f090263;

    public static int toolbar = 0x7f09035a;

    public static int web_view = 0x7f090390;
  }

  public static final class layout {
    private layout() {}

    public static int activity_dmm_auth_sdk = 0x7f0c001d;

    public static int activity_inactivate_dmm_account = 0x7f0c001e;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main = 0x7f0e0006;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f1200a0;

    public static int error_dialog__network_error_message = 0x7f120209;

    public static int error_dialog__network_error_negative_text = 0x7f12020a;

    public static int error_dialog__network_error_positive_text = 0x7f12020b;

    public static int error_dialog__network_error_title = 0x7f12020c;
  }

  public static final class style {
    private style() {}

    public static int Theme_AuthSDK = 0x7f13028e;

    public static int Theme_AuthSDK_Dark = 0x7f13028f;

    public static int Theme_AuthSDK_DayNight = 0x7f130290;

    public static int Widget_AuthSDK_Toolbar = 0x7f1303ba;
  }
}
