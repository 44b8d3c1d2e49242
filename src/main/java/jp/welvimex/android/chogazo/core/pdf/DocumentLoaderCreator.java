/*
 * Single-method factory; each create call returns a non-null DocumentLoader or throws IOException.
 */
package jp.welvimex.android.chogazo.core.pdf;

import androidx.annotation.NonNull;

import java.io.IOException;

import jp.welvimex.android.pdfium.DocumentLoader;

/**
 * Opens a fresh reader over the PDF each time the loader (re)opens the document.
 */
public interface DocumentLoaderCreator {
    @NonNull
    DocumentLoader create() throws IOException;
}
