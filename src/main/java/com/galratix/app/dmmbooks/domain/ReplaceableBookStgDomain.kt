/*
 * Marker subtype of ReplaceableStgDomain adding nothing; BookDmmCom and BookDmmCoJp implement it.
 */
package com.galratix.app.dmmbooks.domain

interface ReplaceableBookStgDomain : ReplaceableStgDomain
