/*
 * Save result where only success carries a Boolean flag; failure carries nothing, so callers must
 * branch before reading it.
 */
package com.galratix.app.books.domain.usecase.result

sealed class SaveMyLibraryListUseCaseResult {

    /**
     *マイライブラリ保存成功
     */
    class Success(val purchaseInHiddenBooks: Boolean) : SaveMyLibraryListUseCaseResult()

    /**
     *マイライブラリ保存失敗
     */
    object Failure : SaveMyLibraryListUseCaseResult()
}
