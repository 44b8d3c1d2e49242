/*
 * Sets PublusReaderActivity's markerRepository field from a provider. injectMembers pulls a value
 * from the provider and passes it to the static helper, which writes the field directly. The field
 * therefore has to be visible from this package.
 */
package com.galratix.app.dmmbooks.viewer.pbr;

import com.galratix.app.books.domain.repository.MarkerRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PublusReaderActivity_MembersInjector implements MembersInjector<PublusReaderActivity> {
    private final Provider<MarkerRepository> markerRepositoryProvider;

    public PublusReaderActivity_MembersInjector(Provider<MarkerRepository> markerRepositoryProvider) {
        this.markerRepositoryProvider = markerRepositoryProvider;
    }

    public static MembersInjector<PublusReaderActivity> create(
            Provider<MarkerRepository> markerRepositoryProvider) {
        return new PublusReaderActivity_MembersInjector(markerRepositoryProvider);
    }

    @Override
    public void injectMembers(PublusReaderActivity instance) {
        // Calls get() on every injection, so whether instances share one repository depends on how
        // MarkerRepository is bound.
        injectMarkerRepository(instance, markerRepositoryProvider.get());
    }

    @InjectedFieldSignature("com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity.markerRepository")
    public static void injectMarkerRepository(PublusReaderActivity instance,
            MarkerRepository markerRepository) {
        // Direct assignment, with no null check on the value.
        instance.markerRepository = markerRepository;
    }
}
