/*
 * Sets the injected mDataSourceFactory field of an AudioExoPlayer from a Dagger Provider.
 * injectMembers takes a fresh value from the provider on each call and rejects a null instance
 * with a NullPointerException. The static injectMDataSourceFactory makes the same assignment from
 * a given provider, without that null check.
 */
package com.quaneria.cast.player.playback.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioExoPlayer_MembersInjector implements MembersInjector<AudioExoPlayer> {
    private final Provider<DataSource.Factory> mDataSourceFactoryProvider;

    public AudioExoPlayer_MembersInjector(Provider<DataSource.Factory> mDataSourceFactoryProvider) {
        this.mDataSourceFactoryProvider = mDataSourceFactoryProvider;
    }

    public static MembersInjector<AudioExoPlayer> create(Provider<DataSource.Factory> mDataSourceFactoryProvider) {
        return new AudioExoPlayer_MembersInjector(mDataSourceFactoryProvider);
    }

    @Override
    public void injectMembers(AudioExoPlayer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDataSourceFactory = mDataSourceFactoryProvider.get();
    }

    public static void injectMDataSourceFactory(AudioExoPlayer instance, Provider<DataSource.Factory> mDataSourceFactoryProvider) {
        instance.mDataSourceFactory = mDataSourceFactoryProvider.get();
    }
}
