/*
 * Each of the nine callbacks covers one fault kind and its answer applies to that fault only, so a
 * handler can tolerate some faults while rejecting others.
 */
package jp.welvimex.android.mars.core;

/**
 * Asked by the engine about faults in a navigation document; true accepts the document anyway.
 */
@UsedByNative
public interface NavErrorHandler {
    boolean onNoListAfterHeading();

    boolean onTreatSpanWithAAsLink();

    boolean onAElementWithoutHrefExists();

    boolean onEmptyItemExists();

    boolean onNamelessItemExists();

    boolean onSpanElementWithoutSublistExists();

    boolean onUnrecognizedChildElement();

    boolean onUnexpectedXhtmlNamespace();

    boolean onTocNotFound();
}
