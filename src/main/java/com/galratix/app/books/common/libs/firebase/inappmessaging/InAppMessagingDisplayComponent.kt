/*
 * Takes over Firebase In-App Messaging's display step so card messages are handed to app code
 * instead of being drawn by the SDK. displayMessage converts a CardMessage into a
 * CardCampaignItem. It passes that item, together with the SDK's display callbacks and the raw
 * primary and secondary actions, to the registered listener. The listener then shows the campaign
 * and reports impressions or clicks back through those callbacks.
 */
package com.galratix.app.books.common.libs.firebase.inappmessaging

import com.galratix.app.books.ui.screens.campaign.model.CampaignItem
import com.galratix.app.books.ui.screens.campaign.model.CardCampaignItem
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.display.internal.FirebaseInAppMessagingDisplayImpl
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage

class InAppMessagingDisplayComponent : FirebaseInAppMessagingDisplayImpl() {
    /**
     * Only one listener is held, and registering again replaces it. While none is set, card
     * messages are converted but then dropped.
     */
    private var listener: InAppMessagingEventListener? = null

    fun registerListener(listener: InAppMessagingEventListener) {
        this.listener = listener
    }

    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        // Other message types, such as modal, banner or image-only, return early without touching
        // the callbacks.
        if (inAppMessage !is CardMessage) return
        val latestState = CardCampaignItem(
            title = inAppMessage.title.text,
            message = inAppMessage.body?.text,
            portraitImageUrl = inAppMessage.portraitImageData?.imageUrl,
            landscapeImageUrl = inAppMessage.landscapeImageData?.imageUrl,
            primaryButtonText = inAppMessage.primaryAction.button?.text?.text,
            primaryButtonActionUrl = inAppMessage.primaryAction.actionUrl,
            secondaryButtonText = inAppMessage.secondaryAction?.button?.text?.text,
            secondaryButtonActionUrl = inAppMessage.secondaryAction?.actionUrl
        )
        listener?.onShow(
            latestState,
            callbacks,
            inAppMessage.primaryAction,
            inAppMessage.secondaryAction
        )
    }

    interface InAppMessagingEventListener {
        fun onShow(
            item: CampaignItem,
            callback: FirebaseInAppMessagingDisplayCallbacks,
            primaryAction: Action?,
            secondaryAction: Action?
        )
    }
}
