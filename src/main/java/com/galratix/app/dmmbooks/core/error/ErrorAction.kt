/*
 * Marker interface whose only shown implementation is the stateless NoOperation singleton.
 */
package com.galratix.app.dmmbooks.core.error

interface ErrorAction {
  object NoOperation : ErrorAction
}
