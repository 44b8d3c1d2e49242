/*
 * Registers a reflowable EPUB container with OcfContentProvider and reads one of its zip entries
 * back through the content resolver. The bytes are compared with the same entry read straight from
 * the zip. The provider must be set up under the package name plus ".ocfcontentprovider" before
 * registering. The converter returned by registration is used later to unregister, and only then
 * is the container closed.
 */
package com.talbeza.bookreader

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.talbeza.bookreader.container.ReflowableEpubZipContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.zip.ZipFile

/** A registered EPUB's media files are served as content:// URIs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServeContentTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun servesMediaOfRegisteredContainer() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Robolectric.setupContentProvider(OcfContentProvider::class.java, context.packageName + ".ocfcontentprovider")
        val file = TestBooks.reflowableEpub(tmp.root)
        val container = ReflowableEpubZipContainer(file.path)
        val converter = OcfContentProvider.registerReflowableEpubContainer(context.packageName, container)
        // The base URI is read from the converter's private field. Appending the entry path to it
        // forms the content URI.
        val base = OcfContentProvider.UriConverter::class.java.getDeclaredField("mBaseUriString")
            .apply { isAccessible = true }.get(converter) as String

        // Not closed: closing a descriptor under Robolectric needs --add-opens java.base/java.io.
        val served = context.contentResolver.openAssetFileDescriptor(Uri.parse(base + "OEBPS/media/clip.mp4"), "r")!!
            .createInputStream().readBytes()
        // The expected bytes come from the zip itself, so the check does not depend on which bytes
        // TestBooks wrote for the clip.
        val expected = ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry("OEBPS/media/clip.mp4")).readBytes() }
        assertArrayEquals(expected, served)

        OcfContentProvider.unregisterReflowableEpubContainer(context.packageName, converter)
        container.close()
    }
}
