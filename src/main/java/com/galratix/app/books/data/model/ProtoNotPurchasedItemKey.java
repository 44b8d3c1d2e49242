package com.galratix.app.books.data.model;

public final class ProtoNotPurchasedItemKey extends
        com.google.protobuf.GeneratedMessageLite<
                ProtoNotPurchasedItemKey, ProtoNotPurchasedItemKey.Builder> implements
        ProtoNotPurchasedItemKeyOrBuilder {
    private ProtoNotPurchasedItemKey() {
        seriesId_ = "";
        productId_ = "";
    }

    public static final int SERIES_ID_FIELD_NUMBER = 1;
    private String seriesId_;

    /**
     * <code>string series_id = 1;</code>
     * @return The seriesId.
     */
    @Override
    public String getSeriesId() {
        return seriesId_;
    }

    /**
     * <code>string series_id = 1;</code>
     * @return The bytes for seriesId.
     */
    @Override
    public com.google.protobuf.ByteString
            getSeriesIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(seriesId_);
    }

    /**
     * <code>string series_id = 1;</code>
     * @param value The seriesId to set.
     */
    private void setSeriesId(
            String value) {
        value.getClass();
        seriesId_ = value;
    }

    /**
     * <code>string series_id = 1;</code>
     */
    private void clearSeriesId() {
        seriesId_ = getDefaultInstance().getSeriesId();
    }

    /**
     * <code>string series_id = 1;</code>
     * @param value The bytes for seriesId to set.
     */
    private void setSeriesIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        seriesId_ = value.toStringUtf8();
    }

    public static final int PRODUCT_ID_FIELD_NUMBER = 2;
    private String productId_;

    /**
     * <code>string product_id = 2;</code>
     * @return The productId.
     */
    @Override
    public String getProductId() {
        return productId_;
    }

    /**
     * <code>string product_id = 2;</code>
     * @return The bytes for productId.
     */
    @Override
    public com.google.protobuf.ByteString
            getProductIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(productId_);
    }

    /**
     * <code>string product_id = 2;</code>
     * @param value The productId to set.
     */
    private void setProductId(
            String value) {
        value.getClass();
        productId_ = value;
    }

    /**
     * <code>string product_id = 2;</code>
     */
    private void clearProductId() {
        productId_ = getDefaultInstance().getProductId();
    }

    /**
     * <code>string product_id = 2;</code>
     * @param value The bytes for productId to set.
     */
    private void setProductIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        productId_ = value.toStringUtf8();
    }

    public static ProtoNotPurchasedItemKey parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoNotPurchasedItemKey parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoNotPurchasedItemKey parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoNotPurchasedItemKey parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoNotPurchasedItemKey parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ProtoNotPurchasedItemKey parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ProtoNotPurchasedItemKey prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ProtoNotPurchasedItemKey, Builder> implements
            ProtoNotPurchasedItemKeyOrBuilder {
        // Construct using com.google.protobuf.GeneratedMessageLite.Builder
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string series_id = 1;</code>
         * @return The seriesId.
         */
        @Override
        public String getSeriesId() {
            return instance.getSeriesId();
        }

        /**
         * <code>string series_id = 1;</code>
         * @return The bytes for seriesId.
         */
        @Override
        public com.google.protobuf.ByteString
                getSeriesIdBytes() {
            return instance.getSeriesIdBytes();
        }

        /**
         * <code>string series_id = 1;</code>
         * @param value The seriesId to set.
         * @return This builder for chaining.
         */
        public Builder setSeriesId(
                String value) {
            copyOnWrite();
            instance.setSeriesId(value);
            return this;
        }

        /**
         * <code>string series_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearSeriesId() {
            copyOnWrite();
            instance.clearSeriesId();
            return this;
        }

        /**
         * <code>string series_id = 1;</code>
         * @param value The bytes for seriesId to set.
         * @return This builder for chaining.
         */
        public Builder setSeriesIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSeriesIdBytes(value);
            return this;
        }

        /**
         * <code>string product_id = 2;</code>
         * @return The productId.
         */
        @Override
        public String getProductId() {
            return instance.getProductId();
        }

        /**
         * <code>string product_id = 2;</code>
         * @return The bytes for productId.
         */
        @Override
        public com.google.protobuf.ByteString
                getProductIdBytes() {
            return instance.getProductIdBytes();
        }

        /**
         * <code>string product_id = 2;</code>
         * @param value The productId to set.
         * @return This builder for chaining.
         */
        public Builder setProductId(
                String value) {
            copyOnWrite();
            instance.setProductId(value);
            return this;
        }

        /**
         * <code>string product_id = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearProductId() {
            copyOnWrite();
            instance.clearProductId();
            return this;
        }

        /**
         * <code>string product_id = 2;</code>
         * @param value The bytes for productId to set.
         * @return This builder for chaining.
         */
        public Builder setProductIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setProductIdBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProtoNotPurchasedItemKey();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "seriesId_",
                        "productId_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ProtoNotPurchasedItemKey> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoNotPurchasedItemKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ProtoNotPurchasedItemKey>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ProtoNotPurchasedItemKey DEFAULT_INSTANCE;
    static {
        ProtoNotPurchasedItemKey defaultInstance = new ProtoNotPurchasedItemKey();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ProtoNotPurchasedItemKey.class, defaultInstance);
    }

    public static ProtoNotPurchasedItemKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ProtoNotPurchasedItemKey> PARSER;

    public static com.google.protobuf.Parser<ProtoNotPurchasedItemKey> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
