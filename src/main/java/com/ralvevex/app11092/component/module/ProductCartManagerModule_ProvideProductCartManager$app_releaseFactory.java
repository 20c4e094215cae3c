/*
 * Supplies ProductCartManager objects to Dagger by delegating to a single module method, which
 * takes no arguments. The constructor or create binds the module, and each get() call asks it
 * again and rejects a null result. The static proxy runs the same call and check on whatever
 * module instance it is handed.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements
    Factory<ProductCartManager> {

  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(ProductCartManagerModule
      module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // A null return makes checkNotNull throw a NullPointerException with this message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(
        module.provideProductCartManager$app_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(ProductCartManagerModule
      module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }
  
  public static ProductCartManager proxyProvideProductCartManager$app_release(ProductCartManagerModule
      instance) {
    return Preconditions.checkNotNull(
        instance.provideProductCartManager$app_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
