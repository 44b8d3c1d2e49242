/*
 * moveTo picks a vertex by index and the setters fill that vertex; update, bind and destroy act on
 * the whole array.
 */
package jp.welvimex.android.mars.core;

interface VertexArray {
    void update();

    void bind();

    void destroy();

    void moveTo(int index);

    void setPosition(float x, float y, float z);

    void setTexCoords(float u, float v);

    void setColor(int color);
}
