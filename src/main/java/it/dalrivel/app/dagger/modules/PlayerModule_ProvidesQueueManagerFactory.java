/*
 * Supplies QueueManager instances from PlayerModule: get() asks the module for one on each call
 * and rejects a null result with NullPointerException, while the static proxy forwards to the
 * module without that check.
 */
package it.dalrivel.app.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.util.QueueManager;

public final class PlayerModule_ProvidesQueueManagerFactory implements Factory<QueueManager> {
  /**
   * This is the only dependency; no providers are needed because the module method takes no
   * arguments.
   */
  private final PlayerModule module;

  public PlayerModule_ProvidesQueueManagerFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public QueueManager get() {
    return Preconditions.checkNotNull(
        module.providesQueueManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QueueManager> create(PlayerModule module) {
    return new PlayerModule_ProvidesQueueManagerFactory(module);
  }

  /** Proxies {@link PlayerModule#providesQueueManager()}. */
  public static QueueManager proxyProvidesQueueManager(PlayerModule instance) {
    return instance.providesQueueManager();
  }
}
