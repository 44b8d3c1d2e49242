/*
 * Describes a host that switches between stg and pilot, and collects the five host singletons into
 * one set.
 */
package com.galratix.app.dmmbooks.domain

/**
 * [pilotEnabled]が有効である時は[pilot]、しからずんば[stg]を返すクラス。
 */
interface ReplaceableStgDomain {
    val stg: String
    val pilotBase: String

    /**
     * Prefix a with pilotBase pilot.book.shop.example gives a.pilot.book.shop.example.
     */
    val pilot: String
        get() = "${prefix}.${pilotBase}"

    var prefix: String
    var pilotEnabled: Boolean

    val domain: String
        get() = if (pilotEnabled) pilot else stg
}

val replaceableStgDomainConstants: Set<ReplaceableStgDomain> = setOf(
    BookDmmCom,
    BookDmmCoJp,
    BookApiBookDmmCoJp,
    BookApiBookDmmCom,
    BookApiInfoBookDmmCom,
)
