package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An URI which can be used to move page to the specified position in a document.
 */
class SpanFormatUri {
    /**
     * Create an instance from specified a URI string.
     *
     * @param uri A URI string.
     * @return An instance of this class, or {@code null} if the URI is not recognized.
     */
    @Nullable
    static SpanFormatUri create(@NonNull String uri) {
        // Expected form "path#-span-format-/startId-startIndex/endId-endIndex". Example:
        // "c.xhtml#-span-format-/p3-0/p5-12" gives path "c.xhtml", start (p3, 0), end (p5, 12).
        // Without "#" both parts are empty and null is returned.
        String path = StringUtils.substringBefore(uri, "#", "");
        String fragment = StringUtils.substringAfter(uri, "#", "");
        if (path.isEmpty() || !fragment.startsWith("-span-format-/")) return null;

        String positions = fragment.substring("-span-format-/".length());
        // The split is at the first "/", so any further slash stays in the end string and makes
        // its index fail to parse.
        String startPositionStr = StringUtils.substringBefore(positions, "/", "");
        String endPositionStr = StringUtils.substringAfter(positions, "/", "");
        if (startPositionStr.isEmpty() || endPositionStr.isEmpty()) return null;

        Position startPosition = Position.create(startPositionStr);
        Position endPosition = Position.create(endPositionStr);
        if (startPosition == null || endPosition == null) return null;

        return new SpanFormatUri(path, startPosition, endPosition);
    }

    /**
     * Path value included in the source URI.
     */
    public final String path;
    /**
     * Start position included in the source URI.
     */
    public final Position start;
    /**
     * End position included in the source URI.
     */
    public final Position end;

    private SpanFormatUri(@NonNull String path, @NonNull Position start, @NonNull Position end) {
        this.path = path;
        this.start = start;
        this.end = end;
    }

    static class Position {
        /**
         * ID included in the source URI.
         */
        public final String id;
        /**
         * Index value included in the source URI.
         */
        public final int index;

        /**
         * Create an instance from specified a position string.
         *
         * @param position A position string.
         * @return An instance of this class, or {@code null} if the string is not recognized.
         */
        @Nullable
        static Position create(@NonNull String position) {
            // The id is the text before the first "-", so an id cannot contain "-". Without "-",
            // the empty index text fails parseInt. An out-of-range or negative index also gives
            // null.
            String id = StringUtils.substringBefore(position, "-", "");
            if (id.isEmpty()) return null;

            int index;
            try {
                index = Integer.parseInt(StringUtils.substringAfter(position, "-", ""));
                if (index < 0) return null;
            } catch (NumberFormatException e) {
                return null;
            }

            return new Position(id, index);
        }

        private Position(@NonNull String id, int index) {
            this.id = id;
            this.index = index;
        }
    }
}
