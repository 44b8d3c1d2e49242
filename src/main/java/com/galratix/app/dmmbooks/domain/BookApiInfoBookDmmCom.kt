/*
 * Singleton holding the info host pair; assign prefix before enabling pilot, since pilot prepends
 * it.
 */
package com.galratix.app.dmmbooks.domain

object BookApiInfoBookDmmCom : ReplaceableBookApiStgDomain {
    override val stg: String = "info.stg.book.shop.example"
    override val pilotBase: String = "info.pilot.book.shop.example"

    override var prefix: String = ""
    override var pilotEnabled: Boolean = false
}
