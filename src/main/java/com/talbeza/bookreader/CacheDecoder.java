/*
 * Rebuilds page-count cache objects from the JSON that CacheEncoder writes. decode(String) parses
 * the text and passes the root to the private decode, which walks the "pagecache" array and
 * converts each entry with optPageCountCache. Entries that are not objects or fail its checks are
 * skipped silently. decode itself never reads the "version" key, so hasApplicableCacheVersion is a
 * separate check on the same text.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.welvimex.android.mars.core.AuxiliaryPresentationType;
import jp.welvimex.android.mars.core.PageCountCache;
import jp.welvimex.android.mars.core.ScreenOrientation;
import jp.welvimex.android.mars.core.SynthesisType;
import jp.welvimex.android.mars.core.setting.FontFamily;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ページカウントキャッシュをデコード可能なクラスです。
 *
 */
class CacheDecoder {

    /**
     * キャッシュをデコードします。
     *
     * @param cacheString {@link CacheEncoder#encode(PageCountCache[])}などでエンコード
     *                    されたキャッシュから生成されたJSON文字列
     * @return キャッシュが壊れている場合はnull、そうでなければキャッシュの配列
     */
    @Nullable
    public static PageCountCache[] decode(@NonNull String cacheString) {
        // Text that does not parse as a JSON object gives null rather than an exception. A missing
        // "pagecache" also gives null, while an empty array gives an empty result.
        try {
            JSONObject root = new JSONObject(cacheString);
            return decode(root);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * JSON文字列として登録されているページカウントキャッシュのバージョン名が、
     * このライブラリーが対応したものかをチェックします。
     *
     * @param cacheString ページカウントキャッシュのJSON文字列
     * @return 対応したバージョンであればtrue
     */
    public static boolean hasApplicableCacheVersion(@NonNull String cacheString) {
        try {
            JSONObject root = new JSONObject(cacheString);
            // getInt throws for a missing or non-numeric key, which lands in the catch and yields
            // false.
            int version = root.getInt("version");
            // Must equal the number CacheEncoder.encode writes; caches written with any other
            // number are reported as not applicable.
            final int EXPECTED_VERSION = 105;
            return version == EXPECTED_VERSION;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns null, and so drops the entry, for an unknown enum string, a non-positive width,
     * height or font size, or a missing page-count array. Other missing keys take the defaults
     * given.
     */
    @Nullable
    private static PageCountCache optPageCountCache(@NonNull JSONObject cache) {
        int rootFileIndex = cache.optInt("rfi", 0);
        // These short codes are the reverse of CacheEncoder's mapping. A spelling change made in
        // only one class would make every entry drop here.
        String nonLinearMode = cache.optString("nlm", "s");
        final AuxiliaryPresentationType auxiliaryPresentationType;
        switch (nonLinearMode) {
            case "h":
                auxiliaryPresentationType = AuxiliaryPresentationType.HIDDEN;
                break;
            case "s":
                auxiliaryPresentationType = AuxiliaryPresentationType.SHOWN_AS_NORMAL_PAGES;
                break;
            default:
                return null;
        }
        int width = cache.optInt("width", 0);
        int height = cache.optInt("height", 0);
        if (width <= 0 || height <= 0) {
            return null;
        }
        int interpageSpace = cache.optInt("is", 10);
        String deviceOrientation = cache.optString("do", "portrait");
        final ScreenOrientation screenOrientation;
        switch (deviceOrientation) {
            case "portrait":
                screenOrientation = ScreenOrientation.PORTRAIT;
                break;
            case "landscape":
                screenOrientation = ScreenOrientation.LANDSCAPE;
                break;
            default:
                return null;
        }
        boolean twoPageSpread = cache.optBoolean("tps", false);
        String synthesisType = cache.optString("st", "equal_scale");
        final SynthesisType synType;
        switch (synthesisType) {
            case "fill_each_half":
                synType = SynthesisType.FILL_EACH_HALF;
                break;
            case "equal_scale":
                synType = SynthesisType.EQUAL_SCALE;
                break;
            case "join_center":
                synType = SynthesisType.JOIN_CENTER;
                break;
            default:
                return null;
        }
        int fontSize = cache.optInt("fs", 16);
        if (fontSize <= 0) {
            return null;
        }
        String fontFamily = cache.optString("ff", "author");
        final FontFamily ff;
        switch (fontFamily) {
            case "author":
                // "author" is the code the encoder writes for FontFamily.DEFAULT.
                ff = FontFamily.DEFAULT;
                break;
            case "sans":
                ff = FontFamily.SANS_SERIF;
                break;
            case "serif":
                ff = FontFamily.SERIF;
                break;
            default:
                return null;
        }
        // A missing "lh" gives -1.0. The double is narrowed to float.
        float lineHeight = (float) cache.optDouble("lh", -1.0);
        boolean usingRuby = cache.optBoolean("ruby", false);
        int marginTop = cache.optInt("mt", 24);
        int marginBottom = cache.optInt("mb", 24);
        int marginLeft = cache.optInt("ml", 10);
        int marginRight = cache.optInt("mr", 10);
        // Holds only the user part of the stylesheet; the fixed base rules are prepended below.
        String reflowableUserStyleSheet = cache.optString("uss", "");

        JSONArray pageNumArray = cache.optJSONArray("pn");
        if (pageNumArray == null) {
            return null;
        }
        int pageNumArrayLength = pageNumArray.length();
        int[] pageCounts = new int[pageNumArrayLength];
        for (int i = 0; i < pageNumArrayLength; i += 1) {
            // optInt gives 0 for an element that is not a number, so a bad element becomes a zero
            // page count instead of dropping the whole entry.
            pageCounts[i] = pageNumArray.optInt(i);
        }

        PageCountCache pageCountCache = new PageCountCache();
        pageCountCache.setRootFileIndex(rootFileIndex);
        pageCountCache.setAuxiliaryPresentationType(auxiliaryPresentationType);
        pageCountCache.setWidth(width);
        pageCountCache.setHeight(height);
        pageCountCache.setInterpageSpace(interpageSpace);
        pageCountCache.setDeviceOrientation(screenOrientation);
        pageCountCache.setTwoPageSpread(twoPageSpread);
        pageCountCache.setSynthesisType(synType);
        pageCountCache.setFontSize(fontSize);
        pageCountCache.setFontFamily(ff);
        pageCountCache.setLineHeight(lineHeight);
        pageCountCache.setUsingRuby(usingRuby);
        pageCountCache.setMarginTop(marginTop);
        pageCountCache.setMarginBottom(marginBottom);
        pageCountCache.setmMarginLeft(marginLeft);
        pageCountCache.setMarginRight(marginRight);
        // The stored reflowable sheet is a fixed base rule set followed by the decoded user part.
        // The fixed-layout sheet below uses a shorter base with the same user part appended. Since
        // CacheEncoder strips exactly that shorter base from the fixed-layout sheet to write
        // "uss", a sheet of base plus "p{}" round-trips to "uss" = "p{}".
        pageCountCache.setReflowableUserStyleSheet("div, p, span, img, svg { max-width: 100%; max-height: 100%; }img, svg { max-height: 95% !important; }body { margin: 0; width: auto !important; height: auto !important; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }pre { white-space: pre-wrap; word-break: break-all; }rt { user-select:none; }* { border-width: initial; outline-width: initial; }fieldset, input, iframe { border-width: 2px; }textarea, input[type=\"color\" i], select, hr { border-width: 1px; }input[type=\"range\" i] { border-width: initial; }"
                + reflowableUserStyleSheet);
        pageCountCache.setFxlUserStyleSheet("body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }"
                + reflowableUserStyleSheet);
        pageCountCache.setPageCounts(pageCounts);
        return pageCountCache;
    }

    /**
     * Returns null only when "pagecache" is missing or is not an array. Otherwise the result can
     * be shorter than the input. Example: three entries, one with "do":"upside", decode to an
     * array of two.
     */
    @Nullable
    private static PageCountCache[] decode(@NonNull JSONObject root) {
        JSONArray pageCache = root.optJSONArray("pagecache");
        if (pageCache == null) {
            return null;
        }

        // The capacity is an upper bound, since skipped entries are never added.
        List<PageCountCache> caches = new ArrayList<>(pageCache.length());
        for (int i = 0, n = pageCache.length(); i < n; i += 1) {
            JSONObject cache = pageCache.optJSONObject(i);
            if (cache == null) {
                continue;
            }
            PageCountCache pageCountCache = optPageCountCache(cache);
            if (pageCountCache == null) {
                continue;
            }
            caches.add(pageCountCache);
        }
        return caches.toArray(new PageCountCache[0]);
    }

}
