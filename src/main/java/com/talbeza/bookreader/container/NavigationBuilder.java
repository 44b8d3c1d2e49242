/*
 * Builds navigation items and lists from text and attributes that arrive in pieces while a parser
 * walks a document. Each builder is mutable and reused: a caller appends caption or heading text,
 * sets the link, nest level, types and hidden flag, calls create to get an immutable-looking
 * result, then calls initialize before starting the next item or list. create leaves the builder's
 * state in place. Neither builder synchronizes, so one instance serves one parse at a time.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link EpubNavigationItem} と {@link EpubNavigationList} のビルダーを集めたクラスです。
 */
class NavigationBuilder {

    protected static final class NavigationItemBuilder {

        /**
         * Caption text gathered over several character callbacks; whitespace is collapsed only
         * when create runs, not on append.
         */
        @NonNull
        private final StringBuilder mCaption = new StringBuilder();
        /**
         * Depth of the item in nested lists; setNestLevel keeps it at zero or more, and zero means
         * a top-level item.
         */
        private int mNestLevel = 0;
        /**
         * Link target; null means no href has been recorded yet, which is what isUriSet reports.
         */
        @Nullable
        private URI mUri = null;
        /**
         * Fixed-size list view over the array given to setTypes, or null when no types were given.
         */
        @Nullable
        private List<String> mTypes = null;
        /**
         * Whether the item lies inside a hidden region; it defaults to false and initialize resets
         * it to false.
         */
        private boolean mIsHidden = false;

        /**
         * content で新しくキャプション文字列を追加します。
         *
         * @param caption
         *   追加するキャプション文字列
         */
        public void appendCaption(@NonNull CharSequence caption) {
            // Appends without trimming, so the spacing between separate pieces survives until
            // create collapses it.
            mCaption.append(caption);
        }

        /**
         * ビルド済みのアイテムを抽出します。
         *
         * @return 現在の状態が反映されたアイテム。
         */
        @NonNull
        public EpubNavigationItem create() {
            // 改行とスペースをスペース一つに置き換えます。
            final String caption = mCaption.toString().replaceAll("((\\n|\\s)+)", " ").trim();
            // For example, accumulated text "\n  Chapter\n 1 " becomes "Chapter 1", because the
            // regex turns each run of whitespace into one space and trim removes the outer spaces.
            return new EpubPublicationImpl.NavigationItemImpl(caption, mUri, mNestLevel, mTypes, mIsHidden);
        }

        /**
         * 蓄積した情報をクリアします。
         */
        public void initialize() {
            // Resets through the setters, so the defaults match a fresh builder: empty caption, no
            // URI, level 0, no types and not hidden.
            mCaption.setLength(0);
            setUri(null);
            setNestLevel(0);
            mTypes = null;
            mIsHidden = false;
        }

        /**
         * a や span の href 属性が設定されたかを取得します。
         *
         * @return 設定されていれば true、そうでなければ false。
         */
        public boolean isUriSet() {
            // Any non-null URI counts, including an empty one, so a link that was present but
            // produced an empty URI still reads as set.
            return mUri != null;
        }

        /**
         * ナビゲーションアイテムが hidden かを設定します。
         *
         * @param isHidden
         *   hidden ならば true、そうでなければ false。
         */
        public void setHidden(final boolean isHidden) {
            mIsHidden = isHidden;
        }

        /**
         * ナビゲーションリストでのネストレベルを設定します。
         *
         * @param nestLevel
         *   ネストレベル。
         *
         * @exception IllegalArgumentException
         *   ネストレベルが負の値のとき。
         */
        public void setNestLevel(final int nestLevel) {
            // A negative level throws before the assignment, so the builder keeps its previous
            // level.
            if (nestLevel < 0) {
                throw new IllegalArgumentException();
            }
            mNestLevel = nestLevel;
        }

        /**
         * ナビゲーションアイテムのタイプを設定します。
         *
         * @param types
         *   型文字列。引数がnullの場合、型が指定されていないことを意味します。
         */
        public void setTypes(@Nullable final String... types) {
            // A null array, including an explicit null passed as the varargs, means no types; an
            // empty array gives an empty list rather than null.
            mTypes = (types == null) ? null : Arrays.asList(types);
        }

        /**
         * item の hyperlink を設定します。epub 3 の場合、a の href 属性を設定します。
         *
         * @param uri
         *   hyperlink。null の場合は未設定を意味します。
         */
        public void setUri(@Nullable final URI uri) {
            mUri = uri;
        }

        /**
         * content で新しくキャプション文字列を追加します。
         *
         * @param buffer
         *   キャプション文字列を含む文字配列。
         * @param offset
         *   キャプション文字列の先頭に対応するバッファ内のインデックス。
         * @param length
         *   追加するキャプション文字列の長さ
         */
        public void appendCaption(@NonNull final char[] buffer, final int offset, final int length) {
            // Matches the SAX characters signature, so parser text is appended without first
            // building a String.
            mCaption.append(buffer, offset, length);
        }

    }

    /**
     * Builder for one navigation list: a heading plus the items added in order.
     */
    protected static final class NavigationListBuilder {

        @NonNull
        private final StringBuilder mHeading = new StringBuilder();
        /**
         * Items are kept in the order they were added, and create hands this same list object to
         * the built list.
         */
        @NonNull
        private final List<EpubNavigationItem> mItems = new ArrayList<>();
        @Nullable
        private List<String> mTypes = null;

        /**
         * items に新しく項目を追加します。
         *
         * @param item
         *   追加する項目の内容。
         */
        public void addItem(@NonNull final EpubNavigationItem item) {
            mItems.add(item);
        }

        /**
         * heading で新しく見出し文字列を追加します。
         *
         * @param headingText
         *   追加する見出し文字列。
         */
        public void appendHeadingText(@NonNull final CharSequence headingText) {
            mHeading.append(headingText);
        }

        /**
         * ビルド済みのリストを抽出します。
         *
         * @return 現在の状態が反映されたリスト。
         */
        @NonNull
        public EpubNavigationList create() {
            // The emptiness check runs before trim, so a whitespace-only heading gives an empty
            // string rather than null; for example "\nA\nB" from two headings gives "A\nB".
            final String heading =
                    mHeading.length() == 0 ? null : mHeading.toString().trim();
            return new EpubPublicationImpl.EpubNavigationListImpl(heading, mItems, mTypes);
        }

        /**
         * 蓄積した情報をクリアします。
         */
        public void initialize() {
            // Clears the heading, items and types in place; the StringBuilder and ArrayList
            // objects are reused.
            mHeading.setLength(0);
            mItems.clear();
            mTypes = null;
        }

        /**
         * heading で新しく見出し文字列を追加します。
         *
         * @param buffer
         *   見出し文字列を含む文字配列。
         * @param offset
         *   キャプション文字列の先頭に対応するバッファ内のインデックス。
         * @param length
         *   追加する見出し文字列の長さ。
         */
        public void appendHeadingText(@NonNull final char[] buffer, final int offset, final int length) {
            // Matches the SAX characters signature, so heading text is appended straight from the
            // parser buffer.
            mHeading.append(buffer, offset, length);
        }

        /**
         * ナビゲーションリストのタイプを設定します。
         *
         * @param types
         *   型文字列。引数がnullの場合、型が指定されていないことを意味します。
         */
        public void setTypes(@Nullable final String... types) {
            // Uses the same rule as the item builder: null means no types are specified.
            mTypes = (types == null) ? null : Arrays.asList(types);
        }
    }
}
