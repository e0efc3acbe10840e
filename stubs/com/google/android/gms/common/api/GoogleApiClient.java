// Stand-in for Google Play services (client library, not on Maven Central): GoogleApiClient. It connects at once,
// building the client of each added API, and tells its callbacks; there is no account server.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.jg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Connects with no account or server: connect() builds each added API's client and calls
 * onConnected before it returns, unlike Play services, whose connect is asynchronous.
 */
public final class GoogleApiClient implements o {

	public interface ConnectionCallbacks extends q {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener extends r {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;
		private final Map<a, Object> apis = new LinkedHashMap<a, Object>();
		private final ArrayList<String> scopes = new ArrayList<String>();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder addApi(a api, Object options) {
			apis.put(api, options);
			return this;
		}

		/** addApi without options. */
		public Builder a(a api) {
			return addApi(api, null);
		}

		/** addScope. */
		public Builder a(Scope scope) {
			scopes.add(scope.uri);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder settings;
	private final Map<i, g> clients = new HashMap<i, g>();
	private boolean connected;

	GoogleApiClient(Builder settings) {
		this.settings = settings;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		if (connected)
			return;
		jg account = new jg(null, settings.scopes.toArray(new String[0]));
		for (Map.Entry<a, Object> api : settings.apis.entrySet())
			clients.put(api.getKey().key, api.getKey().builder.a(settings.context, settings.context.getMainLooper(), account,
					api.getValue(), settings.callbacks, settings.failedListener));
		connected = true;
		// onConnectionFailed and onConnectionSuspended are never called, so sign-in failures and
		// their resolutions cannot occur.
		settings.callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
		clients.clear();
	}

	@Override
	public m a(m call) {
		g client = a(call.key);
		if (client == null)
			throw new IllegalStateException("GoogleApiClient is not connected to the call's API");
		call.b(client);
		return call;
	}

	@Override
	public g a(i key) {
		return clients.get(key);
	}
}
