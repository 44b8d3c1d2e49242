package com.galratix.app.books.data.model;

/**
 * Read access shared by ProtoNotPurchasedItemKey and its Builder, so fields can be read from
 * either one without building a message.
 */
public interface ProtoNotPurchasedItemKeyOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string series_id = 1;</code>
     * @return The seriesId.
     */
    String getSeriesId();
    /**
     * <code>string series_id = 1;</code>
     * @return The bytes for seriesId.
     */
    com.google.protobuf.ByteString
            getSeriesIdBytes();

    /**
     * <code>string product_id = 2;</code>
     * @return The productId.
     */
    String getProductId();
    /**
     * <code>string product_id = 2;</code>
     * @return The bytes for productId.
     */
    com.google.protobuf.ByteString
            getProductIdBytes();
}
