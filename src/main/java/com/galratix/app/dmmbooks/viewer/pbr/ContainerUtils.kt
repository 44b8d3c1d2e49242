/*
 * Adapts the reader library's containers to this viewer. The helpers build the right EPUB
 * container for a file, push the saved page-flip and cover-spread settings into arrangeable
 * containers, read the table of contents into TocItem entries and tell whether a book reads right
 * to left. Several helpers first check the container's runtime type and return false, an empty
 * list or nothing when it does not match. getTocItems and isRtl share getEpubPublication, which
 * yields a publication only for OCF containers.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.content.SharedPreferences
import com.talbeza.bookreader.container.AbstractArrangeableContainer
import com.talbeza.bookreader.container.Container
import com.talbeza.bookreader.container.EpubNavigationItem
import com.talbeza.bookreader.container.EpubNavigationList
import com.talbeza.bookreader.container.EpubPublication
import com.talbeza.bookreader.container.EpubPublicationContainer
import com.talbeza.bookreader.container.FixedLayoutEpubZipContainer
import com.talbeza.bookreader.container.NavPoint
import com.talbeza.bookreader.container.NavigationItem
import com.talbeza.bookreader.container.NonLinearSpineItemMode
import com.talbeza.bookreader.container.OcfAbstractContainer
import com.talbeza.bookreader.container.PageLayout
import com.talbeza.bookreader.container.PageProgressionDirection
import com.talbeza.bookreader.container.ReflowableEpubZipContainer
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.error.ViewerException
import java.io.File
import java.io.IOException

/**
 * PBR Library の Container 操作用 util 関数を集約したクラス
 */
object ContainerUtils {



    /**
     * ArrangeableContainer の場合に page progression direction と cover page layout を変更します。
     *
     * @param context アプリケーションコンテキスト
     * @param pref SharedPreferences
     * @param container 操作対象の Container
     * @return ArrangeableContainer かつ設定内容で現在と状態が変化した場合は true, それ以外の場合は false
     */
    @JvmStatic
    fun applyArrangeableContainerSetting(
        context: Context, pref: SharedPreferences, container: Container
    ): Boolean {
        // 対象が ArrangeableContainer でなければ何もしない
        if (container !is AbstractArrangeableContainer) {
            // Other containers keep their layout and report no change.
            return false
        }
        val pageFlipDirection = pref.getString( //設定からページ送り方向を取得
            context.getString(R.string.pre_key_publus_page_flip_direction),
            context.getString(R.string.pre_default_publus_page_flip_direction)
        )
        val coverSpread = pref.getString( //設定から見開き表示か否かを取得
            context.getString(R.string.pre_key_publus_cover_spread),
            context.getString(R.string.pre_default_publus_cover_spread)
        )

        // page progression direction, cover page layout を設定と一致させる
        val newPageProgressionDirection: PageProgressionDirection =
            if ("LEFT_TO_RIGHT" == pageFlipDirection) {
                // Only the exact string LEFT_TO_RIGHT selects left-to-right; any other stored
                // value, or a null one, gives right-to-left.
                PageProgressionDirection.LEFT_TO_RIGHT
            } else {
                PageProgressionDirection.RIGHT_TO_LEFT
            }
        val newCoverPageLayout: PageLayout =
            if ("SINGLE" == coverSpread) { //片開きの場合はCenter
                PageLayout.CENTER
            } else {
                // 見開きの場合(デフォルト) 見開きの時に表紙を見開きのどこに表示するか指定　page progression の変更に合わせて調整する
                if (newPageProgressionDirection == PageProgressionDirection.LEFT_TO_RIGHT) {
                    PageLayout.LEFT
                } else {
                    PageLayout.RIGHT
                }
            }
        // The old values are read before both setters run, so the caller can tell whether anything
        // changed; switching from RIGHT_TO_LEFT/RIGHT to LEFT_TO_RIGHT/LEFT returns true, while
        // reapplying the same settings returns false.
        val oldPageProgressionDirection = container.pageProgressionDirection
        val oldCoverPageLayout = container.coverPageLayout
        container.pageProgressionDirection = newPageProgressionDirection
        container.coverPageLayout = newCoverPageLayout
        return oldPageProgressionDirection != newPageProgressionDirection ||
            oldCoverPageLayout != newCoverPageLayout
    }

