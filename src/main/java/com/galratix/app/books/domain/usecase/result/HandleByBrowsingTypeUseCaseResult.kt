/*
 * Outcomes of choosing how to open a book by browsing type: one failure, or a success naming which
 * dialog or action comes next.
 */
package com.galratix.app.books.domain.usecase.result

sealed class HandleByBrowsingTypeUseCaseResult {
    object Failure : HandleByBrowsingTypeUseCaseResult()
    sealed class Success : HandleByBrowsingTypeUseCaseResult() {
        object ShowBrowsingTypeSelectDialog : Success()
        object ShowBrowserViewerWarningDialog : Success()
        object OpenBrowserViewer : Success()
        object StartDownload : Success()
    }
}
