package jp.welvimex.android.chogazo.core.util;

import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * 図形に関するユーティリティクラスです.
 */
public class ShapeUtils {

    /**
     * <p>線分abと線分cdが交差するかどうかを取得します。</p>
     *
     * @param a 線分abの1点目
     * @param b 線分abの2点目
     * @param c 線分cdの1点目
     * @param d 線分cdの2点目
     *
     * @return 交差する場合 trueを返します。
     */
    public static boolean intersectsLine(@NonNull PointF a, @NonNull PointF b,
                                         @NonNull PointF c, @NonNull PointF d) {
        // Each side requires the two endpoints of one segment to lie strictly on opposite sides of
        // the other's line. Touching endpoints and collinear overlap therefore return false.
        return ((a.x - b.x) * (c.y - a.y) + (a.y - b.y) * (a.x - c.x))
                * ((a.x - b.x) * (d.y - a.y) + (a.y - b.y) * (a.x - d.x)) < 0 &&
                ((c.x - d.x) * (a.y - c.y) + (c.y - d.y) * (c.x - a.x))
                        * ((c.x - d.x) * (b.y - c.y) + (c.y - d.y) * (c.x - b.x)) < 0;
    }
}
