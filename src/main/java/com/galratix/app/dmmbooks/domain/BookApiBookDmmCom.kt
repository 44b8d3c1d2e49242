/*
 * Global mutable host switch whose domain returns the stg host until pilotEnabled becomes true.
 */
package com.galratix.app.dmmbooks.domain

object BookApiBookDmmCom : ReplaceableBookApiStgDomain {
    override val stg: String = "api.stg.book.shop.example"
    override val pilotBase: String = "api.pilot.book.shop.example"

    override var prefix: String = ""
    override var pilotEnabled: Boolean = false
}
