package com.talbeza.bookreader.container.cfi;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser that converts a CFI path into a series of steps.
 */
public final class CfiParser {
    /**
     * Matches the first bracketed assertion directly followed by '!', allowing '^'-escaped
     * characters inside. The lazy match stops at the first "]!".
     */
    private static final Pattern XML_ID_ASSERTION_PATTERN = Pattern.compile("\\[(\\^.|[^^])*?]!");
    /**
     * Group 1 matches a '^' escape pair or a whole bracketed assertion, so commas inside them are
     * skipped. Only a bare ',' separates range components.
     */
    private static final Pattern EPUB_CFI_DELIMITER_PATTERN = Pattern.compile("(\\^.|\\[(?:\\^.|[^\\^])*?\\])|,");
    /**
     * Captures the spine step after "/6/" when it is a positive even number. The trailing \D
     * forces the whole number to be read, so "/6/23" does not match on "2".
     */
    private static final Pattern SPINE_NODE_STEP_PATTERN = Pattern.compile("^epubcfi\\(/6/([2468]|[1-9]\\d*[02468])\\D");

    private final String mSource;
    private int mIndex;

    /**
     * Parsing reads mSource from mIndex onward, so a null source is rejected before any parse
     * starts.
     */
    private CfiParser(String source) {
        if (source == null) {
            throw new NullPointerException();
        }
        mSource = source;
        mIndex = 0;
    }

    private boolean isDigit(char c) {
        return '0' <= c && c <= '9';
    }

    private boolean isTerminusPrefix(char c) {
        // Should be unescaped ":", "~" and "@"
        return (c == ':' || c == '~' || c == '@');
    }

    /**
     * Extracts spine index out of a spine node CFI.
     * @param cfi a spine node CFI
     * @return the extracted spine index (ZERO-OFFSET), or -1 if the given CFI is invalid.
     */
    public static int getSpineIndex(@NonNull String cfi) {
        Matcher matcher = SPINE_NODE_STEP_PATTERN.matcher(cfi);
        if (!matcher.find()) {
            return -1;
        }
        String stepText = matcher.group(1);
        if (stepText == null) {
            return -1;
        }
        // For example, "/6/2" gives 0 and "/6/10" gives 4.
        return Integer.parseInt(stepText) / 2 - 1; // Convert one-based even number into ZERO-OFFSET integer
    }

    public static boolean hasRange(@NonNull String cfi) {
        return CfiParser.splitCfiRange(cfi).size() == 3;
    }

    public static boolean isEpubCfi(@NonNull String bookId) {
        return bookId.startsWith("epubcfi(") && bookId.endsWith(")");
    }

    @NonNull
    private String parseAssertion() throws CfiSyntaxException {
        StringBuilder sb = new StringBuilder();
        // Reads up to the next unescaped ']' and unescapes each "^x" to x. Reaching the end of
        // input is not an error here; the caller checks for the ']'. A '^' as the last character
        // throws.
        while (mIndex < mSource.length() && mSource.charAt(mIndex) != ']') {
            if (mSource.charAt(mIndex) == '^') {
                mIndex++;
                if (mIndex >= mSource.length()) {
                    throw new CfiSyntaxException();
                }
            }
            sb.append(mSource.charAt(mIndex));
            mIndex++;
        }
        return sb.toString();
    }

    /**
     * A step with no digits, or one too large for an int, fails in parseInt and is rethrown as a
     * syntax error.
     */
    private int parseInteger() throws CfiSyntaxException {
        int start = mIndex;
        while (mIndex < mSource.length() && isDigit(mSource.charAt(mIndex))) {
            mIndex++;
        }
        try {
            return Integer.parseInt(mSource.substring(start, mIndex));
        } catch (NumberFormatException e) {
            throw new CfiSyntaxException(e);
        }
    }

    @NonNull
    private Step parseStep() throws CfiSyntaxException {
        if (mIndex >= mSource.length() || mSource.charAt(mIndex) != '/') {
            throw new CfiSyntaxException();
        }
        mIndex++;
        int index = parseInteger();
        String xmlIdAssertion = null;
        if (mIndex < mSource.length() && mSource.charAt(mIndex) == '[') {
            mIndex++;
            xmlIdAssertion = parseAssertion();
            if (mIndex >= mSource.length() || mSource.charAt(mIndex) != ']') {
                throw new CfiSyntaxException();
            }
            mIndex++;
        }
        return new Step(index, xmlIdAssertion);
    }

