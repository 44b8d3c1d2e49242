package com.galratix.app.dmmbooks.shelf

/**
 * setNavigationIcon への関数参照
 */
private val MainShelfActivity.navigationIconSetter: (Int) -> Unit
    get() = ::setNavigationIcon
