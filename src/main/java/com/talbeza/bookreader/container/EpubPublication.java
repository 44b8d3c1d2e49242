/*
 * Declares the EPUB-specific read access a Publication gains: access: meta values, navigation
 * lists chosen by name, the content scroll direction, the spine, the page progression direction,
 * the package document and navigation points.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface EpubPublication extends Publication {

    /**
     * {@code <package>}直下のmetaで{@code property}属性が{@code "access:xxx"}のものを処理するためのメソッド。
     * 同じ名前の要素が複数あった場合はすべての値が順に並んだListを返す。
     * 該当する{@code <meta>}要素が存在しない場合は、nullまたは空のListを返す
     * @param xxx 取り出したいmeta要素のproperty属性の値にある"access:"以降の値を渡す。
     *               例えばproperty="access:features"の場合は"features"を渡す。
     */
    List<String> getAccessMetaProperties(String xxx);

    /**
     * EpubNavigationList配列へのアクセサ．
     * Landmarks取得対応
     *
     * @param landmark landmarks、page-list対応
     * @return {@link EpubNavigationList}が読み込めればそのオブジェクトを，読み込めなければnull．
     */
    @Nullable
    EpubNavigationList getEpubNavigationList(@NonNull String landmark);

    /**
     * 「access:content-scroll-direction」メタデータを取得する
     */
    @Nullable
    ContentScrollDirection getContentScrollDirection();

    @NonNull
    public SpineItemRef[] getSpineList();

    /**
     * May be null, so callers need their own default.
     */
    @Nullable
    PageProgressionDirection getPageProgressionDirection();

    OpfPackageDocumentBase getOpfPackageDocument();

    @NonNull
    NavPoint[] getNavPoints();
}
