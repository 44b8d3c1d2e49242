/*
 * Parses an EPUB package document (OPF) from a stream in one SAX pass and keeps the results for
 * later queries: metadata text, manifest items by id, spine item references in order, and
 * document-wide layout settings. The constructor registers small handlers in a ChainedHandler,
 * which forwards every SAX event to each of them in the order they were added. Each handler
 * watches for one element or meta property and writes a field of the enclosing object. Spine
 * itemrefs are resolved as they are met, so their layout specs read the manifest and metadata
 * fields already filled by earlier parts of the document. Property names are expanded to full IRIs
 * through the prefix map. Layout values are chosen per itemref from its own properties first, then
 * document-wide metadata, then computed defaults.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OPFのパースを行う
 */
public class OpfPackageDocument implements OpfPackageDocumentBase{
    /**
     * 独自の拡張プロパティ用Handler
     */
	private abstract class AccessMetaPropertyHandler extends SimpleCharactorsHandler {
		/**
		 * Local name of the property on the current meta element, the part after the colon. It is
		 * kept from startElement until the element's text arrives and becomes the key in the
		 * extension property map.
		 */
		String mProperty = null;

		AccessMetaPropertyHandler() {
			super("meta");
		}

		/** 抽出され文字列を処理する */
		protected abstract void onFindProperty(String property, String value);

		@Override
		protected void onFindCharactors(String s) {
			if(mProperty == null){
				return;
			}
			// Example: a meta with property "access:foo" and text "bar" arrives here as property
			// "foo" and value "bar". The prefix is dropped, so the same local name from either
			// accepted vocabulary lands under one key.
			onFindProperty(mProperty, s);
			mProperty = null; // reset
		}

