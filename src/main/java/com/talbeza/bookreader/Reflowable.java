/*
 * Declares an empty public class with no members.
 */
package com.talbeza.bookreader;

public class Reflowable {
}
