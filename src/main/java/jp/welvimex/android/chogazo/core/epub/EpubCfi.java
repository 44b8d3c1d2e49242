/*
 * Maps a spine item index to a position string of the form epubcfi(/6/N), and checks whether
 * another position string points into the same spine item. Parse results are kept in one map
 * shared by every instance and keyed by the exact input string.
 */
package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.welvimex.android.chogazo.core.Cfi;

public class EpubCfi implements Cfi {
    private static final Pattern PATTERN = Pattern.compile("^epubcfi\\(/6/([1-9]\\d*)");
    private static final HashMap<String, Integer> INDEX_CACHE = new HashMap<>();

    private final int mSpineIndex;
    private final String mCfi;

    public EpubCfi(int spineIndex) {
        mSpineIndex = spineIndex;
        // Spine steps are even and start at 2, so index 0 gives epubcfi(/6/2) and index 3 gives
        // epubcfi(/6/8).
        mCfi = "epubcfi(/6/" + (mSpineIndex + 1) * 2 + ")";
    }

    @Override
    @NonNull
    public String get() {
        return mCfi;
    }

    @Override
    public boolean match(@NonNull String cfi) {
        Integer index = INDEX_CACHE.get(cfi);
        if (index == null) {
            // A failed parse is stored as -1 too, so each string is parsed only once.
            index = getSpineIndex(cfi);
            INDEX_CACHE.put(cfi, index);
        }

        return mSpineIndex == index;
    }

    /**
     * 指定cfiからspineIndexを取得します。
     * @param cfi cfi
     * @return 指定cfiに対応したspineIndex。取得失敗した場合は-1を返します。
     */
    private int getSpineIndex(@NonNull String cfi) {
        final Matcher m = PATTERN.matcher(cfi);
        if (m.find()) {
            try {
                final int spineCfiIndex = Integer.parseInt(m.group(1));
                if (spineCfiIndex >= 2 && spineCfiIndex % 2 != 1) {
                    // This reverses the constructor, so step 8 gives index 3. The pattern has no
                    // closing paren, so epubcfi(/6/8!/4) also gives 3.
                    return spineCfiIndex / 2 - 1;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }
}