		/** this handler only handles the layout and media extension vocabularies */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts)
				throws SAXException {
			String propertyAttr = atts.getValue("property");
			if (propertyAttr == null) {
				return;
			}

			// The reference part is stored before the vocabulary check, so mProperty may hold a
			// name from another vocabulary. Text is still collected only when the check below
			// passes and the superclass starts a buffer.
			mProperty = extractReferenceFromProperty(propertyAttr);
			// The prefix is looked up in the document's prefix map. An unprefixed name maps to the
			// package vocabulary and an undeclared prefix gives null; both are ignored here.
			String iri = extractIriFromProperty(propertyAttr);
			if (iri == null) {
				return;
			}

			// Only the two extension vocabularies are accepted. The media one is reachable only if
			// the package element declares a prefix for it, since the default prefixes cover only
			// the layout one.
			if (iri.contentEquals("http://www.access-company.com/2012/layout#")
			|| iri.contentEquals("http://www.access-company.com/2014/media#")) {
				super.startElement(uri, localName, qName, atts);
			}
		}
	}

    /** name属性で指定したmetaのcontent属性を取り出すHandler */
    private abstract static class MetaNameHandler extends DefaultHandler {
        /** 検索するmetaの名前属性のとる値 */
        private final @NonNull String mName;
        /** 見つかったcontent属性の値を保持する */
        private String mContent;

        /**
         * name属性が引数の値をもつmetaからcontent属性を取り出す
         *
         * @param name 検索につかうname属性の値
         */
        MetaNameHandler(@NonNull String name) {
            mName = name;
        }

        /**
         * 見つかったcontent属性の値で呼び出される
         *
         * @param content 見つかったcontent属性の値
         */
        protected abstract void onFindContent(@NonNull String content);

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Matches on the local name only, so a meta element in any namespace counts. The
            // content attribute is captured at the start tag and delivered at the end tag.
            if (!"meta".equals(localName)) {
                return;
            }
            String nameAttr = attributes.getValue("name");
            if (!mName.equals(nameAttr)) {
                return;
            }
            // Stores null when the matching meta has no content attribute; endElement then reports
            // nothing.
            mContent = attributes.getValue("content");
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if (!"meta".equals(localName)) {
                return;
            }
            // Cleared after delivery so each matching meta is reported once. Every later matching
            // meta is reported too, so the callback sees them in document order.
            if (mContent != null) {
                onFindContent(mContent);
                mContent = null;
            }
        }
    }

    /**
     * manifestのitemを表す
     */
	public static class OpfItem implements OpfPackageDocumentBase.OpfItem{
	    private final String mId;
	    private final String mMediaType;
	    private final String mHref;
	    /**
	     * Id of the next manifest item to try when this one's media type is not supported; null
	     * ends the fallback chain.
	     */
	    private final String mFallback;

	    /** 指定された初期値で新しいオブジェクトを生成する */
	    public OpfItem(String id, String media_type, String packageDir_relative_href, String fallback){
	        mId = id;
	        mMediaType = media_type;
	        mHref = packageDir_relative_href;
	        mFallback = fallback;
	    }
	    
        public String getId(){
	        return mId;
	    }

        public String getMediaType(){
	        return mMediaType;
	    }

	    /** href属性の値を返す */
        public String getHref(){
	        return mHref;
	    }
	}
	
	/**
	 * 再生順を表す
	 */
    public static class OpfItemRef implements OpfPackageDocumentBase.OpfItemRef{
        private final String mId;

        private final String mIdref;
        private final SpreadLayoutSpec mSpreadLayoutSpec;

        private final DynamicAdvertisement mDynamicAdvertisement;//挿入広告指定があれば保持

        private final boolean mIsLinear;

        /** 指定された初期値で新しいオブジェクトを生成する */
        public OpfItemRef(String id, String idref, boolean isLinear){
            // Uses no advertisement and the default layout spec.
            this(id, idref, null, isLinear, SpreadLayoutSpec.DEFAULT);
        }
        
        /** 指定された初期値で新しいオブジェクトを生成する */
        public OpfItemRef(String id, String idref){
            // The two-argument form marks the reference as non-linear, unlike a spine itemref
            // without a linear attribute, which the parser treats as linear.
            this(id, idref, false);
        }
        
        /** 指定された初期値で新しいオブジェクトを生成する */
        public OpfItemRef(
                String id, final String idref,
                DynamicAdvertisement dynamicAdvertisement,
                boolean isLinear,
                SpreadLayoutSpec spreadLayoutSpec){
            mId = id;
            mIdref = idref;
            mDynamicAdvertisement = dynamicAdvertisement;
            mIsLinear = isLinear;
            mSpreadLayoutSpec = spreadLayoutSpec;
        }

        /** 挿入広告指定されていれば、指定とその設定を返す。未指定ならnullを返す */
        public DynamicAdvertisement getDynamicAdvertisement(){
            return mDynamicAdvertisement;
        }

        public String getId(){
            return mId;
        }

        @Override
        public String getIdref(){
            return mIdref;
        }

        /** linear属性の値を返す */
        public boolean getIsLinear(){
            return mIsLinear;
        }
        /** このitemrefのSpreadLayoutSpecを返す */
        public SpreadLayoutSpec getSpreadLayoutSpec(){
            return mSpreadLayoutSpec;
        }
    }
    
    /**
     * Prefix-to-IRI map used to expand property names. It is seeded in the constructor and
     * extended or overridden by the package element's prefix attribute.
     */
    private final Map<String, String> mPrefixes;
    /**
     * Manifest items keyed by id; a repeated id replaces the earlier item.
     */
    private final Map<String, OpfItem> mManifest;
    /**
     * Spine itemrefs in document order, including ones whose item has no supported fallback;
     * getSpineDefault filters those out.
     */
    private final List<OpfItemRef> mSpine;

    /** プロパティ名 -> 値の一覧 */
    private final Map<String, List<String>> mAccessMetaProperties;
    
    /**
     * Start as empty arrays and are replaced only in the collecting handlers' endDocument.
     */
    private String[] mTitles;
    private String[] mCreators;
    private String[] mLanguages;
    private String mEbpajGuide;
    private String mEbpajGuideVersion;
    /**
     * Value of the first date element; null when there is none or its text matches no format in
     * DATE_FORMATS.
     */
    private Date mDefaultDate;
    /**
     * Built from the spine element's toc attribute and holds only the idref.
     */
    private OpfItemRef mToc;
    private OpfItem mNav;
    /**
     * Manifest item flagged with the extension metadata property; an item also flagged as nav is
     * taken as mNav instead and never lands here.
     */
    private OpfItem mRichNav;
    private String mCoverImagePath;
    /**
     * Null when the spine has no page-progression-direction or its value is neither ltr nor rtl.
     */
    private PageProgressionDirection mPageProgressionDirection;

    /**
     * Document-wide values from meta properties. UNDEFINED means the meta was absent, and
     * per-itemref resolution then falls through to the next source.
     */
    private SpreadLayoutSpec.DeviceOrientation mRenditionOrientation;
    private SpreadLayoutSpec.RenditionLayout   mRenditionLayout;
    private SpreadLayoutSpec.RenditionSpread   mRenditionSpread;
    private SpreadLayoutSpec.AccessScroll      mAccessScroll;
    private SpreadLayoutSpec.AccessOrientation mAccessOrientation;
    /**
     * Set only when a meta named scroll-direction has content ttb; otherwise it stays null.
     */
    private ContentScrollDirection mContentScrollDirection;

    /** コンテンツ全体のページフォーマット情報を保持する */
    SpreadLayoutSpec.DeviceOrientation    mSonyLayoutOrientation;
    /**
     * Package-private, with the fields around it, so the layout-hint handler classes in this
     * package can set them. The spine handler reads them when each itemref is built.
     */
    SpreadLayoutSpec.PageSpread           mSonyLayoutPageSpread;
    boolean                    mIsSonyLayoutFixedLayout;
    boolean                    mIsSonyLayoutOverflowScroll;
    String                     mSonyLayoutViewport;

    /**
     * 指定InputStreamのOPFファイルをパースして、新しいOpfPackageDocumentを生成する
     *
     * @param stream OPFファイルをあらわすストリーム
     * @throws IOException 読み込み中もしくはStream#close()中にIOExceptionが発生した場合
     */
	public OpfPackageDocument(InputStream stream) throws IOException{
        // Every field gets its default before the null check. The prefix map is seeded before
        // parsing so prefixes declared in the document can override these entries.
        mPrefixes = new HashMap<>();
        mManifest = new HashMap<>();
        mSpine = new ArrayList<>();
        mAccessMetaProperties = new HashMap<>();
        mTitles = new String[]{};
        mCreators = new String[]{};
        mLanguages = new String[]{};
        mEbpajGuide = null;
        mEbpajGuideVersion = null;
        mToc = null;
        mNav = null;
        mRichNav = null;
        mCoverImagePath = null;
        mPageProgressionDirection = null;
        mRenditionOrientation = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
        mRenditionLayout      = SpreadLayoutSpec.RenditionLayout.UNDEFINED;
        mRenditionSpread      = SpreadLayoutSpec.RenditionSpread.UNDEFINED;
        mAccessScroll         = SpreadLayoutSpec.AccessScroll.UNDEFINED;
        mAccessOrientation    = SpreadLayoutSpec.AccessOrientation.UNDEFINED;

        mSonyLayoutOrientation       = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
        mSonyLayoutPageSpread        = SpreadLayoutSpec.PageSpread.AUTO;
        mIsSonyLayoutFixedLayout      = false;
        mIsSonyLayoutOverflowScroll   = false;
        mSonyLayoutViewport          = null;

        mContentScrollDirection = null;

        // set default prefixes
        mPrefixes.put("dcterms", "http://purl.org/dc/terms/");
        mPrefixes.put("epubsc", "http://idpf.org/epub/vocab/sc/#");
        mPrefixes.put("marc", "http://id.loc.gov/vocabulary/");
        mPrefixes.put("media", "http://www.idpf.org/epub/vocab/overlays/#");
        mPrefixes.put("onix", "http://www.editeur.org/ONIX/book/codelists/current.html#");
        mPrefixes.put("rendition", "http://www.idpf.org/vocab/rendition/#");
        mPrefixes.put("schema", "http://schema.org/");
        mPrefixes.put("xsd", "http://www.w3.org/2001/XMLSchema#");
        mPrefixes.put("access", "http://www.access-company.com/2012/layout#");

        if(stream == null){
            throw new NullPointerException();
        }
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // Namespace awareness makes SAX pass local names, so dc:title arrives as "title"
                // and the handlers compare local names only.
                spf.setNamespaceAware(true);
                // External entities and external DTD loading are switched off where the parser
                // supports it. The chain's resolveEntity also returns empty input for any entity
                // that is still resolved.
                setFeatureIfSupported(spf, "http://xml.org/sax/features/external-general-entities", false);
                setFeatureIfSupported(spf, "http://xml.org/sax/features/external-parameter-entities", false);
                setFeatureIfSupported(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                SAXParser parser = spf.newSAXParser();
                // Handlers receive each event in the order added here. The prefix handler comes
                // first, so a prefix declared on the package element is in the map before any
                // later handler expands a property name.
                ChainedHandler root = new ChainedHandler();
                // prefix definitions
                root.add(new DefaultHandler() {
                    /** this handler handles prefixes for all properties */
                    @Override
                    public void startElement(
                            String namespaceUri, String lName, String qName, Attributes atts){
                        if("package".equals(lName)){
                            parsePrefixes(atts.getValue("prefix"));
                        }
                    }
                });
                // dc:title
                root.add(new SimpleCharactorsHandler("title"){
                    /** mTitles保持用 */
                    private final List<String> mTitleTmpList = new ArrayList<>();

                    @Override
                    protected void onFindCharactors(String s){
                        // Collects the trimmed text of every title element in document order.
                        mTitleTmpList.add(s);
                    }

                    @Override
                    public void endDocument(){
                        // toArray is given the empty initial array, so it returns a new array
                        // sized to the collected list.
                        mTitles = mTitleTmpList.toArray(mTitles);
                    }
                });
                // dc:creator
                root.add(new SimpleCharactorsHandler("creator"){
                    private final List<String> mCreatorTmpList = new ArrayList<>();

                    @Override
                    protected void onFindCharactors(String s){
                        mCreatorTmpList.add(s);
                    }

                    @Override
                    public void endDocument(){
                        mCreators = mCreatorTmpList.toArray(mCreators);
                    }
                });
                // dc:date
                root.add(new SimpleCharactorsHandler("date"){
                    @Override
                    protected void onFindCharactors(String s){
                        // Only the first date element is used. deactivate stops the handler from
                        // starting a buffer for later ones, and an unparseable first value leaves
                        // null.
                        mDefaultDate = parseDataString(s);
                        deactivate();
                    }
                });
                // dc:language
                root.add(new SimpleCharactorsHandler("language"){
                    private final List<String> mLanguageTmpList = new ArrayList<>();

                    @Override
                    protected void onFindCharactors(String s){
                        mLanguageTmpList.add(s);
                    }

                    @Override
                    public void endDocument(){
                        mLanguages = mLanguageTmpList.toArray(mLanguages);
                    }
                });
                // dc:description for ebpaj-guide
                root.add(new SimpleCharactorsHandler("description"){
                    @Override
                    protected void onFindCharactors(String s){
                        // Keeps the text of the last matching description.
                        mEbpajGuide = s;
                    }

                    @Override
                    public void startElement(String uri, String lName, String qName, Attributes atts)
                            throws SAXException{
                        // Only the description whose id attribute has this one value starts
                        // collection. All others are ignored because the superclass start is
                        // skipped.
                        String idAttr = atts.getValue("id");
                        if (idAttr == null) {
                            return;
                        }
                        if ("ebpaj-guide".equals(idAttr)) {
                            super.startElement(uri, lName, qName, atts);
                        }
                    }
                });
                // guide-version for ebpaj-guide
                root.add(new MetaPropertyHandler(
                        "http://www.ebpaj.jp/guide-version") {
                    @Override
                    protected void onFindCharactors(String s) {
                        mEbpajGuideVersion = s;
                    }
                });
                // rendition layout (rendition)
                root.add(new MetaPropertyHandler(
                        "http://www.idpf.org/vocab/rendition/#layout") {
                    @Override
                    protected void onFindCharactors(String s) {
                        // The last matching meta overrides any earlier value; the same holds for
                        // the layout handlers below.
                        mRenditionLayout = SpreadLayoutSpec.RenditionLayout.convert(s);
                    }
                });
                // spread layout (rendition)
                root.add(new MetaPropertyHandler(
                        "http://www.idpf.org/vocab/rendition/#spread") {
                    @Override
                    protected void onFindCharactors(String s) {
                        mRenditionSpread = SpreadLayoutSpec.RenditionSpread.convert(s);
                    }
                });
                // scroll (access)
                root.add(new MetaPropertyHandler(
                        "http://www.access-company.com/2012/layout#scroll") {
                    @Override
                    protected void onFindCharactors(String s) {
                        mAccessScroll = SpreadLayoutSpec.AccessScroll.convert(s);
                    }
                });
                // orientation (access)
                root.add(new MetaPropertyHandler(
                        "http://www.access-company.com/2012/layout#orientation") {
                    @Override
                    protected void onFindCharactors(String s) {
                        mAccessOrientation = SpreadLayoutSpec.AccessOrientation.convert(s);
                    }
                });
                // orientation (rendition)
                root.add(new MetaPropertyHandler(
                        "http://www.idpf.org/vocab/rendition/#orientation") {
                    @Override
                    protected void onFindCharactors(String s) {
                        // Example: a meta with property "rendition:orientation" expands through
                        // the default rendition prefix to this IRI, and its text is converted
                        // here.
                        mRenditionOrientation = SpreadLayoutSpec.DeviceOrientation.convert(s);
                    }
                });
                // Custom property (scroll-direction)
                MetaNameHandler contentScrollDirectionHandler = new MetaNameHandler("scroll-direction") {
                    @Override
                    protected void onFindContent(@NonNull String content) {
                        // Other content values leave the field unchanged, so it stays null unless
                        // some scroll-direction meta says ttb.
                        if ("ttb".equals(content)) {
                            mContentScrollDirection = ContentScrollDirection.TOP_TO_BOTTOM;
                        }
                    }
                };
                root.add(contentScrollDirectionHandler);
                // extension meta properties: property -> values
                root.add(new AccessMetaPropertyHandler() {
                    @Override
                    protected void onFindProperty(String property, String value) {
                        // Values for the same property accumulate in document order, and
                        // duplicates are kept.
                        List<String> list = mAccessMetaProperties.containsKey(property) ? mAccessMetaProperties.get(property) : new ArrayList<String>();
                        Objects.requireNonNull(list);
                        list.add(value);
                        mAccessMetaProperties.put(property, list);
                    }
                });
                // manifest
                root.add(new DefaultHandler(){
                    @Override
                    public void startElement(String uri, String lName, String qName, Attributes atts){
                        if(!"item".equals(lName)){
                            return;
                        }
                        String id = atts.getValue("id");
                        String media_type = atts.getValue("media-type");
                        String href = atts.getValue("href");
                        String fallback = atts.getValue("fallback");
                        // Items lacking id, media-type or href are dropped; fallback is optional.
                        // The non-short-circuit | evaluates all three tests and gives the same
                        // result as ||.
                        if ((id == null) | (media_type == null) | (href == null)) {
                            return;
                        }
                        OpfItem item = new OpfItem(id, media_type, href, fallback);
                        // A later item with the same id replaces this one in the map.
                        mManifest.put(id, item);

                        String props = atts.getValue("properties");
                        // make quick reference
                        if (containedInList("http://idpf.org/epub/vocab/package/#nav", props)) {
                            mNav = item;
                        } else if (containedInList("http://www.access-company.com/2012/layout#metadata", props)) {
                            mRichNav = item;
                        }
                        if (containedInList("http://idpf.org/epub/vocab/package/#cover-image", props)) {
                            // The cover path is the href exactly as written in the manifest.
                            mCoverImagePath = item.mHref;
                        }
                    }
                });
                // spine itemrefs
                root.add(new DefaultHandler(){
                    @Override
                    public void startElement(String uri, String lName, String qName, Attributes atts){
                        if(!"itemref".equals(lName)){
                            return;
                        }
                        String id = atts.getValue("id");
                        String idref = atts.getValue("idref");
                        String isLinearStr = atts.getValue("linear");
                        String propertiesStr = atts.getValue("properties");
                        // The viewport hint is read when this itemref is met, so it reflects only
                        // meta elements seen earlier in the document.
                        String viewport = mSonyLayoutViewport;

                        // A missing linear attribute counts as linear. Any value other than
                        // exactly "yes", including "no", counts as non-linear.
                        boolean isLinear = (isLinearStr == null) || "yes".equals(isLinearStr);
                        if(idref == null){
                            return;
                        }
                        ViewportProperties vp = (viewport == null)? null: ViewportProperties.parse(viewport);
                        // Resolves the fallback chain now, so only manifest items already seen are
                        // visible. When none is found, the layout spec gets a null item and skips
                        // the image check.
                        OpfItem adoptItem = getFallbackItem(idref);
                        // An advertisement spec is attached only when the properties list contains
                        // the insert-item IRI.
                        DynamicAdvertisement advertisement =
                                isInsertItemProperties(propertiesStr) ? new DynamicAdvertisement(idref) : null;
                        SpreadLayoutSpec spreadLayoutSpec =
                                createSpreadLayoutSpec(propertiesStr, adoptItem, vp);
                        mSpine.add(
                                new OpfItemRef(
                                        id, idref, advertisement, isLinear, spreadLayoutSpec));
                    }
                });
                root.add(new DefaultHandler(){
                    /**
                     * page-progression-direction属性の文字列から、
                     * PageProgressionDirectionを取得する
                     *
                     * @param directionString spineにあるpage-progression-direction属性の値
                     * @return 文字列と対応するPageProgressionDirection
                     */
                    private PageProgressionDirection stringToPageProgressionDirection(String directionString){
                        if("ltr".equals(directionString)){
                            return PageProgressionDirection.LEFT_TO_RIGHT;
                        }
                        if("rtl".equals(directionString)){
                            return PageProgressionDirection.RIGHT_TO_LEFT;
                        }
                        return null;
                    }

                    @Override
                    public void startElement(String uri, String lName, String qName, Attributes atts){
                        if(!"spine".equals(lName)){
                            return;
                        }
                        String toc = atts.getValue("toc");
                        if(toc != null){
                            // The toc reference uses the two-argument constructor, so it is
                            // non-linear and has the default layout spec.
                            mToc = new OpfItemRef(null, toc);
                        }

                        String pageProgressionDirectionAtt = atts.getValue("page-progression-direction");
                        if(pageProgressionDirectionAtt != null){
                            // Any value other than ltr or rtl sets the field to null.
                            mPageProgressionDirection = stringToPageProgressionDirection(pageProgressionDirectionAtt);
                        }
                    }
                });
                // Blocks until the stream is read. All fields are filled as side effects of the
                // handlers registered above.
                parser.parse(stream, root);
            } catch (ParserConfigurationException e) {
                // A parser configuration failure is raised as an Error, which callers catching
                // only exceptions will not intercept.
                throw new Error(e);
            } catch (SAXException e) {
            } finally {
                // The stream is closed on every exit, including the Error path. After a SAX
                // failure the object keeps whatever fields were set before it.
                stream.close();
            }
    }

    private static void setFeatureIfSupported(SAXParserFactory spf, String name, boolean value)
            throws ParserConfigurationException {
        try {
            // Unknown or unsupported features are skipped so parsing still works on parsers that
            // lack them. ParserConfigurationException passes on to the constructor.
            spf.setFeature(name, value);
        } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
            // この機能を持たないパーサではそのまま使う
        }
    }

    void parsePrefixes(String prefix){
        if (prefix == null) {
            return;
        }
        // Each match is a run of non-space characters ending just before a colon, then at least
        // one space, then a run of non-space characters taken as the IRI; a pair written without
        // the space is not matched.
        Pattern p = Pattern.compile("(\\S+): +(\\S+)");
        Matcher m = p.matcher(prefix);
        while (m.find()) {
            String name = m.group(1);
            String iri = m.group(2);
            // The only pair rejected is rendition bound to the rendition vocabulary IRI without
            // its trailing #. Keeping the default means rendition:layout still expands to the
            // #-terminated IRI compared against elsewhere in this class.
            if (!isIgnorablePrefixAndUri(name, iri)) {
                continue;
            }
            mPrefixes.put(name, iri);
        }
    }

    /**
     * Returns false, meaning the pair is not stored, only for that one rendition form. Every other
     * pair returns true and is stored, including ones that redefine other default prefixes.
     */
    boolean isIgnorablePrefixAndUri(String name, String iri) {
        if ("rendition".equals(name) && iri.equals("http://www.idpf.org/vocab/rendition/")) {
            return false;
        }
        return true;
    }

    /**
     * These image types make fixed pages the layout default and are also counted as supported
     * spine content.
     */
    private boolean isImageType(String mediaType) {
        return "image/jpeg".equals(mediaType) || "image/png".equals(mediaType)
        || "image/gif".equals(mediaType) || "image/svg+xml".equals(mediaType);
    }

    /**
     * Media types a spine entry may resolve to; getFallbackItem walks past items of any other
     * type.
     */
    private boolean isSupportType(String mediaType) {
        return "application/xhtml+xml".equals(mediaType)
        || "application/x-dtbook+xml".equals(mediaType)
        || "text/x-oeb1-document".equals(mediaType)
        || "application/pdf".equals(mediaType) || isImageType(mediaType);
    }

    /** itemRefのidrefに対応するmanifestのOpfItemを返す<br>
     *  該当なければnullを返す */
    public OpfItem getItem(OpfItemRef itemRef) {
        // Direct manifest lookup by idref, with no fallback walk.
        return mManifest.get(itemRef.mIdref);
    }

    /**
     * NavigationDocumentのOpfItemを返す
     *
     * @return ナビドキュメントのOpfItem
     */
    public
    OpfItem getNavigationDocumentItem() {
        return mNav;
    }

    /**
     * Example: "rendition:layout" gives the rendition prefix IRI plus "layout", "nav" gives the
     * package vocabulary IRI plus "nav", and "foo:bar" with no declared foo gives null.
     */
    String expandPropertyToIri(String property) {
        String iri = extractIriFromProperty(property);
        if (iri == null) {
            // failed to parse property
            return null;
        }
        iri += extractReferenceFromProperty(property);
        return iri;
    }

    String extractIriFromProperty(String property) {
        // Only the first colon splits, so a value already written as a full IRI is read with
        // prefix "http" and yields null unless such a prefix was declared.
        int idx = property.indexOf(':');
        if (idx < 0) {
            // reference only
            return "http://idpf.org/epub/vocab/package/#";
        }
        // Null when the prefix is not in the map.
        return mPrefixes.get(property.substring(0, idx));
    }

    String extractReferenceFromProperty(String property) {
        int idx = property.indexOf(':');
        if (idx < 0) {
            // reference only
            return property;
        }
        return property.substring(idx + 1);
    }
    

    public List<String> getAccessMetaProperties(String key) {
        // The key is the local property name without its prefix, as stored by the extension
        // handler. Returns null when none was seen; otherwise returns the stored list itself.
        return mAccessMetaProperties.get(key);
    }

    /**
     * Non-static so it can expand property names through this document's prefix map. Subclasses in
     * other classes must therefore supply the enclosing document, which is why they call
     * doc.super.
     */
    abstract class MetaPropertyHandler extends SimpleCharactorsHandler {
        private final String mProperty;

        MetaPropertyHandler(String property) {
            super("meta");
            mProperty = property;
        }

        /** this handler only handles meta elements whose property expands to mProperty */
        @Override
        public void startElement(String uri, String lName, String qName, Attributes atts)
                throws SAXException {
            String propertyAttr = atts.getValue("property");
            if (propertyAttr == null) {
                return;
            }

            // Expansion uses the prefixes known at this moment, so a prefix declared on the
            // package element is already available.
            String iri = expandPropertyToIri(propertyAttr);
            if (iri == null) {
                return;
            }

            // contentEquals needs an exact match; a meta whose property IRI only starts with
            // mProperty is not collected.
            if (iri.contentEquals(mProperty)) {
                super.startElement(uri, lName, qName, atts);
            }
        }
    }

    private abstract static class SimpleCharactorsHandler extends DefaultHandler {
        private final String mTagName;
        /**
         * Non-null only between the start and end tags of a matched element. Text arrives in
         * chunks and is appended here.
         */
        private StringBuffer mBuffer;

        // deactivate()後は新しい要素の収集を始めない
        private boolean mIsActive;

        /**
         * Affects only start tags seen afterwards; an element already being collected still
         * finishes.
         */
        protected void deactivate(){
            mIsActive = false;
        }

        protected abstract void onFindCharactors(String s);

        private SimpleCharactorsHandler(String tagName){
            mTagName = tagName;
            mIsActive = true;
        }

        @Override
        public void characters(char[] ch, int start, int length){
            // Text of child elements nested inside the matched element is appended too, since
            // every characters event lands here while the buffer exists.
            if(mBuffer != null){
                mBuffer.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String lName, String qName){
            // An end tag with the same local name closes collection even when it belongs to a
            // nested element of that name.
            if(!lName.equals(mTagName)){
                return;
            }
            if(mBuffer != null){
                // trim
                String s = mBuffer.toString().replaceAll("^[ \\n\\r\\t]+|[ \\n\\r\\t]+$", "");
                onFindCharactors(s);
                mBuffer = null;
            }
        }

        @Override
        public void startElement(String uri, String lName, String qName, Attributes atts)
                throws SAXException{
            if(mIsActive && lName.equals(mTagName)){
                // A nested element with the same name reuses the open buffer rather than starting
                // a new one.
                if(mBuffer == null){
                    mBuffer = new StringBuffer();
                }
            }
        }
    }

    /** propertyname + "-" で始まるプロパティの残りの部分を返す<br>
     *  該当するプロパティがなければ{@code null}を返す */
    String getValueFromItemrefProperties(String propertyname, String properties){
        // Example: when propertyname is the rendition layout IRI, the token
        // "rendition:layout-pre-paginated" expands to that IRI plus "-pre-paginated", so
        // "pre-paginated" is returned. The first matching token wins.
        String prefix = propertyname + "-";
        int prefixLen = prefix.length();
        if (properties == null) {
            return null;
        }
        // Splitting on runs of whitespace gives an empty first token when the list starts with a
        // space. That token expands to the bare package vocabulary IRI and does not match.
        String[] propertyList = properties.split("\\s+");
        for (String property : propertyList) {
            String iri = expandPropertyToIri(property);
            if (iri != null && iri.startsWith(prefix)) {
                return iri.substring(prefixLen);
            }
        }
        return null;
    }

    public OpfItemRef getToc(){
	    return mToc;
	}

    /**
     * Stringを受け取りDateに変換する
     *
     * @param simpleDate String型のデータ
     * @return Date型のデータ
     */
    private Date parseDataString(String simpleDate) {
        // Formats are tried in list order and the first successful parse wins. DateFormat.parse
        // may accept just the start of the string, so the order decides which format is used.
        for (DateFormat format : OpfPackageDocumentBase.DATE_FORMATS) {
            try {
                return format.parse(simpleDate);
            } catch (ParseException e) {
                // 解析に失敗した場合は次の形式で解析を試みる。
            }
        }
        return null;
    }

    /**
     * XMLのHandlerを連結して、実行する
     */
    private static class ChainedHandler extends DefaultHandler {
        /**
         * Handlers in the order added; every SAX event below is forwarded to each of them in that
         * order.
         */
        List<DefaultHandler> mHandlerChain = new ArrayList<DefaultHandler>();

        private void add(DefaultHandler h) {
            mHandlerChain.add(h);
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Any external entity the parser still tries to resolve is given empty text instead of
            // being fetched.
            return new InputSource(new StringReader(""));
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            for (DefaultHandler h : mHandlerChain) {
                h.characters(ch, start, length);
            }
        }

        @Override
        public void endDocument() throws SAXException {
            for (DefaultHandler h : mHandlerChain) {
                h.endDocument();
            }
        }

        @Override
        public void endElement(String uri, String lName, String qName) throws SAXException {
            for (DefaultHandler h : mHandlerChain) {
                h.endElement(uri, lName, qName);
            }
        }

        @Override
        public void startDocument() throws SAXException {
            for (DefaultHandler h : mHandlerChain) {
                h.startDocument();
            }
        }

        @Override
        public void startElement(String uri, String lName, String qName, Attributes atts) throws SAXException {
            // Handlers later in the list see the same start event after earlier ones have reacted
            // to it. For example, prefixes from the package element are already in the map.
            for (DefaultHandler h : mHandlerChain) {
                h.startElement(uri, lName, qName, atts);
            }
        }
    }

    /**
     * Walks an item and its fallback items, returning each at most once. For example, a chain
     * a→b→a yields a and then b, and stops because b's fallback a was already seen.
     */
    private class FallbackChainIterator implements Iterator<OpfItem> {
        /** 次に返す Item */
        private OpfItem mNextItem;
        /** スタートから今までに通った Item のidを保持*/
        private final Set<String> mSeenIds;
        /** 途中にサイクリックがあった場合に TRUE */
        private boolean mHasFoundCycle;

        private FallbackChainIterator(String idref) {
            super();
            mSeenIds = new HashSet<>();
            mSeenIds.add(idref);
            // Null when the idref is not in the manifest, so the chain is empty.
            mNextItem = mManifest.get(idref);
            mHasFoundCycle = false;// Iteratorを作成した時点では false
        }

        @Override
        public boolean hasNext() {
            return mNextItem != null;
        }

        @Override
        public OpfItem next() {
            final OpfItem nextItem = mNextItem;
            if (nextItem == null) {
                // Returns null instead of throwing when the chain is exhausted.
                return null;
            }
            final String next = nextItem.mFallback;
            // The cycle check runs before the link is followed. A fallback id missing from the
            // manifest also ends the chain, because the lookup gives null.
            mHasFoundCycle = mSeenIds.contains(next);
            if (next != null && !mHasFoundCycle) {//次があると分かったら、検知ずみにしておく。
                mNextItem = mManifest.get(next);
                mSeenIds.add(next);
            } else {
                mNextItem = null;//次がもともとないか、サイクリックを検知したので次をnullにする
            }
            return nextItem;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public Iterator<OpfItem> getFallbackChain(String idref) {
        return new FallbackChainIterator(idref);
    }

    /**
     * Returns the first item in the chain with a supported media type. For example, an item of an
     * unlisted type whose fallback is a PNG item resolves to that PNG item. Returns null when no
     * item qualifies or the idref is unknown.
     */
    public OpfItem getFallbackItem(String idref) {
        Iterator<OpfItem> iter =  getFallbackChain(idref);
        while(iter.hasNext()) {
            OpfItem item = iter.next();
            if(item != null && isSupportType(item.getMediaType())) {
                return item;
            }
        }
        return null;
    }

    /** insert-itemプロパティを含むならtrueを返す */
    private boolean isInsertItemProperties(@Nullable String properties){
        return containedInList("https://mw-pf.jp/insert-item", properties);
    }
    
    /**
     * itemrefのプロパティと既定値からSpreadLayoutSpecを生成する
     */
    private SpreadLayoutSpec createDefaultSpreadLayoutSpec(String properties,
            ViewportProperties vp,
            SpreadLayoutSpec.RenditionLayout layout, SpreadLayoutSpec.RenditionSpread spread,
            SpreadLayoutSpec.AccessScroll scroll, SpreadLayoutSpec.AccessOrientation orientation){
        // Page side and device orientation come only from itemref and document-wide values. The
        // other four start from the defaults passed in, and itemref properties, then document meta
        // values, replace them.
        SpreadLayoutSpec.PageSide side = getPageSideFromProperties(properties);
        SpreadLayoutSpec.DeviceOrientation orientation2 = getOrientationFromProperties(properties);
        layout     = getRenditionLayoutFromProperties(properties, layout);
        spread     = getRenditionSpreadFromProperties(properties, spread);
        scroll     = getAccessScrollFromProperties(properties, scroll);
        orientation= getAccessOrientationFromProperties(properties, orientation);
        // The document-wide page-spread hint and the global rendition layout are passed as well,
        // alongside the layout resolved for this item.
        return new SpreadLayoutSpec(mSonyLayoutPageSpread,
                side, orientation2, vp, layout, spread, scroll, orientation, mRenditionLayout);
    }

    /** コンテンツ全体の設定とitemの種類から既定値を決めてSpreadLayoutSpecを生成する<br>
     *@param properties itemrefのproperties属性
     *@param matchingItem itemrefに対応するitem
     *@return 生成したSpreadLayoutSpec
     */
    private SpreadLayoutSpec createSpreadLayoutSpec(String properties, OpfItem matchingItem, ViewportProperties vp) {
        SpreadLayoutSpec.RenditionLayout layout;
        SpreadLayoutSpec.RenditionSpread spread;
        SpreadLayoutSpec.AccessScroll scroll;
        SpreadLayoutSpec.AccessOrientation orientation;

        // With the overflow-scroll hint, the defaults are fixed pages, no spread, and both scroll
        // and orientation; itemref and document meta values still override them.
        if(mIsSonyLayoutOverflowScroll) {
            layout      = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
            spread      = SpreadLayoutSpec.RenditionSpread.NONE;
            scroll      = SpreadLayoutSpec.AccessScroll.BOTH;
            orientation = SpreadLayoutSpec.AccessOrientation.BOTH;
            return createDefaultSpreadLayoutSpec(properties, vp, layout, spread, scroll, orientation);
        } else {
            layout      = SpreadLayoutSpec.RenditionLayout.REFLOWABLE;
            spread      = SpreadLayoutSpec.RenditionSpread.AUTO;
            scroll      = SpreadLayoutSpec.AccessScroll.NONE;
            orientation = SpreadLayoutSpec.AccessOrientation.BOTH;
            // Fixed pages become the default when the viewport hint has a positive width or
            // height, the item is an image, or the fixed-layout hint is set, checked in that
            // order. Otherwise the default stays reflowable.
            if( (vp != null) && ((vp.getWidth() > 0.0f) || (vp.getHeight() > 0.0f)) ) {
                layout      = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
            } else if(matchingItem != null && isImageType(matchingItem.getMediaType())) {
                layout      = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
            } else if(mIsSonyLayoutFixedLayout) {
                layout      = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
            }
            // The page-spread hint changes only the spread default: FULL maps to NONE, DOUBLE to
            // BOTH, and AUTO keeps AUTO.
            switch (mSonyLayoutPageSpread) {
            case FULL:
                spread      = SpreadLayoutSpec.RenditionSpread.NONE;
                break;
            case DOUBLE:
                spread      = SpreadLayoutSpec.RenditionSpread.BOTH;
                break;
            case AUTO:
            default:
                break;
            }
            return createDefaultSpreadLayoutSpec(properties, vp, layout, spread, scroll, orientation);
        }
    }
    
    @Override
    public SpreadLayoutSpec.RenditionSpread getGlobalRenditionSpread() {
        return mRenditionSpread;
    }

    /**
     * Precedence is the itemref's rendition orientation property, then the document's rendition
     * orientation meta, then the document-wide orientation hint, then BOTH. For example, the token
     * "rendition:orientation-landscape" wins over every meta value.
     */
    SpreadLayoutSpec.DeviceOrientation getOrientationFromProperties(String properties) {
        SpreadLayoutSpec.DeviceOrientation value;
        value = SpreadLayoutSpec.DeviceOrientation.convert(getValueFromItemrefProperties("http://www.idpf.org/vocab/rendition/#orientation", properties ));
        if(value != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
            return value;
        }
        value = mRenditionOrientation;
        if(value != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
            return value;
        }
        value = mSonyLayoutOrientation;
        if(value != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
            return value;
        }
        return SpreadLayoutSpec.DeviceOrientation.BOTH; // not undefined
    }

    SpreadLayoutSpec.PageSide getPageSideFromProperties(String properties) {
        // Left is checked before right and centre, so a list naming several sides yields LEFT.
        // Centre is a rendition-vocabulary term and needs the rendition prefix, while left and
        // right are unprefixed package terms.
        if(containedInList("http://idpf.org/epub/vocab/package/#page-spread-left", properties)) {
            return SpreadLayoutSpec.PageSide.LEFT;
        }
        if(containedInList("http://idpf.org/epub/vocab/package/#page-spread-right", properties)) {
            return SpreadLayoutSpec.PageSide.RIGHT;
        }
        if(containedInList("http://www.idpf.org/vocab/rendition/#page-spread-center", properties)) {
            return SpreadLayoutSpec.PageSide.CENTER;
        }
        return SpreadLayoutSpec.PageSide.DEFAULT;
    }

    /**
     * Same precedence as the other resolvers: itemref property, then document meta, then the
     * default passed in, which createSpreadLayoutSpec always sets to a defined value.
     */
    SpreadLayoutSpec.RenditionLayout getRenditionLayoutFromProperties(String properties, SpreadLayoutSpec.RenditionLayout defaultLayout) {
        SpreadLayoutSpec.RenditionLayout value;
        value = SpreadLayoutSpec.RenditionLayout.convert(getValueFromItemrefProperties("http://www.idpf.org/vocab/rendition/#layout", properties));
        if(value != SpreadLayoutSpec.RenditionLayout.UNDEFINED) {
            return value;
        }
        value = mRenditionLayout;
        if(value != SpreadLayoutSpec.RenditionLayout.UNDEFINED) {
            return value;
        }
        return defaultLayout; //not undefined
    }

    SpreadLayoutSpec.RenditionSpread getRenditionSpreadFromProperties(String properties, SpreadLayoutSpec.RenditionSpread defaultSpread) {
        SpreadLayoutSpec.RenditionSpread value;
        value = SpreadLayoutSpec.RenditionSpread.convert(getValueFromItemrefProperties("http://www.idpf.org/vocab/rendition/#spread", properties));
        if(value != SpreadLayoutSpec.RenditionSpread.UNDEFINED) {
            return value;
        }
        value = mRenditionSpread;
        if(value != SpreadLayoutSpec.RenditionSpread.UNDEFINED) {
            return value;
        }
        return defaultSpread;
    }

    SpreadLayoutSpec.AccessScroll getAccessScrollFromProperties(String properties, SpreadLayoutSpec.AccessScroll defaultScroll) {
        SpreadLayoutSpec.AccessScroll value;
        value = SpreadLayoutSpec.AccessScroll.convert(getValueFromItemrefProperties("http://www.access-company.com/2012/layout#scroll", properties));
        if(value != SpreadLayoutSpec.AccessScroll.UNDEFINED) {
            return value;
        }
        value = mAccessScroll;
        if(value != SpreadLayoutSpec.AccessScroll.UNDEFINED) {
            return value;
        }
        return defaultScroll;
    }

    SpreadLayoutSpec.AccessOrientation getAccessOrientationFromProperties(String properties, SpreadLayoutSpec.AccessOrientation defaultOrientation) {
        SpreadLayoutSpec.AccessOrientation value;
        value = SpreadLayoutSpec.AccessOrientation.convert(getValueFromItemrefProperties("http://www.access-company.com/2012/layout#orientation", properties));
        if(value != SpreadLayoutSpec.AccessOrientation.UNDEFINED) {
            return value;
        }
        value = mAccessOrientation;
        if(value != SpreadLayoutSpec.AccessOrientation.UNDEFINED) {
            return value;
        }
        return defaultOrientation;
    }

    /** プロパティ一覧にwhichのIRIが含まれていればtrueを返す */
    boolean containedInList(String which, String fromList){
        // A null list contains nothing. Each token is expanded before comparing, so "nav" and any
        // prefixed form bound to the same vocabulary both match the full IRI.
        if(fromList == null){
            return false;
        }
        String[] propertyList = fromList.split("\\s+");
        for(String prop : propertyList){
            String p = expandPropertyToIri(prop);
            if(p != null && p.contentEquals(which)){
                return true;
            }
        }
        return false;
    }

    public PageProgressionDirection getPageProgressionDirection() {
        return mPageProgressionDirection;
    }

    public @Nullable ContentScrollDirection getContentScrollDirection() {
        return mContentScrollDirection;
    }

    /**
     * Builds a new list on each call and leaves out itemrefs whose fallback chain has no supported
     * item. The chain is walked again for every entry.
     */
    public List<OpfItemRef> getSpineDefault() {
        List<OpfItemRef> spine = new ArrayList<OpfItemRef>();
        for(OpfItemRef entry : mSpine){
            OpfItem target = getFallbackItem(entry);
            if( target == null ) { continue; }
            spine.add(entry);
        }
        return spine;
    }

    /**
     * Uses only the idref, so any OpfItemRef implementation is accepted.
     */
    public OpfItem getFallbackItem(OpfPackageDocumentBase.OpfItemRef entry) {
        OpfItem target = getFallbackItem(entry.getIdref());
        return target;
    }
}
