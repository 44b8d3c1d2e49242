/*
 * Carries the annotation Hilt reads to assemble the application's component tree.
 */
package com.galratix.app.dmmbooks;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class DmmApplication_ComponentTreeDeps {
}
