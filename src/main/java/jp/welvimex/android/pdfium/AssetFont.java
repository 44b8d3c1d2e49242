/*
 * Value holder pairing an AssetManager with a path in the assets; it opens nothing itself and
 * returns both references exactly as passed.
 */
package jp.welvimex.android.pdfium;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

/**
 * A folder of font files in the app's assets for rendering PDFs without embedded fonts.
 */
public class AssetFont
{
    private final AssetManager mAssetManager;
    private final String mFilePath;

    public AssetFont(@NonNull AssetManager assetManager, @NonNull String filePath)
    {
        mAssetManager = assetManager;
        mFilePath = filePath;
    }

    @NonNull
    public AssetManager getAssetManager()
    {
        return mAssetManager;
    }

    @NonNull
    public String getFilePath()
    {
        return mFilePath;
    }
}
