/*
 * Lets Jetpack DataStore persist ProtoNotPurchasedItemKeysByUser as protobuf bytes: readFrom
 * parses the stored stream and writeTo serializes the message straight into the output stream.
 */
package com.galratix.app.books.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.galratix.app.books.data.model.ProtoNotPurchasedItemKeysByUser
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object ProtoNotPurchasedItemKeysSerializer :
    Serializer<ProtoNotPurchasedItemKeysByUser> {
    /**
     * DataStore hands out this empty message when no stored file exists yet.
     */
    override val defaultValue: ProtoNotPurchasedItemKeysByUser =
        ProtoNotPurchasedItemKeysByUser.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ProtoNotPurchasedItemKeysByUser {
        try {
            return ProtoNotPurchasedItemKeysByUser.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse error in CorruptionException lets DataStore treat unreadable
            // bytes as a corrupt file rather than an ordinary I/O failure.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ProtoNotPurchasedItemKeysByUser, output: OutputStream) =
        t.writeTo(output)
}
