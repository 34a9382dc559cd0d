/*
 * Declares the singleton-scoped dependency graph built from the cast, HLS client and key store
 * modules, and the four player and offline service types whose fields it can inject into existing
 * instances.
 */
package com.quaneria.cast.dagger;

import com.quaneria.cast.dagger.modules.CastModule;
import com.quaneria.cast.dagger.modules.HlsClientModule;
import com.quaneria.cast.dagger.modules.KeyStoreModule;
import com.quaneria.cast.player.CastPlayerService;
import com.quaneria.cast.player.network.offline.service.GcmOfflineService;
import com.quaneria.cast.player.network.offline.service.OfflineService;
import com.quaneria.cast.player.playback.exoplayer.AudioExoPlayer;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {CastModule.class, HlsClientModule.class, KeyStoreModule.class})
public interface CastComponent {

    void inject(CastPlayerService service);
    void inject(AudioExoPlayer player);
    void inject(OfflineService service);
    void inject(GcmOfflineService service);
}
