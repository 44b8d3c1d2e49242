package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 特殊なURIを処理するHelperクラス。
 */
class KoboUriHelper {

    /**
     * Matches a bracketed id such as "[kobo.3.12]", and group 1 is the part inside the brackets
     * ("kobo.3.12"). Both numeric parts must have at least one digit.
     */
    @NonNull private static final Pattern KOBO_ID_PATTERN = Pattern
            .compile("\\[(kobo\\.\\d+\\.\\d+)\\]");

    /**
     * {@link DomPositionUri.Position} が指す位置の {@link XhtmlDocument.Node} を返す。
     *
     * @param document {@link XhtmlDocument}
     * @param position 辿るタグの経路を持つ {@link DomPositionUri.Position}
     * @return 指定の位置のテキストノード
     */
    @Nullable
    static XhtmlDocument.Node findNode(@NonNull XhtmlDocument document,
            @NonNull DomPositionUri.Position position) {
        XhtmlDocument.Node ret = document.getRootNode();

        final int routeSize = position.route.length;
        // An empty route never enters the loop and so returns null. The root itself is never
        // returned.
        for (int i = 0; i < routeSize; i++) {
            DomPositionUri.TagItem item = position.route[i];
            if (item == null) {
                return null;
            }

            ret = ret.findChild(item.name, item.index);
            if (ret == null) {
                // ツリーを辿る途中で見つからなければ存在しない
                return null;
            }

            // Only the last route step yields a result: the first text child of the node it finds.
            // Earlier steps only descend the tree.
            if (i == routeSize - 1) {
                // 最後の要素を見つける場合は。そのテキストノードを返す
                return ret.findText(0);
            }
        }

        return null;
    }

    /**
     * 特殊URI ({@link #isSpanFormat(Uri)} を満たすURI) を持つものがあるか
     *
     * @param highlightList {@link TextHighlight} のコレクション
     * @return 1つでも特殊なURIを持つものがあったらtrue
     */
    static boolean hasSpanFormatRange(@NonNull List<TextHighlight> highlightList) {
        for (TextHighlight highlight : highlightList) {
            // Stops at the first span-format range. An empty list gives false.
            if (isSpanFormat(highlight.range)) {
                return true;
            }
        }

        return false;
    }

    /**
     * KoboのDquery形式のDOMPositionを表すかどうか
     *
     * @param uri URI
     * @return "#-dom-position-/" を含んでいたらtrue
     */
    /* package */
    static boolean isDomPosition(@NonNull Uri uri) {
        return isDomPosition(uri.toString());
    }

    /**
     * Koboのspanフォーマット形式かどうか
     *
     * @param uri URI
     * @return "#-span-format-/" を含んでいたらtrue
     */
    static boolean isSpanFormat(@NonNull Uri uri) {
        return isSpanFormat(uri.toString());
    }

    static boolean isDomPosition(@NonNull String uri) {
        // The test is "> 0", not ">= 0", so a marker at index 0 does not count. Some text must
        // come before the '#'.
        return uri.indexOf("#-dom-position-/") > 0;
    }

    static boolean isSpanFormat(@NonNull String uri) {
        return uri.indexOf("#-span-format-/") > 0;
    }
}
