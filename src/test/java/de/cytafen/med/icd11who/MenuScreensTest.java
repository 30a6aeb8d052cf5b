/*
 * Covers the main screen's menu items and the settings. Each info item starts an activity whose
 * class is loaded by name from the captured intent, and the text view that all info screens share
 * is compared with the expected string. The settings test turns a switch on through the preference
 * list. It then shows the main screen's search reading that switch from the default shared
 * preferences on its next query.
 */
package de.cytafen.med.icd11who;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Test
	public void eachMenuItemOpensItsScreen() throws Exception {
		MainScreen main = new MainScreen(null);
		// items and texts are parallel arrays: the menu item at index i must show the string at
		// the same index.
		int[] items = {R.id.action_info, R.id.action_info_search, R.id.action_pro, R.id.action_quellen};
		int[] texts = {R.string.infoDoku, R.string.infoSearch, R.string.infoPro, R.string.infoSources};
		for (int i = 0; i < items.length; i++) {
			shadowOf(main.activity).clickMenuItem(items[i]);
			Intent started = main.nextStarted();
			Activity screen = Robolectric.buildActivity(
					Class.forName(started.getComponent().getClassName(), true, getClass().getClassLoader())
							.asSubclass(Activity.class), started).setup().get();
			assertEquals(main.activity.getString(texts[i]), ((TextView) screen.findViewById(R.id.tvInfo)).getText().toString());
		}

		shadowOf(main.activity).clickMenuItem(R.id.action_einstellungen);
		assertEquals(SettingsActivity.class.getName(), main.nextStarted().getComponent().getClassName());

		main.tap("11");
		// Home from inside a chapter brings back the top-level chapter list.
		shadowOf(main.activity).clickMenuItem(R.id.action_home);
		assertEquals(Arrays.asList("01", "05", "11", "12"), main.codes());
	}

	/** A definition is searched only with its switch on: "dehydration" stands in 1A00's alone. */
	@Test
	public void switchTurnedOnInTheSettingsIsWhatTheSearchReads() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		String[] keys = {"prefGeneral_switch_SearchDef", "prefGeneral_switch_SearchIncl", "prefGeneral_switch_SearchExcl",
				"prefGeneral_switch_SearchSynonym", "prefGeneral_switch_SearchNote", "prefGeneral_switch_SearchICD10",
				"prefGeneral_switch_startSearchAutomatic"};
		for (String key : keys) {
			// The key serves as the assertion message, so a failure names the switch.
			assertEquals(key, key.equals("prefGeneral_switch_SearchIncl"),
					((SwitchPreference) settings.findPreference(key)).isChecked());
		}
		MainScreen main = new MainScreen(null);
		main.search("dehydration", true);
		assertEquals("no data found", main.text(R.id.tvRowCount));

		ListView switches = settings.getListView();
		// Clicking position 0 turns on the first switch, which the next line checks by its
		// definitions key.
		switches.performItemClick(switches.getAdapter().getView(0, null, switches), 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(keys[0], false));

		// The same main screen now finds 1A00, because the search reads the switches again on each
		// query.
		main.search("dehydration", true);
		assertEquals(Arrays.asList("1A00"), main.codes());
	}

	@Test
	public void numberPickerTakesItsRangeFromTheLayout() {
		MyNumberPicker picker = (MyNumberPicker) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.test_number_picker, null);

		// The range of 3 to 12 comes from the test layout's attributes.
		assertEquals(3, picker.getMinValue());
		assertEquals(12, picker.getMaxValue());
	}
}
