/*
 * Supplies CastRecorder instances from RecorderModule. Since the module builds a new recorder per
 * call, each get() yields a distinct recorder, and a null result is rejected with
 * NullPointerException. The static proxy calls the module directly without the null check.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.cast.recorder.CastRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecorderModule_ProvidesCastRecorderFactory implements Factory<CastRecorder> {
  private final RecorderModule module;

  public RecorderModule_ProvidesCastRecorderFactory(RecorderModule module) {
    this.module = module;
  }

  @Override
  public CastRecorder get() {
    return Preconditions.checkNotNull(
        module.providesCastRecorder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastRecorder> create(RecorderModule module) {
    return new RecorderModule_ProvidesCastRecorderFactory(module);
  }

  /** Proxies {@link RecorderModule#providesCastRecorder()}. */
  public static CastRecorder proxyProvidesCastRecorder(RecorderModule instance) {
    return instance.providesCastRecorder();
  }
}
