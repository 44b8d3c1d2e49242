/*
 * Reads an XHTML navigation document with SAX and turns each nav element into a navigation list
 * built from the a and span items inside it. Each instance builds one namespace-aware parser with
 * external entities disabled and reuses it for every parse. Each parse call creates a fresh
 * Handler that writes finished lists into a local list, which is returned read-only. Handler
 * counts the nesting of ol, rp, rt and item elements, sends text and img alt values to either the
 * heading or the current item builder, and asks a separate hidden-state tracker whether each new
 * item sits under a hidden attribute. Each list is emitted when its nav element closes.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * HTML で定義されたナビゲーションドキュメントをパースするクラスです。
 */
class NavigationDocumentParser {

    /**
     * toUri returns this when the filter gives null for an href that was present, so the item
     * still reports a link as set.
     */
    @NonNull
    private static final URI EMPTY_URI = URI.create("");
    /**
     * Splits on runs of whitespace; callers trim first, so no empty token appears at the start.
     */
    @NonNull
    private static final Pattern SPACE_PATTERN = Pattern.compile("\\s+");

    @NonNull
    private final SAXParser mParser;

    /**
     * ナビゲーションドキュメントのパーサーを構築します。
     *
     * @throws SAXException
     *   SAXParser の生成に失敗しました。
     */
    NavigationDocumentParser() throws SAXException {
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness is required because both handlers match elements by namespace URI
        // and local name rather than by qName.
        factory.setNamespaceAware(true);

        try {
            // With external general and parameter entities off, the parser does not load resources
            // named in a DOCTYPE while reading the document.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            mParser = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            // If the factory cannot build the parser, it surfaces as an AssertionError rather than
            // a checked exception; an unrecognized or unsupported feature raises a SAXException
            // instead, which the constructor declares.
            throw new AssertionError(e);
        }
    }

    /**
     * Accepts exactly h1 to h6 by local name; for example "h3" passes, "h7" and "hr" fail the
     * second-character check, and "header" fails on length.
     */
    private static boolean isHeadingElementName(@NonNull String elementName) {
        return elementName.length() == 2 && elementName.charAt(0) == 'h'
            && '1' <= elementName.charAt(1) && elementName.charAt(1) <= '6';
    }

    /**
     * プロパティをスペースで分離して抽出します。
     *
     * @param propertyString
     *   プロパティ文字列。
     * @return
     *   プロパティ文字列を分離した文字列の配列に分割したもの。
     *   プロパティがない場合は {@code null}。
     */
    @Nullable
    private static String[] splitPropertyValues(@Nullable String propertyString) {
        // For example " toc  landmarks " trims to "toc  landmarks" and splits into ["toc",
        // "landmarks"]; a blank string yields a one-element array holding "", because
        // Pattern.split on empty input returns that input.
        String[] retval = null;
        if (propertyString != null) {
            final String trimmed = propertyString.trim();
            retval = SPACE_PATTERN.split(trimmed);
        }
        return retval;
    }

    /**
     * 指定されたナビゲーションドキュメントをパースして {@link EpubNavigationList} のリストを返します。
     *
     * @param uriFilter
     *   各リンクに付加する処理を行う {@link UriFilter}。
     * @param input
     *   パース対象のナビゲーションドキュメント。
     * @return
     *   入力の各 {@code nav} 要素に対応する {@link EpubNavigationList} の変更不可能なリスト。
     * @throws IOException
     *   パーサ内部で I/O エラーが発生しました。
     * @throws SAXException
     *   パーサ内部で XML エラーが発生しました。
     */
    @NonNull
    public List<? extends EpubNavigationList> parse(@NonNull UriFilter uriFilter, @NonNull InputSource input)
            throws IOException, SAXException {
        final ArrayList<EpubNavigationList> resultLists = new ArrayList<>();
        // A new Handler for each call keeps the nesting counters and builders of one document from
        // carrying into the next; lists appear in the order their nav elements close.
        mParser.parse(input, new Handler(uriFilter, resultLists));
        // The list is returned only when parsing succeeds, so lists gathered before an exception
        // are dropped along with it.
        return Collections.unmodifiableList(resultLists);
    }

