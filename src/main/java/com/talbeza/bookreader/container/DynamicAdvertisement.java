/*
 * Parses a hyphen-separated advertisement string into a page index, an insert id and a version
 * number.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 動的バナー広告情報の構造
 * "-"区切りの文字列の2番目をページインデックス、3番目をInsert_ID、4番目をinsertIdVersionとして読む。
 */
public class DynamicAdvertisement {
    
    /** 4番目の要素 */
    public final int insertIdVersion;
    
    /** Insert_ID */
    @Nullable
    public final String insertId;
    
    /** 広告を表示するページインデックス */
    public final int pageIndex;

    
    /**
     * コンストラクタ
     * @param adv "-"区切りの広告情報文字列
     */
    DynamicAdvertisement(@NonNull String adv) {
        // Limit -1 keeps trailing empty fields, so "x-3-" gives an insertId of "" rather than
        // null.
        String[] splitted = adv.split("-", -1);

        int pageIndex = 0;
        String insertId = null;
        int insertIdVersion = 0;

        int i = 0;
        for (String s : splitted) {
            try {
                // E.g. "ad-5-ABC-2": field 0 is ignored, pageIndex 5, insertId "ABC", version 2.
                // Fields past the fourth are ignored, and missing ones stay 0 or null.
                switch (i) {
                    case 1:     // ページインデックス
                        // A non-numeric field leaves its value at 0, and the remaining fields are
                        // still read.
                        pageIndex = Integer.parseInt(s);
                        break;
                    case 2:     // Insert_ID
                        insertId = s;
                        break;
                    case 3:     // insertIdVersion
                        insertIdVersion = Integer.parseInt(s);
                        break;
                }
            } catch (NumberFormatException e) {
                // do nothing
            }
            i++;
        }

        this.pageIndex = pageIndex;
        this.insertId = insertId;
        this.insertIdVersion = insertIdVersion;
    }
}
