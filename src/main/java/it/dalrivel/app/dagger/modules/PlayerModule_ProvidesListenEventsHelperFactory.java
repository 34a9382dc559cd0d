/*
 * Supplies ListenEventsHelper to a Dagger component by passing the Application from its single
 * provider to PlayerModule.providesListenEventsHelper. That method adds the module's listen-events
 * position and interval settings.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.event.ListenEventsHelper;

import javax.inject.Provider;

public final class PlayerModule_ProvidesListenEventsHelperFactory
    implements Factory<ListenEventsHelper> {
  private final PlayerModule module;

  private final Provider<Application> applicationProvider;

  public PlayerModule_ProvidesListenEventsHelperFactory(
      PlayerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the Application and runs the module method again, so a new helper is built
   * per call unless scoping outside this class reuses one. A null result throws
   * NullPointerException with the message below.
   */
  @Override
  public ListenEventsHelper get() {
    return Preconditions.checkNotNull(
        module.providesListenEventsHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListenEventsHelper> create(
      PlayerModule module,
      Provider<Application> applicationProvider) {
    return new PlayerModule_ProvidesListenEventsHelperFactory(module, applicationProvider);
  }

  /** Proxies {@link PlayerModule#providesListenEventsHelper(Application)}. */
  public static ListenEventsHelper proxyProvidesListenEventsHelper(
      PlayerModule instance, Application application) {
    return instance.providesListenEventsHelper(application);
  }
}
