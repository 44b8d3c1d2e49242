package com.talbeza.bookreader;

import androidx.annotation.NonNull;

/**
 * 広告の配置情報
 */
public class AdvertisementDeployment {
    /** 広告のID */
    public @NonNull String id;

    /**
     * 広告表示位置
     * 何ページ目の次に広告を差し込むかの位置の指定
     */
    public int afterPage;
}
