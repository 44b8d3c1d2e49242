/*
 * Turns a JSON array of navigation-list objects into EpubNavigationList instances. parse walks
 * each list's "items" array through parseItem, then sets the list's "types". Both use shared
 * builders that are reset before each list and each item. Results accumulate in a single field, so
 * one parser instance used twice returns lists from both calls. A JSONException stops parsing and
 * keeps the lists already finished.
 */
package com.talbeza.bookreader.container;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonNavigationParser {
    /**
     * Reused for every list; parse calls initialize before filling it.
     */
    private final NavigationBuilder.NavigationListBuilder mListBuilder =
            new NavigationBuilder.NavigationListBuilder();
    private final NavigationBuilder.NavigationItemBuilder mItemBuilder =
            new NavigationBuilder.NavigationItemBuilder();
    /**
     * Returned directly by parse and never cleared.
     */
    private final List<EpubNavigationList> mResultLists =
            new ArrayList<EpubNavigationList>();

    private boolean parseBoolean(JSONObject obj, String key) {
        // Missing or non-boolean values give false.
        boolean retVal = false;
        try {
            retVal = obj.getBoolean(key);
        } catch (JSONException ex) {
        }
        return retVal;
    }

    private int parseInteger(JSONObject obj, String key) {
        // Missing or non-integer values give 0.
        int retVal = 0;
        try {
            retVal = obj.getInt(key);
        } catch (JSONException e) {
        }
        return retVal;
    }

    private String parseString(JSONObject obj, String key) {
        // Missing values give null.
        String retVal = null;
        try {
            retVal = obj.getString(key);
        } catch (JSONException e) {
        }
        return retVal;
    }

    private String[] parseStringArray(JSONObject obj, String key) {
        // A missing array gives an empty result. If a later element fails to read, the elements
        // read before it are kept.
        ArrayList<String> buff = new ArrayList<String>();
        try {
            JSONArray a = obj.getJSONArray(key);
            for (int j = 0; j < a.length(); j++) {
                buff.add(a.getString(j));
            }
        } catch (JSONException e) {
        }
        String retVal[] = new String[buff.size()];
        buff.toArray(retVal);
        return retVal;
    }

    public List<? extends EpubNavigationList> parse(JSONArray lists) {
        try {
            int listCount = lists.length();
            for (int i = 0; i < listCount; i++) {
                mListBuilder.initialize();

                JSONObject listObj = lists.getJSONObject(i);

                // A list object without "items" throws, ending the whole parse; lists added before
                // it remain in the result.
                JSONArray items = listObj.getJSONArray("items");
                int itemsCount = items.length();
                for (int j = 0; j < itemsCount; j++) {
                    JSONObject itemObj = items.getJSONObject(j);

                    EpubNavigationItem itemData = parseItem(itemObj);
                    mListBuilder.addItem(itemData);
                }

                String[] types = parseStringArray(listObj, "types");
                mListBuilder.setTypes(types);

                mResultLists.add(mListBuilder.create());
            }
        } catch (JSONException ex) {
            ;
        }
        return mResultLists;
    }

    public EpubNavigationItem parseItem(JSONObject data) {
        String href = parseString(data, "href");
        String label = parseString(data, "label");
        // Negative nest values are clamped, so -2 becomes 0; a missing value is 0.
        int depth = Math.max(0, parseInteger(data, "nest"));
        String[] itemTypes = parseStringArray(data, "types");
        boolean hidden = parseBoolean(data, "hidden");

        mItemBuilder.initialize();

        // Without an href, the item's URI is left unset.
        if (href != null) {
            mItemBuilder.setUri(URI.create(href));
        }
        mItemBuilder.appendCaption(label);
        mItemBuilder.setNestLevel(depth);
        mItemBuilder.setTypes(itemTypes);
        mItemBuilder.setHidden(hidden);

        return mItemBuilder.create();
    }
}