    /**
     * Turns SAX events into navigation lists for one document; one list builder and one item
     * builder are reused for every nav element and every item.
     */
    private static final class Handler extends DefaultHandler {

        @NonNull
        private final NavigationBuilder.NavigationListBuilder mListBuilder =
            new NavigationBuilder.NavigationListBuilder();
        @NonNull
        private final NavigationBuilder.NavigationItemBuilder mItemBuilder =
            new NavigationBuilder.NavigationItemBuilder();
        @NonNull
        private final HiddenHandler mHiddenHandler = new HiddenHandler();
        @NonNull
        private final UriFilter mUriFilter;
        @NonNull
        private final List<? super EpubNavigationList> mResultLists;

        /**
         * True between a nav start tag and its end tag; outside a nav, headings, ol, rp, rt and
         * items are not tracked.
         */
        private boolean mIsParsingNavElement = false;
        private boolean mIsParsingHeading = false;
        /**
         * Depth of ol elements within the current nav; it is 1 inside the list directly under nav.
         */
        private int mOlNestLevel = 0;
        /**
         * Depths of rp and rt elements; while either is positive, text and alt values are dropped
         * so ruby annotations stay out of captions and headings.
         */
        private int mRpNestLevel = 0;
        private int mRtNestLevel = 0;
        /**
         * Depth of open a and span item elements; only the outermost one starts and finishes an
         * item, and inner ones can only supply a missing link.
         */
        private int mItemNestLevel = 0;

        Handler(@NonNull UriFilter uriFilter, @NonNull List<? super EpubNavigationList> resultLists) {
            mUriFilter = uriFilter;
            mResultLists = resultLists;
        }

        private void endHeadingElement() {
            mIsParsingHeading = false;
        }

        /**
         * Builds the item only when the outermost a or span closes; a close at depth zero, such as
         * a span outside any item, is ignored.
         */
        private void endItem() {
            if (mItemNestLevel <= 0) {
                return;
            }

            if (--mItemNestLevel == 0) {
                final EpubNavigationItem referToCurrentItem = mItemBuilder.create();
                mListBuilder.addItem(referToCurrentItem);
            }
        }

        /**
         * A nav end tag seen when no nav is being parsed is ignored, so a list is not emitted
         * twice.
         */
        private void endNavElement() {
            if (!mIsParsingNavElement) {
                return;
            }

            mIsParsingNavElement = false;
            final EpubNavigationList referToCurrentList = mListBuilder.create();
            mResultLists.add(referToCurrentList);
        }

        private void endOlElement() {
            --mOlNestLevel;
        }

        private void endRpElement() {
            if (mRpNestLevel > 0) {
                --mRpNestLevel;
            }
        }

        private void endRtElement() {
            if (mRtNestLevel > 0) {
                --mRtNestLevel;
            }
        }

        /**
         * A newline goes before each heading's text so that several headings in one nav stay
         * apart; for example h2 "A" then h3 "B" accumulates "\nA\nB", and the list builder's trim
         * leaves "A\nB".
         */
        private void startHeadingElement(@NonNull Attributes attributes) {
            if (!mIsParsingNavElement) {
                return;
            }

            mIsParsingHeading = true;
            mListBuilder.appendHeadingText("\n");
        }

        /**
         * Alt text goes to the heading when inside one, otherwise to the current item, so an
         * image-only link still gets a caption; outside both, it is dropped.
         */
        private void startImgElement(@NonNull Attributes attributes) {
            // 画像の alt 属性をキャプションとして使用します。
            final String alt = attributes.getValue("alt");
            if (alt == null) {
                return;
            }

            // rp, rt 要素内の alt 属性は無視します。
            if (mRpNestLevel > 0 || mRtNestLevel > 0) {
                return;
            }

            if (mIsParsingHeading) {
                mListBuilder.appendHeadingText(alt);
            } else if (mItemNestLevel > 0) {
                mItemBuilder.appendCaption(alt);
            }
        }

