/*
 * Exposes AppModule.providesRefStore as a Dagger factory; it has no dependencies besides the
 * module.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.mantra.util.RefStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesRefStoreFactory implements Factory<RefStore> {
  private final AppModule module;

  public AppModule_ProvidesRefStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RefStore get() {
    // Each call asks the module again, and the module builds a new RefStore with its fixed
    // capacity; a null result is rejected.
    return Preconditions.checkNotNull(
        module.providesRefStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefStore> create(AppModule module) {
    return new AppModule_ProvidesRefStoreFactory(module);
  }

  public static RefStore proxyProvidesRefStore(AppModule instance) {
    return instance.providesRefStore();
  }
}
