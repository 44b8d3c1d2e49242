/*
 * Closed set of outcomes from checking a scheme URL for a book: one launch case and four error
 * cases, each a singleton object with no data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CheckSchemeUrlBookUseCaseResult {
  /** 入力したscheme判定の結果 問題なし */
  object LAUNCH_BOOK : CheckSchemeUrlBookUseCaseResult()

  /** 本棚に登録しているコンテンツはdmmブックスに存在しない */
  object ERROR_DELETE_BOOK : CheckSchemeUrlBookUseCaseResult()

  /** 本棚表示をOFFにしている本 */
  object ERROR_HIDE_BOOK_SHELF : CheckSchemeUrlBookUseCaseResult()

  /** 閲覧可能なファイルがデバイス内にない */
  object ERROR_NOT_FOUND_DOWNLOAD_FILE : CheckSchemeUrlBookUseCaseResult()

  /** その他 */
  object ERROR_OTHER : CheckSchemeUrlBookUseCaseResult()
}
