/*
 * Supplies one ProductCartManager per scoped component, built with its no-argument constructor and
 * shared by all injection sites.
 */
package com.ralvevex.app11092.component.module

import com.ralvevex.app11092.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager = ProductCartManager()
}
