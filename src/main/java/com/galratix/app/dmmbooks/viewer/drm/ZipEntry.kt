package com.galratix.app.dmmbooks.viewer.drm

/**
 * ZIPのエントリ(セントラルディレクトリの1件)
 *
 * @param name エントリ名
 * @param size 展開後のサイズ
 */
class ZipEntry internal constructor(
    val name: String,
    val size: Long,
    internal val compressedSize: Long,
    internal val method: Int,
    internal val localHeaderOffset: Long
)
