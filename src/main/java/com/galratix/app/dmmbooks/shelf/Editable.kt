package com.galratix.app.dmmbooks.shelf

/**
 * 本棚編集/購入済編集の設定値を保持する
 */
interface Editable {

    /**
     * Editing ends by passing EditingMode.NONE to setEditingMode, because there is no separate
     * exit method.
     */
    val isEditing: Boolean

    val isEditable: Boolean

    /**
     * [setEditingMode]で変更可能なモード.
     */
    enum class EditingMode {
        /** 編集モード解除. */
        NONE,
        /** 本編集時. */
        BOOK_EDIT,
        /** 購入済み本編集から本棚に移す時. */
        MOVE_FROM_PURCHASED,
        /** 本追加時. */
        BOOK_ADD,
        /** 本棚一覧の削除モード. */
        DELETE,
        /** 検索結果画面の選択モード. */
        SEARCH
    }

    /**
     * 編集モードへの移行
     *
     * @param mode 編集モード
     */
    fun setEditingMode(mode: EditingMode)

    /**
     * 編集モード突入ルート.
     */
    enum class EntryPoint {
        /** 未定. */
        NONE,
        /** ボタンから. */
        BUTTON,
        /** ロングタップから. */
        LONG_TAP
    }
}
