/*
 * Splits a URI of the form path#-dom-position-/start/end into a path and two positions. Each
 * position is a dash-separated route of tag items starting at body, followed by an integer offset.
 * create returns null for a missing path, a wrong anchor prefix, an empty start or end, or a
 * position that Position.create rejects. Each stage parses its own substring and feeds the next:
 * the URI, then a position, then a tag item.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// "パス#-dom-position-/開始位置/終了位置" 形式の URI を分解する
class DomPositionUri {

    /**
     * All three fields are set once by create and are non-null.
     */
    public final String path;
    public final Position start;
    public final Position end;

    private DomPositionUri(@NonNull String path, @NonNull Position start, @NonNull Position end) {
        this.path = path;
        this.start = start;
        this.end = end;
    }

    @Nullable
    static DomPositionUri create(@NonNull String uri) {
        String path = StringUtils.substringBefore(uri, "#", "");
        String anchor = StringUtils.substringAfter(uri, "#", "");

        // Only anchors that begin with DOM_POSITION_PREFIX are parsed; anything else yields null,
        // not an exception.
        if (path.isEmpty() || !anchor.startsWith(Position.DOM_POSITION_PREFIX)) return null;
        String encoded = anchor.substring(Position.DOM_POSITION_PREFIX.length());
        String startString = StringUtils.substringBefore(encoded, "/", "");
        String endString = StringUtils.substringAfter(encoded, "/", "");
        if (startString.isEmpty() || endString.isEmpty()) return null;
        Position start = Position.create(startString);
        Position end = Position.create(endString);
        if (start == null || end == null) return null;
        return new DomPositionUri(path, start, end);
    }

    static class Position {

        static final String DOM_POSITION_PREFIX = "-dom-position-/";

        // body から辿るタグの経路と, 末尾のオフセット
        public final TagItem[] route;
        public final int offset;

        private Position(@NonNull TagItem[] route, int offset) {
            this.route = route;
            this.offset = offset;
        }

        @Nullable
        static Position create(@NonNull String s) {
            String[] tags = StringUtils.split(s, "-");
            // The route must start at body and have at least one more element, because the last
            // element is the offset.
            if (tags.length < 2 || !"body".equals(tags[0])) return null;
            // 最後の要素はオフセットなので経路に含めない
            TagItem[] route = new TagItem[tags.length - 1];
            // Example: the split segments ["body","div(2)","7"] give a route of body (index 0) and
            // div (index 2), with offset 7.
            for (int i = 0; i < route.length; i++) {
                route[i] = TagItem.create(tags[i]);
            }
            try {
                // Integer.parseInt also accepts a leading minus sign, so negative offsets pass
                // through.
                int offset = Integer.parseInt(tags[tags.length - 1]);
                return new Position(route, offset);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    static class TagItem {

        public final String name;
        public final int index;

        private TagItem(@NonNull String name, int index) {
            this.name = name;
            this.index = index;
        }

        // "name(index)" 形式, または "body" を解析する
        @Nullable
        static TagItem create(@NonNull String s) {
            // The segment body is a special case with index 0 and no parentheses.
            if ("body".equals(s)) return new TagItem(s, 0);

            String name = StringUtils.substringBefore(s, "(", "");
            if (name.isEmpty() || !s.endsWith(")")) return null;
            try {
                // Example: "div(12)" has name "div", so the digits run from index 4 up to length
                // minus 1, giving "12". "div()" parses an empty string and returns null.
                int index = Integer.parseInt(s.substring(name.length() + 1, s.length() - 1));
                return new TagItem(name, index);
            } catch (NumberFormatException e) {
                return null;
            }
        }

    }

}
