/*
 * Builds the ordered list of shelves for the library screen by walking shelfOrder. Non-SELF types,
 * here only PURCHASED, each add one shelf made by createBookshelf. SELF adds the user's own
 * shelves from the repository, but only when logged in with a user id. Login state, user id and
 * the passcode lock are read once before the loop, so every shelf is judged against the same
 * values. The result is always Success, and it holds at least the purchased shelf.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.result.GetHomeShelfListUseCaseResult
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.model.converter.BookshelfModelConverter
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.StringUtil

import javax.inject.Inject

class GetLibraryShelfListUseCase @Inject constructor(
    private val context: Context,
    private val bookshelfRepository: BookshelfRepository,
    private val dmmAuthRepository: DmmAuthRepository,
) {

    /**
     * This array sets the order of the result, purchased shelf first and then the user's shelves;
     * any type other than SELF falls to the else branch and adds exactly one shelf.
     */
    private val shelfOrder = arrayOf(
        BookshelfModel.ShelfType.PURCHASED,
        BookshelfModel.ShelfType.SELF,
    )

    operator fun invoke(): GetHomeShelfListUseCaseResult {
        val isUserLogin: Boolean = dmmAuthRepository.isUserLogin()
        val userId: String? = dmmAuthRepository.getUserId()
        val isShelfLocked: Boolean = PasscodeUtil.isShelfLocked(context)
        val shelfList: MutableList<BookshelfModel> = ArrayList()
        for (shelfType in shelfOrder) {
            when (shelfType) {
                BookshelfModel.ShelfType.SELF -> {
                    // When logged out or without a user id, SELF adds nothing; the !! on userId
                    // below depends on this guard.
                    if (isUserLogin && !StringUtil.isEmpty(userId)) {
                        // 自分の本棚を取得する
                        val bookshelfList = bookshelfRepository.blockingFind(userId!!)
                        for (bookshelf in BookshelfModelConverter.toDomainModelList(bookshelfList)) {
                            // Locked shelves are dropped only while the passcode lock is on; with
                            // the lock off, a shelf with isLocked true is still listed.
                            if (isShelfLocked && bookshelf.isLocked) {
                                // 本棚のロック中のみロックされた本棚は表示しない
                                continue
                            }
                            // The copy keeps id, name, order and lock flag unchanged and only sets
                            // shelfType to SELF.
                            shelfList.add(
                                bookshelf.copy(
                                    shelfId = bookshelf.shelfId,
                                    shelfName = bookshelf.shelfName,
                                    shelfOrder = bookshelf.shelfOrder,
                                    isLocked = bookshelf.isLocked,
                                    shelfType = shelfType,
                                ),
                            )
                        }
                    }
                }
                else -> {
                    shelfList.add(shelfType.createBookshelf(context = context))
                }
            }
        }
        return GetHomeShelfListUseCaseResult.Success(
            shelfList = shelfList,
        )
    }
}
