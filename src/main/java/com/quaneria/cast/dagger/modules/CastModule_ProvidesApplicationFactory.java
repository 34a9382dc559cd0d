/*
 * Supplies the Application held by CastModule to the Dagger graph. get() asks the module again on
 * every call and turns a null into a NullPointerException with the given message. create is the
 * static way to build the factory. The proxy calls the module directly and skips that null check.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastModule_ProvidesApplicationFactory implements Factory<Application> {
  /**
   * Every get() asks this module, so the factory keeps no value of its own.
   */
  private final CastModule module;

  public CastModule_ProvidesApplicationFactory(CastModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // A null from the module throws here rather than reaching code that expects an Application.
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(CastModule module) {
    return new CastModule_ProvidesApplicationFactory(module);
  }

  /**
   * Unlike get(), a null from the module is returned as it is.
   */
  public static Application proxyProvidesApplication(CastModule instance) {
    return instance.providesApplication();
  }
}
