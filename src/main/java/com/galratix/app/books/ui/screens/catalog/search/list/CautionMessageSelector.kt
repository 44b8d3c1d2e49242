package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

internal class CautionMessageSelector {
	/**
	 * The source argument never affects the result; only whether mediator is null decides it.
	 */
	suspend operator fun invoke(source: CatalogSearchPagingModel?, mediator: CatalogSearchPagingModel?): CatalogSearchPagingModel? {
		// The caution message is shown only when the second model is missing.
		val emptyList = mediator == null
		return if (emptyList) {
			CatalogSearchPagingModel.CautionMessageModel
		} else {
			null
		}
	}
}
