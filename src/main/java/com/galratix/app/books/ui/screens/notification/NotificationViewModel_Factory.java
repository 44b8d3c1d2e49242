/*
 * Dagger factory for NotificationViewModel, which takes no dependencies. create returns one shared
 * factory kept in a holder class, while get and newInstance build a new view model on every call.
 */
package com.galratix.app.books.ui.screens.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
    public NotificationViewModel_Factory() {
    }

    @Override
    public NotificationViewModel get() {
        // No provider is asked for anything, so each call simply returns a new view model.
        return newInstance();
    }

    public static NotificationViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NotificationViewModel newInstance() {
        return new NotificationViewModel();
    }

    // The holder's instance is created by the JVM the first time create touches this class, so the
    // factory is built lazily and only once.
    private static final class InstanceHolder {
        private static final NotificationViewModel_Factory INSTANCE = new NotificationViewModel_Factory();
    }
}
