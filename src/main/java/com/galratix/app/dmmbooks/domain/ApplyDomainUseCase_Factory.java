/*
 * Creates ApplyDomainUseCase instances, which need no dependencies. create returns one shared
 * factory held in a nested holder class. Each get() or newInstance() call builds a new use case.
 */
package com.galratix.app.dmmbooks.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplyDomainUseCase_Factory implements Factory<ApplyDomainUseCase> {
  @Override
  public ApplyDomainUseCase get() {
    return newInstance();
  }

  public static ApplyDomainUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplyDomainUseCase newInstance() {
    // No instance is cached, so callers never share a use case through this method.
    return new ApplyDomainUseCase();
  }

  private static final class InstanceHolder {
    static final ApplyDomainUseCase_Factory INSTANCE = new ApplyDomainUseCase_Factory();
  }
}
