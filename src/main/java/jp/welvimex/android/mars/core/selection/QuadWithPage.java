/*
 * Holds four corner points and a page number for one piece of selected text. deserialize builds a
 * quad from the engine's binary form, and quadsToContainingRect merges many quads into one
 * bounding box. Points are kept as given, so changes a caller makes to a PointF show through the
 * getters.
 */
package jp.welvimex.android.mars.core.selection;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A quadrilateral of selected text on one page, by its four corners.
 */
public class QuadWithPage {
    private final PointF mP1;
    private final PointF mP2;
    private final PointF mP3;
    private final PointF mP4;
    private final int mPage;

    public QuadWithPage(@NonNull PointF p1, @NonNull PointF p2, @NonNull PointF p3, @NonNull PointF p4, int page) {
        mP1 = p1;
        mP2 = p2;
        mP3 = p3;
        mP4 = p4;
        mPage = page;
    }

    /**
     * Reads one quad as the engine writes it: eight floats (x, y of each corner), then the page.
     */
    @NonNull
    public static QuadWithPage deserialize(@NonNull InputStream in) throws IOException {
        // DataInputStream reads big-endian and keeps no buffer of its own. Wrapping the caller's
        // stream on each call therefore leaves it right after this quad's 36 bytes (eight floats
        // and one int, 4 bytes each). A short stream ends in EOFException.
        final DataInputStream data = new DataInputStream(in);
        final PointF[] points = new PointF[4];
        for (int i = 0; i < points.length; i++) {
            final float x = data.readFloat();
            final float y = data.readFloat();
            points[i] = new PointF(x, y);
        }
        return new QuadWithPage(points[0], points[1], points[2], points[3], data.readInt());
    }

    /**
     * @return the smallest rectangle holding every corner, or null for no quads
     */
    @Nullable
    public static RectF quadsToContainingRect(@NonNull List<QuadWithPage> quads) {
        RectF rect = null;
        for (QuadWithPage quad : quads) {
            for (PointF p : new PointF[]{quad.mP1, quad.mP2, quad.mP3, quad.mP4}) {
                // The first corner seeds a zero-size rect because RectF.union(x, y) only grows the
                // edges, and new RectF() would pull in the origin. For example, corners (4,2),
                // (9,2), (9,6) and (4,6) give (4,2,9,6), not (0,0,9,6). Pages are ignored, so
                // quads from several pages merge into one box.
                if (rect == null) {
                    rect = new RectF(p.x, p.y, p.x, p.y);
                } else {
                    rect.union(p.x, p.y);
                }
            }
        }
        return rect;
    }

    @NonNull
    public PointF getP1() {
        return mP1;
    }

    @NonNull
    public PointF getP2() {
        return mP2;
    }

    @NonNull
    public PointF getP3() {
        return mP3;
    }

    @NonNull
    public PointF getP4() {
        return mP4;
    }

    public int getPage() {
        return mPage;
    }
}
