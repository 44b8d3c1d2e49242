/*
 * Immutable CFI path step: an index plus an optional id assertion. For example, "/4[body01]"
 * becomes index 4 with the assertion "body01", and a step without brackets has a null assertion.
 */
package com.talbeza.bookreader.container.cfi;

import androidx.annotation.Nullable;

/**
 * One "/n[id]" step of a CFI path: even indexes select elements, odd ones text.
 */
public class Step {
    public final int index;
    @Nullable
    public final String xmlIdAssertion;

    public Step(int index, @Nullable String xmlIdAssertion) {
        this.index = index;
        this.xmlIdAssertion = xmlIdAssertion;
    }
}
