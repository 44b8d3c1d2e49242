package com.talbeza.bookreader.container;

/**
 * A navigation entry with more than a caption and a link.
 */
public interface RichNavigationItem {
}
