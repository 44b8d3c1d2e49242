/*
 * Turns URIs caught by the web viewer into typed commands. Each subclass pairs a static match(uri)
 * check with a constructor that reads that command's query parameters. Every match first calls the
 * outer companion's scheme check and then compares the host exactly. The five hosts are all
 * different, so at most one match returns true for a given URI. Callers are expected to call match
 * before constructing. Constructors throw IllegalArgumentException for a missing required
 * parameter, which the paired match already rejects. Unknown is the data-free fallback when no
 * subclass claims the URI.
 */
package com.galratix.app.books.ui.screens.viewer.web

import android.net.Uri

/**
 * Scheme 種別.
 */
sealed class SchemeType {

    /**
     * 閉じる.
     */
    class CloseViewer : SchemeType() {

        /**
         * CloseViewer takes no parameters, so only the scheme and the host decide a match.
         */
        companion object {
            /**
             * 閉じるHOST名.
             */
            private const val HOST_VIEWER_CLOSE = "viewer_close"

            /**
             * 閉じるフック.
             *
             * @param uri Uri
             * @return true の場合、フック対象
             */
            fun match(uri: Uri): Boolean {
                // A URI with host viewer_close but a different scheme fails the outer scheme check
                // first, so the host is never compared.
                return SchemeType.match(uri) && uri.host == HOST_VIEWER_CLOSE
            }
        }
    }

    /**
     * 閉じて次巻へ.
     */
    class VolNext
    /**
     * The constructor throws only when url is absent, and match checks that same parameter.
     * Constructing after a true match therefore does not throw.
     */
    @Throws(IllegalArgumentException::class)
    constructor(uri: Uri) : SchemeType() {

        // getQueryParameter returns the decoded value. A present but empty url passes as an empty
        // string, because only null is rejected.
        val nextUrl: String = uri.getQueryParameter(FUNC_PARAM_VOL_NEXT_URL)
            ?: throw IllegalArgumentException("value not in the query, query = $FUNC_PARAM_VOL_NEXT_URL")
        // Unlike AddBookmark, productId and shopName stay nullable here. For host vol_next with
        // query url=x&product_id=1, nextUrl is x, productId is 1 and shopName is null.
        val productId = uri.getQueryParameter(FUNC_PARAM_VOL_PRODUCT_ID)
        val shopName = uri.getQueryParameter(FUNC_PARAM_VOL_SHOP_NAME)

        companion object {

            /**
             * 閉じて次巻へHOST名.
             */
            private const val HOST_VOL_NEXT = "vol_next"

            /**
             * 閉じて次巻へのURL.
             */
            private const val FUNC_PARAM_VOL_NEXT_URL = "url"

            /**
             * 閉じて次巻へのproduct_id.
             */
            private const val FUNC_PARAM_VOL_PRODUCT_ID = "product_id"

            /**
             * 閉じて次巻へのshop_name.
             */
            private const val FUNC_PARAM_VOL_SHOP_NAME = "shop_name"

            /**
             * 閉じて次巻へフック.
             *
             * @param uri Uri
             * @return true の場合、フック対象
             */
            fun match(uri: Uri): Boolean {
                // The match requires only url, which mirrors the one parameter the constructor
                // cannot do without.
                return SchemeType.match(uri) && (uri.host == HOST_VOL_NEXT) &&
                    (uri.getQueryParameter(FUNC_PARAM_VOL_NEXT_URL) != null)
            }
        }
    }

    /**
     * 閉じて試し読み.
     */
    class VolNextSample
    /**
     * This constructor follows the same rule as VolNext, but it reads nothing besides url.
     */
    @Throws(IllegalArgumentException::class)
    constructor(uri: Uri) : SchemeType() {

        // The parameter name url is the same as in VolNext and ExternalLink. Only the host
        // vol_next_sample tells them apart.
        val sampleUrl: String = uri.getQueryParameter(FUNC_PARAM_VOL_NEXT_SAMPLE_URL)
            ?: throw IllegalArgumentException("value not in the query, query = $FUNC_PARAM_VOL_NEXT_SAMPLE_URL")

        companion object {

            /**
             * 閉じて試し読みHOST名.
             */
            private const val HOST_VOL_NEXT_SAMPLE = "vol_next_sample"

            /**
             * 閉じて試し読みのURL.
             */
            private const val FUNC_PARAM_VOL_NEXT_SAMPLE_URL = "url"

            /**
             * 閉じて試し読みフック.
             *
             * @param uri Uri
             * @return true の場合、フック対象
             */
            fun match(uri: Uri): Boolean {
                // The host must equal vol_next_sample exactly, so a vol_next URI does not match
                // here even though both carry url.
                return SchemeType.match(uri) && (uri.host == HOST_VOL_NEXT_SAMPLE) &&
                    (uri.getQueryParameter(FUNC_PARAM_VOL_NEXT_SAMPLE_URL) != null)
            }
        }
    }

