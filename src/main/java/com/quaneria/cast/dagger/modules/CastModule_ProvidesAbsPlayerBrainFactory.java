/*
 * Provider for the player brain held by a CastModule. get returns the module's brain and throws
 * NullPointerException with the given message if it is null, while the proxy calls the module
 * directly with no null check.
 */
package com.quaneria.cast.dagger.modules;

import com.quaneria.cast.player.AbsPlayerBrain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastModule_ProvidesAbsPlayerBrainFactory implements Factory<AbsPlayerBrain<?>> {
  private final CastModule module;

  public CastModule_ProvidesAbsPlayerBrainFactory(CastModule module) {
    this.module = module;
  }

  @Override
  public AbsPlayerBrain<?> get() {
    return Preconditions.checkNotNull(
        module.providesAbsPlayerBrain(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbsPlayerBrain<?>> create(CastModule module) {
    return new CastModule_ProvidesAbsPlayerBrainFactory(module);
  }

  /** Proxies {@link CastModule#providesAbsPlayerBrain()}. */
  public static AbsPlayerBrain<?> proxyProvidesAbsPlayerBrain(CastModule instance) {
    return instance.providesAbsPlayerBrain();
  }
}
