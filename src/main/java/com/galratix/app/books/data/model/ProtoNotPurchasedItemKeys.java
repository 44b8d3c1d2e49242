package com.galratix.app.books.data.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ProtoNotPurchasedItemKeys extends GeneratedMessageLite<ProtoNotPurchasedItemKeys, ProtoNotPurchasedItemKeys.Builder> implements ProtoNotPurchasedItemKeysOrBuilder {
    public static final int KEYS_FIELD_NUMBER = 1;
    private static final ProtoNotPurchasedItemKeys DEFAULT_INSTANCE;
    private static volatile Parser<ProtoNotPurchasedItemKeys> PARSER;
    private Internal.ProtobufList<ProtoNotPurchasedItemKey> keys_ = GeneratedMessageLite.emptyProtobufList();

    private ProtoNotPurchasedItemKeys() {
    }

    static {
        ProtoNotPurchasedItemKeys defaultInstance = new ProtoNotPurchasedItemKeys();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoNotPurchasedItemKeys.class, defaultInstance);
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
    public List<ProtoNotPurchasedItemKey> getKeysList() {
        return this.keys_;
    }

    public List<? extends ProtoNotPurchasedItemKeyOrBuilder> getKeysOrBuilderList() {
        return this.keys_;
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
    public int getKeysCount() {
        return this.keys_.size();
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
    public ProtoNotPurchasedItemKey getKeys(int index) {
        return this.keys_.get(index);
    }

    public ProtoNotPurchasedItemKeyOrBuilder getKeysOrBuilder(int index) {
        return this.keys_.get(index);
    }

    private void ensureKeysIsMutable() {
        Internal.ProtobufList<ProtoNotPurchasedItemKey> tmp = this.keys_;
        if (!tmp.isModifiable()) {
            this.keys_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setKeys(int index, ProtoNotPurchasedItemKey value) {
        value.getClass();
        ensureKeysIsMutable();
        this.keys_.set(index, value);
    }

    private void addKeys(ProtoNotPurchasedItemKey value) {
        value.getClass();
        ensureKeysIsMutable();
        this.keys_.add(value);
    }

    private void addKeys(int index, ProtoNotPurchasedItemKey value) {
        value.getClass();
        ensureKeysIsMutable();
        this.keys_.add(index, value);
    }

    private void addAllKeys(Iterable<? extends ProtoNotPurchasedItemKey> values) {
        ensureKeysIsMutable();
        AbstractMessageLite.addAll(values, this.keys_);
    }

    private void clearKeys() {
        this.keys_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeKeys(int index) {
        ensureKeysIsMutable();
        this.keys_.remove(index);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeys parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeys parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeys parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ProtoNotPurchasedItemKeys prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoNotPurchasedItemKeys, Builder> implements ProtoNotPurchasedItemKeysOrBuilder {
        private Builder() {
            super(ProtoNotPurchasedItemKeys.DEFAULT_INSTANCE);
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
        public List<ProtoNotPurchasedItemKey> getKeysList() {
            return Collections.unmodifiableList(((ProtoNotPurchasedItemKeys) this.instance).getKeysList());
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
        public int getKeysCount() {
            return ((ProtoNotPurchasedItemKeys) this.instance).getKeysCount();
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysOrBuilder
        public ProtoNotPurchasedItemKey getKeys(int index) {
            return ((ProtoNotPurchasedItemKeys) this.instance).getKeys(index);
        }

        public Builder setKeys(int index, ProtoNotPurchasedItemKey value) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).setKeys(index, value);
            return this;
        }

        public Builder setKeys(int index, ProtoNotPurchasedItemKey.Builder builderForValue) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).setKeys(index, builderForValue.build());
            return this;
        }

        public Builder addKeys(ProtoNotPurchasedItemKey value) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).addKeys(value);
            return this;
        }

        public Builder addKeys(int index, ProtoNotPurchasedItemKey value) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).addKeys(index, value);
            return this;
        }

        public Builder addKeys(ProtoNotPurchasedItemKey.Builder builderForValue) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).addKeys(builderForValue.build());
            return this;
        }

        public Builder addKeys(int index, ProtoNotPurchasedItemKey.Builder builderForValue) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).addKeys(index, builderForValue.build());
            return this;
        }

        public Builder addAllKeys(Iterable<? extends ProtoNotPurchasedItemKey> values) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).addAllKeys(values);
            return this;
        }

        public Builder clearKeys() {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).clearKeys();
            return this;
        }

        public Builder removeKeys(int index) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeys) this.instance).removeKeys(index);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoNotPurchasedItemKeys();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"keys_", ProtoNotPurchasedItemKey.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProtoNotPurchasedItemKeys> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoNotPurchasedItemKeys.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ProtoNotPurchasedItemKeys getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoNotPurchasedItemKeys> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
