/*
 * Serializes page-count caches into the JSON read by CacheDecoder: a root with "version" 105 and a
 * "pagecache" array holding one object per cache, in input order. Each cache becomes an object
 * with short keys, and its enum fields become fixed lowercase codes. JSONException is rethrown as
 * AssertionError, so encode declares no checked exception.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import jp.welvimex.android.mars.core.PageCountCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ページカウントキャッシュをエンコード可能なクラスです。
 *
 */
@Instrumented
class CacheEncoder {

    /**
     * キャッシュをエンコードします。
     *
     * @param caches エンコードするキャッシュの配列
     * @return JSON文字列
     */
    @NonNull
    public static String encode(@NonNull PageCountCache[] caches) {
        try {
            JSONObject root = new JSONObject();
            JSONArray pageCache = new JSONArray();
            // Must equal EXPECTED_VERSION in CacheDecoder.hasApplicableCacheVersion, or every
            // written cache is reported as not applicable.
            root.put("version", 105);
            for (PageCountCache cache : caches) {
                JSONObject object = toJsonObject(cache);
                pageCache.put(object);
            }
            root.put("pagecache", pageCache);
            // Goes through the instrumentation helper's toString, which returns the root's JSON
            // text.
            return JSONObjectInstrumentation.toString(root);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @NonNull
    private static JSONObject toJsonObject(@NonNull PageCountCache cache) {
        JSONObject object = new JSONObject();
        JSONArray pageNumArray = new JSONArray();
        try {
            object.put("rfi", cache.getRootFileIndex());
            String nonLinearMode;
            // Each enum switch throws AssertionError for a constant it does not list. A null
            // getter result throws NullPointerException at the switch.
            switch (cache.getAuxiliaryPresentationType()) {
                case HIDDEN:
                    nonLinearMode = "h";
                    break;
                case SHOWN_AS_NORMAL_PAGES:
                    nonLinearMode = "s";
                    break;
                default:
                    throw new AssertionError();
            }
            object.put("nlm", nonLinearMode);
            object.put("width", cache.getWidth());
            object.put("height", cache.getHeight());
            object.put("is", cache.getInterpageSpace());
            String orientation;
            switch (cache.getDeviceOrientation()) {
                case PORTRAIT:
                    orientation = "portrait";
                    break;
                case LANDSCAPE:
                    orientation = "landscape";
                    break;
                 default:
                     throw new AssertionError();
            }
            object.put("do", orientation);
            object.put("tps", cache.getTwoPageSpread());
            String synthesisType;
            switch (cache.getSynthesisType()) {
                case FILL_EACH_HALF:
                    synthesisType = "fill_each_half";
                    break;
                case EQUAL_SCALE:
                    synthesisType = "equal_scale";
                    break;
                case JOIN_CENTER:
                    synthesisType = "join_center";
                    break;
                default:
                    throw new AssertionError();
            }
            object.put("st", synthesisType);
            object.put("fs", cache.getFontSize());
            String fontFamily;
            switch (cache.getFontFamily()) {
                case DEFAULT:
                    // 原書ではデフォルト扱い
                    fontFamily = "author";
                    break;
                case SERIF:
                    fontFamily = "serif";
                    break;
                case SANS_SERIF:
                    fontFamily = "sans";
                    break;
                default:
                    throw new AssertionError();
            }
            object.put("ff", fontFamily);
            // Written as stored; the decoder reads it back with optDouble and narrows it to float.
            object.put("lh", cache.getLineHeight());
            object.put("ruby", cache.getUsingRuby());
            object.put("mt", cache.getMarginTop());
            object.put("mb", cache.getMarginBottom());
            object.put("ml", cache.getMarginLeft());
            object.put("mr", cache.getMarginRight());
            // Only the user part is stored. Example: a fixed-layout sheet of the fixed base plus
            // "p{}" is written as "p{}", and the decoder prepends its own bases again. A sheet
            // lacking that exact base text is written unchanged.
            object.put("uss", cache.getFxlUserStyleSheet()
                    .replace("body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }", ""));
            // Fills "pn" in index order. An empty page-count array still writes "pn" as [], which
            // the decoder accepts, so the entry is kept.
            for (int i = 0, n = cache.getPageCounts().length; i < n; i += 1) {
                pageNumArray.put(i, cache.getPageCounts()[i]);
            }
            object.put("pn", pageNumArray);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return object;
    }

}
