/*
 * Implements CastComponent by wiring module factories into providers once, at construction, and
 * handing each inject call to a members injector that pulls from those providers. Every module
 * binding is wrapped in DoubleCheck, so each is built lazily on its first get and then shared. As
 * a result the player, the offline storage and the download scheduler all see one key store data
 * source and one HLS OkHttp client. A Builder must receive all three modules before build
 * succeeds.
 */
package com.quaneria.cast.dagger;

import android.app.Application;

import com.quaneria.cast.dagger.modules.CastModule;
import com.quaneria.cast.dagger.modules.CastModule_ProvidesAbsPlayerBrainFactory;
import com.quaneria.cast.dagger.modules.CastModule_ProvidesApplicationFactory;
import com.quaneria.cast.dagger.modules.CastModule_ProvidesAudioExoDataSourceFactoryFactory;
import com.quaneria.cast.dagger.modules.CastModule_ProvidesMediaDownloadSchedulerFactory;
import com.quaneria.cast.dagger.modules.HlsClientModule;
import com.quaneria.cast.dagger.modules.HlsClientModule_ProvidesHlsOfflineMediaStorageFactory;
import com.quaneria.cast.dagger.modules.HlsClientModule_ProvidesHlsOkHttpClientFactory;
import com.quaneria.cast.dagger.modules.KeyStoreModule;
import com.quaneria.cast.dagger.modules.KeyStoreModule_ProvidesAndroidKeyStoreDataSourceFactory;
import com.quaneria.cast.player.AbsPlayerBrain;
import com.quaneria.cast.player.CastPlayerService;
import com.quaneria.cast.player.CastPlayerService_MembersInjector;
import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;
import com.quaneria.cast.player.network.offline.service.GcmOfflineService;
import com.quaneria.cast.player.network.offline.service.GcmOfflineService_MembersInjector;
import com.quaneria.cast.player.network.offline.service.OfflineService;
import com.quaneria.cast.player.network.offline.service.OfflineService_MembersInjector;
import com.quaneria.cast.player.network.offline.storage.HlsOfflineMediaStorage;
import com.quaneria.cast.player.playback.exoplayer.AudioExoPlayer;
import com.quaneria.cast.player.playback.exoplayer.AudioExoPlayer_MembersInjector;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerCastComponent implements CastComponent {

    /**
     * Each Provider field is a DoubleCheck that keeps one instance for the component's lifetime;
     * the MembersInjector fields keep no instance themselves.
     */
    private Provider<AbsPlayerBrain<?>> providesAbsPlayerBrainProvider;
    private MembersInjector<CastPlayerService> castPlayerServiceMembersInjector;
    private Provider<Application> providesApplicationProvider;
    private Provider<HlsKeyStoreExoDataSource> providesAndroidKeyStoreDataSourceProvider;
    private Provider<OkHttpClient> providesHlsOkHttpClientProvider;
    private Provider<DataSource.Factory> providesAudioExoDataSourceFactoryProvider;
    private MembersInjector<AudioExoPlayer> audioExoPlayerMembersInjector;
    private Provider<HlsOfflineMediaStorage> providesHlsOfflineMediaStorageProvider;
    private Provider<MediaDownloadScheduler> providesMediaDownloadSchedulerProvider;
    private MembersInjector<OfflineService> offlineServiceMembersInjector;
    private MembersInjector<GcmOfflineService> gcmOfflineServiceMembersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked that all three
     * modules are set.
     */
    private DaggerCastComponent(Builder builder) {  
          initialize(builder);
    }

    public static Builder builder() {  
        return new Builder();
    }

    /**
     * Order matters: each provider is assigned only after every provider passed to its factory,
     * because the factories store the reference they receive. A line moved above one of its
     * dependencies would store null and fail on the first get.
     */
    private void initialize(final Builder builder) {  
        // Nothing is built yet; DoubleCheck defers the module call until the first get, such as
        // the first inject of a CastPlayerService.
        this.providesAbsPlayerBrainProvider = DoubleCheck.provider(CastModule_ProvidesAbsPlayerBrainFactory.create(builder.castModule));
        this.castPlayerServiceMembersInjector = CastPlayerService_MembersInjector.create(providesAbsPlayerBrainProvider);
        this.providesApplicationProvider = DoubleCheck.provider(CastModule_ProvidesApplicationFactory.create(builder.castModule));
        // This one instance is shared by the audio data source factory and the offline media
        // storage below.
        this.providesAndroidKeyStoreDataSourceProvider = DoubleCheck.provider(KeyStoreModule_ProvidesAndroidKeyStoreDataSourceFactory.create(builder.keyStoreModule, providesApplicationProvider));
        this.providesHlsOkHttpClientProvider = DoubleCheck.provider(HlsClientModule_ProvidesHlsOkHttpClientFactory.create(builder.hlsClientModule, providesApplicationProvider));
        this.providesAudioExoDataSourceFactoryProvider = DoubleCheck.provider(CastModule_ProvidesAudioExoDataSourceFactoryFactory.create(builder.castModule, providesAndroidKeyStoreDataSourceProvider, providesHlsOkHttpClientProvider));
        this.audioExoPlayerMembersInjector = AudioExoPlayer_MembersInjector.create(providesAudioExoDataSourceFactoryProvider);
        this.providesHlsOfflineMediaStorageProvider = DoubleCheck.provider(HlsClientModule_ProvidesHlsOfflineMediaStorageFactory.create(builder.hlsClientModule, providesApplicationProvider, providesAndroidKeyStoreDataSourceProvider));
        // The first get here builds the application, then the storage (which builds the key store
        // if it is not built yet), then the client, in argument order.
        this.providesMediaDownloadSchedulerProvider = DoubleCheck.provider(CastModule_ProvidesMediaDownloadSchedulerFactory.create(builder.castModule, providesApplicationProvider, providesHlsOfflineMediaStorageProvider, providesHlsOkHttpClientProvider));
        this.offlineServiceMembersInjector = OfflineService_MembersInjector.create(providesMediaDownloadSchedulerProvider);
        // Both offline services receive the same scheduler instance.
        this.gcmOfflineServiceMembersInjector = GcmOfflineService_MembersInjector.create(providesMediaDownloadSchedulerProvider);
    }

    /**
     * Each inject method fills the injected fields of an object the caller has already created.
     */
    @Override
    public void inject(CastPlayerService service) {  
        castPlayerServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(AudioExoPlayer player) {  
        audioExoPlayerMembersInjector.injectMembers(player);
    }

    @Override
    public void inject(OfflineService service) {  
        offlineServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(GcmOfflineService service) {  
        gcmOfflineServiceMembersInjector.injectMembers(service);
    }

    /**
     * Collects the three modules; a setter called twice keeps the last module given.
     */
    public static final class Builder {
        private CastModule castModule;
        private HlsClientModule hlsClientModule;
        private KeyStoreModule keyStoreModule;

        private Builder() {  
        }

        /**
         * Throws IllegalStateException naming the first missing module, checked in the order cast,
         * key store, HLS client; with only a cast module set, the message names KeyStoreModule.
         */
        public CastComponent build() {  
          if (castModule == null) {
            throw new IllegalStateException(CastModule.class.getCanonicalName() + " must be set");
          }
          if (keyStoreModule == null) {
            throw new IllegalStateException(KeyStoreModule.class.getCanonicalName() + " must be set");
          }
          if (hlsClientModule == null) {
            throw new IllegalStateException(HlsClientModule.class.getCanonicalName() + " must be set");
          }
            return new DaggerCastComponent(this);
        }

        /**
         * Passing null throws at once through checkNotNull rather than later at build time.
         */
        public Builder castModule(CastModule castModule) {
            this.castModule = Preconditions.checkNotNull(castModule);
            return this;
        }

        public Builder hlsClientModule(HlsClientModule hlsClientModule) {
            this.hlsClientModule = Preconditions.checkNotNull(hlsClientModule);
            return this;
        }

        public Builder keyStoreModule(KeyStoreModule keyStoreModule) {
            this.keyStoreModule = Preconditions.checkNotNull(keyStoreModule);
            return this;
        }
    }
}
