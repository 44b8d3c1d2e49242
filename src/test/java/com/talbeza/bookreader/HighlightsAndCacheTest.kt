/*
 * Checks two ways of saving and reading back data. Highlight JSON set on a BookPageView must come
 * back from its textHighlightData property. A PageCountCache must pass through CacheEncoder and
 * back through CacheDecoder with every field intact. The first test also checks that a string that
 * is not JSON leaves the stored highlights as they were.
 */
package com.talbeza.bookreader

import jp.welvimex.android.mars.core.PageCountCache
import jp.welvimex.android.mars.core.ScreenOrientation
import jp.welvimex.android.mars.core.setting.FontFamily
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Highlights and the layout cache are kept as JSON and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HighlightsAndCacheTest {

    @Test
    fun highlightDataRoundTripsThroughBookPageView() {
        val view = ReaderTestViews.bookPageView()
        // The second highlight has no format, type or text, so the round trip is expected to keep
        // entries that carry only id, ranges and color.
        val json = """[{"format":1,"id":"h1","type":"normal","text":"Hello","color":"rgba(255,0,0,0.5)",
            "ranges":["epubcfi(/6/2!/4/2,/1:0,/1:5)"]},{"id":"h2","ranges":["epubcfi(/6/4!/4/2,/1:0,/1:3)"],"color":"rgba(0,0,255,1)"}]"""
        view.setTextHighlightData(json)
        val saved = JSONArray(view.textHighlightData)
        assertEquals(2, saved.length())
        assertEquals("h1", saved.getJSONObject(0).getString("id"))
        assertEquals("epubcfi(/6/4!/4/2,/1:0,/1:3)", saved.getJSONObject(1).getJSONArray("ranges").getString(0))

        // Invalid input must not replace the data, so the count read back stays at the two entries
        // set above.
        view.setTextHighlightData("not json")
        assertEquals(2, JSONArray(view.textHighlightData).length())
    }

    @Test
    fun layoutCacheRoundTrips() {
        val cache = PageCountCache().apply {
            width = 1080
            height = 1920
            fontSize = 24
            fontFamily = FontFamily.SERIF
            deviceOrientation = ScreenOrientation.LANDSCAPE
            pageCounts = intArrayOf(3, 5, 8)
        }
        val encoded = CacheEncoder.encode(arrayOf(cache))
        // The version check runs on the encoded form before decoding. Decode is then expected to
        // give exactly one entry for the one cache passed in, which single() enforces.
        assertTrue(CacheDecoder.hasApplicableCacheVersion(encoded))
        val decoded = CacheDecoder.decode(encoded)!!.single()
        assertEquals(1080, decoded.width)
        assertEquals(1920, decoded.height)
        assertEquals(24, decoded.fontSize)
        assertEquals(FontFamily.SERIF, decoded.fontFamily)
        assertEquals(ScreenOrientation.LANDSCAPE, decoded.deviceOrientation)
        assertArrayEquals(intArrayOf(3, 5, 8), decoded.pageCounts)
    }
}
