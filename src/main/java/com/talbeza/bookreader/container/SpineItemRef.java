package com.talbeza.bookreader.container;

/**
 * 読み込み順にあるコンテントファイルの参照を表します。
 *
 */
public interface SpineItemRef {
    /**
     * 該当のスパインアイテムが属するマニフェストアイテムを返します。
     *
     * @return マニフェストアイテム。
     */
    ManifestItem getManifestItem();

    /**
     * {@code cfi:index} （コンテントドキュメントの順序）を返します。
     * @return 整数値。
     */
    int getCfiIndex();

    /**
     * 動的な広告の設定を返します。
     * @return 広告の設定。
     */
    DynamicAdvertisement getDynamicAdvertisement();

    /**
     * Preset式のPre-Paginated型EPUB3において
     * spread-portrait, spread-landscape, spread-both
     * に対応する特殊なレイアウト指定
     * @return spread-portrait, spread-landscape, spread-both に対応する
     * SpreadType値
     */
    SpreadLayoutSpec getSpreadLayoutSpec();
    /**
     * リニアな順序か非リニアな順序かを表すリニア属性の値を返します。
     */
    boolean isLinear();
}
