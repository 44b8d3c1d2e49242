/*
 * Lists MIME type strings grouped by top-level type, for use wherever a content type value is
 * needed.
 */
package com.galratix.android.lib.auth.api.constant

/**
 * The code field holds the exact MIME string; MP3 maps to audio/mpeg.
 */
enum class HttpMediaType(val code: String) {

    // # TEXT
    PLAIN("text/plain"),
    HTML("text/html"),
    CSS("text/css"),

    // # APPLICATION
    JSON("application/json"),
    XML("application/xml"),
    ZIP("application/zip"),
    BIN("application/octet-stream"),
    PDF("application/pdf"),
    PHP("application/x-httpd-php"),
    FLASH("application/x-shockwave-flash"),
    FORM("application/x-www-form-urlencoded"),

    // # IMAGE
    BMP("image/bmp"),
    PNG("image/png"),
    JPEG("image/jpeg"),
    GIF("image/gif"),

    // # VIDEO
    MPEG("video/mpeg"),
    MP4("video/mp4"),

    // # AUDIO
    WAV("audio/wav"),
    MP3("audio/mpeg"),
    MIDI("audio/midi"),
}
