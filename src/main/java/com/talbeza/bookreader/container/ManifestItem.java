/*
 * An interface exposing a manifest item's id, resolved path and untyped file-link information.
 */
package com.talbeza.bookreader.container;

public interface ManifestItem {
    Object getFileLinkInfo();
    String getId();
    String getPath();
}
