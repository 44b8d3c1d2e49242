/*
 * Outcome of loading a browser viewer URL: an integer error code, or the result string.
 */
package com.galratix.app.books.domain.usecase.result

sealed class LoadBrowserViewerUrlUseCaseResult {
    class Failure(val errorCode: Int) : LoadBrowserViewerUrlUseCaseResult()
    class Success(val result: String) : LoadBrowserViewerUrlUseCaseResult()
}
