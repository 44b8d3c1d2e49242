package com.talbeza.bookreader;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A set of highlights.
 */
@Instrumented
final class TextHighlightSet {

    TextHighlightSet() {
        mHighlights = new ArrayList<>();
    }

    /**
     * Entries that are not JSON objects are skipped. Objects are added as they are, without
     * validation or removal of repeated ids.
     */
    TextHighlightSet(@NonNull JSONArray highlights) {
        this();
        for (int i = 0; i < highlights.length(); ++i) {
            JSONObject jsonHighlight = highlights.optJSONObject(i);
            if (jsonHighlight != null) {
                addHighlight(jsonHighlight);
            }
        }
    }

    /**
     * Converts ARGB-int-format color to a CSS string.
     *
     * @param color An ARGB-format int.
     * @return A CSS string.
     */
    @NonNull
    private static String toCssColor(int color) {
        // Locale.US keeps "." as the decimal separator whatever the device locale, which
        // Double.parseDouble in toArgbColor needs. Example: 0x80FF0000 gives
        // "rgba(255,0,0,0.501961)".
        return String.format(Locale.US, "rgba(%d,%d,%d,%f)",
                             Color.red(color), Color.green(color), Color.blue(color),
                             Color.alpha(color) / 255f);
    }

    /**
     * Converts a CSS string to ARGB-int-format color.
     *
     * @param color A CSS string.
     * @return An ARGB-format int, or {@code null} if the CSS string is unrecognizable.
     */
    @Nullable
    private static Integer toArgbColor(@NonNull String color) {
        try {
            // Spaces are dropped, then the text between "(" and ")" is split on commas. Fewer than
            // four parts, a missing ")" or a non-numeric part gives null.
            String stripped = color.replaceAll(" ", "");
            String num = stripped.substring(stripped.indexOf("(") + 1, stripped.indexOf(")"));
            String[] nums = num.split(",");
            int red = Integer.parseInt(nums[0]);
            int green = Integer.parseInt(nums[1]);
            int blue = Integer.parseInt(nums[2]);
            double alpha = Double.parseDouble(nums[3]);
            // The alpha is truncated, not rounded; 0.5 gives 127.
            return Color.argb((int)(alpha * 255), red, green, blue);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Add or update a highlight to the set.
     *
     * @param highlight A highlight.
     * @param text The highlighted text.
     */
    void addHighlight(@NonNull TextHighlight highlight, @NonNull String text) {
        // Check if the id already exists in the set. If so, remove the old value before
        // adding new one.
        removeHighlight(highlight.id);

        try {
            JSONObject jsonHighlight = new JSONObject();
            jsonHighlight.put("format", TextHighlight.FORMAT_NUMBER);
            jsonHighlight.put("id", highlight.id);
            jsonHighlight.put("type", highlight.type);
            jsonHighlight.put("text", text);
            jsonHighlight.put("color", toCssColor(highlight.color));

            JSONArray ranges = new JSONArray();
            ranges.put(highlight.range);
            jsonHighlight.put("ranges", ranges);

            addHighlight(jsonHighlight);

        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and callers need not handle
            // it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Remove a highlight from the set.
     *
     * @param id A highlight id.
     */
    void removeHighlight(@NonNull String id) {
        Iterator<JSONObject> iterator = mHighlights.iterator();
        while (iterator.hasNext()) {
            JSONObject jsonHighlight = iterator.next();
            // Every entry with this id is removed, not just the first.
            if (id.contentEquals(jsonHighlight.optString("id"))) {
                iterator.remove();
            }
        }
    }

    @Override @NonNull
    public String toString() {
        // Gives the JSON array text of all highlights, in the order they were added.
        return JSONArrayInstrumentation.toString(toJsonArray());
    }

    /**
     * Create TextHighlights from JSON objects.
     *
     * @return a list of TextHighlight objects.
     */
    @NonNull
    public ArrayList<TextHighlight> toTextHighlights() {
        ArrayList<TextHighlight> list = new ArrayList<>();
        for (JSONObject jsonHl : mHighlights) {
            String id = jsonHl.optString("id");
            // type defaults to TYPE_NORMAL. An entry without an id, a color or a first range, or
            // with an unreadable color, is skipped silently. Only the first range is used.
            String type = jsonHl.optString("type", TextHighlight.TYPE_NORMAL);
            String css = jsonHl.optString("color");
            JSONArray ranges = jsonHl.optJSONArray("ranges");
            if (null == ranges) continue;
            String range = ranges.optString(0);
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(css) || TextUtils.isEmpty(range)) {
                continue;
            }
            Integer color = toArgbColor(css);
            if (color != null) {
                list.add(new TextHighlight(id, range, type, color));
            }
        }
        return list;
    }

    /**
     * Add a JSON object to the set.
     *
     * @param object A JSON object.
     */
    private void addHighlight(@NonNull JSONObject object) {
        mHighlights.add(object);
    }

    /**
     * Create a JSONArray that has the same contents as the set.
     *
     * @return A JSONArray.
     */
    @NonNull
    private JSONArray toJsonArray() {
        JSONArray jsonHighlights = new JSONArray();
        for (JSONObject jsonHl : mHighlights) {
            jsonHighlights.put(jsonHl);
        }
        return jsonHighlights;
    }

    private final List<JSONObject> mHighlights;
}
