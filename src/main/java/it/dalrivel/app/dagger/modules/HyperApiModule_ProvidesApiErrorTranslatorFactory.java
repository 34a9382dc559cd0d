/*
 * Bridges HyperApiModule.providesApiErrorTranslator to Dagger with no inputs other than the
 * module; the translator it yields is the one the shared HyperApiFactory renders errors with.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.mantra.apierror.ApiErrorTranslator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a new translator configured with DalrivelApiError.
 */
public final class HyperApiModule_ProvidesApiErrorTranslatorFactory implements Factory<ApiErrorTranslator> {
  private final HyperApiModule module;

  public HyperApiModule_ProvidesApiErrorTranslatorFactory(HyperApiModule module) {
    this.module = module;
  }

  @Override
  public ApiErrorTranslator get() {
    // A null from the module is turned into a NullPointerException carrying this message instead
    // of being handed to the renderer.
    return Preconditions.checkNotNull(
        module.providesApiErrorTranslator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiErrorTranslator> create(HyperApiModule module) {
    return new HyperApiModule_ProvidesApiErrorTranslatorFactory(module);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static ApiErrorTranslator proxyProvidesApiErrorTranslator(HyperApiModule instance) {
    return instance.providesApiErrorTranslator();
  }
}
