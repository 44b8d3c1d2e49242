/*
 * Turns the outcome of adding an item to buy-later into text to show the user. A success is read
 * through its detail flags and mapped to a string resource. A failure is mapped by subtype either
 * to an AppErrorEnum, formatted through the Context, or to the message its own AppError already
 * carries. For two failure subtypes the isBrowser flag changes which enum is chosen.
 */
package com.galratix.app.books.ui.components.model.converter

import android.content.Context
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum

class AddBuyLaterResultMessageConverter(
    private val context: Context
) {

    fun toMessage(result: AddBuyLaterUseCaseResult.Success): String {
        val detail = result.detail

        // Flags are tested in this order and the first true one wins, so a detail with both
        // registrationMaximum and registered set yields the maximum-registered text.
        return when {
            detail.registrationMaximum -> {
                context.getString(
                    R.string.add_buy_later_maximum_registered_text
                )
            }

            detail.registered -> {
                context.getString(
                    R.string.add_buy_later_registered_text
                )
            }

            detail.purchased -> {
                context.getString(
                    R.string.add_buy_later_purchased_text
                )
            }

            detail.registrationResult -> {
                context.getString(
                    R.string.add_buy_later_success_text
                )
            }

            else -> {
                // With no flag set, a success still yields the E_100805 error message, the same
                // one used for non-browser SessionCancel and for unmatched failures.
                errorEnumToMessage(AppErrorEnum.E_100805)
            }
        }
    }

    fun toBrowserBuyLaterMessage(result: AddBuyLaterUseCaseResult.Success): String {
        // Gives exactly the text toMessage gives for the same result.
        return toMessage(result)
    }

    fun toErrorMessage(
        result: AddBuyLaterUseCaseResult.Failure,
        isBrowser: Boolean
    ): String {
        return when (result) {
            is AddBuyLaterUseCaseResult.Failure.TokenExpired -> {
                // TokenExpired and SessionCancel both become E_100807 when isBrowser is true.
                if (isBrowser) {
                    errorEnumToMessage(AppErrorEnum.E_100807)
                } else {
                    errorEnumToMessage(AppErrorEnum.E_100801)
                }
            }
            is AddBuyLaterUseCaseResult.Failure.Offline -> {
                errorEnumToMessage(AppErrorEnum.E_100804)
            }
            is AddBuyLaterUseCaseResult.Failure.JsonParse -> {
                errorEnumToMessage(AppErrorEnum.E_100803)
            }
            is AddBuyLaterUseCaseResult.Failure.IO -> {
                errorEnumToMessage(AppErrorEnum.E_100802)
            }
            is AddBuyLaterUseCaseResult.Failure.SocketTimeout -> {
                errorEnumToMessage(AppErrorEnum.E_100806)
            }
            is AddBuyLaterUseCaseResult.Failure.SessionCancel -> {
                if (isBrowser) {
                    errorEnumToMessage(AppErrorEnum.E_100807)
                } else {
                    errorEnumToMessage(AppErrorEnum.E_100805)
                }
            }
            is AddBuyLaterUseCaseResult.Failure.SessionFailure -> {
                // These three subtypes carry their own AppError, so its message is used instead of
                // an enum.
                appErrorToMessage(result.appError)
            }
            is AddBuyLaterUseCaseResult.Failure.ServerError -> {
                appErrorToMessage(result.appError)
            }
            is AddBuyLaterUseCaseResult.Failure.TokenOther -> {
                appErrorToMessage(result.appError)
            }
            else -> {
                // Any other Failure subtype gets the E_100805 message.
                errorEnumToMessage(AppErrorEnum.E_100805)
            }
        }
    }

    private fun appErrorToMessage(appError: AppError): String {
        // Logs on every conversion, so converting the same result twice logs twice.
        appError.outputErrorLog()

        return appError.errorMessage
    }

    private fun errorEnumToMessage(errorEnum: AppErrorEnum): String {
        // The enum's errorCode is passed as the format argument of its message resource.
        return context.getString(
            errorEnum.messageResId,
            errorEnum.errorCode
        )
    }
}
