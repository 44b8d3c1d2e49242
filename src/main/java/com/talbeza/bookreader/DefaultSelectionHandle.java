/*
 * Draws a selection handle as a thin line along one edge of the selected character, with a
 * circular knob beside it. Both images are looked up by name in the host app's drawable resources.
 * Either image may be missing: that image becomes null and is skipped when drawing, and without
 * the circle hit testing always fails. Placement depends on the text direction and on whether the
 * handle is START or END, and it is recomputed from the character rectangle on every draw and hit
 * test. The line is drawn first so the circle paints over it.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

// Drawable リソースで描画する選択ハンドル
class DefaultSelectionHandle implements SelectionHandle {

    /**
     * Selects the circle resource name and the character edge the handle sits on.
     */
    public enum Type {START, END}

    @NonNull  private final SelectionHandleView mView;
    @NonNull private final Type mType;
    private final Drawable mCircle;
    private final Drawable mLine;

    DefaultSelectionHandle(@NonNull SelectionHandleView view, @NonNull Type type) {
        mView = view;
        mType = type;
        Context context = view.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource has that name, and getDrawable(0) throws
        // NotFoundException. tryGetDrawable turns that into null.
        mCircle = tryGetDrawable(resources, resources.getIdentifier(getCircleName(type), "drawable", packageName));
        mLine = tryGetDrawable(resources, resources.getIdentifier("publus_select_handle_line", "drawable", packageName));
    }

    /**
     * Requires mCircle to be non-null; drawCircle and hitTest check this before calling. For
     * left-to-right text, START and END both use the character's left edge. Example: character
     * left 100, bottom 50, circle 40x40 gives (80,50)-(120,90), centered under that edge.
     */
    private Rect computeCircleBounds(SelectionHandleParameters parameters) {
        RectF charPos = parameters.getCharacterPosition();
        Rect circleBounds = new Rect(0, 0, mCircle.getIntrinsicWidth(), mCircle.getIntrinsicHeight());

        if (parameters.getTextDirection() == TextDirection.LEFT_TO_RIGHT) {

            // 矩形の左上を文字矩形の左下に合わせる
            circleBounds.offsetTo(Math.round(charPos.left), Math.round(charPos.bottom));
            // 水平方向に中央揃えする
            circleBounds.offset(-circleBounds.width() / 2, 0);

        } else {
            // Every direction other than left-to-right is placed as vertical text here. Example
            // for START: character right 200, top 30, circle 40x40 gives (200,10)-(240,50). END
            // instead sits left of the character's left edge.
            if (mType == Type.START) {

                // 矩形の左上を文字矩形の右上に合わせる
                circleBounds.offsetTo(Math.round(charPos.right), Math.round(charPos.top));
                // 垂直方向に中央揃えする
                circleBounds.offset(0, -circleBounds.height() / 2);

            } else {

                // 矩形の左上を文字矩形の左上に合わせる
                circleBounds.offsetTo(Math.round(charPos.left), Math.round(charPos.top));
                // 矩形の右端を文字矩形の左端に合わせ, 垂直方向に中央揃えする
                circleBounds.offset(-circleBounds.width(), -circleBounds.height() / 2);
            }
        }
        return circleBounds;
    }

    /**
     * Starts from the rounded character rectangle and collapses it to one edge, then thickens it.
     * Example for left-to-right START: character (100,20)-(120,50), density 2, circle height 40.
     * The edge gives (100,20)-(100,50), widening gives (98,20)-(102,50), and lengthening gives
     * (98,15)-(102,55).
     */
    private Rect computeLineBounds(SelectionHandleParameters parameters) {

        RectF charPos = parameters.getCharacterPosition();
        // 文字と同じ矩形で初期化
        Rect lineBounds = new Rect(Math.round(charPos.left), Math.round(charPos.top),
                Math.round(charPos.right), Math.round(charPos.bottom));

        // The cast to int truncates, so a density of 1.5 widens by 1 pixel on each side and a
        // density below 1 adds nothing.
        float dp = mView.getContext().getResources().getDisplayMetrics().density;
        TextDirection textDirection = parameters.getTextDirection();
        if (textDirection == TextDirection.LEFT_TO_RIGHT) {

            // 横書き: START は文字の左端, END は文字の右端の線にする
            switch (mType) {
                case START:
                    lineBounds.right = lineBounds.left;
                    break;
                case END:
                    lineBounds.left = lineBounds.right;
                    break;
            }

            // 左右に 1dp ずつ広げる
            lineBounds.inset(-(int) dp, 0);
            // Without a circle the line spans only the character's height.
            if (mCircle != null) {
                // 上下に circle の高さの 1/8 ずつ広げる
                lineBounds.inset(0, -mCircle.getIntrinsicHeight() / 8);
            }

        } else if (textDirection == TextDirection.TOP_TO_BOTTOM) {

            // 縦書き: START は文字の上端, END は文字の下端の線にする
            switch (mType) {
                case START:
                    lineBounds.bottom = lineBounds.top;
                    break;
                case END:
                    lineBounds.top = lineBounds.bottom;
                    break;
            }

            lineBounds.inset(0, -(int) dp);
            if (mCircle != null) {
                lineBounds.inset(-mCircle.getIntrinsicWidth() / 8, 0);
            }
        } else {
            // Only the two handled directions reach here without throwing, unlike
            // computeCircleBounds, which treats every other direction as vertical.
            throw new AssertionError();
        }
        return lineBounds;
    }

    private void drawCircle(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters) {
        if (mCircle == null) return;

        Rect bounds = computeCircleBounds(parameters);
        mCircle.setBounds(bounds);
        mCircle.draw(canvas);
    }

    private void drawLine(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters) {
        if (mLine == null) return;

        Rect bounds = computeLineBounds(parameters);
        mLine.setBounds(bounds);
        mLine.draw(canvas);
    }

    private static String getCircleName(Type type) {
        switch (type) {
            case START:
                return "publus_select_handle_start";
            case END:
                return "publus_select_handle_end";
        }
        throw new AssertionError();
    }

    /**
     * Returns null instead of propagating NotFoundException, so a missing resource disables that
     * part of the handle.
     */
    private static Drawable tryGetDrawable(Resources resources, int id) {
        try {
            return resources.getDrawable(id);
        } catch (Resources.NotFoundException ex) {
            return null;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull SelectionHandleParameters parameters) {
        // The line is drawn before the circle so the circle covers the line where they overlap.
        drawLine(canvas, parameters);
        drawCircle(canvas, parameters);
    }

    @Override
    public boolean hitTest(@NonNull PointF pt, @NonNull SelectionHandleParameters parameters) {
        // 円の部分の矩形内にあればヒットとする
        if (mCircle == null) return false;

        Rect bounds = computeCircleBounds(parameters);
        // Touch coordinates are truncated to int, and Rect.contains excludes the right and bottom
        // edges.
        return bounds.contains((int) pt.x, (int) pt.y);
    }
}
