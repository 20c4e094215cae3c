/*
 * Sets the AppConfigRepository field of a UserLocationService from a Dagger provider, either
 * through injectMembers or through the static setter.
 */
package com.ralvevex.app11092;

import com.ralvevex.app11092.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
    }

    @Override
    public void injectMembers(UserLocationService instance) {
        // Calls get() on each injection, so every instance receives whatever the provider returns
        // at that moment.
        injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so that field cannot be private. A null argument is stored as
     * given.
     */
    public static void injectAppConfigRepository(UserLocationService instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
