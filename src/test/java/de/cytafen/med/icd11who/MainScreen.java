/*
 * Wraps one MainActivityNew started through Robolectric's controller. The controller is kept so
 * tests can run later lifecycle steps, and the list view is kept for reading rows. Each action
 * ends by draining the main looper, so callers read the screen only after the work the action
 * posted has run.
 */
package de.cytafen.med.icd11who;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives MainActivityNew as a user does: starts it, taps rows, types into the search view. */
class MainScreen {

	final ActivityController<MainActivityNew> controller;
	final MainActivityNew activity;
	final ListView list;

	MainScreen(Intent intent) {
		controller = Robolectric.buildActivity(MainActivityNew.class, intent).setup();
		activity = controller.get();
		list = activity.findViewById(R.id.lvFoundDRGitems);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The codes of the rows that the list shows, in order. */
	List<String> codes() {
		List<String> codes = new ArrayList<>();
		// A list without an adapter yields no codes instead of failing, as happens after a search
		// with no hits.
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			Cursor row = (Cursor) list.getItemAtPosition(i);
			codes.add(row.getString(row.getColumnIndex("xCode")));
		}
		return codes;
	}

	void tap(String code) {
		// The row is found by its code in the list as currently shown; a code that is not shown
		// gives -1.
		int position = codes().indexOf(code);
		// The click needs a view, so one is built from the adapter for that position. The id comes
		// from the list, as a real tap would pass it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	void search(String query, boolean submit) {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, submit);
		idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	Intent nextStarted() {
		// Robolectric removes the intent it returns, so a second call gives the next one, or null
		// when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
