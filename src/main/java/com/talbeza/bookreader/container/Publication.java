package com.talbeza.bookreader.container;

/**
 * The package a container describes its book with.
 */
public interface Publication {
}
