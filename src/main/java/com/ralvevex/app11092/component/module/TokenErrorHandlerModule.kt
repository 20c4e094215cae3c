/*
 * Builds one shared TokenErrorHandler from the injected refresh-token API and account manager.
 * Because it is singleton-scoped, every consumer receives that same handler instance.
 */
package com.ralvevex.app11092.component.module

import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {
    @Singleton
    @Provides
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager) =
            TokenErrorHandler(api, accountManager)
}
