/*
 * Stand-in for Google Play services' App Indexing, which no registry here serves: only the members
 * that MainActivityNew calls. Nothing is sent to Google; the start and end of each view are logged
 * under the tag "AppIndex".
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Object API = "AppIndex.API";

	public static final Views AppIndexApi = new Views();

	public static final class Views {

		public void start(GoogleApiClient client, Action action) {
			Log.i("AppIndex", "start " + action);
		}

		public void end(GoogleApiClient client, Action action) {
			Log.i("AppIndex", "end " + action);
		}
	}
}
