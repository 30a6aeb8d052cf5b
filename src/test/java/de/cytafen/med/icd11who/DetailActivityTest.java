/*
 * Checks the details screen along the path a user takes. MainScreen taps a row, the intent that
 * the main activity starts is captured, and that intent is handed to a freshly built
 * DetailActivity whose views are then read. The tests rely on the catalogue built from the assets,
 * so the codes 1A00, 1A01, 1A02 and BA04 and their texts are fixed expectations. Formatting is
 * checked through spans: a BackgroundColorSpan marks a search hit and a ClickableSpan marks a code
 * link. The favourite flag is read back through a second DataBaseHelper, so the star test also
 * reopens the screen to see the stored state.
 */
package de.cytafen.med.icd11who;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/**
	 * The detail views join multi-line sections with the platform line separator, so the expected
	 * strings are built with it.
	 */
	private static final String NL = System.getProperty("line.separator");

	/** Opens the details of a code as the main screen does when its row is tapped. */
	private static DetailActivity open(MainScreen main, String code) {
		main.tap(code);
		// The tap must start DetailActivity, and the captured intent carries whatever extras the
		// main screen sets. Idling afterwards lets the detail screen's posted work run before the
		// caller reads it.
		Intent details = main.nextStarted();
		assertEquals(DetailActivity.class.getName(), details.getComponent().getClassName());
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, details).setup().get();
		MainScreen.idle();
		return detail;
	}

	private static DetailActivity openFromTree(String code) {
		// Walks chapter 01, then block 1A00-1A40.Z, then block 1A00-1A0Z. The code opened must
		// therefore be a row listed in that last block, or indexOf gives -1.
		MainScreen main = new MainScreen(null);
		main.tap("01");
		main.tap("1A00-1A40.Z");
		main.tap("1A00-1A0Z");
		return open(main, code);
	}

	private static TextView view(DetailActivity detail, int id) {
		return detail.findViewById(id);
	}

	private static <T> T[] spans(TextView view, Class<T> kind) {
		// The cast means the view must hold styled text; a plain String here throws a
		// ClassCastException.
		Spanned text = (Spanned) view.getText();
		return text.getSpans(0, text.length(), kind);
	}

	@Test
	public void codeFromTheTreeShowsItsSectionsAndHidesTheEmptyOnes() {
		DetailActivity detail = openFromTree("1A00");

		assertEquals("ICD 1A00", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals("1A00", view(detail, R.id.tvICD01).getText().toString());
		assertEquals("Cholera", view(detail, R.id.tvICD02).getText().toString());
		assertEquals("01 Certain infectious or parasitic diseases", view(detail, R.id.tvICD03).getText().toString());
		// The block path lists each block between the chapter and the code, outer first, one per
		// line, each as code and title.
		assertEquals("1A00-1A40.Z Gastroenteritis or colitis of infectious origin" + NL
				+ "1A00-1A0Z Bacterial intestinal infections", view(detail, R.id.tvICD04).getText().toString());
		assertEquals("Definition:", view(detail, R.id.tvICD06bez).getText().toString());
		assertTrue(view(detail, R.id.tvICD06).getText().toString().startsWith("An acute diarrhoeal infection"));
		assertEquals("Asiatic cholera" + NL + "Epidemic cholera", view(detail, R.id.tvICD12).getText().toString());
		assertEquals("get Pro-Version to view and search within ICD-10", view(detail, R.id.tvICD10).getText().toString());
		// Sections without data hide both their label and their text. These are the ones for which
		// 1A00 has no text in the catalogue.
		for (int id : new int[]{R.id.tvICD07bez, R.id.tvICD07, R.id.tvICD08bez, R.id.tvICD08, R.id.tvICD13bez,
				R.id.tvICD13, R.id.tvICD33bez, R.id.tvICD33}) {
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
	}

	@Test
	public void codeInATextIsALinkToTheProDialogWhoseOkOpensProInfo() {
		DetailActivity detail = openFromTree("1A01");
		TextView exclusions = view(detail, R.id.tvICD08);
		assertEquals("Cholera (1A00)", exclusions.getText().toString());

		ClickableSpan[] links = spans(exclusions, ClickableSpan.class);
		// Exactly one link, covering only the code inside the parentheses and not its title.
		assertEquals(1, links.length);
		assertEquals("1A00", exclusions.getText().subSequence(((Spanned) exclusions.getText()).getSpanStart(links[0]),
				((Spanned) exclusions.getText()).getSpanEnd(links[0])).toString());
		// Calling onClick on the span runs the link's action directly, without any touch events.
		links[0].onClick(exclusions);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pro-Version", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the start triggered by the OK button be recorded before the next started
		// activity is read.
		MainScreen.idle();
		assertEquals(ProInfoActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** BA04 has "hypertension" in its inclusions (searched by default) and exclusions (not). */
	@Test
	public void searchTermIsMarkedInTheFieldsThatTheSettingsSearch() {
		MainScreen main = new MainScreen(null);
		main.search("hypertension", true);
		DetailActivity detail = open(main, "BA04");

		// The term is marked once in the title and once in the inclusions. The exclusions get no
		// mark because their search switch is off by default, yet their code still becomes a link.
		assertEquals(1, spans(view(detail, R.id.tvICD02), BackgroundColorSpan.class).length);
		assertEquals(1, spans(view(detail, R.id.tvICD07), BackgroundColorSpan.class).length);
		assertEquals("Essential hypertension (BA00)", view(detail, R.id.tvICD08).getText().toString());
		assertEquals(0, spans(view(detail, R.id.tvICD08), BackgroundColorSpan.class).length);
		assertEquals(1, spans(view(detail, R.id.tvICD08), ClickableSpan.class).length);
	}

	@Test
	public void starTogglesTheFavouriteWithIconAndToast() {
		DetailActivity detail = openFromTree("1A00");
		MenuItem star = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
		// A separate helper opened on the same database file reads the flag as stored,
		// independently of the screen.
		DataBaseHelper db = new DataBaseHelper(detail);
		db.openDataBase();

		detail.onOptionsItemSelected(star);
		// zFav holds the text "1" when the code is a favourite and "0" after it is cleared; the
		// row is looked up by zCodeX.
		assertEquals("1", db.getValueFromDB("zFav", "zCodeX", "1A00"));
		assertEquals(R.drawable.ic_star_white_full, shadowOf(star.getIcon()).getCreatedFromResId());
		assertEquals("1A00 is now a favourite", ShadowToast.getTextOfLatestToast());

		// Opened again, the star shows full from the start.
		DetailActivity again = openFromTree("1A00");
		MenuItem starAgain = ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
		assertEquals(R.drawable.ic_star_white_full, shadowOf(starAgain.getIcon()).getCreatedFromResId());

		// The second press on the reopened screen clears the flag and switches the icon back to
		// the border star.
		again.onOptionsItemSelected(starAgain);
		assertEquals("0", db.getValueFromDB("zFav", "zCodeX", "1A00"));
		assertEquals(R.drawable.ic_star_border_white, shadowOf(starAgain.getIcon()).getCreatedFromResId());
		assertEquals("1A00 is no longer a favourite", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyButtonShowsTheProHint() {
		DetailActivity detail = openFromTree("1A02");

		// The copy button only shows a snackbar hint here. Idling lets the snackbar be added
		// before its text view is looked up.
		detail.findViewById(R.id.fabCopy).performClick();
		MainScreen.idle();

		// The snackbar's text view carries the design library's id, not an id of this app.
		TextView hint = detail.findViewById(android.support.design.R.id.snackbar_text);
		assertEquals("Get Pro-version to copy details to clipboard.", hint.getText().toString());
	}

	@Test
	public void isNullOrBlank() {
		// Blank means null, empty or whitespace only; any text with a non-space character counts
		// as not blank.
		assertTrue(DetailActivity.isNullOrBlank(null));
		assertTrue(DetailActivity.isNullOrBlank(""));
		assertTrue(DetailActivity.isNullOrBlank("  "));
		assertFalse(DetailActivity.isNullOrBlank(" a "));
	}
}
