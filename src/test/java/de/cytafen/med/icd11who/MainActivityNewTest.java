/*
 * Checks how the main screen browses, searches and lists favourites, driving it through MainScreen
 * with the same list clicks and search-view input a user makes. The data is the catalogue built
 * from the assets. Where that catalogue has no row of the needed kind, addRow inserts one into the
 * icd table before the taps, and the screen picks it up because it queries on each tap. Back
 * navigation is checked against stacks of what was shown before each step, so every back press
 * must restore both the rows and the breadcrumb of the level above. At the top, one more press
 * finishes the activity.
 */
package de.cytafen.med.icd11who;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

	private static final String NL = System.getProperty("line.separator");
	/**
	 * The chapters present in the catalogue, in _id order, which the top level lists.
	 */
	private static final List<String> CHAPTERS = Arrays.asList("01", "05", "11", "12");

	@Test
	public void startListsTheChapters() {
		MainScreen main = new MainScreen(null);

		assertEquals(CHAPTERS, main.codes());
		assertEquals("ICD-11 WHO", main.activity.getTitle().toString());
	}

	/** The sample stops at Block2: rows of the test's own lead on to Block6 and a code group in it. */
	@Test
	public void browseDownEveryLevelAndBackUpToTheFinish() {
		MainScreen main = new MainScreen(null);
		// Each row is code, title, kind and parent. T3 hangs under the catalogue block's title,
		// and each later block points at the title of the one before. The two rows below the code
		// group point at a code instead.
		String[][] rows = {
				{"T3", "Test block 3", "Block3", "Bacterial intestinal infections"},
				{"T4", "Test block 4", "Block4", "Test block 3"},
				{"T5", "Test block 5", "Block5", "Test block 4"},
				{"T6", "Test block 6", "Block6", "Test block 5"},
				{"XX00", "Test code group", "CodeGroup", "Test block 6"},
				{"XX00.0", "Test code group 6", "CodeGroup6", "XX00"},
				{"XX00.00", "Test code", "Code", "XX00.0"}};
		for (String[] row : rows) {
			addRow(main, row[0], row[1], row[2], row[3]);
		}

		// The rows and the breadcrumb are pushed before each tap, so popping after each back press
		// yields the expected states in reverse order.
		Deque<List<String>> shown = new ArrayDeque<>();
		Deque<String> crumbs = new ArrayDeque<>();
		for (String code : new String[]{"01", "1A00-1A40.Z", "1A00-1A0Z", "T3", "T4", "T5", "T6", "XX00", "XX00.0"}) {
			shown.push(main.codes());
			crumbs.push(crumb(main));
			main.tap(code);
		}
		// Nine taps reach the deepest level, where the test code is the only child of XX00.0.
		assertEquals(Arrays.asList("XX00.00"), main.codes());
		// Every level but the last ends with " /" and a line break. Chapters and blocks appear by
		// title, and code groups appear by code.
		assertEquals("Certain infectious or parasitic diseases /" + NL + "Gastroenteritis or colitis of infectious origin /"
				+ NL + "Bacterial intestinal infections /" + NL + "Test block 3 /" + NL + "Test block 4 /" + NL
				+ "Test block 5 /" + NL + "Test block 6 /" + NL + "XX00 /" + NL + "XX00.0", crumb(main));

		while (!shown.isEmpty()) {
			main.activity.onBackPressed();
			assertEquals(shown.pop(), main.codes());
			assertEquals(crumbs.pop(), crumb(main));
		}
		assertEquals(CHAPTERS, main.codes());
		assertFalse(main.activity.isFinishing());
		// With nothing left to go back to, the press finishes the activity instead of reloading a
		// list.
		main.activity.onBackPressed();
		assertTrue(main.activity.isFinishing());
	}

	@Test
	public void backFromACodeGroupRightUnderAChapterShowsThatChapter() {
		MainScreen main = new MainScreen(null);
		// A code group whose parent is a chapter title, so going back from it must return to the
		// chapter rather than to a block.
		addRow(main, "XX02", "Test code group", "CodeGroup", "Diseases of the respiratory system");
		main.tap("12");
		main.tap("XX02");

		main.activity.onBackPressed();

		// The chapter lists its catalogue block CA40-CA4Z followed by the inserted code group, in
		// _id order.
		assertEquals(Arrays.asList("CA40-CA4Z", "XX02"), main.codes());
		assertEquals("Diseases of the respiratory system", crumb(main));
	}

	@Test
	public void rowOfAnUnknownKindOnlyShowsAToast() {
		MainScreen main = new MainScreen(null);
		addRow(main, "XX01", "Test index entry", "Index", "Diseases of the respiratory system");
		main.tap("12");

		// A kind the screen does not handle only produces a toast: the list stays as it was and no
		// activity is started.
		main.tap("XX01");

		assertEquals("noch nicht fertig", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("CA40-CA4Z", "XX01"), main.codes());
		assertNull(main.nextStarted());
	}

	/**
	 * Every other column is left null, so the row has no texts and no zFav. The insert goes
	 * through a new helper on the same database file the screen reads.
	 */
	private static void addRow(MainScreen main, String code, String bez, String kontext, String parent) {
		ContentValues values = new ContentValues();
		values.put("xCode", code);
		values.put("xBez", bez);
		values.put("xKontext", kontext);
		values.put("xParent", parent);
		new DataBaseHelper(main.activity).getWritableDatabase().insert("icd", null, values);
	}

	/**
	 * Returns "(hidden)" when the view is not visible, so a hidden breadcrumb and an empty one
	 * compare differently.
	 */
	private static String crumb(MainScreen main) {
		TextView ebene = main.activity.findViewById(R.id.tvEbene);
		return ebene.getVisibility() == View.VISIBLE ? ebene.getText().toString() : "(hidden)";
	}

	@Test
	public void hyperlinkStartListsTheCodesBeginningWithItAndBackFinishes() {
		// The "icd" extra makes the screen start with the codes that begin with that value,
		// instead of the chapters.
		MainScreen main = new MainScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class)
				.putExtra("icd", "1A03"));

		// The prefix match lists 1A03 itself and its subcodes, in _id order.
		assertEquals(Arrays.asList("1A03", "1A03.0", "1A03.1", "1A03.2", "1A03.3", "1A03.Y", "1A03.Z"), main.codes());
		assertEquals("Hyperlink 1A03", main.activity.getTitle().toString());
		// Started this way there is no level above, so the first back press finishes.
		main.activity.onBackPressed();
		assertTrue(main.activity.isFinishing());
	}

	@Test
	public void favouritesListShowsTheMarkedCodesAndReloadsOnResume() {
		MainScreen main = new MainScreen(null);

		shadowOf(main.activity).clickMenuItem(R.id.action_favoriten);
		// 5A11 is the only row marked as a favourite in the catalogue as built.
		assertEquals(Arrays.asList("5A11"), main.codes());
		assertEquals("Favorites", main.activity.getTitle().toString());

		// Marks 1A00 directly in the database. The list shows it only after pause and resume,
		// which reruns the favourites query.
		new DataBaseHelper(main.activity).getWritableDatabase().execSQL("UPDATE icd SET zFav = ? WHERE xCode = ?",
				new Object[]{"1", "1A00"});
		main.controller.pause().resume();
		assertEquals(Arrays.asList("1A00", "5A11"), main.codes());

		main.activity.onBackPressed();
		// Back from the favourites returns to the chapters, and a second back press finishes.
		assertEquals(CHAPTERS, main.codes());
		main.activity.onBackPressed();
		assertTrue(main.activity.isFinishing());
	}

	@Test
	public void searchByCodeOrTermCountsTheHitsAndOffersPro() {
		MainScreen main = new MainScreen(null);

		main.search("BA41", true);
		// BA41 matches through the code column's LIKE with wildcards on both sides, which also
		// takes in its subcodes.
		assertEquals(Arrays.asList("BA41", "BA41.0", "BA41.1", "BA41.Z"), main.codes());
		// The count view reads "<n> hits", and the first search also shows the dialog offering
		// Pro.
		assertEquals("4 hits", main.text(R.id.tvRowCount));
		assertEquals("Find more with Pro-Version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Upper case still finds lower-case titles, because SQLite's LIKE ignores case for ASCII
		// letters.
		main.search("PNEUMONIA", true);
		assertEquals(Arrays.asList("CA40", "CA40.0", "CA40.00", "CA40.01", "CA40.02", "CA40.03", "CA40.04", "CA40.0Z",
				"CA40.1", "CA40.Z"), main.codes());
		assertEquals("10 hits", main.text(R.id.tvRowCount));
		assertEquals("searched", main.activity.getTitle().toString());

		// The inclusions are searched by default: "Renovascular hypertension" is one of BA04's.
		main.search("renovascular", true);
		assertEquals(Arrays.asList("BA04"), main.codes());

		main.activity.onBackPressed();
		assertEquals(CHAPTERS, main.codes());
		main.activity.onBackPressed();
		assertTrue(main.activity.isFinishing());
	}

	@Test
	public void searchWithoutHitsEmptyOrWithAmpersandSaysSo() {
		MainScreen main = new MainScreen(null);

		main.search("xyzzy", true);
		assertEquals("no data found", main.text(R.id.tvRowCount));
		// With no hits, the list is left without any adapter rather than with an empty one.
		assertNull(main.list.getAdapter());

		main.search("", false);
		// The empty query is only typed, then submitted directly, so the empty-term dialog comes
		// from onQueryTextSubmit itself.
		main.activity.onQueryTextSubmit("");
		assertEquals("no term to search for", message(ShadowAlertDialog.getLatestAlertDialog()));

		// Only the term before "&" is searched.
		main.search("cholera&fever", true);
		// The notice need not be the latest dialog, so every dialog shown is searched.
		assertTrue(messages().contains("only in Pro-version: combined search-words"));
		assertEquals(Arrays.asList("1A00"), main.codes());
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static List<String> messages() {
		List<String> messages = new java.util.ArrayList<>();
		// Collects the messages of every AlertDialog shown so far in this test, skipping those
		// without a message.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
				messages.add(message((AlertDialog) dialog));
			}
		}
		return messages;
	}

	@Test
	public void searchWhileTypingOnlyWithTheSettingAndMoreThanThreeLetters() {
		MainScreen main = new MainScreen(null);

		// Typed text alone starts no search while the automatic-search switch is off.
		main.search("cholera", false);
		assertEquals(CHAPTERS, main.codes());

		// commit writes the preference synchronously, so the next typed query already sees it.
		PreferenceManager.getDefaultSharedPreferences(main.activity).edit()
				.putBoolean("prefGeneral_switch_startSearchAutomatic", true).commit();
		// Three letters are not enough, and the fourth one starts the search.
		main.search("cho", false);
		assertEquals(CHAPTERS, main.codes());
		main.search("chol", false);
		assertEquals(Arrays.asList("1A00"), main.codes());
		assertEquals("1 hits", main.text(R.id.tvRowCount));
	}

	@Test
	public void roundButtonMarksTheSearchTermInTheVisibleRows() {
		MainScreen main = new MainScreen(null);
		main.search("fever", true);
		assertEquals(Arrays.asList("1A07", "1A07.Y", "1A07.Z"), main.codes());

		// The round button adds marks to the row views already on screen. getChildAt reads those
		// laid-out views.
		main.activity.findViewById(R.id.fab).performClick();

		for (int i = 0; i < 3; i++) {
			// Each visible title must carry exactly one mark, and that mark must cover exactly the
			// searched word.
			Spanned title = (Spanned) ((TextView) main.list.getChildAt(i).findViewById(R.id.tvDRGbez)).getText();
			BackgroundColorSpan[] marks = title.getSpans(0, title.length(), BackgroundColorSpan.class);
			assertEquals(1, marks.length);
			assertEquals("fever", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
		}
	}

	@Test
	public void chapterFilterHintAfterASearch() {
		MainScreen main = new MainScreen(null);
		// The chapter-filter hint is hidden at start and is shown only after a search.
		assertEquals(View.GONE, main.activity.findViewById(R.id.tvChapterfilterInPro).getVisibility());
		main.search("diabetes", true);

		View hint = main.activity.findViewById(R.id.tvChapterfilterInPro);
		assertEquals(View.VISIBLE, hint.getVisibility());
		hint.performClick();
		assertEquals("Condense found items by using the chapter-filter. Available in Pro-version",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appIndexingViewStartsOnStartAndEndsOnStop() {
		MainScreen main = new MainScreen(null);
		// Pause then stop ends the view that was started during setup. The AppIndex tag must get
		// exactly these two lines.
		main.controller.pause().stop();

		List<LogItem> logs = ShadowLog.getLogsForTag("AppIndex");
		// The text Action builds: the type, the quoted name, then the app URI.
		String view = "ViewAction \"Main Page\" android-app://de.cytafen.med.icd11who/http/host/path";
		assertEquals(2, logs.size());
		assertEquals("start " + view, logs.get(0).msg);
		assertEquals("end " + view, logs.get(1).msg);
	}

	@Test
	public void copyDbCopiesTheWholeStream() throws Exception {
		// The bytes vary, so a dropped or repeated chunk changes the output. The length makes the
		// copy loop run more than once for any buffer shorter than 5000 bytes.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7 + 1);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// copyDB is an instance method, so a started screen supplies the activity.
		new MainScreen(null).activity.copyDB(new ByteArrayInputStream(data), out);

		assertArrayEquals(data, out.toByteArray());
	}
}
