package com.talbeza.bookreader.container;

/**
 * A container holding an EPUB in the Open Container Format.
 */
public interface OcfAbstractContainer extends EpubPublicationContainer {
}
