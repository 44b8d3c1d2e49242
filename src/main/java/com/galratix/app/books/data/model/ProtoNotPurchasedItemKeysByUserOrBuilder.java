/*
 * Read accessors, shared by a protobuf-lite message and its builder, for a map from string keys to
 * ProtoNotPurchasedItemKeys values. A lookup either returns a default the caller supplies or, in
 * the OrThrow form, throws when the key is absent.
 */
package com.galratix.app.books.data.model;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface ProtoNotPurchasedItemKeysByUserOrBuilder extends MessageLiteOrBuilder {
    boolean containsKeysByUser(String str);

    int getKeysByUserCount();

    Map<String, ProtoNotPurchasedItemKeys> getKeysByUserMap();

    @Deprecated
    Map<String, ProtoNotPurchasedItemKeys> getKeysByUser();

    ProtoNotPurchasedItemKeys getKeysByUserOrDefault(String str, ProtoNotPurchasedItemKeys protoNotPurchasedItemKeys);

    ProtoNotPurchasedItemKeys getKeysByUserOrThrow(String str);
}
