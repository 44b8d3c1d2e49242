/*
 * Read accessors, shared by a protobuf-lite message and its builder, for an indexed list of
 * ProtoNotPurchasedItemKey entries.
 */
package com.galratix.app.books.data.model;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ProtoNotPurchasedItemKeysOrBuilder extends MessageLiteOrBuilder {
    ProtoNotPurchasedItemKey getKeys(int index);

    int getKeysCount();

    List<ProtoNotPurchasedItemKey> getKeysList();
}
