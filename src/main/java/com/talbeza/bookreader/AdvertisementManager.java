/*
 * Keeps the list of placed advertisements and mirrors them as views inside one container, with at
 * most one view per advertisement held in its mView field. updateAdvertisementPages takes the page
 * statuses currently shown and matches page keys of the form "advertisement-" plus an id to
 * advertisements. The first time such a page appears at exactly the container's size, it asks the
 * provider for a view, then positions and scales the view to the page. Views of advertisements not
 * matched in that pass are removed at the end. removeAllAdvertisementViews also clears mView, so
 * the next update builds fresh views.
 */
package com.talbeza.bookreader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.welvimex.android.chogazo.core.BookView;

class AdvertisementManager {

    // 配置されている広告の一覧
    private @NonNull ArrayList<Advertisement> mAdvertisements = new ArrayList<>();

    // 広告ビューを追加するコンテナ
    private @NonNull FrameLayout mViewContainer;

    /**
     * Placement data plus its live view. getAdvertisementDeployments hands these same objects out
     * typed as their base class.
     */
    static class Advertisement extends AdvertisementDeployment {
        private View mView; // このAdvertisementに対応する広告ビュー (表示されていなければnull)
    }

    /** 現在の広告の配置を返す */
    @NonNull AdvertisementDeployment[] getAdvertisementDeployments() {
        // Builds a new array on every call, but its elements are the list's own Advertisement
        // objects, not copies.
        return mAdvertisements.toArray(new AdvertisementDeployment[0]);
    }

    /**
     * 既存の広告ビューを一旦削除する。
     */
    void removeAllAdvertisementViews() {
        // Both detaching the view and nulling mView are needed: the next updateAdvertisementPages
        // only asks the provider for a view when mView is null.
        for (Advertisement advertisement : mAdvertisements) {
            View advertisementView = advertisement.mView;
            if (advertisementView != null) {
                mViewContainer.removeView(advertisementView);
                advertisement.mView = null;
            }
        }
    }

    /**
     * 表示中のページに合わせて広告ビューを更新する
     *
     * @param provider 広告ビュー提供オブジェクト
     * @param pageStatuses 表示中のページの状態
     */
    void updateAdvertisementPages(@NonNull AdvertisementViewProvider provider, @NonNull List<BookView.PageStatus> pageStatuses) {
        Set<Advertisement> visibleAdvertisements = new HashSet<>();
        for (BookView.PageStatus pageStatus : pageStatuses) {
            // Uses the String overload. A page key without the prefix, or one naming no placed id,
            // gives null, and that page is skipped.
            Advertisement advertisement = getAdvertisement(pageStatus.getKey());
            // コンテナのサイズとページのサイズが一致した時にだけ生成・更新する
            if (advertisement == null || mViewContainer.getWidth() != pageStatus.getSize().width
                || mViewContainer.getHeight() != pageStatus.getSize().height) {
                // A skipped page also leaves its advertisement out of visibleAdvertisements, so
                // any existing view is removed by the final sweep. Example: a 1080x1920 container
                // and a 1080x1900 page means no view is shown.
                continue;
            }
            View advertisementView = advertisement.mView;
            visibleAdvertisements.add(advertisement); // mViewを削除するのは最後で、ここではvisibleAdvertisementsへの追加までしか行わない
            if (advertisementView == null) {
                // 広告ビューがまだなければ生成してコンテナに追加する
                advertisementView = provider.getAdvertisementView(advertisement, pageStatus.getSize().width, pageStatus.getSize().height);
                advertisement.mView = advertisementView;
                mViewContainer.addView(advertisementView, new ViewGroup.LayoutParams(pageStatus.getSize().width, pageStatus.getSize().height));
            }
            // Runs for new and existing views alike, so position and scale follow every change in
            // the page statuses.
            updateAdvertisementPage(advertisement, pageStatus);
        }
        // 表示対象でなくなった広告のビューは削除する
        for (Advertisement advertisement : mAdvertisements) {
            // Covers advertisements whose page was absent from pageStatuses or failed the size
            // check in this pass.
            if (advertisement.mView != null && !visibleAdvertisements.contains(advertisement)) {
                mViewContainer.removeView(advertisement.mView);
                advertisement.mView = null;
            }
        }
    }

    // 特定の広告のビューをページの表示位置・倍率に合わせる
    private void updateAdvertisementPage(@NonNull Advertisement advertisement, @NonNull BookView.PageStatus pageStatus) {
        View advertisementView = advertisement.mView;
        if (advertisementView != null) {
            // A top-left pivot makes scaling grow right and down from the translated corner.
            // Example: at scale 0.5 with drawing area left 100, the view starts at x=100 and spans
            // half the page width.
            advertisementView.setPivotX(0);
            advertisementView.setPivotY(0);
            advertisementView.setScaleX(pageStatus.getScale());
            advertisementView.setScaleY(pageStatus.getScale());
            advertisementView.setTranslationX(pageStatus.getDrawingArea().left);
            advertisementView.setTranslationY(pageStatus.getDrawingArea().top);
            advertisementView.setVisibility(View.VISIBLE);
        }
    }

    // 指定ページの広告を読み出す (指定ページに広告が配置されていない場合はnull)
    @Nullable Advertisement getAdvertisement(int afterPage) {
        Iterator<Advertisement> it = mAdvertisements.iterator();
        while (it.hasNext()) {
            Advertisement ad = it.next();
            if (ad.afterPage == afterPage) {
                return ad;
            }
        }
        return null;
    }

    // ページのキーから広告を読み出す (該当する広告が配置されていない場合はnull)
    private Advertisement getAdvertisement(@NonNull String rendererKey) {
        final String ADVERTISEMENT_PREFIX = "advertisement-";
        if (!rendererKey.startsWith(ADVERTISEMENT_PREFIX)) {
            return null;
        }
        // Example: the key "advertisement-ad42" is 18 characters and the prefix is 14, so
        // adIdLength is 4.
        int adIdLength = rendererKey.length() - ADVERTISEMENT_PREFIX.length();

        Iterator<Advertisement> iter = mAdvertisements.iterator();
        Advertisement targetAd = null;
        while (iter.hasNext()) {
            Advertisement ad = iter.next();
            // The length check plus startsWith at the prefix offset require the rest of the key to
            // equal the id exactly, without building a substring. An id "ad4" fails the length
            // check even though it is a prefix of "ad42".
            if (ad.id.length() == adIdLength && rendererKey.startsWith(ad.id, ADVERTISEMENT_PREFIX.length())) {
                targetAd = ad;
                break;
            }
        }
        return targetAd;
    }

}
