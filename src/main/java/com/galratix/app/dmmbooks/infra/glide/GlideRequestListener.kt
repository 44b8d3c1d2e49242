/*
 * Adapts Glide's RequestListener<Drawable> into two no-argument callbacks, so callers can react to
 * an image load finishing or failing without handling Glide's parameters.
 */
package com.galratix.app.dmmbooks.infra.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideRequestListener(
    val onResourceReady: () -> Unit,
    val onLoadFailed: () -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onLoadFailed.invoke()
        // Returning false lets Glide go on with its own handling of the result, such as showing an
        // error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady.invoke()
        return false
    }
}
