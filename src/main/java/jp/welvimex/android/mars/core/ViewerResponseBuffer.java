/*
 * Wraps one byte batch in a DataInputStream so callers read it with DataInput methods. load
 * replaces any earlier stream, getStream needs a prior load, and unload drops the reference.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;

/**
 * Reusable reader over one batch of messages from the engine.
 */
class ViewerResponseBuffer {

    private DataInputStream mStream;

    void load(@NonNull byte[] messages) {
        mStream = new DataInputStream(new ByteArrayInputStream(messages));
    }

    @NonNull
    DataInput getStream() {
        return mStream;
    }

    void unload() {
        mStream = null;
    }
}
