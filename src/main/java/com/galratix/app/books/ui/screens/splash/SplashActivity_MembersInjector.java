/*
 * Fills SplashActivity's one injected field. injectMembers pulls a value from the stored provider
 * and hands it to the static injectApplyDomainUseCase, which assigns the field directly. Because
 * the field is assigned directly, it cannot be private on the activity. The static form lets a
 * caller set the field without building this class.
 */
package com.galratix.app.books.ui.screens.splash;

import com.galratix.app.dmmbooks.domain.ApplyDomainUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<ApplyDomainUseCase> applyDomainUseCaseProvider;

    public SplashActivity_MembersInjector(final Provider<ApplyDomainUseCase> applyDomainUseCaseProvider) {
        this.applyDomainUseCaseProvider = applyDomainUseCaseProvider;
    }

    public static MembersInjector<SplashActivity> create(final Provider<ApplyDomainUseCase> provider) {
        return new SplashActivity_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.galratix.app.books.ui.screens.splash.SplashActivity.applyDomainUseCase")
    public static void injectApplyDomainUseCase(final SplashActivity splashActivity, final ApplyDomainUseCase applyDomainUseCase) {
        splashActivity.applyDomainUseCase = applyDomainUseCase;
    }

    public void injectMembers(final SplashActivity splashActivity) {
        // get() runs on every injection, so whether activities share one instance depends on how
        // the provider's binding is scoped.
        injectApplyDomainUseCase(splashActivity, this.applyDomainUseCaseProvider.get());
    }
}
