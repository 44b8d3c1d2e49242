/*
 * An IOException whose only addition is the detail message the thrower passes in.
 */
package com.galratix.app.dmmbooks.error

import java.io.IOException

class HttpConnectException(detailMessage: String) : IOException(detailMessage)
