/*
 * Stand-in for Google Play services' App Indexing Action, which no registry here serves: only the
 * members that MainActivityNew calls. An action names what the user views, and where.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

	public static final String TYPE_VIEW = "ViewAction";

	private final String description;

	private Action(String description) {
		this.description = description;
	}

	public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
		return new Action(type + " \"" + name + "\" " + appUri);
	}

	@Override
	public String toString() {
		return description;
	}
}