    @NonNull
    private List<Step> parseStepsOfPath() throws CfiSyntaxException {
        ArrayList<Step> steps = new ArrayList<>();
        for (; ; ) {
            // A path ends at end of input or at ':', '~' or '@', and must contain at least one
            // step.
            if (mIndex == mSource.length() || isTerminusPrefix(mSource.charAt(mIndex))) {
                if (steps.isEmpty()) {
                    throw new CfiSyntaxException();
                }
                int pos = 0;
                for (Step step : steps) {
                    // An odd step index is accepted only as the last step.
                    if (( step.index % 2 != 0) && pos < steps.size() - 1) { // Invalid indirection
                        throw new CfiSyntaxException();
                    }
                    pos++;
                }
                return steps;
            } else if (mSource.charAt(mIndex) == '!') {
                mIndex++;
            }
            steps.add(parseStep());
        }
    }

    @NonNull
    public static String rearrangeCfiRange(@NonNull String bookId) {
        ArrayList<String> components = splitCfiRange(bookId);
        if (components.size() != 3) {
            return bookId;
        }

        // Rebuilds the full start and end paths so their common prefix can be recomputed.
        String startLocation = components.get(0) + components.get(1);
        String endLocation = components.get(0) + components.get(2);
        int i = 0;
        int start = 0;
        int length = Math.min(startLocation.length(), endLocation.length());
        // Tracks the last '/' inside the shared prefix so the split falls on a step boundary. For
        // example, start "/6/10!/2/48/2/1:1" and end "/6/10!/2/48/4/1:5" give
        // "epubcfi(/6/10!/2/48,/2/1:1,/4/1:5)".
        while (i < length && startLocation.charAt(i) == endLocation.charAt(i)) {
            if (startLocation.charAt(i) == '/') {
                start = i;
            }
            i++;
        }
        // concat and spine parent path
        return "epubcfi("
                + (startLocation.substring(0, start)) + ","
                + (startLocation.substring(start)) + ","
                + (endLocation.substring(start)) + ")";
    }

    @NonNull
    public static String removeAssertion(@NonNull String bookId) {
        if (!isEpubCfi(bookId)) {
            return bookId;
        }
        Matcher matcher = XML_ID_ASSERTION_PATTERN.matcher(bookId);
        return matcher.replaceFirst("!");
    }

    /**
     * Splits a given epub cfi into components.
     * If the given cfi points to a single location (not a range), the returned ArrayList will have
     * a single element.
     * Otherwise, the first element of the ArrayList will be the common path of the range's start
     * node and end node. The second and the third elements will be the individual paths of the
     * start node and the end node, respectively.
     * @param bookId a epub cfi (not necessarily a range type cfi).
     * @return a list of string components (the number of elements in the list may be 1 or 3).
     */
    @NonNull
    public static ArrayList<String> splitCfiRange(@NonNull String bookId) {

        // Input that is not "epubcfi(...)" yields an empty list, not a single element.
        ArrayList<String> components = new ArrayList<>();
        if (!isEpubCfi(bookId)) {
            return components;
        }

        // Examples of bookId (there's no space between an assertion and the step immediately after it):
        //		"epubcfi(/6/10[p01]!/2/48/2/2[titlepage]/1:1)"  ... (A),
        //		"epubcfi(/6/10!/2/48/2/2[titlepage]:1,/1:1)"    ... (B), and
        //		"epubcfi(/6/10[p01]!/2/48/2/2,/1:1,/1:5)"       ... (C).
        // Assertions enclosed in [] do not contain '[' nor ']',
        // but may contain '^[' (escaped '['), '^]' (escaped ']')  and '^^' (escaped '^').
        // CFIs contain unescaped characters '/', '!', ':', ','

        String body = bookId.substring("epubcfi(".length(), bookId.length() - 1);
        Matcher matcher = EPUB_CFI_DELIMITER_PATTERN.matcher(body);
        StringBuilder component = new StringBuilder();
        int ind = 0;
        while (matcher.find()) {
            // Escapes and assertions are copied whole so their commas stay in the current
            // component.
            if (matcher.group(1) != null) {
                // Escape sequence
                component.append(body.substring(ind, matcher.end()));
            } else {
                // Cfi sequence delimiter
                component.append(body.substring(ind, matcher.start()));
                components.add(component.toString());
                component.setLength(0);
            }
            ind = matcher.end();
        }
        if (ind < body.length()) {
            component.append(body.substring(ind));
        }
        // An empty component after a trailing comma is dropped.
        if (component.length() > 0) {
            components.add(component.toString());
        }
        return components;
    }

    @NonNull
    public static List<Step> parseStepsOfPath(String str) throws CfiSyntaxException {
        // A new parser is made per call because mIndex holds the parse position.
        CfiParser parser = new CfiParser(str);
        return parser.parseStepsOfPath();
    }
}
