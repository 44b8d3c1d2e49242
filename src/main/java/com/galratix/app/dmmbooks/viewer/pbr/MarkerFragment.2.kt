package com.galratix.app.dmmbooks.viewer.pbr

/**
 * Both keys are file-private, so only this file can write or read them.
 */
private const val BUNDLE_KEY_PRIMARY_KEY = "BUNDLE_KEY_PRIMARY_KEY"

private const val KEY_PRIMARY_KEY = "KEY_PRIMARY_KEY"

private const val MARKER_MEMO_MAX_LENGTH = 150
