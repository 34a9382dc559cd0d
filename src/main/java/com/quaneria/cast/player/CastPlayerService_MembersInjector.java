/*
 * Sets the player brain field on a CastPlayerService, taking a fresh value from the provider on
 * each call.
 */
package com.quaneria.cast.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CastPlayerService_MembersInjector implements MembersInjector<CastPlayerService> {
  private final Provider<AbsPlayerBrain<?>> mPlayerBrainProvider;

  public CastPlayerService_MembersInjector(Provider<AbsPlayerBrain<?>> mPlayerBrainProvider) {
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<CastPlayerService> create(
      Provider<AbsPlayerBrain<?>> mPlayerBrainProvider) {
    return new CastPlayerService_MembersInjector(mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(CastPlayerService instance) {
    // A null service fails with a clear message instead of failing at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  public static void injectMPlayerBrain(
      CastPlayerService instance, Provider<AbsPlayerBrain<?>> mPlayerBrainProvider) {
    // This static variant takes the provider directly and does no null check.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
