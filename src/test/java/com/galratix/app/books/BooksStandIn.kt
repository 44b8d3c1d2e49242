/*
 * Starts the books stub server once per test JVM, lazily, as a separate java process, and
 * publishes its base URL through system properties.
 */
package com.galratix.app.books

import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * Starts the books API stand-in (stubs/server/books) once per test JVM on a free loopback port and
 * points the app's base URLs at it.
 */
object BooksStandIn {
    /**
     * Lazy, so the server starts on the first read of base and never again in this JVM; later
     * reads reuse the URL.
     */
    val base: String by lazy {
        // Port 0 makes the OS pick a free port. The socket is closed right away so the server
        // process can bind that port.
        val port = ServerSocket(0).use { it.localPort }
        // Runs the server's single .java source file with this JVM's own java launcher, passing
        // the port.
        val server = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/java").path,
            "stubs/server/books/BooksServer.java", port.toString(),
        ).redirectErrorStream(true).start()
        // Stops the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        val out = server.inputStream.bufferedReader()
        // The server's first output line must announce its address. The text after " on " is the
        // base, which needs a trailing slash because the paths below are appended to it directly.
        val base = out.readLine().substringAfter(" on ")
        thread(isDaemon = true) { out.readLines() } // the request log, read so that a full pipe never stops the server
        // Set before any app code reads these properties; every test run goes through base first.
        System.setProperty("books.API_URL", base)
        System.setProperty("books.BOOK_URL", base + "books/")
        System.setProperty("books.INFO_URL", base + "info/")
        base
    }

}
