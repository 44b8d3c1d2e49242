/*
 * Each call gets the raw link string together with a key.
 */
package com.talbeza.bookreader.container;

import java.net.URI;

/**
 * Turns a link found in a navigation document into the URI the viewer uses, or null to drop it.
 */
public interface UriFilter {
    URI filterWithKey(String uri, String key);
}
