/*
 * Dagger module that builds player-side singletons from four constructor settings: an
 * HlsKeyRetrieverImpl with its own OkHttpClient, a PlayerBrainImpl, a ListenEventsHelper and a
 * QueueManager. The two timeouts only shape the key retriever's client, and the two listen-events
 * values only reach ListenEventsHelper. PlayerBrainImpl receives the ListenEventsHelper bound
 * here.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.nominanuda.zen.common.Check;

import dagger.Provides;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.event.ListenEventsHelper;
import it.dalrivel.app.keys.HlsKeyRetrieverImpl;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.QueueManager;

import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class PlayerModule {

    /**
     * Both timeouts are read as seconds, so 10 means a 10-second connect or read limit.
     */
    private final int mConnectionTimeout, mReadTimeout;
    /**
     * Passed unchanged to ListenEventsHelper's constructor.
     */
    private final long mListenEventsMinPosition, mListenEventsDispatchInterval;

    public PlayerModule(int connectionTimeout, int readTimeout,
                        long listenEventsMinPosition,
                        long listenEventsDispatchInterval) {
        mConnectionTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
        mListenEventsMinPosition = listenEventsMinPosition;
        mListenEventsDispatchInterval = listenEventsDispatchInterval;
    }

    @Provides
    @Singleton
    HlsKeyRetrieverImpl providesHlsKeyRetriever(DalrivelEndpoints dalrivelEndpoints,
                                                SessionManager sessionManager) {
        try {
            // A new OkHttpClient is built for the retriever; @Singleton lets the component keep
            // one retriever and so one client.
            return new HlsKeyRetrieverImpl(
                    dalrivelEndpoints.keyServerUrl(),
                    new OkHttpClient.Builder().connectTimeout(
                            mConnectionTimeout, TimeUnit.SECONDS)
                                .readTimeout(mReadTimeout, TimeUnit.SECONDS).build(),
                    sessionManager);
        } catch (MalformedURLException e) {
            // Java still needs a return after fail. A null that did come back would be turned into
            // a NullPointerException by the factory's checkNotNull.
            Check.illegalargument.fail("malformed prefix in KeyRetrieverImpl");
            return null;
        }
    }

    @Provides
    @Singleton
    PlayerBrainImpl providesPlayerBrain(SessionManager sessionManager, ListenEventsHelper listenEventsHelper) {
        return new PlayerBrainImpl(sessionManager, listenEventsHelper);
    }

    @Provides
    @Singleton
    ListenEventsHelper providesListenEventsHelper(Application application) {
        return new ListenEventsHelper(application, mListenEventsMinPosition, mListenEventsDispatchInterval);
    }

    @Provides
    @Singleton
    QueueManager providesQueueManager() {
        return new QueueManager();
    }
}
