/*
 * Represents one manifest entry of an EPUB package and finds, through its chain of fallback items,
 * the files a page is drawn from. getKey combines three things into a key string built by
 * EpubKey.Builder: the item's own PDF path, an image path found by scanning XHTML or SVG markup,
 * and a viewport size read from an XHTML meta tag. It caches either that key or a non-I/O error,
 * so later calls repeat the same outcome. getClickableMap parses SVG link anchors with their
 * shapes into a ClickableMap on first use. Every markup read opens its file through getXmlReader,
 * and setFallback must be called before the fallback-dependent checks give final answers.
 */
package jp.welvimex.android.chogazo.core.epub;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.ClickableMap.Anchor;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.chogazo.core.util.StringUtils;
import jp.welvimex.android.chogazo.core.util.XmlUtils;
import jp.welvimex.android.chogazo.core.xml.XmlReader;
import jp.welvimex.android.ramen.Size;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class OpfItem {
	private final AbstractEpubLoader mLoader;
	private final EpubBookParams mParams;
	private final String mPath;			// Canonicalized path
	private final String mId;
	private final String mHref;
	private final String mMediaType;
	/**
	 * Tokens of the space-separated properties attribute, or null when the attribute was absent;
	 * adjacent spaces leave empty tokens, which simply never match.
	 */
	private final String[] mProperties;

	/**
	 * Set after construction; the chain walks stop at null or when they come back round to this
	 * item.
	 */
	private OpfItem mFallback;

	/**
	 * mKey holds a successfully built key, and mGetKeyCriticalError holds a non-I/O failure that
	 * every later getKey call rethrows.
	 */
	private String mKey;
	private CgvError mGetKeyCriticalError;

	/**
	 * Stays null if parsing hit an IOException, so the next getClickableMap call tries again.
	 */
	private ClickableMap mClickableMap;

	OpfItem(@NonNull AbstractEpubLoader loader, @NonNull EpubBookParams params, @NonNull String basePath, @NonNull String id,
			@NonNull String href, @Nullable String mediaType, @Nullable String properties) {
		mLoader = loader;
		mParams = params;
		mPath = StringUtils.canonicalizePath(basePath, href);
		mId = id;
		mHref = href;
		mMediaType = mediaType;
		mProperties = (properties != null) ? properties.split(" ") : null;
	}

	@Nullable
	ClickableMap getClickableMap() {
		if (mClickableMap == null) {
			try {
				mClickableMap = getClickableMapFromOpf();
			} catch (IOException ignored) {}
		}
		return mClickableMap;
	}

	@Nullable
	OpfItem getFallback() {
		return mFallback;
	}

	@NonNull
	String getId() {
		return mId;
	}

	@NonNull
	String getKey() throws CgvError {
		if (mGetKeyCriticalError != null) {
			throw mGetKeyCriticalError;
		} else if (mKey != null) {
			return mKey;
		}

		// Non-null only when this item itself is a PDF.
		String pdfPath = getPdfPath();

		String imagePath = null;
		Size viewportSize = null;
		// Starts as 1501, so an IOException from getImagePath leaves that code in place; a
		// successful lookup resets it to 0.
		int errorCode = 1501;

		try {
			imagePath = getImagePath();
			errorCode = 0;
		} catch (IOException ignored) {
		} catch (XmlPullParserException e) {
			CgvLog.w(e);
			errorCode = 3100;
		} catch (CgvError e) {
			errorCode = e.errorCode;
		}

		// The viewport is read only for PDF or raster items with an XHTML fallback; an IOException
		// there discards both paths, which forces the error branch below.
		if (isPdfEpubItem() || isImageEpubItem()) {
			try {
				viewportSize = getViewportSize();
			} catch (IOException ignored) {
				pdfPath = null;
				imagePath = null;
				errorCode = 1501;
			} catch (XmlPullParserException e) {
				CgvLog.w(e);

				// An XML error replaces the code only if the image lookup had succeeded, so an
				// earlier failure code is kept.
				if (errorCode == 0) {
					errorCode = 3100;
				}
				viewportSize = null;
			} catch (CgvError e) {
				// A CgvError from the viewport lookup wins if the image lookup had succeeded or if
				// it is an I/O-class error.
				if (errorCode == 0 || e.isIoError()) {
					errorCode = e.errorCode;
				}
				viewportSize = null;
			}
		}

		// A PDF item still proceeds when no image was found, because pdfPath is set; if both
		// lookups return null without failing, the code is still 0 and becomes 1010.
		if (pdfPath == null && imagePath == null) {
			CgvError error = new CgvError((errorCode != 0) ? errorCode : 1010);
			// I/O-class errors are not cached, so a later call can retry the reads.
			if (!error.isIoError()) {
				mGetKeyCriticalError = error;
			}
			throw error;
		}

		String xhtmlPath = getXhtmlPath();
		String key = new EpubKey.Builder()
				.setXhtmlPath(xhtmlPath)
				.setPdfPath(pdfPath)
				.setImagePath(imagePath)
				.setViewportSize(viewportSize)
				.build();

		// A key built while an I/O-class error was recorded is returned but not cached, so the
		// next call rebuilds it.
		if (!CgvError.isIoError(errorCode)) {
			mKey = key;
		}

		CgvLog.v("key=%s", key);
		return key;
	}

	@NonNull
	String getLocation() {
		return getPath();
	}

	@NonNull
	String getPath() {
		return mPath;
	}

	boolean isCoverImage() {
		if (mProperties != null) {
			for (String property : mProperties) {
				if ("cover-image".equals(property)) {
					return true;
				}
			}
		}
		return false;
	}

	boolean isImage() {
		// Any image/ type except ones containing svg; SVG is handled separately by isSvg.
		return (mMediaType != null) && mMediaType.startsWith("image/") && !mMediaType.contains("svg");
	}

	boolean isImageEpubItem() {
		return isImage() && (mFallback != null) && mFallback.isXhtml();
	}

	boolean isNav() {
		if (mProperties != null) {
			for (String property : mProperties) {
				if ("nav".equals(property)) {
					return true;
				}
			}
		}
		return false;
	}

	boolean isPdf() {
		return (mMediaType != null) && mMediaType.equals("application/pdf");
	}

	boolean isPdfEpubItem() {
		return isPdf() && (mFallback != null) && mFallback.isXhtml();
	}

	boolean isSvg() {
		return (mMediaType != null) && mMediaType.equals("image/svg+xml");
	}

	boolean isXhtml() {
		return (mMediaType != null) && mMediaType.equals("application/xhtml+xml");
	}

	void setFallback(@Nullable OpfItem fallbackItem) {
		mFallback = fallbackItem;
	}

	@Nullable
	private String getImagePath() throws XmlPullParserException, IOException, CgvError {
		String imagePath = getImagePath(this);
		if (imagePath != null) {
			return imagePath;
		}

		OpfItem fallbackItem = mFallback;
		while (fallbackItem != null && fallbackItem != this) {
			imagePath = getImagePath(fallbackItem);
			if (imagePath != null) {
				return imagePath;
			}
			fallbackItem = fallbackItem.getFallback();
		}
		return null;
	}

	@Nullable
	private String getImagePath(@NonNull OpfItem item) throws XmlPullParserException, IOException, CgvError {
		if (item.isXhtml()) {
			String imagePath = getImagePathBySvg(item.getPath());
			if (imagePath != null) {
				return imagePath;
			}

			String svgHref = getSvgPathByObject(item.getPath());
			if (svgHref != null) {
				imagePath = getImagePathBySvg(svgHref);
				if (imagePath != null) {
					return imagePath;
				}
			}

			imagePath = getImagePathByImg(item.getPath());
			if (imagePath != null) {
				return imagePath;
			}
		} else if (item.isSvg()) {
			String imagePath = getImagePathBySvg(item.getPath());
			if (imagePath != null) {
				return imagePath;
			}
		} else if (item.isImage()) {
			return item.getPath();
		}
		return null;
	}

	@Nullable
	private String getImagePathByImg(@NonNull String xhtmlPath) throws XmlPullParserException, IOException, CgvError {
		try (XmlReader xmlReader = getXmlReader(xhtmlPath)) {
			XmlPullParser parser = XmlUtils.newPullParser(xmlReader);
			// With namespace processing off, element names are matched as written,
			// case-insensitively.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			int eventType;
			for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if ((eventType == XmlPullParser.START_TAG) && "img".equalsIgnoreCase(parser.getName())) {
					String path = parser.getAttributeValue(null, "src");
					if (path != null && !path.isEmpty()) {
						return StringUtils.canonicalizePath(xhtmlPath, path);
					}
				}
			}
		}
		return null;
	}

	@Nullable
	private String getImagePathBySvg(@NonNull String svgPath) throws XmlPullParserException, IOException, CgvError {
		// Counts image elements only between an svg start and end tag; the first one with a
		// non-empty xlink:href wins.
		try (XmlReader xmlReader = getXmlReader(svgPath)) {
			XmlPullParser parser = XmlUtils.newPullParser(xmlReader);

			boolean inSvg = false;
			// Non-matching start tags advance the parser themselves and continue, skipping the
			// shared next() at the bottom.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if (!inSvg || !parser.getName().equalsIgnoreCase("image")) {
							if (parser.getName().equalsIgnoreCase("svg")) {
								inSvg = true;
							}
							eventType = parser.next();
							continue;
						}

						String path = parser.getAttributeValue("http://www.w3.org/1999/xlink", "href");
						if (path != null && !path.isEmpty()) {
							return StringUtils.canonicalizePath(svgPath, path);
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName().equalsIgnoreCase("svg")) {
							inSvg = false;
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (RuntimeException e) {
			CgvLog.w(e);
		}
		return null;
	}

	@Nullable
	private String getPdfPath() {
		return isPdf() ? getPath() : null;
	}

	@Nullable
	private Size getViewportSize() throws XmlPullParserException, IOException, CgvError {
		if (isXhtml()) {
			Size viewportSize = getViewportSize(mPath);
			if (viewportSize != null) {
				return viewportSize;
			}
		}

		OpfItem fallbackItem = mFallback;
		while (fallbackItem != null && fallbackItem != this) {
			if (fallbackItem.isXhtml()) {
				Size viewportSize = getViewportSize(fallbackItem.getPath());
				if (viewportSize != null) {
					return viewportSize;
				}
			}
			fallbackItem = fallbackItem.getFallback();
		}
		return null;
	}

	@Nullable
	private String getSvgPathByObject(@NonNull String xhtmlPath) throws XmlPullParserException, IOException, CgvError {
		try (XmlReader xmlReader = getXmlReader(xhtmlPath)) {
			XmlPullParser parser = XmlUtils.newPullParser(xmlReader);
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			int eventType;
			for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if ((eventType == XmlPullParser.START_TAG) && "object".equalsIgnoreCase(parser.getName()) &&
						"image/svg+xml".equals(parser.getAttributeValue(null, "type"))) {
					String path = parser.getAttributeValue(null, "data");
					if (path != null && path.length() > 0) {
						return StringUtils.canonicalizePath(xhtmlPath, path);
					}
				}
			}
		}
		return null;
	}

	@Nullable
	private Size getViewportSize(@NonNull String xhtmlPath) throws XmlPullParserException, IOException, CgvError {
		try (XmlReader xmlReader = getXmlReader(xhtmlPath)) {
			XmlPullParser parser = XmlUtils.newPullParser(xmlReader);
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			int eventType;
			for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// Unlike the img and object scans, the meta name is compared case-sensitively.
				if ((eventType == XmlPullParser.START_TAG) && parser.getName().equals("meta") &&
						"viewport".equals(parser.getAttributeValue(null, "name"))) {
					return parseViewportContent(parser.getAttributeValue(null, "content"));
				}
			}
		}
		return null;
	}

	@Nullable
	private String getXhtmlPath() {
		if (isXhtml()) {
			return mPath;
		}

		OpfItem fallbackItem = mFallback;
		while (fallbackItem != null && fallbackItem != this) {
			if (fallbackItem.isXhtml()) {
				return fallbackItem.getPath();
			}
			fallbackItem = fallbackItem.getFallback();
		}
		return null;
	}

	@NonNull
	private XmlReader getXmlReader(@NonNull String path) throws IOException, CgvError {
		InputStream is;
		try {
			is = mLoader.getInputStream(path);
		} catch (RuntimeException e) {
			throw new CgvError(1010, e);
		}

		if (is != null) {
			return XmlUtils.newXmlReader(is);
		} else {
			throw new CgvError(1010);
		}
	}

	@NonNull
	private ClickableMap getClickableMapFromOpf() throws IOException {
		if (isSvg()) {
			return parseClickableMap(mPath);
		} else if (isXhtml()) {
			return getClickableMapFromXhtml(mPath);
		} else {
			OpfItem fallbackItem = mFallback;
			while (fallbackItem != null && fallbackItem != this) {
				if (fallbackItem.isSvg()) {
					return parseClickableMap(fallbackItem.getPath());
				} else if (fallbackItem.isXhtml()) {
					return getClickableMapFromXhtml(fallbackItem.getPath());
				}
				fallbackItem = fallbackItem.getFallback();
			}
		}
		return new ClickableMap();
	}

	@NonNull
	private ClickableMap getClickableMapFromXhtml(@NonNull String xhtmlPath) throws IOException {
		// Anchors in inline SVG take priority; only a page with none falls back to an SVG
		// referenced by an object element.
		ClickableMap clickableMap = parseClickableMap(xhtmlPath);
		if (clickableMap.getCount() > 0) {
			return clickableMap;
		}

		String svgPath = null;
		try {
			svgPath = getSvgPathByObject(xhtmlPath);
		} catch (XmlPullParserException | CgvError e) {
			CgvLog.w(e);
		}

		return (svgPath != null) ? parseClickableMap(svgPath) : clickableMap;
	}

	@NonNull
	private ClickableMap parseClickableMap(@NonNull String svgPath) throws IOException {
		ClickableMap clickableMap = new ClickableMap();

		try (XmlReader xmlReader = getXmlReader(svgPath)) {
			XmlPullParser parser = XmlUtils.newPullParser(xmlReader);

			boolean inSvg = false;
			boolean inAnchor = false;

			Anchor anchor = null;

			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();
						// Malformed shape attributes throw IllegalArgumentException, which is
						// logged so that only that shape is skipped.
						if (inAnchor) {
							try {
								if (tagName.equalsIgnoreCase("rect")) {
									anchor.addRect(
											parser.getAttributeValue(null, "x"),
											parser.getAttributeValue(null, "y"),
											parser.getAttributeValue(null, "width"),
											parser.getAttributeValue(null, "height"),
											getRenderingScale());
								} else if (tagName.equalsIgnoreCase("circle")) {
									anchor.addCircle(
											parser.getAttributeValue(null, "cx"),
											parser.getAttributeValue(null, "cy"),
											parser.getAttributeValue(null, "r"),
											getRenderingScale());
								} else if (tagName.equalsIgnoreCase("polygon")) {
									anchor.addPolygon(
											parser.getAttributeValue(null, "points"),
											getRenderingScale());
								}
							} catch (IllegalArgumentException e) {
								CgvLog.w(e);
							}
						} else if (inSvg) {
							if (tagName.equalsIgnoreCase("a")) {
								String path = parser.getAttributeValue("http://www.w3.org/1999/xlink", "href");
								if (path != null && !path.isEmpty()) {
									Uri uri = Uri.parse(path);
									// Relative hrefs are resolved against the SVG file's path;
									// absolute URIs are kept whole.
									if (uri.isRelative()) {
										String canonicalizedPath = StringUtils.canonicalizePath(svgPath, path, false);
										anchor = new Anchor(canonicalizedPath);
									} else {
										anchor = new Anchor(uri);
									}
									inAnchor = true;
								}
							}
						} else if (tagName.equalsIgnoreCase("svg")) {
							inSvg = true;
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = parser.getName();
						if (tagName.equalsIgnoreCase("svg")) {
							inSvg = false;
						} else if (tagName.equalsIgnoreCase("a")) {
							inAnchor = false;
							// An anchor without shapes is not added; the next a element replaces
							// it.
							if (anchor != null && anchor.size() > 0) {
								clickableMap.addAnchor(anchor);
								anchor = null;
							}
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (RuntimeException | XmlPullParserException | CgvError e) {
			CgvLog.w(e);
		}

		return clickableMap;
	}

	private float getRenderingScale() {
		// Shape coordinates are multiplied by 32 for PDF items and left unscaled otherwise.
		return isPdf() ? 32.0F : 1.0F;
	}

	@Nullable
	private Size parseViewportContent(@NonNull String content) {
		int width = 0;
		int height = 0;
		try {
			String[] array = content.split(",");
			for (String text : array) {
				text = text.trim();
				if (text.startsWith("width")) {
					String[] token = text.split("=", 2);
					width = Integer.parseInt(token[1].trim());
				} else if (text.startsWith("height")) {
					String[] token = text.split("=", 2);
					height = Integer.parseInt(token[1].trim());
				}
			}
		} catch (RuntimeException e) {
			CgvLog.w(e);
		}
		return (width > 0 && height > 0) ? new Size(width, height) : null;
	}

}
