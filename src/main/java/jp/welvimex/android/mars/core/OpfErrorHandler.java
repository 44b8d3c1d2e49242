/*
 * Seven callbacks, one per fault kind; each answer applies to its own fault only, so a handler may
 * accept some faults and reject others.
 */
package jp.welvimex.android.mars.core;

/**
 * Asked by the engine about faults in a package document; true accepts the document anyway.
 */
@UsedByNative
public interface OpfErrorHandler {
    boolean onUniqueIdentifierNotFound();

    boolean onItemrefToNonExistentItem();

    boolean onItemResourceNotFound();

    boolean onInvalidMetadataViewportValue();

    boolean onItemMediaTypeNotSpecified();

    boolean onUnknownGlobalDirection();

    boolean onUniqueIdentifierNotSpecified();
}
