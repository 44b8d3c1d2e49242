/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.fragment.app.Fragment

class CampaignDialogFragmentHost(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
