/*
 * Turns a URI into a position reference for the viewer. UriUtils.convertMarsReference extracts a
 * raw string, which is classified by testing, in order, for CFI, ACS position, char index, spine
 * index and page rate, with a plain URI as the fallback. The chosen type decides which container
 * is filled and therefore which getters are usable. toInitialReference maps each type to its
 * matching InitialReference factory.
 */
package com.talbeza.bookreader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.cfi.CfiParser;

import jp.welvimex.android.mars.core.MarsView;

/**
 * 外部で使用する引数の変換を行うクラス
 */
class PageReference {
    // Mars側が使用しない、他クラスで使用する情報についてはreferenceで保持する。
    @NonNull
    private final String     mReference;
    @NonNull
    private final String     mRawReference;
    @NonNull
    private final UriType    mUriType;

    // Mars側が使用する為、クラスとして保持する。
    @Nullable
    private final MarsView.RateInItemContainer mRateInItemContainer;
    @Nullable
    private final MarsView.CharIndexContainer mCharIndexContainer;

    /**
     * Each constant records what mReference or the containers hold for that kind of reference.
     */
    enum UriType {
        // decodeしたreferenceを保持
        URI,
        // rearrangeReferenceを保持
        CFI,
        // referenceをそのまま保持
        ACS_POSITION,
        // CharIndexContainerを保持
        CHAR_INDEX,
        // CharIndexContainerを保持
        SPINE_INDEX,
        // RateInItemContainerを保持
        PAGE_RATE,
    }

    /**
     * ローカルUriStringからInitialReference用URIを保持したPageReferenceを生成する
     *
     * @param uri      Marsの移動先URI
     * @return         Marsの移動に必要なURI保持クラス
     * @throws ViewerError
     */
    @NonNull
    static PageReference newMarsReference(@NonNull Uri uri) throws ViewerError {
        return new PageReference(uri);
    }

    /**
     * ローカルのUriStringから外部とやりとりするのに必要な情報を保持したPageReferenceを生成する。
     *
     * @param uri         URI
     */
    private PageReference(@NonNull Uri uri) throws ViewerError {
        // Every failure in this constructor, not only bad CFIs, is reported as INVALID_CFI.
        String convertMarsReference = UriUtils.convertMarsReference(uri);
        if (convertMarsReference == null) {
            throw new ViewerError(ViewerError.ErrorType.INVALID_CFI);
        }
        mRawReference = convertMarsReference;
        MarsView.CharIndexContainer charIndexContainer = null;
        MarsView.RateInItemContainer rateInItemContainer = null;
        String reference = mRawReference;
        UriType uriType;
        // The first matching test wins, so a string that matches several formats gets the earliest
        // type in this chain.
        if (CfiParser.isEpubCfi(mRawReference)) {
            // The assertion is stripped before the range is rearranged, and mRawReference keeps
            // the unmodified string.
            reference = CfiParser.removeAssertion(mRawReference);
            reference = CfiParser.rearrangeCfiRange(reference);
            uriType = UriType.CFI;
        } else if (UriUtils.isAcsPosition(mRawReference)) {
            uriType = UriType.ACS_POSITION;
        } else if (UriUtils.isCharIndex(mRawReference)) {
            charIndexContainer = UriUtils.convertToCharIndexContainer(mRawReference);
            if (charIndexContainer == null) {
                throw new ViewerError(ViewerError.ErrorType.INVALID_CFI);
            }
            uriType = UriType.CHAR_INDEX;
        } else if (UriUtils.isSpineIndex(mRawReference)) {
            charIndexContainer = UriUtils.convertToCharIndexContainerFromSpineIndex(mRawReference);
            if (charIndexContainer == null) {
                throw new ViewerError(ViewerError.ErrorType.INVALID_CFI);
            }
            uriType = UriType.SPINE_INDEX;
        } else if (UriUtils.isPageRate(mRawReference)) {
            // 変換できない場合はここで例外を投げる。
            rateInItemContainer = UriUtils.convertToRateInItemContainer(mRawReference);
            if (rateInItemContainer == null) {
                throw new ViewerError(ViewerError.ErrorType.INVALID_CFI);
            }
            uriType = UriType.PAGE_RATE;
        } else {
            // In the fallback case the reference is the decoded full URI, not the converted
            // string, although toInitialReference still passes mRawReference.
            reference = Uri.decode(uri.toString());
            uriType = UriType.URI;
        }

        mReference = reference;
        mUriType = uriType;
        mRateInItemContainer = rateInItemContainer;
        mCharIndexContainer = charIndexContainer;
    }

    /**
     * @return Marsが期待する文字数のみを読み出す。
     */
    int getCharCount() {
        // Valid only for CHAR_INDEX and SPINE_INDEX; for other types the container is null and
        // this throws NullPointerException.
        return mCharIndexContainer.charCount;
    }

    @NonNull
    String getPath() {
        // Valid only for PAGE_RATE, the one type that fills mRateInItemContainer; the same holds
        // for getRateInItem.
        return mRateInItemContainer.path;
    }

    float getRateInItem() {
        return mRateInItemContainer.rate;
    }

    @NonNull
    String getReference() {
        return mReference;
    }

    int getSpineIndex() {
        // Valid only for CHAR_INDEX and SPINE_INDEX, like getCharCount.
        return mCharIndexContainer.spineIndex;
    }

    @NonNull
    UriType getUriType() {
        return mUriType;
    }

    @NonNull
    MarsView.InitialReference toInitialReference() throws ViewerError {
        switch (mUriType) {
            case URI:
            case ACS_POSITION:
                // URI and ACS_POSITION both pass the raw converted string as an ACS position.
                return MarsView.InitialReference.createForAcsPosition(mRawReference);
            case CHAR_INDEX:
            case SPINE_INDEX:
                return MarsView.InitialReference.createForCharIndex(mCharIndexContainer);
            case CFI:
                return MarsView.InitialReference.createForCfi(mReference);
            case PAGE_RATE:
                return MarsView.InitialReference.createForRateInItem(mRateInItemContainer);
        }
        // Reached only by a constant without a case; each of the six current constants has one.
        throw new ViewerError(ViewerError.ErrorType.INVALID_CFI);
    }
}
