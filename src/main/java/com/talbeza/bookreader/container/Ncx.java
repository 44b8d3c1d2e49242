/*
 * Holds the navPoint entries read from an NCX table of contents, in document order, and can return
 * a copy sorted by play order. Each navPoint is a navigation item whose caption comes from its
 * first label, with no types and not hidden. It keeps its play order for the shared comparator.
 */
package com.talbeza.bookreader.container;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * NCX XML ファイルに記述された内容を表すクラスです。
 *
 */
final class Ncx {

    /**
     * Sorts ascending by play order, taking the difference of the two values as the result.
     */
    @NonNull
    public static final Comparator<NcxNavPoint> PLAY_ORDER_COMPARATOR =
        new Comparator<NcxNavPoint>() {
            @Override
            public int compare(@NonNull NcxNavPoint left, @NonNull NcxNavPoint right) {
                return left.mPlayOrder - right.mPlayOrder;
            }
        };

    @NonNull
    public final List<NcxNavPoint> navPoints;

    Ncx(@NonNull List<NcxNavPoint> navPoints) {
        this.navPoints = navPoints;
    }

    /**
     * Sorts a new array, leaving navPoints in document order; Arrays.sort on objects is stable, so
     * points that share a play order keep their document order.
     */
    public NcxNavPoint[] getSortedNavPoints() {
        NcxNavPoint[] navPointArray = new NcxNavPoint[navPoints.size()];
        navPointArray = navPoints.toArray(navPointArray);
        Arrays.sort(navPointArray, PLAY_ORDER_COMPARATOR);
        return navPointArray;
    }

    /**
     * &lt;navPoint&gt; 要素を表すクラスです。
     *
     */
    public static class NcxNavPoint extends EpubPublicationImpl.NavigationItemImpl implements NavPoint {

        private final int mPlayOrder;

        NcxNavPoint(int level, int playOrder, @NonNull List<NavLabel> navLabels, @NonNull URI uri) {
            super(getCaption(navLabels), uri, level, null, false);
            // 型は null、hidden は false として構築します。
            mPlayOrder = playOrder;
        }

        @NonNull
        private static String getCaption(@NonNull List<NavLabel> navLabels) {
            if (navLabels.isEmpty()) {
                return "";
            }

            final NavLabel firstLabel = navLabels.get(0);
            return firstLabel.text.replaceAll("((\\n|\\s)+)", " ").trim();
        }

        @NonNull
        @Override
        public Uri getUri() {
            return super.getUri();
        }
    }

    /**
     * &lt;navLabel&gt; 要素を表すクラスです。
     *
     */
    public static class NavLabel {

        @Nullable
        public final String lang;
        @NonNull
        public final String text;

        NavLabel(@Nullable String lang, @NonNull String text) {
            this.lang = lang;
            this.text = text;
        }
    }
}
