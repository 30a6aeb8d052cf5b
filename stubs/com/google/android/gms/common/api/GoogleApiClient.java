/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves: only the
 * members that MainActivityNew calls. It talks to no Google service.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

	public void connect() {
		Log.i("GoogleApiClient", "connect");
	}

	public void disconnect() {
		Log.i("GoogleApiClient", "disconnect");
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
