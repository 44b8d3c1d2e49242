/*
 * Fixed integer keys that data binding uses to name each bindable variable; the values run from 0
 * to 16 with no gaps or repeats, so each name maps to exactly one key.
 */
package com.galratix.app.dmmbooks;

/**
 * It is a collection of all variable lookup keys used by the
 * binding layout files.
 */
public class BR {
  /**
   * Key 0 stands for every variable at once, as when signalling that all bound values changed.
   */
  public static final int _all = 0;

  public static final int bindingModel = 1;

  public static final int defaultShelfViewModel = 2;

  public static final int description = 3;

  public static final int glideListener = 4;

  public static final int icon = 5;

  public static final int item = 6;

  public static final int listener = 7;

  public static final int mainShelfViewModel = 8;

  public static final int menuListener = 9;

  public static final int onScrollListener = 10;

  public static final int purchasedShelfViewModel = 11;

  public static final int seriesShelfViewModel = 12;

  public static final int title = 13;

  public static final int userShelfViewModel = 14;

  public static final int viewModel = 15;

  public static final int visible = 16;
}
