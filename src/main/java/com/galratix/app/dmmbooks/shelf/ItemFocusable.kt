package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey

/**
 * 任意のitemにfocusを当てる為のインターフェース。
 */
interface ItemFocusable {
    /**
     * 指定したitemにフォーカスを当てる。
     */
    fun requestItemFocus(seriesKey: SeriesKey?)

    /**
     * 指定したitemにフォーカスを当てる。
     */
    fun requestItemFocus(bookKey: PrimaryKey?)
}
