/*
 * Singleton host switch read by the DMMDomainConstants non-adult getters when loginSdkEnvironment
 * returns 1.
 */
package com.galratix.app.dmmbooks.domain

object BookDmmCom : ReplaceableBookStgDomain {
    override val stg: String = "stg.book.shop.example"
    override val pilotBase: String = "pilot.book.shop.example"

    override var prefix: String = ""
    override var pilotEnabled: Boolean = false
}
