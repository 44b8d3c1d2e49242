/*
 * Marker subtype of ReplaceableStgDomain, adding no members, implemented by the BookApi objects.
 */
package com.galratix.app.dmmbooks.domain

interface ReplaceableBookApiStgDomain : ReplaceableStgDomain
