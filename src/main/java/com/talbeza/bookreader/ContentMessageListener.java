package com.talbeza.bookreader;

/**
 * Receives messages that scripts in the content send.
 */
public interface ContentMessageListener {
}
