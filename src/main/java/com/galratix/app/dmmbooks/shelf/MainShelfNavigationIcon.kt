package com.galratix.app.dmmbooks.shelf

import androidx.lifecycle.Observer

/**
 * setNavigationIcon への関数参照
 */
private val MainShelfActivity.navigationIconSetter: (Int) -> Unit
    get() = ::setNavigationIcon

/**
 * Observer that sets the toolbar's navigation icon.
 */
internal fun toolbarNavigationIconObserver(activity: MainShelfActivity): Observer<Int> =
    MainShelfObserver(activity.navigationIconSetter)
