package com.galratix.app.dmmbooks.shelf

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModelStore を実行中のインスタンスにスコープされて使われる。
 */
internal val ComponentActivity.viewModelStoreProducer: () -> ViewModelStore
    get() = { viewModelStore }
