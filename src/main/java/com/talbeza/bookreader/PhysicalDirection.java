/*
 * The four screen directions: up, down, left and right.
 */
package com.talbeza.bookreader;

public enum PhysicalDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
