/*
 * Shared constants for the preview annotations and sample items, and JvmName fixes the
 * Java-visible class name that holds these top-level values.
 */
@file:JvmName("BooksVariationPreviewKt")

package com.galratix.app.books.ui.preview

/**
 * 長い高さの画面のPreviewで使う名前.
 */
const val LONG_HEIGHT_SCREEN_DEVICE = "LONG_HEIGHT_SCREEN_DEVICE"

const val RED_IMAGE_URL = "https://example.com/color_red.png"

const val GREEN_IMAGE_URL = "https://example.com/color_green.png"

const val BLUE_IMAGE_URL = "https://example.com/color_blue.png"
