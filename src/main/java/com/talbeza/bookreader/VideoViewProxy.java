/*
 * Connects video playback to the reader UI. Construction registers the book container with
 * OcfContentProvider under the app's package name and keeps the returned converter; destroy()
 * unregisters it, so each instance needs one destroy() call. As the player's prepared listener it
 * removes the loading view from its layout, and on completion it asks the custom view listener to
 * hide the video.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.AbstractReflowableEpubContainer;

class VideoViewProxy implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private final OcfContentProvider.UriConverter mUriConverter;
    private final Context mContext;
    private CustomViewListener mCustomViewListener;

    @Nullable
    private View mLoadingView = null;
    private FrameLayout mLayout;

    interface LoadingViewProvider {
    }

    @Nullable
    private LoadingViewProvider mLoadingViewProvider = null;

    private final CustomViewHiddenCallback mCustomViewHiddenCallback = new CustomViewHiddenCallback() {
    };

    VideoViewProxy(Context context, AbstractReflowableEpubContainer container) {
        mContext = context;
        mUriConverter = OcfContentProvider.registerReflowableEpubContainer(mContext.getPackageName(), container);
    }

    void destroy() {
        OcfContentProvider.unregisterReflowableEpubContainer(mContext.getPackageName(), mUriConverter);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // setCustomViewListener() must have been called before playback ends, since the listener
        // is used here without a null check.
        mCustomViewListener.onHideCustomView();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mLoadingView != null && mLayout != null) {
            mLoadingView.setVisibility(View.GONE);
            mLayout.removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    void setCustomViewListener(CustomViewListener l) {
        mCustomViewListener = l;
    }

    void setLoadingViewProvider(@NonNull LoadingViewProvider provider) {
        mLoadingViewProvider = provider;
    }
}
