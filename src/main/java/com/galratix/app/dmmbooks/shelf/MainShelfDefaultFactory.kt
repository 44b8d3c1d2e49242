package com.galratix.app.dmmbooks.shelf

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ビューモデル生成時にアクティビティのデフォルト Factory が使われる
 */
internal val ComponentActivity.defaultFactoryProducer: () -> ViewModelProvider.Factory
    get() = { defaultViewModelProviderFactory }
