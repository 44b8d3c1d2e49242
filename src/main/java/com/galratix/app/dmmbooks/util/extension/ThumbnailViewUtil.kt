/*
 * Data-binding adapters that load an image URL into a ThumbnailView with Glide and show the
 * now-printing drawable when the load fails; the second variant also attaches a request listener.
 */
@file:JvmName("ThumbnailViewUtil")

package com.galratix.app.dmmbooks.util.extension

import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView

@BindingAdapter(value = ["loadThumbnail"])
fun ThumbnailView.loadThumbnail(url: String) {
    Glide
        .with(context)
        .load(url)
        .error(com.galratix.app.dmmbooks.R.drawable.thumbnail_now_printing)
        .into(this)
}

/**
 * With requireAll, data binding picks this overload only when both attributes are set; a layout
 * with loadThumbnail alone uses the one-argument variant above.
 */
@BindingAdapter(value = ["loadThumbnail", "glideListener"], requireAll = true)
fun ThumbnailView.loadThumbnail(url: String, glideListener: GlideRequestListener) {
    Glide
        .with(context)
        .load(url)
        .listener(glideListener)
        .error(com.galratix.app.dmmbooks.R.drawable.thumbnail_now_printing)
        .into(this)
}
