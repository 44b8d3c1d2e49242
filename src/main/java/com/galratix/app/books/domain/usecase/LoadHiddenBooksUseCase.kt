/*
 * Builds the hidden-books list for one user and shelf on the IO dispatcher. It takes titles from
 * the in-memory cache when that cache is complete, and otherwise loads every title from the
 * repository. The titles go to MyLibraryUtil.createActiveItemList with shouldReverse set to true.
 * Any thrown error is logged and becomes Failure. On both outcomes, the shared updater's title
 * update is resumed and the global title-loading flag is cleared.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadHiddenBooksUseCaseResult
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoadHiddenBooksUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
) {

    private val myLibraryUpdater = MyLibraryUpdater.getInstance()

    suspend operator fun invoke(userId: String, shelfId: Int): LoadHiddenBooksUseCaseResult = withContext(Dispatchers.IO) {
        runCatching {
            // When the cache is complete, the loading flag is never set here, but it is still
            // cleared afterwards.
            val itemList = if (MyLibraryItemCache.isComplete()) {
                MyLibraryItemCache.getOriginShallowCopyList()
            } else {
                // キャッシュが揃っていないため、タイトルを読み込み中の状態にする
                ItemLoadingState.titleItemLoading = true
                // マイライブラリの全タイトルを取得
                myLibraryRepository.blockingFindAllTitleList(userId)
            }

            // 非表示本を作成
            MyLibraryUtil.createActiveItemList(
                context = context,
                userId = userId,
                shelfId = shelfId,
                origin = itemList,
                shouldReverse = true
            )
        }.fold(
            { LoadHiddenBooksUseCaseResult.Success(it) },
            {
                // runCatching catches every Throwable from the block, so a repository or
                // list-building error ends here instead of propagating.
                Timber.e(it)
                LoadHiddenBooksUseCaseResult.Failure
            }
        ).also {
            // CAUTION: finallyがないため、どの条件でも必ずここが実行されるようにすること
            myLibraryUpdater.resumeTitleUpdate()
            // The flag is false after every call that returns, whichever path set it.
            ItemLoadingState.titleItemLoading = false
        }
    }
}
