/*
 * Lists a book's table of contents from a serialized list in the launch intent and returns the
 * tapped entry's link. onCreate reads the list and keeps only TocItem elements. It then gives that
 * one list to both the row adapter and the click handler, so a position always means the same
 * entry in each. A tap sets RESULT_OK with the url and closes the screen, while backing out leaves
 * the default result.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.IntentCompat
import com.galratix.app.dmmbooks.databinding.PublusReaderTocBinding
import com.galratix.app.dmmbooks.databinding.PublusReaderTocRowBinding
import java.io.Serializable

/**
 * 目次画面。選ばれた項目のリンク先を [RESULT_DATA_BOOKMARK_URI] で返す
 */
class PublusTocActivity : PublusBaseActivity() {

    /**
     * 目次の1項目
     *
     * @param caption 見出し
     * @param url リンク先
     */
    data class TocItem(val caption: String?, val url: String) : Serializable {
        /**
         * A fixed serialVersionUID lets items written into the intent read back as the same class
         * version.
         */
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PublusReaderTocBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one of another type, gives an empty list, and filterIsInstance drops
        // foreign elements. For example, a list holding two TocItems and one String shows two
        // rows.
        val items = IntentCompat.getSerializableExtra(intent, EXTRA_TOC_ITEMS, ArrayList::class.java)
            ?.filterIsInstance<TocItem>()
            .orEmpty()
        // Resource id 0 is passed because getView inflates or binds its own row layout and never
        // uses the adapter's resource.
        binding.publusReaderTocList.adapter = object : ArrayAdapter<TocItem>(this, 0, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled rows are bound again rather than inflated. A null caption leaves the
                // row text empty.
                val row = convertView?.let { PublusReaderTocRowBinding.bind(it) }
                    ?: PublusReaderTocRowBinding.inflate(layoutInflater, parent, false)
                row.publusReaderTocCaption.text = items[position].caption
                return row.root
            }
        }
        binding.publusReaderTocList.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(RESULT_DATA_BOOKMARK_URI, items[position].url))
            finish()
        }
    }

    companion object {
        /** 目次項目の一覧 (ArrayList<TocItem>) */
        const val EXTRA_TOC_ITEMS = "EXTRA_TOC_ITEMS"

        /** 選ばれた項目のリンク先 */
        const val RESULT_DATA_BOOKMARK_URI = "RESULT_DATA_BOOKMARK_URI"
    }
}
