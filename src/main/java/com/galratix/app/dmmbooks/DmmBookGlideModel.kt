/*
 * App-wide Glide setup that routes every URL image load through OkHttp instead of Glide's default
 * HTTP stack.
 */
package com.galratix.app.dmmbooks

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.galratix.app.dmmbooks.di.provider.OkHttpClientProvider
import java.io.InputStream

/**
 * Glideの設定をするクラス
 */
@GlideModule
class DmmBookGlideModel : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replaces rather than appends, so no other loader competes for GlideUrl to InputStream.
        // The client copies defaultTimeoutClient's settings but follows no redirects, so a
        // redirect response reaches Glide unfollowed.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(
            OkHttpClientProvider(context).defaultTimeoutClient
                .newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build()
        ))
    }
}