        /**
         * The outermost a or span resets the builder and records types, link, level and hidden
         * state; a nested one only fills in the link when none is set yet.
         */
        private void startItem(@NonNull Attributes attributes) {
            if (!mIsParsingNavElement) {
                return;
            }

            // The post-increment tests the depth before this element, so zero means this element
            // opens a new item.
            if (mItemNestLevel++ > 0) {
                if (!mItemBuilder.isUriSet()) {
                    // 今の項目内に具体的な URI がプロパティとして設定されていない場合、項目内の最初にある URI
                    // を使用します。
                    String href = attributes.getValue("href");
                    // For example, in a span holding an a with an href, the span has no link, so
                    // the inner a supplies it; an href the filter rejects still counts as set,
                    // because toUri turns it into the empty URI.
                    mItemBuilder.setUri(toUri(href));
                }
            } else {
                // すべての内部要素の文字列はこの項目の内容なので、ここでビルダーをクリアします。
                mItemBuilder.initialize();

                String typesString =
                    attributes.getValue("http://www.idpf.org/2007/ops", "type");
                String[] types = splitPropertyValues(typesString);
                mItemBuilder.setTypes(types);

                // a または span の href 属性には項目へ移動するための URI があります。
                String href = attributes.getValue("href");
                mItemBuilder.setUri(toUri(href));

                // 項目の入れ子レベルは属するリストによって決まります。
                // nav 要素直下の ol をレベル 0 とします。
                mItemBuilder.setNestLevel(Math.max(mOlNestLevel - 1, 0));

                // The tracker has already processed this start tag, so a hidden attribute on the a
                // or span itself counts, as does one on any ancestor; hidden attributes on
                // elements inside the item do not.
                mItemBuilder.setHidden(mHiddenHandler.isHidden());
            }
        }

        /**
         * Unlike the other start handlers, this one runs even inside a nav; it resets the ol and
         * item depths and clears the list builder, so a nested nav starts its list from empty.
         */
        private void startNavElement(@NonNull Attributes attributes) {
            mIsParsingNavElement = true;
            mIsParsingHeading = false;

            // 入れ子レベルをリセットします。
            mOlNestLevel = 0;
            mItemNestLevel = 0;

            mListBuilder.initialize();

            String typesString =
                attributes.getValue("http://www.idpf.org/2007/ops", "type");
            String[] types = splitPropertyValues(typesString);
            mListBuilder.setTypes(types);
        }

        private void startOlElement(@NonNull Attributes attributes) {
            if (!mIsParsingNavElement) {
                return;
            }

            mOlNestLevel++;
        }

        private void startRpElement(@NonNull Attributes attributes) {
            if (!mIsParsingNavElement) {
                return;
            }

            ++mRpNestLevel;
        }

        private void startRtElement(@NonNull Attributes attributes) {
            if (!mIsParsingNavElement) {
                return;
            }

            ++mRtNestLevel;
        }

        /**
         * A null href gives null, so the item has no link; a present href goes through the filter
         * with a null key, and a null result becomes the empty URI.
         */
        @Nullable
        private URI toUri(String filename) {
            if (filename == null) {
                return null;
            }

            final URI retval = mUriFilter.filterWithKey(filename, null);
            return retval == null ? EMPTY_URI : retval;
        }

        /**
         * Text goes to the heading first, then to the open item; text outside both, such as
         * whitespace between list elements, is discarded.
         */
        @Override
        public void characters(@NonNull char[] ch, int start, int length) {
            // rp, rt 要素内のテキストは無視します。
            if (mRpNestLevel > 0 || mRtNestLevel > 0) {
                return;
            }

            if (mIsParsingHeading) {
                mListBuilder.appendHeadingText(ch, start, length);
            } else if (mItemNestLevel > 0) {
                mItemBuilder.appendCaption(ch, start, length);
            }
        }

