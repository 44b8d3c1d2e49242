/*
 * Fetches a sell list and a rental list of book details with blocking calls, one after the other,
 * and folds both into one result. Missing data and thrown exceptions become negative error codes.
 * A response whose event flag is false is converted and returned as a ServerResponse. Exceptions
 * are logged before they are mapped.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BookDetailListRepository
import com.galratix.app.books.domain.usecase.result.BookDetailListUseCaseResult
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.domain.converter.BookDetailListResultConverter
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject

class BookDetailListUseCase @Inject constructor(
    private val repository: BookDetailListRepository
) {

    operator fun invoke(id: String?): BookDetailListUseCaseResult {
        // The sell request runs first, so if it throws, the rental request is never made.
        return kotlin.runCatching {
            // 購入可能なリストとレンタル可能なリストを順に取得
            Pair(
                repository.blockingRequestBookDetailListOfSell(id),
                repository.blockingRequestBookDetailListOfRental()
            )
        }.fold(
            onSuccess = {
                val buyable = it.first.data
                val rentable = it.second.data
                when {
                    // The null check comes before the event checks, so missing data yields -5 even
                    // when an event flag is false.
                    buyable == null || rentable == null ->
                        // buy や rental が null のケースは想定外
                        BookDetailListUseCaseResult.Failure.Error(-5)

                    // Sell is checked before rental, so when both flags are false only the sell
                    // response is reported.
                    !it.first.event ->
                        // DmmApi event が false の時は以後の処理を実行できないので終了する
                        BookDetailListUseCaseResult.Failure.ServerResponse(
                            DmmApi.Response(
                                BookDetailListResultConverter.convertToBookDetailList(
                                    it.first
                                )
                            )
                        )

                    !it.second.event ->
                        // DmmApi event が false の時は以後の処理を実行できないので終了する
                        BookDetailListUseCaseResult.Failure.ServerResponse(
                            DmmApi.Response(
                                BookDetailListResultConverter.convertToBookDetailList(
                                    it.second
                                )
                            )
                        )

                    else ->
                        BookDetailListUseCaseResult.Success(sellResponse = buyable, rentalResponse = rentable)
                }
            },
            onFailure = {
                Timber.e(it)
                when (it) {
                    is JsonSyntaxException -> {
                        // Malformed JSON from either request maps here.
                        BookDetailListUseCaseResult.Failure.Error(-4)
                    }

                    is SocketTimeoutException -> {
                        // SocketTimeoutException is an IOException, so this branch must come
                        // before the IOException one or timeouts would map to -3.
                        BookDetailListUseCaseResult.Failure.Error(-6)
                    }

                    is JsonIOException,
                    is IOException -> {
                        // JsonIOException is listed on its own because it is not an IOException.
                        BookDetailListUseCaseResult.Failure.Error(-3)
                    }

                    else -> {
                        // Catch-all code for any other throwable, including runtime exceptions
                        // from the repository.
                        BookDetailListUseCaseResult.Failure.Error(-9999)
                    }
                }
            }
        )
    }
}
