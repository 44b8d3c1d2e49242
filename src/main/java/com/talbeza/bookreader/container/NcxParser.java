/*
 * Reads an NCX document with SAX into an Ncx holding one entry for each navPoint, in the order the
 * entries are finished. The parser is built once with external entities disabled and is reused.
 * Each parse call creates a ParserHandler that drives two reusable builders: one for the current
 * navPoint's labels, level, play order and link, and one for the label being read. An entry is
 * finished when the next navPoint starts or when a navPoint ends, whichever comes first, so a
 * parent is added before its children. Links pass through the UriFilter, and a missing or rejected
 * link becomes the empty URI.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class NcxParser {

    /**
     * Used by default and whenever a content element lacks src or the filter rejects it, so every
     * navPoint carries a non-null URI.
     */
    private static final URI EMPTY_URI = URI.create("");

    @NonNull
    private final SAXParser mParser;
    @NonNull
    private final UriFilter mUriFilter;

    NcxParser(@NonNull UriFilter uriFilter) throws SAXException {
        final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // Namespace awareness lets the handler match the NCX namespace URI and local names instead
        // of prefixed qNames.
        parserFactory.setNamespaceAware(true);

        try {
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            mParser = parserFactory.newSAXParser();
        } catch (ParserConfigurationException e) {
            // A factory that cannot build the parser surfaces as an AssertionError; an
            // unrecognized feature raises a SAXException instead.
            throw new AssertionError(e);
        }

        mUriFilter = uriFilter;
    }

    public Ncx parse(@NonNull InputSource input) throws IOException, SAXException {
        // A new handler for each call keeps nav points and nesting from earlier documents out of
        // the result.
        final ParserHandler handler = new ParserHandler(mUriFilter);
        mParser.parse(input, handler);
        return handler.createNewNcx();
    }

    /**
     * Gathers one navLabel's text over several character callbacks; only the outer whitespace is
     * trimmed here, and the nav point collapses inner runs later.
     */
    private static final class NavLabelBuilder {

        @NonNull
        private final StringBuilder mText = new StringBuilder();
        @Nullable
        private String mLang;

        public void addText(@NonNull char[] ch, int offset, int length) {
            mText.append(ch, offset, length);
        }

        @NonNull
        public Ncx.NavLabel createNavLabel() {
            // For example, text "\n  Intro \n" becomes "Intro"; inner line breaks remain.
            final String text = mText.toString().trim();
            return new Ncx.NavLabel(mLang, text);
        }

        public void initialize() {
            mLang = null;
            mText.setLength(0);
        }

        public void setLang(@Nullable String lang) {
            mLang = lang;
        }
    }

    /**
     * Accumulates one navPoint; the constructor calls initialize, so the defaults are level 0,
     * play order 1, no labels and the empty URI.
     */
    private static final class NavPointBuilder {

        @NonNull
        private final List<Ncx.NavLabel> mNavLabels = new ArrayList<>(1);
        private int mNestLevel;
        private int mPlayOrder;
        @NonNull
        private URI mUri;

        public NavPointBuilder() {
            initialize();
        }

        public void addNavLabel(@NonNull Ncx.NavLabel label) {
            if (label == null) {
                throw new NullPointerException();
            }

            mNavLabels.add(label);
        }

        @NonNull
        public Ncx.NcxNavPoint createNavPoint() {
            // Labels are copied into a new read-only list, so initialize for the next navPoint
            // does not alter points already built.
            final List<Ncx.NavLabel> list = Collections.unmodifiableList(new ArrayList<>(mNavLabels));
            return new Ncx.NcxNavPoint(mNestLevel, mPlayOrder, list, mUri);
        }

        public void initialize() {
            mNestLevel = 0;
            mPlayOrder = 1;
            mNavLabels.clear();
            mUri = EMPTY_URI;
        }

        public void setNestLevel(int nestLevel) {
            if (nestLevel < 0) {
                throw new IllegalArgumentException();
            }

            mNestLevel = nestLevel;
        }

        public void setPlayOrder(int playOrder) {
            // Only positive play orders are kept; extractPlayOrder maps every other value to 1
            // before calling this.
            if (playOrder <= 0) {
                throw new IllegalArgumentException();
            }

            mPlayOrder = playOrder;
        }

        public void setUri(@NonNull URI uri) {
            if (uri == null) {
                throw new NullPointerException();
            }

            mUri = uri;
        }
    }

    private static final class ParserHandler extends DefaultHandler {

        @NonNull
        private final NavPointBuilder mNavPointBuilder = new NavPointBuilder();
        @NonNull
        private final NavLabelBuilder mNavLabelBuilder = new NavLabelBuilder();
        @NonNull
        private final List<Ncx.NcxNavPoint> mNavPoints = new ArrayList<>();
        @NonNull
        private final UriFilter mUriFilter;

        /**
         * Count of navPoint elements currently open; it becomes the level of the next navPoint to
         * start, so top-level entries get 0 and their children get 1.
         */
        private int mNavPointNestLevel = 0;
        /**
         * True from a navPoint start until its entry is added, so each navPoint is added once,
         * whichever event finishes it.
         */
        private boolean mHasUncreatedNavPoint = false;
        /**
         * Only text inside a navLabel is gathered; text elsewhere in the document is skipped.
         */
        private boolean mIsParsingNavLabel = false;

        ParserHandler(@NonNull UriFilter uriFilter) {
            mUriFilter = uriFilter;
        }

        private void endNavLabelElement() {
            if (!mIsParsingNavLabel) {
                return;
            }

            // The finished label joins the navPoint currently held by the builder.
            mNavPointBuilder.addNavLabel(mNavLabelBuilder.createNavLabel());
            mIsParsingNavLabel = false;
        }

        private void endNavPointElement() {
            // Finishing here covers the last navPoint in a branch, which no later start tag would
            // finish; for a parent whose child already started, the flag is false and this does
            // nothing.
            finishCurrentNavPoint();

            if (mNavPointNestLevel > 0) {
                --mNavPointNestLevel;
            }
        }

        /**
         * For example playOrder "3" gives 3, while a missing, non-numeric, zero or negative value
         * gives 1.
         */
        private int extractPlayOrder(@NonNull Attributes attributes) {
            final String playOrderString = attributes.getValue("playOrder");
            int playOrder;

            try {
                playOrder =
                    (playOrderString != null) ? Integer.parseInt(playOrderString) : 1;
            } catch (NumberFormatException e) {
                playOrder = 1;
            }

            return (playOrder > 0) ? playOrder : 1;
        }

        /**
         * 現在構築中の {@link Ncx.NcxNavPoint} を作成して、リストに追加します。
         *
         * {@link #mHasUncreatedNavPoint} が false の場合は何もしません。
         */
        private void finishCurrentNavPoint() {
            if (!mHasUncreatedNavPoint) {
                return;
            }

            mNavPoints.add(mNavPointBuilder.createNavPoint());
            mHasUncreatedNavPoint = false;
        }

        private void startContentElement(@NonNull Attributes attributes) {
            @Nullable URI uri;
            final String src = attributes.getValue("src");

            if (src != null) {
                // The filter is called with a null key; it may return null, which falls back to
                // the empty URI below.
                uri = mUriFilter.filterWithKey(src, null);
            } else {
                uri = null;
            }

            if (uri == null) {
                uri = EMPTY_URI;
            }

            mNavPointBuilder.setUri(uri);
        }

        private void startNavLabelElement(@NonNull Attributes attributes) {
            mIsParsingNavLabel = true;

            mNavLabelBuilder.initialize();
            final String lang = attributes.getValue("xml:lang");
            mNavLabelBuilder.setLang(lang);
        }

        private void startNavPointElement(@NonNull Attributes attributes) {
            // ひとつの nav point が終わり、その次の nav point が始まる瞬間です。
            // 未作成の nav point があれば、ビルダーに蓄積された現在の情報をリストに追加します。
            finishCurrentNavPoint();
            mHasUncreatedNavPoint = true;

            mNavPointBuilder.initialize();
            // The level is the number of navPoints already open, read before the increment below;
            // a child of a top-level point therefore gets 1.
            mNavPointBuilder.setNestLevel(mNavPointNestLevel);

            int playOrder = extractPlayOrder(attributes);
            mNavPointBuilder.setPlayOrder(playOrder);

            ++mNavPointNestLevel;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (mIsParsingNavLabel) {
                mNavLabelBuilder.addText(ch, start, length);
            }
        }

        /**
         * Wraps the handler's own list without copying; it is meant to be called once parsing has
         * finished.
         */
        Ncx createNewNcx() {
            final List<Ncx.NcxNavPoint> list =
                Collections.unmodifiableList(mNavPoints);
            return new Ncx(list);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Elements outside the NCX namespace are ignored, including elements that have no
            // namespace at all.
            if (!uri.contentEquals("http://www.daisy.org/z3986/2005/ncx/")) {
                return;
            }

            if (localName.contentEquals("navPoint")) {
                endNavPointElement();
            } else if (localName.contentEquals("navLabel")) {
                endNavLabelElement();
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if (!uri.contentEquals("http://www.daisy.org/z3986/2005/ncx/")) {
                return;
            }

            if (localName.contentEquals("navPoint")) {
                startNavPointElement(attributes);
            } else if (localName.contentEquals("navLabel")) {
                startNavLabelElement(attributes);
            } else if (localName.contentEquals("content")) {
                startContentElement(attributes);
            }
        }
    }
}
