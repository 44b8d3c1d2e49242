/*
 * A class that holds only a constant empty URI.
 */
package com.talbeza.bookreader.container;

import java.net.URI;

class MetadataParser {
  private static final URI EMPTY_URI = URI.create("");
}