    /**
     * パスからEpubContainerを生成する
     *
     * @param context アプリケーションコンテキスト
     * @param path epubファイルパス
     * @param publusMode Publusの通常版or固定版
     * @param drm ファイルがDRM暗号化されている場合は true, 暗号化されていない場合は false
     * @return EpubContainer
     */
    @JvmStatic
    @Throws(ViewerException::class, IOException::class)
    fun createEpubContainer(
        context: Context, path: String, publusMode: PublusMode, drm: Boolean
    ): OcfAbstractContainer {

        // The DRM flag picks the decrypting container types, which also need the context; the mode
        // then splits reflowable from fixed layout, and every mode other than REFLOW is treated as
        // fixed layout.
        return if (drm) {
            if (publusMode == PublusMode.REFLOW) {
                ReflowableEpubDrmContainer(context, path)
            } else {
                FixedLayoutEpubDrmContainer(context, path)
            }
        } else {
            if (publusMode == PublusMode.REFLOW) {
                ReflowableEpubZipContainer(path) // 通常版
            } else {
                FixedLayoutEpubZipContainer(File(path)) // 固定版
            }
        }
    }

    /**
     * PBR Library [Container] から EPUB パッケージを取得します。
     *
     * @param container PBR Library の [Container] インスタンス
     * @return EPUB パッケージ。EPUB以外を処理した場合は null
     */
    private fun getEpubPublication(container: Container): EpubPublication? {
        // Any other container yields null, which callers treat as having no EPUB data.
        return if (container is OcfAbstractContainer) {
            (container as? OcfAbstractContainer)?.publication
        } else null
    }

    /**
     * 目次情報の一覧を取得する
     *
     * @param container コンテナ
     * @return 目次情報の一覧
     */
    @JvmStatic
    fun getTocItems(container: Container): List<PublusTocActivity.TocItem> {

        val items: MutableList<PublusTocActivity.TocItem> = mutableListOf()
        // Without a publication the result is an empty list.
        val publication = getEpubPublication(container) ?: return items
        val navigationListIdentifiers = arrayOf("toc", "landmarks", "page-list")
        var navigationListItems: MutableList<NavigationItem> = mutableListOf()
        // Lists are tried in the order toc, landmarks, page-list, and the first one that exists
        // wins even if it has no items; an empty result then falls back to the publication's
        // navPoints.
        for (navigationListIdentifier in navigationListIdentifiers) {
            val eNavigationList: EpubNavigationList? =
                publication.getEpubNavigationList(navigationListIdentifier)
            if (eNavigationList != null) {
                navigationListItems = eNavigationList.items.toMutableList()
                break
            }
        }
        if (navigationListItems.isEmpty()) {
            val navPoints: Array<NavPoint> = publication.navPoints
            navigationListItems.addAll(navPoints)
        }
        // Entries marked hidden in EPUB navigation and entries without a URI are skipped; the rest
        // keep their order and become caption and URI-string pairs.
        navigationListItems.forEach { item ->
            if (item !is EpubNavigationItem || !item.isHidden) {
                if (item.uri != null) {
                    val caption = item.caption
                    val url = item.uri.toString()
                    items.add(PublusTocActivity.TocItem(caption, url))
                }
            }
        }

        return items
    }

    /**
     * RTL 本かどうか判定する
     *
     * @param container コンテナ
     * @return RTL 本の場合は true, 違う場合は false
     */
    @JvmStatic
    fun isRtl(container: Container): Boolean {
        // Arrangeable containers answer from their own direction, which
        // applyArrangeableContainerSetting may have overridden from the settings; others use the
        // publication's declared direction, and anything without a publication returns false.
        if (container is AbstractArrangeableContainer) {
            return container.pageProgressionDirection == PageProgressionDirection.RIGHT_TO_LEFT
        }
        val pub = getEpubPublication(container)
        return if (pub != null) {
            pub.pageProgressionDirection == PageProgressionDirection.RIGHT_TO_LEFT
        } else {
            false
        }
    }

    /**
     * NavigationItem のリンク先を指定する
     *
     * @param container コンテナ
     * @param mode リンク先指定
     */
    @JvmStatic
    fun setNonLinearSpineItemMode(container: Container, mode: NonLinearSpineItemMode) {
        // Other container types ignore the mode.
        if (container is EpubPublicationContainer) {
            container.setNonLinearSpineItemMode(mode)
        }
    }
}
