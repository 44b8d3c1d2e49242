/*
 * Sizes a HashMap for expectedSize entries under the 0.75 load factor: 30 gives capacity 40, and
 * 12 gives the default.
 */
package com.galratix.app.dmmbooks.util

import java.util.HashMap

object HashUtil {
    /**
     * 初期サイズがわかっているとき用の HashMap を作成する。
     * expectedSize * 4 / 3 が 16 より大きければその容量で、それ以外はデフォルトの容量で作成する。
     */
    fun <K, V> newHashMap(expectedSize: Int): HashMap<K, V> {
        val initCapacity = expectedSize * 4 / 3
        return if (initCapacity > 16) HashMap(initCapacity) else HashMap()
    }
}
