package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.cfi.CfiParser;

public class TextHighlight {

    /**
     * A type of pre-defined highlights.
     */
    public static final String TYPE_NORMAL = "normal";
    /**
     * A type of extra highlights.
     */
    public static final String TYPE_EXTRA = "extra";
    /**
     * A format version of highlights.
     */
    public static final int FORMAT_NUMBER = 1;

    public TextHighlight(@NonNull String id, @NonNull String range, @NonNull String type, int color) {
        this.format = FORMAT_NUMBER;
        // The annotations are not enforced at run time, so nulls are rejected here before the
        // range reaches CfiParser.
        if (id == null || range == null || type == null) {
            throw new NullPointerException();
        }
        this.id = id;
        // The stored range is the normalized form, not the string passed in; equals and hashCode
        // compare that form.
        this.range = CfiParser.rearrangeCfiRange(CfiParser.removeAssertion(range));
        this.type = type;
        this.color = color;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextHighlight)) {
            return false;
        }
        TextHighlight that = (TextHighlight) obj;
        // format is left out because every instance has FORMAT_NUMBER.
        return id.equals(that.id)
                && range.equals(that.range)
                && type.equals(that.type)
                && color == that.color;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, so equal highlights always have equal hashes.
        int hash = 17;
        hash = 31 * hash + id.hashCode();
        hash = 31 * hash + range.hashCode();
        hash = 31 * hash + type.hashCode();
        hash = 31 * hash + color;
        return hash;
    }

    /**
     * A format version of the highlight. The value is set to
     * {@link #FORMAT_NUMBER}.
     */
    public final int format;

    /**
     * An id of the highlight.
     */
    @NonNull
    public final String id;

    /**
     * A range of highlighted text, as an EPUB CFI range.
     */
    @NonNull
    public final String range;

    /**
     * A type of the highlight, such as {@link #TYPE_NORMAL}.
     */
    @NonNull
    public final String type;

    /**
     * An ARGB-format color of the highlight.
     */
    public final int color;
}
