/*
 * Offers a protobuf extension-registration hook that adds nothing to the given registry; the class
 * cannot be instantiated.
 */
package com.galratix.app.books.data.model;

import com.google.protobuf.ExtensionRegistryLite;

public final class NotPurchaedItemKeys {
    private NotPurchaedItemKeys() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
