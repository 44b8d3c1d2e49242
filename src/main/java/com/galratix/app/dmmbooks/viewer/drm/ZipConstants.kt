package com.galratix.app.dmmbooks.viewer.drm

/**
 * ZIP format constants.
 */
object ZipConstants {

    /**
     * End Of Central Directory Header constant.
     */
    const val ENDHDR: Int = 22

    /**
     * Central Directory Header Signature constant.
     */
    const val CENSIG: Long = 0x2014b50L

    /**
     * Central Directory Header constant.
     */
    const val CENHDR: Int = 46
}
