package com.galratix.app.dmmbooks.viewer

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_IS_VERTICAL_SCROLL = "INTENT_KEY_IS_VERTICAL_SCROLL"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_CATALOG_SCREEN_NAME_TYPE = "INTENT_KEY_CATALOG_SCREEN_NAME_TYPE"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_IS_RTL = "INTENT_KEY_IS_RTL"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_NEXT_VOL_PRIMARY_KEY = "INTENT_KEY_NEXT_VOL_PRIMARY_KEY"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
private const val INTENT_KEY_NEXT_VOL_CATEGORY_ID_KEY = "INTENT_KEY_NEXT_VOL_CATEGORY_ID_KEY"

/** 次巻の画面へ遷移する際に使用するIntentのキー */
const val INTENT_KEY_HAS_NEXT_VOL = "INTENT_KEY_HAS_NEXT_VOL"
