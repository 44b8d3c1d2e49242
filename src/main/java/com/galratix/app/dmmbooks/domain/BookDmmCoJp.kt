/*
 * Singleton host switch read by the DMMDomainConstants adult getters when loginSdkEnvironment
 * returns 1.
 */
package com.galratix.app.dmmbooks.domain

object BookDmmCoJp : ReplaceableBookStgDomain {
    override val stg: String = "stg.book.shop-jp.example"
    override val pilotBase: String = "pilot.book.shop-jp.example"

    override var prefix: String = ""
    override var pilotEnabled: Boolean = false
}
