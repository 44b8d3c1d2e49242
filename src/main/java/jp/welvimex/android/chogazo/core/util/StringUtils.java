/*
 * String helpers for resource paths and URLs: resolving a relative path against a base, joining
 * tokens, converting a URL to ASCII, cutting off a query or fragment, and a case-insensitive
 * suffix test. canonicalizePath uses join to rebuild the path after it resolves the dot segments.
 */
package jp.welvimex.android.chogazo.core.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

public class StringUtils {

    /**
     * リソースアクセスパスの相対パス解決.
     *
     * @param basePath 原点となるリソースアクセスパス
     * @param relativePath 相対パス
     * @return ベースとなるパスからの相対パスを解決したリソースアクセスパス
     */
    @NonNull
    public static String canonicalizePath(@NonNull String basePath, @NonNull String relativePath) {
        // Delegates with decoding turned on, so percent escapes in the resolved path are decoded.
        return canonicalizePath(basePath, relativePath, true);
    }

    /**
     * リソースアクセスパスの相対パス解決.
     *
     * @param basePath     原点となるリソースアクセスパス
     * @param relativePath 相対パス
     * @param decode       リソースアクセスパスをデコードするか
     * @return ベースとなるパスからの相対パスを解決したリソースアクセスパス
     */
    @NonNull
    public static String canonicalizePath(@NonNull String basePath, @NonNull String relativePath, boolean decode) {
        // The NonNull annotations enforce nothing at run time, so nulls are rejected here before
        // any string work.
        if (basePath == null || relativePath == null) {
            throw new NullPointerException();
        }

        String absolutePath;
        int lastSlash = basePath.lastIndexOf("/");
        // Only the directory part of the base is kept, up to and including its last slash; a base
        // with no slash adds nothing. For example, a/b/c.html keeps a/b/.
        if (lastSlash == -1) {
            absolutePath = "";
        } else {
            absolutePath = basePath.substring(0, lastSlash + 1);
        }

        absolutePath += relativePath;

        // Empty segments from repeated or leading slashes are dropped, and so is a single dot. A
        // .. removes the previous segment, and at the top it is ignored, so the path never climbs
        // above its first segment.
        LinkedList<String> segs = new LinkedList<String>();
        String[] paths = absolutePath.split("/");
        for (String s : paths) {
            if (TextUtils.isEmpty(s) || ".".equals(s)) {
                continue;
            }
            else if ("..".equals(s)) {
                if (!segs.isEmpty()) {
                    segs.removeLast();
                }
            }
            else {
                segs.addLast(s);
            }
        }
        // The result has no leading or trailing slash. For example, a/b/c.html with ../d/./e.png
        // gives a/b/../d/./e.png, then the segments a, d, e.png, then a/d/e.png.
        absolutePath = join("/", segs.toArray(new String[0]));

        if (decode) {
            // Decoding runs after the segments are resolved, so an encoded %2F stays inside its
            // segment during the split and becomes a slash only here.
            absolutePath = Uri.decode(absolutePath);
        }

        return absolutePath;
    }

    /**
     * 各要素を区切り文字で連結した文字列を返します。
     *
     * @param delimiter 区切り文字
     * @param tokens 連結する要素
     * @return 連結した文字列
     */
    public static String join(@NonNull CharSequence delimiter, @NonNull CharSequence...tokens) {
        if (delimiter == null || tokens == null) {
            throw new NullPointerException();
        }

        StringBuilder bld = new StringBuilder();
        // A delimiter is added only when the builder already holds text, so an empty first token
        // means no delimiter comes before the second.
        for (CharSequence token : tokens) {
            if (bld.length() > 0) {
                bld.append(delimiter);
            }
            bld.append(token);
        }
        return bld.toString();
    }

    /**
     * 普段の手順に従って URI エンコードされた文字列として出力される URL とは対象的に、RFC 2396 規格を忠実に順守した US-ASCII のみの URL文字列を返します。
     * 変換に失敗した場合は変換前の文字列のまま返します。
     *
     * @param url URL
     * @return US-ASCII のみを含む URL
     */
    @NonNull
    public static String toAsciiString(@NonNull String url) {
        try {
            // toASCIIString percent-encodes non-ASCII characters. A string that does not parse is
            // passed to CgvLog.w and returned unchanged.
            URI uri = new URI(url);
            return uri.toASCIIString();
        } catch (URISyntaxException e) {
            CgvLog.w(e);
            return url;
        }


    }

    /**
     * 指定文字列から"?"及び、"#"以降の文字列を削除して返します。
     *
     * @param value 文字列
     * @return "?"及び、"#"以降の文字列を削除した文字列
     */
    @NonNull
    public static String trimQueryFragment(@Nullable String value) {
        if (value == null) {
            value = "";
        }
        // Cuts at the first ? if there is one, otherwise at the first #, and null becomes empty;
        // for example a.html?x#y gives a.html.
        int questionIndex = value.indexOf("?");
        if (questionIndex >= 0) {
            return value.substring(0, questionIndex);
        }

        int hashIndex = value.indexOf("#");
        if (hashIndex >= 0) {
            return value.substring(0, hashIndex);
        }

        return value;
    }

    /**
     * 指定文字列の末尾を大文字小文字区別無しで、指定文字列と長さの分だけ比較して文字列の終わりが一致するか判定します。
     *
     * @param string 比較元文字列
     * @param suffix 比較対象文字列
     * @return 一致する => true、一致しない => false
     */
    public static boolean endsWithIgnoreCase(@Nullable String string, @Nullable String suffix) {
        // Two nulls count as a match and one null as no match; an empty suffix matches any
        // non-null string.
        if ((string == null) && (suffix == null)) {
            return true;
        }

        if ((string == null) || (suffix == null)) {
            return false;
        }

        if (string.length() < suffix.length()) {
            return false;
        }

        // Only the last suffix.length() characters are compared; for example Photo.JPG and .jpg
        // compare .JPG with .jpg and match.
        String end = string.substring(string.length() - suffix.length());
        return end.equalsIgnoreCase(suffix);
    }

}
