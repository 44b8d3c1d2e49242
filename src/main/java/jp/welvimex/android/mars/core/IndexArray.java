/*
 * Integer array of getLength slots written by put, with update, bind and destroy as lifecycle
 * calls.
 */
package jp.welvimex.android.mars.core;

interface IndexArray {
    void update();

    void bind();

    void destroy();

    int getLength();

    void put(int index, int value);
}
