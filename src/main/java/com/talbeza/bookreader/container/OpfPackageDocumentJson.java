/*
 * Turns a JSON package document into a manifest, a reading-order spine and per-file layout and
 * link metadata. The constructor reads the stream as UTF-8 and stores every top-level entry other
 * than the one named by opf as a Meta keyed by its exact name. Only then does it read the opf
 * entry's contents list, so each content can pick up the Meta whose key equals its file value.
 * Each content becomes a manifest item keyed by its index and a spine reference to it, with a
 * SpreadLayoutSpec when that Meta has fixed-layout codes. Fallback lookups walk the manifest from
 * a spine id to the first item with a supported media type, and JSON errors are caught where they
 * occur, leaving nulls, zeros or empty lists.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.talbeza.bookreader.container.SpreadLayoutSpec.AccessOrientation;
import com.talbeza.bookreader.container.SpreadLayoutSpec.AccessScroll;
import com.talbeza.bookreader.container.SpreadLayoutSpec.DeviceOrientation;
import com.talbeza.bookreader.container.SpreadLayoutSpec.PageSide;
import com.talbeza.bookreader.container.SpreadLayoutSpec.PageSpread;
import com.talbeza.bookreader.container.SpreadLayoutSpec.RenditionLayout;
import com.talbeza.bookreader.container.SpreadLayoutSpec.RenditionSpread;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class OpfPackageDocumentJson implements OpfPackageDocumentBase{
	/**
	 * One row of the BookmarkPositionToPage table: a node number, an offset and a previous page
	 * number, read in that order from a three-element JSON array.
	 */
	public static class BookmarkPositionToPageItem
	{
		private final int mNodeNo;
		private final int mOffset;
		private final int mPrevPageNo;
		public BookmarkPositionToPageItem(int nodeNo, int offset, int prevPageNo)
		{
			mNodeNo = nodeNo;
			mOffset = offset;
			mPrevPageNo = prevPageNo;
		}
	}
	/**
	 * One row of PageToBookmark, read from a JSON array of node id, offset and bookmark string; a
	 * row that fails to parse is stored as null instead of an item.
	 */
	public static class PageToBookmarkItem
	{
		private final int mNodeId;
		private final int mOffset;
		private final String mBookmarkString;
		public PageToBookmarkItem(int nodeId, int offset, String bookmarkString)
		{
			mNodeId = nodeId;
			mOffset = offset;
			mBookmarkString = bookmarkString;
		}
	}
	/**
	 * A link hotspot on a page: the target URI, already resolved against the owning file's key and
	 * normalized, and its area, which is null when the link had no Rect object.
	 */
	public static class ListItem
	{
		private final URI mUri;
		private final Rectangle mRect;
		public ListItem(URI uri, Rectangle rect)
		{
			mUri = uri;
			mRect = rect;
		}
		public Rectangle getRect()
		{
			return mRect;
		}
		public URI getUri()
		{
			return mUri;
		}
	}
	/**
	 * Link data for one page, built from a Page object; the JSON key Shrink is stored in mShirink,
	 * and any missing number reads as 0.
	 */
	public static class PageLinkInfoItem
	{
		private final Rectangle mContentArea;
		private final ListItem[] mLinkList;
		private final int mNo;
		private final Rectangle mRect;
		private final double mShirink;
		private final Rectangle mSize;
		public PageLinkInfoItem(Rectangle contentArea, ListItem[] linkList, int no, Rectangle rect, double shirink, Rectangle size)
		{
			mContentArea = contentArea;
			mLinkList = linkList;
			mNo = no;
			mRect = rect;
			mShirink = shirink;
			mSize = size;
		}
		/**
		 * Never null when built by parseLinkListArray, but slots whose link could not be read hold
		 * null, so callers must check each element.
		 */
		@NonNull
		public ListItem[] getListItems()
		{
			return mLinkList;
		}
		public Rectangle getSize()
		{
			return mSize;
		}
	}
	/**
	 * Pages in the order of the JSON array; an unreadable Page entry is kept as a null element.
	 */
	public static class PageLinkInfoList
	{
		public final ArrayList<PageLinkInfoItem> mPageLinkInfoList;
		public PageLinkInfoList()
		{
			mPageLinkInfoList = new ArrayList<PageLinkInfoItem>();
		}
		public void add(PageLinkInfoItem pageLinkInfoItem)
		{
			mPageLinkInfoList.add(pageLinkInfoItem);
		}
		public ArrayList<PageLinkInfoItem> getPageLinkInfoList()
		{
			return mPageLinkInfoList;
		}
	}
	/**
	 * Link information for one file; the page list is empty rather than null when PageLinkInfoList
	 * is absent.
	 */
	public static class FileLinkInfo
	{
		private final int mPageCount;
		private final PageLinkInfoList mPageLinkInfoList;
		public FileLinkInfo(int pageCount, PageLinkInfoList pageLinkInfoList)
		{
			mPageCount = pageCount;
			mPageLinkInfoList = pageLinkInfoList;
		}
		public PageLinkInfoList getPageLinkInfoList()
		{
			return mPageLinkInfoList;
		}
	}
	/**
	 * Rows are kept in JSON array order.
	 */
	public static class BookmarkPositionToPage
	{
		private final ArrayList<BookmarkPositionToPageItem> mBookmarkPositionToPageArray;
		public BookmarkPositionToPage()
		{
			mBookmarkPositionToPageArray = new ArrayList<BookmarkPositionToPageItem>();
		}
		public void addBookmarkPositionToPageItem(BookmarkPositionToPageItem bookmarkPositionToPageItem)
		{
			mBookmarkPositionToPageArray.add(bookmarkPositionToPageItem);
		}
	}
	public static class IdToPage
	{
		
	}
	public static class PageToBookmark
	{
		private final ArrayList<PageToBookmarkItem> mPageToBookmark;
		public PageToBookmark()
		{
			mPageToBookmark = new ArrayList<PageToBookmarkItem>();
		}
		public void add(PageToBookmarkItem pageToBookmarkItem)
		{
			mPageToBookmark.add(pageToBookmarkItem);
		}
	}
	/**
	 * Raw integer codes from a FixedLayoutSpec object; the get*FromProperties methods and
	 * createDefaultSpreadLayoutSpec translate them into SpreadLayoutSpec enums, and an absent code
	 * reads as 0.
	 */
	public static class FixedLayoutSpec
	{
		private final int mPageSide;
		private final int mRenditionLayout;
		private final int mDeviceOrientation;
		private final int mRenditionSpread;
		private final int mAccessOrientation;
		private final int mAccessScroll;
		public FixedLayoutSpec(int pageSide, int renditionLayout, int deviceOrientation, int renditionSpread, int accessOrientation, int accessScroll)
		{
			mPageSide = pageSide;
			mRenditionLayout = renditionLayout;
			mDeviceOrientation = deviceOrientation;
			mRenditionSpread = renditionSpread;
			mAccessOrientation = accessOrientation;
			mAccessScroll = accessScroll;
		}
	}
	public static class ImageRef
	{
	}
	public static class LinkInfo
	{
	}
	public static class ImageRefs
	{
	}
	public static class LinkListItem
	{
	}
	public static class PageLinkInfo
	{
	}
	/**
	 * Everything parsed from one non-opf top-level entry; parseContents looks it up by a content's
	 * file value to attach link info, linearity and fixed layout.
	 */
	private static class Meta
	{
		public BookmarkPositionToPage mBookmarkPositionToPage;
		public FileLinkInfo mFileLinkInfo;
		public IdToPage mIdToPage;
		public PageToBookmark mPageToBookmark;
		public FixedLayoutSpec mFixedLayoutSpec;
		public boolean mIsLinear;
		Meta(BookmarkPositionToPage bookmarkPositionToPage, FileLinkInfo fileLinkInfo, IdToPage idToPage, PageToBookmark pageToBookmark, FixedLayoutSpec fixedLayoutSpec, boolean isLinear)
		{
			mBookmarkPositionToPage = bookmarkPositionToPage;
			mFileLinkInfo = fileLinkInfo;
			mIdToPage = idToPage;
			mPageToBookmark = pageToBookmark;
			mFixedLayoutSpec = fixedLayoutSpec;
			mIsLinear = isLinear;
		}
	}
	private String mTitles[] = new String[0];
	private String mCreators[] = new String[0];
	private String mLanguages[] = new String[0];
	private String mEbpajGuide = null;
	private String mEbpajGuideVersion = null;

	private final Map<String, String> mPrefixes = new HashMap<>();
	/**
	 * Keyed by each content's index as a decimal string; a repeated index replaces the earlier
	 * item while the spine keeps both references.
	 */
	private final Map<String, OpfItemJson> mManifest = new HashMap<>();
	/**
	 * Keyed by the exact top-level JSON key, while the opf key is matched case-insensitively and
	 * never stored here.
	 */
	private final Map<String, Meta> mMetaDataList = new HashMap<>();
	/**
	 * Reading order, one reference per content in the order of the contents array.
	 */
	private final List<OpfItemRef> mSpine = new ArrayList<>();
	private OpfItemRef mToc = null;
	private OpfItemJson mNav = null;
	/**
	 * Set only when the opf entry has rich-navigation-path; only its href is filled in.
	 */
	private OpfItemJson  mRichNav = null;
	private String mCoverImagePath = null;
	private final Map<String, List<String>> mAccessMetaProperties = new HashMap<>();
	
	private PageProgressionDirection mPageProgressionDirection = null;
	private ContentScrollDirection mContentScrollDirection = null;
	private DeviceOrientation mRenditionOrientation = DeviceOrientation.UNDEFINED;
	private RenditionLayout mRenditionLayout = RenditionLayout.UNDEFINED;
	private RenditionSpread mRenditionSpread = RenditionSpread.UNDEFINED;
	private AccessScroll mAccessScroll = AccessScroll.UNDEFINED;
	private AccessOrientation mAccessOrientation = AccessOrientation.UNDEFINED;
	/**
	 * Copies mRenditionOrientation at construction, which works because that field is declared and
	 * initialized above, so this starts as UNDEFINED.
	 */
	private DeviceOrientation mSonyLayoutOrientation = mRenditionOrientation;
	/**
	 * Passed as the page spread of every SpreadLayoutSpec built here; nothing in this class
	 * assigns it after this AUTO initializer.
	 */
	private PageSpread mSonyLayoutPageSpread  = PageSpread.AUTO;
	private boolean mIsSonyLayoutFixedLayout = false;
	private boolean mIsSonyLayoutOverflowScroll = false;
	private String mSonyLayoutViewport = null;;
	
	/**
	 * SAX handler that collects the text of elements named mTagName while mIsActive is set and
	 * reports it, trimmed, to onFindCharactors.
	 */
	private abstract static class SimpleCharactorsHandler extends DefaultHandler {
		private String mTagName;
		private StringBuffer mBuffer;
		private boolean mIsActive;
		@Override
		public void characters(char[] ch, int start, int length) {
			if (mBuffer != null) {
				mBuffer.append(ch, start, length);
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals(mTagName)) {
				if (mBuffer != null) {
					// Strips only leading and trailing spaces, newlines, carriage returns and
					// tabs, so a newline and two spaces before Title give Title; clearing the
					// buffer stops collecting until the next matching start tag.
					onFindCharactors(mBuffer.toString().replaceAll("^[ \\n\\r\\t]+|[ \\n\\r\\t]+$", ""));
					mBuffer = null;
				}
			}
		}
		protected abstract void onFindCharactors(String str);
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Starts a buffer only when none is open, so a nested element of the same name shares
			// the outer buffer and the inner end tag reports all text gathered since the outer
			// start.
			if (mIsActive && localName.equals(mTagName) && mBuffer == null) {
				mBuffer = new StringBuffer();
			}
		}
	}
	/**
	 * Returns null when the key is absent or its value cannot be read as a string, which callers
	 * treat as missing.
	 */
	private String parseString(JSONObject json, String key)
	{
			String str = null;
			try {
				str = json.getString(key);
			} catch (JSONException e) {
			}
			return str;
	}
	/**
	 * Converts an X, Y, Width, Height object into edge coordinates: X=10, Y=20, Width=100,
	 * Height=50 gives 10, 20, 110, 70. Missing inner keys count as 0; only a missing or non-object
	 * key yields null.
	 */
	private Rectangle parseRect(JSONObject json, String key)
	{
		Rectangle rect = null;
		try
		{
			JSONObject rectJson = json.getJSONObject(key);
			int height = parseInteger(rectJson, "Height");
			int width = parseInteger(rectJson, "Width");
			int x = parseInteger(rectJson, "X");
			int y = parseInteger(rectJson, "Y");
			rect = new Rectangle(x, y, x+width, y+height);
		}
		catch (JSONException e)
		{
		}
		return rect;
	}
	/**
	 * Keeps only Width and Height, passed in that order; null when the object is missing.
	 */
	private Rectangle parseSize(JSONObject json, String key)
	{
		Rectangle size = null;
		try
		{
			JSONObject rectJson = json.getJSONObject(key);
			int height = parseInteger(rectJson, "Height");
			int width = parseInteger(rectJson, "Width");
			size = new Rectangle(width, height);
		}
		catch (JSONException e)
		{
		}
		return size;
	}
	/**
	 * Yields 0 when the key is missing or not numeric, so an absent value cannot be told apart
	 * from an explicit zero.
	 */
	private double parseDouble(JSONObject json, String key)
	{
		double d = 0.0;
		try
		{
			d = json.getDouble(key);
		}
		catch (JSONException e)
		{
		}
		return d;		
	}
	/**
	 * Yields 0 when the key is missing or not numeric, so an absent value cannot be told apart
	 * from an explicit zero.
	 */
	private int parseInteger(JSONObject json, String key)
	{
		int d = 0;
		try
		{
			d = json.getInt(key);
		}
		catch (JSONException e)
		{
		}
		return d;		
	}
	/**
	 * Builds a path-only URI from baseUri, resolves Href against it and normalizes, so base
	 * OEBPS/p1.xhtml with Href ../img/a.jpg gives img/a.jpg. The five-argument constructor quotes
	 * illegal characters in baseUri, while Href is parsed as is; null comes back when Link or Href
	 * is missing or Href is not a valid URI.
	 */
	private ListItem parseListItem(JSONObject json, String baseUri)
	{
		ListItem item = null;
		try
		{
			JSONObject linkJson = json.getJSONObject("Link");
			final String href = parseString(linkJson, "Href");
			if (href == null)
			{
				return null;
			}
			Rectangle rect = parseRect(linkJson, "Rect");
			URI hrefUri = new URI(null, null, baseUri, null, null).resolve(new URI(href)).normalize();
			item = new ListItem(hrefUri, rect);
		} catch (JSONException | URISyntaxException e)
		{
		}
		return item;

		
	}
	/**
	 * Adds every parsed entry, null ones included, so indexes match the JSON LinkList; a missing
	 * LinkList or a non-object entry ends the loop and returns what was gathered so far, possibly
	 * an empty array.
	 */
	private ListItem[] parseLinkListArray(JSONObject json, String baseUri)
	{
		ArrayList<ListItem> arrayList = new ArrayList<ListItem>();
		try
		{
			JSONArray pageArray = json.getJSONArray("LinkList");
			Integer length = pageArray.length();
			for (int i=0; i < length; i++)
			{
				JSONObject jsonObject = pageArray.getJSONObject(i);
				ListItem item = parseListItem(jsonObject, baseUri);
				arrayList.add(item);
			}
		} catch (JSONException e)
		{
		}
		return arrayList.toArray(new ListItem[0]);
	}
	/**
	 * Returns null only when Page is absent or not an object; every field inside falls back on its
	 * own to null, 0 or an empty array.
	 */
	private PageLinkInfoItem parsePageLinkInfoItem(JSONObject json, String baseUri)
	{
		PageLinkInfoItem item = null;
		try
		{
			JSONObject jsonPage = json.getJSONObject("Page");
			Rectangle contentArea = parseRect(jsonPage, "ContentArea");
			ListItem[] listItems = parseLinkListArray(jsonPage, baseUri);
			int no = parseInteger(jsonPage, "No");
			Rectangle rect = parseRect(jsonPage, "Rect");
			double shirink = parseDouble(jsonPage, "Shrink");
			Rectangle size = parseSize(jsonPage, "Size");
			
			item = new PageLinkInfoItem(contentArea, listItems, no, rect, shirink, size);
		} catch (JSONException e)
		{
		}
		return item;
		
	}
	/**
	 * Items are added even when null; a non-object entry stops the loop, keeping earlier pages.
	 */
	private PageLinkInfoList parsePageLinkInfoList(JSONObject json, String baseUri)
	{
		PageLinkInfoList pageLinkInfoList = new PageLinkInfoList();
		try
		{
			JSONArray pageArray = json.getJSONArray("PageLinkInfoList");
			Integer length = pageArray.length();
			for (int i=0; i < length; i++)
			{
				JSONObject jsonObject = pageArray.getJSONObject(i);
				PageLinkInfoItem item = parsePageLinkInfoItem(jsonObject, baseUri);
				pageLinkInfoList.add(item);
			}
		} catch (JSONException e)
		{
		}
		return pageLinkInfoList;
		
	}
	/**
	 * baseUri is the metadata entry's key, so every link on every page of this file resolves
	 * relative to that file's path.
	 */
	private FileLinkInfo parseFileLinkInfo(JSONObject json, String baseUri)
	{
		FileLinkInfo fileLinkInfo = null;
		try
		{
			JSONObject fileLinkInfoJson = json.getJSONObject("FileLinkInfo");
			int pageCount = parseInteger(fileLinkInfoJson, "PageCount");
			PageLinkInfoList pageLinklist = parsePageLinkInfoList(fileLinkInfoJson, baseUri);
			fileLinkInfo = new FileLinkInfo(pageCount, pageLinklist);
		}
		catch (JSONException e)
		{
		}
		return fileLinkInfo;
		
	}
	private IdToPage parseIdToPage(JSONObject json)
	{
		IdToPage idToPage = null;
		try
		{
			json.getJSONObject("IdToPage");
		}
		catch (JSONException e)
		{
		}
		return idToPage;
		
	}
	/**
	 * Reads positions 0, 1 and 2; a shorter array or a wrong type gives null, which the caller
	 * still adds.
	 */
	private PageToBookmarkItem parsePageToBookmarkItem(JSONArray jsonArray)
	{
		 PageToBookmarkItem pageToBookmarkItem = null;
		try
		{
			int nodeId = jsonArray.getInt(0);
			int offset = jsonArray.getInt(1);
			String bookmarkString = jsonArray.getString(2);
			pageToBookmarkItem = new PageToBookmarkItem(nodeId, offset, bookmarkString);
		}
		catch (JSONException e)
		{
		}
		return pageToBookmarkItem;
		
	}
	/**
	 * An entry that is not an array stops the loop; earlier rows are kept.
	 */
	private PageToBookmark parsePageToBookmark(JSONObject json)
	{
		PageToBookmark pageToBookmark = new PageToBookmark();
		try
		{
			JSONArray bookmarkArray = json.getJSONArray("PageToBookmark");
			
			Integer length = bookmarkArray.length();
			for (int i=0; i < length; i++)
			{
				JSONArray jsonArray = bookmarkArray.getJSONArray(i);
				PageToBookmarkItem pageToBookmarkItem = parsePageToBookmarkItem(jsonArray);
				pageToBookmark.add(pageToBookmarkItem);
			}
		}
		catch (JSONException e)
		{
		}
		return pageToBookmark;
		
	}
	/**
	 * Unlike parsePageToBookmark, a bad value inside a row is caught only by the outer handler, so
	 * the first malformed row ends parsing, dropping it and every row after it.
	 */
	private BookmarkPositionToPage parseBookmarkPositionToPage(JSONObject json)
	{
		
		BookmarkPositionToPage bookmarkPositionToPage = new BookmarkPositionToPage();
		try
		{
			JSONArray bookmarkArray = json.getJSONArray("BookmarkPositionToPage");
			
			Integer length = bookmarkArray.length();
			for (int i=0; i < length; i++)
			{
				JSONArray jsonArray = bookmarkArray.getJSONArray(i);
				int nodeNo = jsonArray.getInt(0);
				int offset = jsonArray.getInt(1);
				int prevPageNo = jsonArray.getInt(2);
				bookmarkPositionToPage.addBookmarkPositionToPageItem(new BookmarkPositionToPageItem(nodeNo, offset, prevPageNo));
			}
		}
		catch (JSONException e)
		{
		}
		return bookmarkPositionToPage;
		
	}
	/**
	 * Null when FixedLayoutSpec is missing, which parseContents uses to skip building a
	 * SpreadLayoutSpec for that content.
	 */
	private FixedLayoutSpec parseFixedLayoutSpec(JSONObject json)
	{
		FixedLayoutSpec fixedLayoutSpec = null;
		try
		{
			JSONObject fixedLayoutSpecJson = json.getJSONObject("FixedLayoutSpec");
			
				int pageSide = parseInteger(fixedLayoutSpecJson, "PageSide");
				int renditionLayout = parseInteger(fixedLayoutSpecJson, "RenditionLayout");
				int deviceOrientation = parseInteger(fixedLayoutSpecJson, "DeviceOrientation");
				int renditionSpread = parseInteger(fixedLayoutSpecJson, "RenditionSpread");
				int accessOrientation = parseInteger(fixedLayoutSpecJson, "AccessOrientation");
				int accessScroll = parseInteger(fixedLayoutSpecJson, "AccessScroll");
				fixedLayoutSpec = new FixedLayoutSpec(pageSide, renditionLayout, deviceOrientation, renditionSpread, accessOrientation, accessScroll);
			
		}
		catch (JSONException e)
		{
		}
		return fixedLayoutSpec;
		
	}
	/**
	 * Defaults to linear: a missing or non-numeric Linear gives true, Linear 0 gives false and any
	 * other integer, such as 2, gives true.
	 */
	private boolean parseLinear(JSONObject json)
	{
		boolean isLinear = true;
		try {
			int linear = json.getInt("Linear");
			isLinear = linear != 0;
		} catch (JSONException e) {
		}
		return isLinear;
	}
	/**
	 * Returns the named top-level entry as an object, or null when its value is not a JSON object.
	 */
	private JSONObject getBookmarkPositionToPage(JSONObject json, String name)
	{
		JSONObject valJson = null;
		try {
			valJson = json.getJSONObject(name);
		} catch (JSONException e) {
		}
		return valJson;
	}

	/**
	 * opf names the top-level key holding the contents list and directions; every other key is
	 * treated as a file name with its own metadata. The stream is always closed, and a read or
	 * JSON failure stops construction where it happened, keeping whatever was stored before it.
	 */
	public OpfPackageDocumentJson(InputStream in, String opf) {
		String srcJson = null;
		try
		{
			srcJson = new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
			JSONObject jsonObj = new JSONObject(srcJson);
			JSONArray jsonNames = jsonObj.names();
			Integer length = jsonNames.length();
			for (int i=0; i < length; i++)
			{
				String name = jsonNames.getString(i);
				// compareToIgnoreCase makes OPF and opf both count as the package entry, so
				// neither is stored as file metadata.
				if(opf.compareToIgnoreCase(name) != 0)
				{
					JSONObject json = getBookmarkPositionToPage(jsonObj, name);
					BookmarkPositionToPage bookmarkPositionToPage = parseBookmarkPositionToPage(json);
					// The key itself is the base path for resolving that file's link targets.
					FileLinkInfo fileLinkInfo = parseFileLinkInfo(json, name);
					IdToPage idToPage = parseIdToPage(json);
					PageToBookmark pageToBookmark = parsePageToBookmark(json);
					FixedLayoutSpec fixedLayoutSpec= parseFixedLayoutSpec(json);
					boolean isLinear = parseLinear(json);
					Meta metaData = new Meta(bookmarkPositionToPage, fileLinkInfo, idToPage, pageToBookmark, fixedLayoutSpec, isLinear);
					mMetaDataList.put(name, metaData);
				}
			}
			// Must run after the metadata loop, since each content looks up its Meta in
			// mMetaDataList.
			parseContents(jsonObj, opf);
			// Both direction readers fetch the opf entry again and leave their field null if it or
			// the key is missing.
			parsePageProgressionDirection(jsonObj, opf);
			parseContentScrollDirection(jsonObj, opf);
		} catch (IOException e) {
		} catch (JSONException e) {
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Accepts three markup document types, the comic and packed PDF types produced by
	 * parseContents, an advertisement type and four image types. The empty media type that
	 * parseContents gives other content types is rejected, so those contents fall out of
	 * getSpineDefault.
	 */
	private boolean isSupportType(String mediaType)
	{
		return "application/xhtml+xml".equals(mediaType) ||
			   "application/x-dtbook+xml".equals(mediaType) || 
			   "text/x-oeb1-document".equals(mediaType) ||
			   "application/comic".equals(mediaType) ||
			   isPackagejsonPdf(mediaType)||
			   "application/advertisement".equals(mediaType) ||
			   isImageType(mediaType);
	}

	private boolean isImageType(String mediaType) {
		return "image/jpeg".equals(mediaType) || 
				"image/png".equals(mediaType) ||
				"image/gif".equals(mediaType) ||
				"image/svg+xml".equals(mediaType);
	}

	private boolean isPackagejsonPdf(String mediaType) {

		return mediaType.equals("x-application/x-packedjson+pdf");
	}

	/**
	 * Each content gets its index as id (a missing index gives id 0), its href from
	 * original-file-path or else file, and a media type from type: jpeg or bmp map to
	 * application/comic and pdf to the packed PDF type, case-insensitively, so PDF also maps; any
	 * other type leaves an empty media type.
	 */
	private void parseContents(JSONObject packageJson, String opf)
	{
		try {
			JSONObject json = packageJson.getJSONObject(opf);
			try {
				// Optional: a missing rich-navigation-path is caught here so the contents list is
				// still read.
				String richNavPath = json.getString("rich-navigation-path");
				mRichNav = new OpfItemJson("", "", richNavPath, "", null, null);
			} catch (JSONException e) {
			}
			
			JSONArray contentArray = json.getJSONArray("contents");
			Integer length = contentArray.length();
			for (int i=0; i < length; i++)
			{
				JSONObject jsonObject = contentArray.getJSONObject(i);
				String file = parseString(jsonObject, "file");
				int index = parseInteger(jsonObject, "index");
				String originalFilePath = parseString(jsonObject, "original-file-path");
				String type = parseString(jsonObject, "type");
				String fallbackType = parseString(jsonObject, "fallback-type");

				final String id = Integer.toString(index);
				if(originalFilePath == null)
				{
					originalFilePath = file;
				}
				String mediaType = "";
				if("jpeg".equalsIgnoreCase(type) || "bmp".equalsIgnoreCase(type))
				{
					mediaType = "application/comic";
				}
				if("pdf".equalsIgnoreCase(type))
				{
					mediaType = "x-application/x-packedjson+pdf";
				}
				// Looked up by file, not by original-file-path, so metadata keys must match the
				// file values.
				Meta meta = mMetaDataList.get(file);
				FileLinkInfo fileLinkInfo = null;
				if (meta != null)
				{
					fileLinkInfo = meta.mFileLinkInfo;
				}
				OpfItemJson item = new OpfItemJson(id, mediaType, originalFilePath, "", fileLinkInfo, fallbackType);
				mManifest.put(id, item);
				boolean isLinear = true;
				SpreadLayoutSpec spreadLayoutSpec = null;
				if (meta != null)
				{
					// A spread layout is built only when the file's metadata has a
					// FixedLayoutSpec; without metadata the content is linear with no layout spec.
					spreadLayoutSpec = meta.mFixedLayoutSpec != null ? createSpreadLayoutSpec(item, meta) : null;
					isLinear =  meta.mIsLinear;	
				}
				// Both id and idref are the manifest id, which getFallbackItem later uses to start
				// the chain.
				OpfItemRef itemRef = new OpfItemRef(id, id, isLinear, spreadLayoutSpec);
				mSpine.add(itemRef);
			}
		} catch (JSONException e) {
		}
	}
	/**
	 * Maps 0, 1, 2 to landscape, portrait and both; since a missing code reads as 0, an absent
	 * DeviceOrientation becomes LANDSCAPE, and only codes outside 0 to 2 give UNDEFINED.
	 */
	private DeviceOrientation getOrientationFromProperties(Meta meta){
        DeviceOrientation orientation = DeviceOrientation.UNDEFINED;
		switch(meta.mFixedLayoutSpec.mDeviceOrientation){
			case 0:
				orientation = DeviceOrientation.LANDSCAPE;
				break;
			case 1:
				orientation = DeviceOrientation.PORTRAIT;
				break;
			case 2:
				orientation = DeviceOrientation.BOTH;
				break;
			default:
				break;
		}
        return orientation;
    }
    /**
     * Codes 0, 1, 2 map to undefined, reflowable and prepaginated; any other code keeps the passed
     * default. The result is also written to mRenditionLayout, so that field holds the value from
     * the most recent content with a fixed layout spec.
     */
    private SpreadLayoutSpec.RenditionLayout getRenditionLayoutFromProperties(Meta meta,
																			  SpreadLayoutSpec.RenditionLayout renditionLayout) {
		switch(meta.mFixedLayoutSpec.mRenditionLayout){
			case 0:
				renditionLayout = RenditionLayout.UNDEFINED;
				break;
			case 1:
				renditionLayout = RenditionLayout.REFLOWABLE;
				break;
			case 2:
				renditionLayout = RenditionLayout.PREPAGINATED;
				break;
			default:
				break;
		}
		mRenditionLayout = renditionLayout;
        return renditionLayout;
    }
    /**
     * Codes 1 to 5 pick none, portrait, landscape, both or auto; 0, as from a missing key, keeps
     * the passed default, such as AUTO from createSpreadLayoutSpec.
     */
    private SpreadLayoutSpec.RenditionSpread getRenditionSpreadFromProperties(Meta meta,
                                                                              SpreadLayoutSpec.RenditionSpread renditionSpread) {

		switch(meta.mFixedLayoutSpec.mRenditionSpread){
				case 1:
					renditionSpread = RenditionSpread.NONE;
					break;
				case 2:
					renditionSpread = RenditionSpread.PORTRAIT;
					break;
				case 3:
					renditionSpread = RenditionSpread.LANDSCAPE;
					break;
				case 4:
					renditionSpread = RenditionSpread.BOTH;
					break;
				case 5:
					renditionSpread = RenditionSpread.AUTO;
					break;
				default:
				    break;
			}
        return renditionSpread;
    }
    /**
     * Codes 1 to 4 pick none, horizontal, vertical or both; other codes keep the default.
     */
    private SpreadLayoutSpec.AccessScroll getAccessScrollFromProperties(Meta meta,
                                                                        SpreadLayoutSpec.AccessScroll accessScroll) {
		switch(meta.mFixedLayoutSpec.mAccessScroll){
				case 1:
					accessScroll = AccessScroll.NONE;
					break;
				case 2:
					accessScroll = AccessScroll.HORIZONTAL;
					break;
				case 3:
					accessScroll = AccessScroll.VERTICAL;
					break;
				case 4:
					accessScroll = AccessScroll.BOTH;
					break;
				default:
					break;
		}
        return accessScroll;
    }
    /**
     * Numbering differs from getOrientationFromProperties: here 1 is both, 2 landscape, 3
     * portrait, and 0 keeps the default.
     */
    private SpreadLayoutSpec.AccessOrientation getAccessOrientationFromProperties(Meta meta,
			SpreadLayoutSpec.AccessOrientation accessOrientation) {
		switch(meta.mFixedLayoutSpec.mAccessOrientation){
			case 1:
				accessOrientation = AccessOrientation.BOTH;
				break;
			case 2:
				accessOrientation = AccessOrientation.LANDSCAPE;
				break;
			case 3:
				accessOrientation = AccessOrientation.PORTRAIT;
				break;
			default:
				break;
		}
        return accessOrientation;
    }
	/**
	 * Needs meta.mFixedLayoutSpec to be non-null. Page side codes 1, 2, 3 give left, right and
	 * center, and other codes the default side.
	 */
	private SpreadLayoutSpec createDefaultSpreadLayoutSpec(Meta meta, RenditionLayout  topLevelRenditionLayout, RenditionSpread  topRenditionSpread, AccessScroll topAccessScroll, AccessOrientation topAccessOrientation, ViewportProperties viewport)
	{
		PageSide pageSide = PageSide.DEFAULT;
		switch(meta.mFixedLayoutSpec.mPageSide){
			case 1:
				pageSide = PageSide.LEFT;
			break;
			case 2:
				pageSide = PageSide.RIGHT;
				break;
			case 3:
				pageSide = PageSide.CENTER;
				break;
			default:
				break;
		}
	   DeviceOrientation orientation = getOrientationFromProperties(meta);
	   // Called before the constructor below so mRenditionLayout, passed as its last argument,
	   // already holds this content's layout.
	   RenditionLayout renditionLayout = getRenditionLayoutFromProperties(meta, topLevelRenditionLayout);
	   RenditionSpread renditionSpread = getRenditionSpreadFromProperties(meta, topRenditionSpread);
	   AccessScroll accessScroll = getAccessScrollFromProperties(meta, topAccessScroll);
	   AccessOrientation accessOrientation = getAccessOrientationFromProperties(meta, topAccessOrientation);
	   return new SpreadLayoutSpec(mSonyLayoutPageSpread, pageSide, orientation, viewport, renditionLayout, renditionSpread, accessScroll, accessOrientation, mRenditionLayout);
	}

	/**
	 * Supplies the defaults used when a code is out of range: prepaginated layout, auto spread, no
	 * scroll, both orientations and no viewport.
	 */
	private SpreadLayoutSpec createSpreadLayoutSpec(OpfItemJson itemJson, Meta meta)
	{
		 RenditionLayout  topLevelRenditionLayout = RenditionLayout.PREPAGINATED;
	     RenditionSpread  topRenditionSpread = RenditionSpread.AUTO;
	     AccessScroll topAccessScroll = AccessScroll.NONE;
	     AccessOrientation topAccessOrientation =AccessOrientation.BOTH;
	     ViewportProperties viewport = null;
		// SpreadLayoutの種類を決める
		return createDefaultSpreadLayoutSpec( meta,topLevelRenditionLayout, topRenditionSpread, topAccessScroll,topAccessOrientation, viewport);
	}

	/**
	 * Keeps, in order, the spine references whose fallback chain reaches a supported media type;
	 * each reference is kept as is, not replaced by the fallback item.
	 */
	public List<OpfItemRef> getSpineDefault() {
		final List<OpfItemRef> list = new ArrayList<>();
		for (final OpfItemRef iref: mSpine) {
			if (getFallbackItem(iref) != null) {
				list.add(iref);
			}
		}
		return list;
	}

	public OpfItemJson getFallbackItem(OpfPackageDocumentBase.OpfItemRef itemRef) {
		return getFallbackItem(itemRef.getIdref());
	}

	/**
	 * Returns the first supported item along the chain from idref, or null when the id is absent
	 * or no item in the chain qualifies.
	 */
	public OpfItemJson getFallbackItem(String idref) {
		FallbackChainIterator it = new FallbackChainIterator(idref);
		while(it.hasNext()){
			OpfItemJson item = it.next();
			if(isSupportType(item.getMediaType())){
				return item;
			}
		}
		return null;
	}

	public List<String> getAccessMetaProperties(String id) {
		return mAccessMetaProperties.get(id);
	}

	public PageProgressionDirection getPageProgressionDirection() {
		return mPageProgressionDirection;
	}

	@Nullable
	public ContentScrollDirection getContentScrollDirection() {
		return mContentScrollDirection ;
	}

	/**
	 * Only the exact value ttb is recognized; anything else, or a missing key, leaves the
	 * direction null.
	 */
	private void parseContentScrollDirection(JSONObject json, String opf) {
		try {
			JSONObject jsonObj = json.getJSONObject(opf);
			final String direction = jsonObj.getString("scroll-direction");
			if (direction.equals("ttb")) {
				mContentScrollDirection = ContentScrollDirection.TOP_TO_BOTTOM;
			}
		} catch (JSONException e) {
		}
	}


    /**
     * Only exact lowercase ltr and rtl set a direction; other values leave it null.
     */
    private void parsePageProgressionDirection(JSONObject json, String opf) {
		try {
			JSONObject jsonObj = json.getJSONObject(opf);
			final String direction = jsonObj.getString("page-progression-direction");
			if (direction.equals("ltr")) {
				mPageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;;
			} else if (direction.equals("rtl")) {
				mPageProgressionDirection = PageProgressionDirection.RIGHT_TO_LEFT;
			}
		} catch (JSONException e) {
		}
    }
	/**
	 * A spine entry; in this class id and idref are the same manifest id.
	 */
	public static class OpfItemRef implements OpfPackageDocumentBase.OpfItemRef {
		private final String mId;
		private final String mIdref;
		private final boolean mIsLinear;
		private final SpreadLayoutSpec mSpreadLayoutSpec;

		public OpfItemRef(String id, String idref, boolean isLinear, SpreadLayoutSpec spreadLayoutSpec) {
			mId = id;
			mIdref = idref;
			mIsLinear = isLinear;
			mSpreadLayoutSpec = spreadLayoutSpec;
		}

		public String getId() {
			return mId;
		}

		@Override
		public String getIdref() {
			return mIdref;
		}

		public boolean getIsLinear() {
			return mIsLinear;
		}

		public SpreadLayoutSpec getSpreadLayoutSpec() {
			return mSpreadLayoutSpec;
		}
		
	}
	
	/**
	 * A manifest entry; mFallback holds the id of the next item to try in a fallback chain.
	 */
	public static class OpfItemJson implements OpfPackageDocumentBase.OpfItem {
		private final String mId;
		private final String mMediaType;
		private final String mHref;
		private final String mFallback;
		private FileLinkInfo mFileLinkInfo = null;
		private final String mFallbackType;

		public OpfItemJson(String id, String mediaType, String href, String fallback, FileLinkInfo fileLinkInfo, String fallbackType) {
			mId = id;
			mMediaType = mediaType;
			mHref = href;
			mFallback = fallback;
			mFileLinkInfo = fileLinkInfo;
			mFallbackType = fallbackType;
		}
		public String getFallbackType() {
			return mFallbackType;
		}

		public FileLinkInfo getFileLinkInfo() {
			return mFileLinkInfo;
		}

		public String getHref() {
			return mHref;
		}

		public String getId() {
			return mId;
		}

		public String getMediaType() {
			return mMediaType;
		}
	}

	/**
	 * Walks from a manifest id through each item's fallback id, recording ids already visited so a
	 * loop ends the walk: for A to B to A it yields A, then B, then stops.
	 */
	private class FallbackChainIterator implements Iterator<OpfItemJson> {
		private OpfItemJson mNextItem;
		private final Set<String> mSeenIds = new HashSet<>();
		private boolean mHasFoundCycle;

		/**
		 * The start id counts as seen, so a chain that loops back to it stops.
		 */
		private FallbackChainIterator(String idref) {
			mSeenIds.add(idref);
			mHasFoundCycle = false;
			mNextItem = mManifest.get(idref);
		}

		@Override
		public boolean hasNext() {
			return mNextItem != null;
		}

		@Override
		public OpfItemJson next() {
			// Returns null at the end instead of throwing, so callers should guard with hasNext.
			if (mNextItem == null) {
				return null;
			}
			final OpfItemJson returnValue = mNextItem;
			final String nextItemId = returnValue.mFallback;
			mHasFoundCycle = mSeenIds.contains(nextItemId);
			// The walk also ends when the fallback id is not in the manifest, because the lookup
			// below then leaves mNextItem null.
			if (nextItemId == null || mHasFoundCycle) {
				mNextItem = null;
			} else {
				mNextItem = mManifest.get(nextItemId);
				mSeenIds.add(nextItemId);
			}
			return returnValue;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public Iterator<OpfItemJson> getFallbackChain(String idref) {
		return new FallbackChainIterator(idref);
	}

    @Override
    public RenditionSpread getGlobalRenditionSpread() {
        return mRenditionSpread;
    }

}
