package com.galratix.app.dmmbooks.domain

/**
 * Fixed set of the five ReplaceableStgDomain objects; setOf drops any duplicate entry.
 */
val replaceableStgDomainConstants: Set<ReplaceableStgDomain> = setOf(
    BookDmmCom,
    BookDmmCoJp,
    BookApiBookDmmCoJp,
    BookApiBookDmmCom,
    BookApiInfoBookDmmCom,
)
