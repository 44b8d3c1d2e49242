package com.talbeza.bookreader;

import androidx.annotation.NonNull;

class StringUtils {
    /**
     * Splits the provided text into a string array, using the delimiter as a separator.
     * Separators are not included in the returned String array.
     *
     * @param text     The text to split
     * @param delimiter The delimiter to use as a separator
     * @return an array of strings which represents the string value, by removing the
     * string values separated by the separator. The array contains an empty string
     * if the specified string is empty.
     */
    static @NonNull String[] split(@NonNull String text, @NonNull String delimiter) {
        // Empty text yields one empty element, not an empty array.
        if (text.isEmpty()) {
            return new String[]{""};
        }

        int count = 0;
        // Counts delimiter occurrences; the result has one more element than that.
        for (int index = 0; (index = text.indexOf(delimiter, index)) != -1; index += Math.max(delimiter.length(), 1)) {
            ++count;
        }
        // Adjacent and trailing delimiters give empty strings, which are kept. Example:
        // split("a,,b,", ",") gives ["a", "", "b", ""].
        String[] results = new String[count + 1];
        int resultIndex = 0;
        int position = 0;
        while (resultIndex < count) {
            final int delimiterIndex = text.indexOf(delimiter, position);
            results[resultIndex++] = text.substring(position, delimiterIndex);
            position = delimiterIndex + Math.max(delimiter.length(), 1);
        }
        results[count] = text.substring(position);
        return results;
    }

    /**
     * Gets the substring after the first occurrence of a separator.
     * The separator is not returned.
     *
     * @param text The text to substring
     * @param sep The delimiter to use as a separator
     * @param defaultValue default value to return when the specified separator is not found.
     * @return The value substring after the first occurrence of the separator,
     * or the defaultValue if the separator is not found.
     */
    static @NonNull String substringAfter(@NonNull String text, @NonNull String sep, @NonNull String defaultValue) {
        int start = text.indexOf(sep);
        // Only the first occurrence counts. Example: substringAfter("a#b#c", "#", "") gives "b#c".
        // An empty separator matches at 0 and returns the whole text.
        return start != -1 ? text.substring(start + sep.length()) : defaultValue;
    }

    /**
     * Gets the substring after the last occurrence of a separator.
     * The separator is not returned.
     *
     * @param text The text to substring
     * @param sep     The delimiter to use as a separator
     * @param defaultValue default value to return when the specified separator is not found.
     * @return The value substring after the last occurrence of the separator,
     * or the defaultValue if the separator is not found.
     */
    static @NonNull String substringAfterLast(@NonNull String text, @NonNull String sep, @NonNull String defaultValue) {
        int start = text.lastIndexOf(sep);
        // Example: substringAfterLast("a#b#c", "#", "") gives "c".
        return start != -1 ? text.substring(start + sep.length()) : defaultValue;
    }

    /**
     * Gets the substring before the first occurrence of a separator.
     * The separator is not returned.
     *
     * @param text The text to substring
     * @param sep The delimiter to use as a separator
     * @param defaultValue default value to return when the specified separator is not found.
     * @return The value substring before the first occurrence of the separator,
     * or the defaultValue if the separator is not found.
     */
    static @NonNull String substringBefore(@NonNull String text, @NonNull String sep, @NonNull String defaultValue) {
        int start = text.indexOf(sep);
        // Example: substringBefore("a#b#c", "#", "") gives "a". A separator at index 0 gives "",
        // which a caller passing "" as the default cannot tell apart from not found.
        return start != -1 ? text.substring(0, start) : defaultValue;
    }
}
