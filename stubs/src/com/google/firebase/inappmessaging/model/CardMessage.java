// Stand-in for the Firebase In-App Messaging SDK (not served): a card campaign message.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a card's title and primary action, plus optional body, portrait and landscape images and
 * secondary action, returned unchanged by getters.
 */
public class CardMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData portraitImageData;
    private final ImageData landscapeImageData;
    private final Action primaryAction;
    private final Action secondaryAction;

    public CardMessage(@NonNull Text title, @Nullable Text body, @Nullable ImageData portraitImageData,
            @Nullable ImageData landscapeImageData, @NonNull Action primaryAction, @Nullable Action secondaryAction) {
        this.title = title;
        this.body = body;
        this.portraitImageData = portraitImageData;
        this.landscapeImageData = landscapeImageData;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @NonNull
    public Text getTitle() {
        return title;
    }

    @Nullable
    public Text getBody() {
        return body;
    }

    @Nullable
    public ImageData getPortraitImageData() {
        return portraitImageData;
    }

    @Nullable
    public ImageData getLandscapeImageData() {
        return landscapeImageData;
    }

    @NonNull
    public Action getPrimaryAction() {
        return primaryAction;
    }

    @Nullable
    public Action getSecondaryAction() {
        return secondaryAction;
    }
}