    /**
     * 外部リンク.
     */
    class ExternalLink
    @Throws(IllegalArgumentException::class)
    constructor(uri: Uri) : SchemeType() {

        // externalLink holds the decoded url query value. It is not checked for a scheme or
        // well-formedness here.
        val externalLink: String = uri.getQueryParameter(FUNC_PARAM_EXTERNAL_LINK_URL)
            ?: throw IllegalArgumentException("value not in the query, query = $FUNC_PARAM_EXTERNAL_LINK_URL")

        companion object {

            /**
             * 外部リンクHOST名.
             */
            private const val HOST_EXTERNAL_LINK = "link"

            /**
             * 外部リンクのURL.
             */
            private const val FUNC_PARAM_EXTERNAL_LINK_URL = "url"

            /**
             * 外部リンクフック.
             *
             * @param uri Uri
             * @return true の場合、フック対象
             */
            fun match(uri: Uri): Boolean {
                // The host for external links is link, and url must be present.
                return SchemeType.match(uri) && (uri.host == HOST_EXTERNAL_LINK) &&
                    (uri.getQueryParameter(FUNC_PARAM_EXTERNAL_LINK_URL) != null)
            }
        }
    }

    /**
     * ブックマーク追加.
     */
    class AddBookmark
    @Throws(IllegalArgumentException::class)
    constructor(uri: Uri) : SchemeType() {

        // product_id is read before shop_name, so when both are missing the exception names
        // product_id.
        val productId: String = uri.getQueryParameter(FUNC_PARAM_BOOKMARK_ADD_PRODUCT_ID)
            ?: throw IllegalArgumentException("value not in the query, query = $FUNC_PARAM_BOOKMARK_ADD_PRODUCT_ID")
        val shopName: String = uri.getQueryParameter(FUNC_PARAM_BOOKMARK_ADD_SHOP_NAME)
            ?: throw IllegalArgumentException("value not in the query, query = $FUNC_PARAM_BOOKMARK_ADD_SHOP_NAME")

        companion object {

            /**
             * ブックマーク追加HOST名.
             */
            private const val HOST_ADD_BOOKMARK = "bookmark_add"

            /**
             * しおりを追加するビューワーを一意に定めるためのproduct_id.
             */
            private const val FUNC_PARAM_BOOKMARK_ADD_PRODUCT_ID = "product_id"

            /**
             * しおりを追加するビューワーを一意に定めるためのshop_name.
             */
            private const val FUNC_PARAM_BOOKMARK_ADD_SHOP_NAME = "shop_name"

            /**
             * ブックマーク追加フック.
             *
             * @param uri Uri
             * @return true の場合、フック対象
             */
            fun match(uri: Uri): Boolean {
                // Both parameters must be non-null to match. Empty values such as product_id=
                // still pass.
                return SchemeType.match(uri) && (uri.host == HOST_ADD_BOOKMARK) &&
                    (uri.getQueryParameter(FUNC_PARAM_BOOKMARK_ADD_PRODUCT_ID) != null) &&
                    (uri.getQueryParameter(FUNC_PARAM_BOOKMARK_ADD_SHOP_NAME) != null)
            }
        }
    }

    /**
     * Unknown is a single shared instance, so callers can compare it by identity.
     */
    object Unknown : SchemeType()

    companion object {
        /**
         * The comparison is exact and case-sensitive, and a URI with no scheme returns false.
         */
        fun match(uri: Uri): Boolean {
            return uri.scheme == SCHEME_DMM_BOOKS
        }

        /**
         * The constant is private to the companion, so scheme matching goes through this match
         * function.
         */
        private const val SCHEME_DMM_BOOKS = "dmmbooks"
    }
}