        @Override
        public void endElement(String namespaceUri, String localName, String qName)
                throws SAXException {
            // The hidden tracker sees every end tag in any namespace before the namespace filter,
            // so its depth count stays matched with the start tags it counted.
            mHiddenHandler.endElement(namespaceUri, localName, qName);

            // Only elements in the XHTML namespace change navigation state; other elements reach
            // the hidden tracker above but nothing else.
            if (!namespaceUri.contentEquals("http://www.w3.org/1999/xhtml")) {
                return;
            }

            if (isHeadingElementName(localName)) {
                endHeadingElement();
            } else if (localName.contentEquals("a")) {
                endItem();
            } else if (localName.contentEquals("nav")) {
                endNavElement();
            } else if (localName.contentEquals("ol")) {
                endOlElement();
            } else if (localName.contentEquals("rp")) {
                endRpElement();
            } else if (localName.contentEquals("rt")) {
                endRtElement();
            } else if (localName.contentEquals("span")) {
                endItem();
            }
        }

        /**
         * Each start tag reaches the hidden tracker before dispatch so that isHidden already
         * reflects this element; a and span both go to startItem, where nesting depth decides
         * whether the element opens an item or only offers a link.
         */
        @Override
        public void startElement(String namespaceUri, String localName, String qName,
                Attributes atts) throws SAXException {
            mHiddenHandler.startElement(namespaceUri, localName, qName, atts);

            if (!namespaceUri.contentEquals("http://www.w3.org/1999/xhtml")) {
                return;
            }

            if (isHeadingElementName(localName)) {
                startHeadingElement(atts);
            } else if (localName.contentEquals("a")) {
                startItem(atts);
            } else if (localName.contentEquals("img")) {
                startImgElement(atts);
            } else if (localName.contentEquals("nav")) {
                startNavElement(atts);
            } else if (localName.contentEquals("ol")) {
                startOlElement(atts);
            } else if (localName.contentEquals("rp")) {
                startRpElement(atts);
            } else if (localName.contentEquals("rt")) {
                startRtElement(atts);
            } else if (localName.contentEquals("span")) {
                startItem(atts);
            }
        }

    }

    /**
     * hidden とマークされた要素の hidden 状態を追跡します。
     */
    private static final class HiddenHandler extends DefaultHandler {

        /**
         * Set at the first element carrying a hidden attribute with any value, even empty;
         * mNestLevel then counts open elements from that one, and reaching zero at its end tag
         * clears the flag.
         */
        private boolean mIsHidden = false;
        private int mNestLevel = 0;

        @Override
        public void endElement(String namespaceUri, String localName, String qName) {
            // While not hidden, end tags are not counted, because start tags were not counted
            // either.
            if (!mIsHidden) {
                return;
            }

            if (--mNestLevel == 0) {
                mIsHidden = false;
            }
        }

        /**
         * 現在の位置が hidden とマークされた要素内にあるかを取得します。
         *
         * @return 現在の位置が hidden とマークされた要素内にあれば true、そうでなければ false
         */
        public boolean isHidden() {
            return mIsHidden;
        }

        @Override
        public void startElement(String namespaceUri,
                String localName, String qName, Attributes atts) {
            // For example, for an li with hidden containing an a: the li sets the depth to 1, the
            // a raises it to 2, the a's end brings it back to 1, and the li's end reaches 0 and
            // clears the flag; a nested hidden attribute only adds depth.
            if (mIsHidden) {
                ++mNestLevel;
            } else {
                final String hidden = atts.getValue("hidden");
                if (hidden != null) {
                    mIsHidden = true;
                    mNestLevel = 1;
                }
            }
        }
    }
}
