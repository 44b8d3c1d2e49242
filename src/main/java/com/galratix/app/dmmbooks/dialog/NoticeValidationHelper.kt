/*
 * Decides whether a notice should be shown by combining the model's date check and always-show
 * flag with the stored latest notice id and show flag.
 */
package com.galratix.app.dmmbooks.dialog

import com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper

/**
 * Helper class for validating notice information.
 */
class NoticeValidationHelper(
    private val preferenceHelper: PreferenceHelper
) {
    fun isValidNotice(bindingModel: NoticeInfoBindingModel): Boolean {
        return when {
            !bindingModel.isValidDate() -> false
            bindingModel.showAlways -> true
            // A new notice id clears the stored show flag before showing, so an earlier never-show
            // choice does not carry over.
            preferenceHelper.getLatestNoticeId() != bindingModel.noticeId -> {
                preferenceHelper.clearShouldShowNotice()
                true
            }

            else -> preferenceHelper.shouldShowNotice()
        }
    }
}
