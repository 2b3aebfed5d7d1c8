/*
 * Stand-in for the Play Games services SDK, which no registry serves: the entry point the
 * activity and renderer use. API plugs into the real GoogleApiClient of play-services-basement.
 * Its client is local (there is no Play Games app to bind to), so it connects as soon as the
 * GoogleApiClient asks it to; players and leaderboards are served from memory.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Games {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>(
            "Games.API", new ClientBuilder(), new Api.zzc<GamesClient>());

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final Players Players = new Players();

    private Games() {
    }

    /** Builds the client when the GoogleApiClient is built. */
    private static final class ClientBuilder extends Api.zza<GamesClient, Api.ApiOptions.NoOptions> {
        @Override
        public GamesClient zza(Context context, Looper looper, zzf settings,
                Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new GamesClient(looper, callbacks);
        }
    }

    /**
     * The GoogleApiClient connects a client in two steps, once Play services is found: it asks
     * for the binding, then for the service. Both answers go back on the client's looper.
     */
    private static final class GamesClient implements Api.zzb {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connected;

        GamesClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void zza(final GoogleApiClient.zza progress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progress.zza(new ConnectionResult(ConnectionResult.SUCCESS));
                }
            });
        }

        @Override
        public void zza(zzp account, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /** No account sign-in is needed. */
        @Override
        public boolean zzmE() {
            return false;
        }

        /** Not a sign-in API. */
        @Override
        public boolean zznb() {
            return false;
        }

        /** Sign-in intent of a sign-in API: none. */
        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("connected=").println(connected);
        }

        /** Binder of a remote service: none, the client is local. */
        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
