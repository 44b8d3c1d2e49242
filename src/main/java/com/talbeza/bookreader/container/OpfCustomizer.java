/*
 * Carries an optional string predicate read through a nullable getter; the class itself never
 * assigns the field.
 */
package com.talbeza.bookreader.container;

import androidx.annotation.Nullable;

import com.talbeza.bookreader.Predicate;

public class OpfCustomizer {
    private Predicate<String> mDeleteSpineItemrefPredicate;

    @Nullable
    public Predicate<String> getDeleteSpineItemrefPredicate() {
        return mDeleteSpineItemrefPredicate;
    }


}
