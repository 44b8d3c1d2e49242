/*
 * Mutable singleton host switch with the same hosts as BookDmmCoJp, yet its own separate prefix
 * and pilotEnabled.
 */
package com.galratix.app.dmmbooks.domain

object BookApiBookDmmCoJp : ReplaceableBookApiStgDomain {
    override val stg: String = "stg.book.shop-jp.example"
    override val pilotBase: String = "pilot.book.shop-jp.example"

    override var prefix: String = ""
    override var pilotEnabled: Boolean = false
}
