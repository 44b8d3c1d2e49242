package com.galratix.app.books.data.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class ProtoNotPurchasedItemKeysByUser extends GeneratedMessageLite<ProtoNotPurchasedItemKeysByUser, ProtoNotPurchasedItemKeysByUser.Builder> implements ProtoNotPurchasedItemKeysByUserOrBuilder {
    public static final int KEYS_BY_USER_FIELD_NUMBER = 1;
    private static final ProtoNotPurchasedItemKeysByUser DEFAULT_INSTANCE;
    private static volatile Parser<ProtoNotPurchasedItemKeysByUser> PARSER;
    private MapFieldLite<String, ProtoNotPurchasedItemKeys> keysByUser_ = MapFieldLite.emptyMapField();

    private ProtoNotPurchasedItemKeysByUser() {
    }

    private static final class KeysByUserDefaultEntryHolder {
        static final MapEntryLite<String, ProtoNotPurchasedItemKeys> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProtoNotPurchasedItemKeys.getDefaultInstance());
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    public int getKeysByUserCount() {
        return internalGetKeysByUser().size();
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    public boolean containsKeysByUser(String key) {
        key.getClass();
        return internalGetKeysByUser().containsKey(key);
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    @Deprecated
    public Map<String, ProtoNotPurchasedItemKeys> getKeysByUser() {
        return getKeysByUserMap();
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    public Map<String, ProtoNotPurchasedItemKeys> getKeysByUserMap() {
        return Collections.unmodifiableMap(internalGetKeysByUser());
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    public ProtoNotPurchasedItemKeys getKeysByUserOrDefault(String key, ProtoNotPurchasedItemKeys defaultValue) {
        key.getClass();
        MapFieldLite<String, ProtoNotPurchasedItemKeys> map = internalGetKeysByUser();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
    public ProtoNotPurchasedItemKeys getKeysByUserOrThrow(String key) {
        key.getClass();
        MapFieldLite<String, ProtoNotPurchasedItemKeys> map = internalGetKeysByUser();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    private Map<String, ProtoNotPurchasedItemKeys> getMutableKeysByUserMap() {
        return internalGetMutableKeysByUser();
    }

    private MapFieldLite<String, ProtoNotPurchasedItemKeys> internalGetKeysByUser() {
        return this.keysByUser_;
    }

    private MapFieldLite<String, ProtoNotPurchasedItemKeys> internalGetMutableKeysByUser() {
        if (!this.keysByUser_.isMutable()) {
            this.keysByUser_ = this.keysByUser_.mutableCopy();
        }
        return this.keysByUser_;
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeysByUser parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeysByUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoNotPurchasedItemKeysByUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ProtoNotPurchasedItemKeysByUser prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoNotPurchasedItemKeysByUser, Builder> implements ProtoNotPurchasedItemKeysByUserOrBuilder {
        private Builder() {
            super(ProtoNotPurchasedItemKeysByUser.DEFAULT_INSTANCE);
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        public int getKeysByUserCount() {
            return ((ProtoNotPurchasedItemKeysByUser) this.instance).getKeysByUserMap().size();
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        public boolean containsKeysByUser(String key) {
            key.getClass();
            return ((ProtoNotPurchasedItemKeysByUser) this.instance).getKeysByUserMap().containsKey(key);
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        @Deprecated
        public Map<String, ProtoNotPurchasedItemKeys> getKeysByUser() {
            return getKeysByUserMap();
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        public Map<String, ProtoNotPurchasedItemKeys> getKeysByUserMap() {
            return Collections.unmodifiableMap(((ProtoNotPurchasedItemKeysByUser) this.instance).getKeysByUserMap());
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        public ProtoNotPurchasedItemKeys getKeysByUserOrDefault(String key, ProtoNotPurchasedItemKeys defaultValue) {
            key.getClass();
            Map<String, ProtoNotPurchasedItemKeys> map = ((ProtoNotPurchasedItemKeysByUser) this.instance).getKeysByUserMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override // com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUserOrBuilder
        public ProtoNotPurchasedItemKeys getKeysByUserOrThrow(String key) {
            key.getClass();
            Map<String, ProtoNotPurchasedItemKeys> map = ((ProtoNotPurchasedItemKeysByUser) this.instance).getKeysByUserMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        public Builder clearKeysByUser() {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeysByUser) this.instance).getMutableKeysByUserMap().clear();
            return this;
        }

        public Builder removeKeysByUser(String key) {
            key.getClass();
            copyOnWrite();
            ((ProtoNotPurchasedItemKeysByUser) this.instance).getMutableKeysByUserMap().remove(key);
            return this;
        }

        public Builder putKeysByUser(String key, ProtoNotPurchasedItemKeys value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            ((ProtoNotPurchasedItemKeysByUser) this.instance).getMutableKeysByUserMap().put(key, value);
            return this;
        }

        public Builder putAllKeysByUser(Map<String, ProtoNotPurchasedItemKeys> values) {
            copyOnWrite();
            ((ProtoNotPurchasedItemKeysByUser) this.instance).getMutableKeysByUserMap().putAll(values);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoNotPurchasedItemKeysByUser();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012", new Object[]{"keysByUser_", KeysByUserDefaultEntryHolder.defaultEntry});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProtoNotPurchasedItemKeysByUser> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoNotPurchasedItemKeysByUser.class) {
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

    public static ProtoNotPurchasedItemKeysByUser getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoNotPurchasedItemKeysByUser> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        ProtoNotPurchasedItemKeysByUser defaultInstance = new ProtoNotPurchasedItemKeysByUser();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoNotPurchasedItemKeysByUser.class, defaultInstance);
    }
}
