/*
 * Empty abstract class with no members, holding no state and no behavior.
 */
package com.galratix.app.books.ui.screens.splash;

public abstract class SplashBase {

}
