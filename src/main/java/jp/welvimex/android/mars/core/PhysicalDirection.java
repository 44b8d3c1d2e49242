/*
 * Four on-screen directions: up, down, left and right.
 */
package jp.welvimex.android.mars.core;

public enum PhysicalDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
