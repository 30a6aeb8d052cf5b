/*
 * Drives a browsable, searchable list of ICD entries. Every listing is a Cursor from
 * DataBaseHelper bound into one ListView through a SimpleCursorAdapter with the same four columns:
 * chapter tree levels, code groups, favourites, search hits, or codes from an incoming "icd"
 * extra. Tapping a row dispatches on its hidden context column, either descending one tree level
 * and appending the row's name to the breadcrumb view, or loading a code's full record and opening
 * DetailActivity with it in a Bundle. The field vEbene records which kind of listing is shown, and
 * onBackPressed reads its first eight characters together with the breadcrumb text to rebuild the
 * parent listing. Search text from the toolbar SearchView is stored in xSearchParam1 and
 * xSearchParam2, run through findICDs, and highlighted in the visible rows by updateView.
 */
package de.cytafen.med.icd11who;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Acts as its own SearchView query listener and click listener; both roles are registered on the
 * SearchView in onCreateOptionsMenu.
 */
public class MainActivityNew extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener  {


	/**
	 * Bundle keys under which the Code branch of the item click handler passes a code's record to
	 * DetailActivity; whatever reads those extras must use the same strings.
	 */
	public static final String KEY_xfav = "xfav";
	public static final String KEY_Kontext = "keykontext";
	public static final String KEY_xEbeneNr = "keyxEbeneNr";
	public static final String KEY_xSynonyme = "keyxSynonyme";
	public static final String KEY_KapNrTitel = "KEY_KapNrTitel";
	public static final String KEY_CODE = "keycode";
	public static final String KEY_Bez = "keybez";
	public static final String KEY_Filter = "keySearchString";
	public static final String KEY_withFilter = "false";
	public static final String KEY_BlockAll = "xblockall";
	public static final String KEY_Definition = "Definition";
	public static final String KEY_sInclusivaAll = "sInclusivaAll";
	public static final String KEY_sExclusivaAll = "sExclusivaAll";
	public static final String KEY_sNoteAll = "sNoteAll";
	public static final String KEY_sCodedElseAll = "sCodedElseAll";
	public static final String KEY_sPara = "sPara";
	public static final String KEY_dataType = "dataType";
	public static final String KEY_xICD10 = "xICD10";
	public static final String KEY_onBackpressedHint = "onBackpressedHint";
	public static final String KEY_xSearchParam1 = "xSearchParam1";
	public static final String KEY_xSearchParam2 = "xSearchParam2";

	public static String vloc = "en";

	/**
	 * Created and opened in onCreate before the first listing; every tree, search and favourite
	 * query goes through it.
	 */
	private DataBaseHelper dbHelper = null;
	/**
	 * Opened in onResume and closed in onPause, so it is open only while the activity is in the
	 * foreground.
	 */
	private DataHandleIndex myDb;

	private Context context;

	/**
	 * Assigned in onCreateOptionsMenu; both query handlers read the current text from it rather
	 * than from their argument, so they rely on the menu having been created.
	 */
	private SearchView sw;

	/**
	 * Replaced by each listing method; goHome re-attaches whatever adapter is held here when its
	 * option matches neither of its cases.
	 */
	SimpleCursorAdapter curAdapter;

	Intent savedIntent;

	private ListView lvwFoundDRGitems;
	/**
	 * Shows the hit count after a search and is hidden for tree and favourite listings.
	 */
	private TextView tvwRowCount;
	/**
	 * Breadcrumb of the current tree path, entries joined by " /" plus the line separator.
	 * onBackPressed parses this text to find the parent level, so its format must stay in step
	 * with the item click handler.
	 */
	private TextView tvwEbene;
	/**
	 * Pro-version hint, made visible only when a search has hits.
	 */
	private TextView tvwChapterfilterInPro;

	private SearchManager searchManager;

	public String strEbenen = "";
	public String strEbenenZuvor = "";
	/**
	 * Kind of listing on screen. Its first eight characters pick the back action: "Layer01 " to
	 * "Layer08 ", "LayerCG ", "LayerCG6", "Favorite", "searched" or "Hyperlin". Any new value
	 * needs such an eight-character prefix, because a shorter value makes substring(0, 8) throw
	 * and the back press is then only logged.
	 */
	private String vEbene = "";

	private String vComingFromKapitel = "";

	/**
	 * Set to the previous title when the favourites menu item is chosen.
	 */
	private String vComingFrom = "";
	private String vComingFromCode = "";
	private String vComingFromCodeDavor = "";
	private int vComingFromLayerNr = 0;
	private String vComingFromListeEbenen = "";
	private int vBeingNowLayer = 0;

	public Integer anzSearchStrings = 1;
	public Integer anzFoundinICD = 0;
	/**
	 * Current search terms, null until the first query. Both query handlers set them, updateView
	 * highlights them, and the Code branch hands them to DetailActivity.
	 */
	public String xSearchParam1 ;
	public String xSearchParam2 ;

	/**
	 * Built at the end of onCreate, then connected and disconnected in onStart and onStop around
	 * the App Indexing view action.
	 */
	private GoogleApiClient client;

	//region overrides
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Sets up the database, views and list listeners, and shows the chapter level. When
		// started with an "icd" extra, it replaces that level with the codes starting with the
		// extra's value. The search service is fetched here because onCreateOptionsMenu uses it to
		// attach searchable info to the SearchView.
		searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);

		super.onCreate(savedInstanceState);

		context = this;

		// The helper is created before setContentView but is only used once the database has been
		// created and opened below.
		dbHelper = new DataBaseHelper(this);

		setContentView(R.layout.activity_mainnew);
		getActionBar();

		// The database must exist and be open before treeLayer01 runs its first query.
		dbHelper.createDatabase();
		dbHelper.openDataBase();

		myDb = new DataHandleIndex(this);

		// Views must be looked up after setContentView and before treeLayer01, which writes to the
		// row count, the chapter hint and the list.
		tvwRowCount = findViewById(R.id.tvRowCount);
		tvwEbene = findViewById(R.id.tvEbene);
		lvwFoundDRGitems = findViewById(R.id.lvFoundDRGitems);
		tvwChapterfilterInPro = findViewById(R.id.tvChapterfilterInPro);

		MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

		String loc = Locale.getDefault().getLanguage();

		switch (loc) {
			case "es":
				break;
		}

		// hier aufrufen, wenn HOME angezeigt werden soll! (Start)
		treeLayer01();

		// Wichtig!! Wenn Intent von anderer Activity:
		savedIntent = getIntent();

		String xxDruckName="";
		if(savedIntent != null) {

			Log.d("#intentxxxxx","savedIntent NOTT null");

			// getExtras() returns null when the intent carries no extras; the call then throws and
			// the name falls back to an empty string. When extras exist but hold no "icd" entry,
			// getString returns null and the length() call below throws, caught by the outer
			// handler, so the chapter level stays on screen.
			try {
				xxDruckName = savedIntent.getExtras().getString("icd");
			}
			catch(NullPointerException ee) {
				Log.d("#intentxxxxx", "NullPointerException");
				xxDruckName = "";
			}

		} else {

			Log.d("#intentxxxxx","savedIntent echt null");

		}

		try {

			// dann war icd-Nr oder Bezeichnung gegeben
			if (xxDruckName.length() > 0) {

				tvwRowCount.setText("");
				tvwRowCount.setVisibility(View.GONE);

				Cursor returnCursor;

				// Lists the entries whose code begins with the given value, replacing the chapter
				// level loaded above.
				returnCursor = dbHelper.returnICD_begins_with(xxDruckName);

				String[] from = new String[]
						{
								"_id",
								"xCode",
								"xBez",
								"xKontext"
						};
				int[] to = new int[]
						{
								R.id.tvSearchID,
								R.id.tvDRG4,
								R.id.tvDRGbez,
								R.id.tvKontext
						};
				// The column order in "from" must match the view IDs in "to", because item clicks
				// read the values back from these views.
				curAdapter = new SimpleCursorAdapter(this, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
				lvwFoundDRGitems.setAdapter(curAdapter);

				MainActivityNew.this.setTitle("Hyperlink " + xxDruckName);

				// Exactly eight characters, so onBackPressed matches it and finishes the activity,
				// returning to the caller.
				vEbene = "Hyperlin";

			}

		} catch(NullPointerException e) {
			Log.d("#intentxxxxx","NullPointerException");
		}

		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

		// Only shows a Pro-version hint; no chapter filter is applied.
		tvwChapterfilterInPro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "Condense found items by using the chapter-filter." +
						" Available in Pro-version", Toast.LENGTH_LONG).show();
			}
		});

		// Dispatches on the row's hidden context value: tree levels load the next query, "Code"
		// opens the details, and anything else shows a toast. Chapters and blocks are looked up by
		// their title, code groups by their code. The same name or code is appended to the
		// breadcrumb so onBackPressed can climb back.
		lvwFoundDRGitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView txtItemCodeG6 = view.findViewById(R.id.tvDRG4);
				String itemCodeG6 = txtItemCodeG6.getText().toString();
				TextView txtItemBez = view.findViewById(R.id.tvDRGbez);
				String itemBez = txtItemBez.getText().toString();
				TextView txtItemKontext = view.findViewById(R.id.tvKontext);
				String itemKontext = txtItemKontext.getText().toString();

				switch (itemKontext) {
					case "chapter":

						// A chapter starts a new path, so the breadcrumb is reset to the chapter
						// title alone instead of being appended to.
						vComingFromCode = itemBez;
						vComingFromLayerNr = 1;
						vBeingNowLayer = 2;
						strEbenenZuvor = tvwEbene.toString();

						treeLayer02(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						strEbenen = itemBez;
						tvwEbene.setText(strEbenen);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Block1":

						treeLayer03(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						// Appends " /", the line separator and the block title. On Android the
						// separator is a single "\n", which the two-character skip after a slash
						// in onBackPressed relies on.
						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Block2":

						treeLayer04(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);
						break;

					case "Block3":

						treeLayer05(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Block4":

						treeLayer06(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Block5":

						treeLayer07(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Block6":

						treeLayer08(itemBez);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+itemBez);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "CodeGroup":

						// Code groups are queried by the row's code column, not its title, and the
						// code is what goes into the breadcrumb.
						treeLayerCodeGroup(itemCodeG6);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+ itemCodeG6);

						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "CodeGroup6":

						treeLayerCodeGroup6(itemCodeG6);

						MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

						tvwEbene.setText(tvwEbene.getText().toString() + " /" + System.getProperty("line.separator")
								+ itemCodeG6);
						tvwEbene.setVisibility(View.VISIBLE);

						break;

					case "Code":
						// 1. Basis holen
						Cursor returnCursor1 = dbHelper.returnICDDetails("zCodeX",itemCodeG6);

						Log.d("#", "soweit 07a case icd");

						// Nothing is opened when the lookup returns no row; the cursor is still
						// closed below.
						if (returnCursor1 != null && returnCursor1.moveToFirst()) {

							String icdCode = returnCursor1.getString(returnCursor1.getColumnIndex("zCodeX"));
							String icdBez = returnCursor1.getString(returnCursor1.getColumnIndex("zNurCodeText"));
							String icdKapNrTitel = returnCursor1.getString(returnCursor1.getColumnIndex("z_ChapterName"));
							String blockall = returnCursor1.getString(returnCursor1.getColumnIndex("zBlockAll"));

							Log.d("#", "soweit 07a2");

							String icdEbeneNr = returnCursor1.getString(returnCursor1.getColumnIndex("zEbene"));
							String icdSynonyme = returnCursor1.getString(returnCursor1.getColumnIndex("zSynonyme"));
							String icdDefinition = returnCursor1.getString(returnCursor1.getColumnIndex("zDefinition"));
							String icdInclusiva = returnCursor1.getString(returnCursor1.getColumnIndex("zInclAll"));
							String icdExclusiva = returnCursor1.getString(returnCursor1.getColumnIndex("zExclAll"));
							String icdNote = returnCursor1.getString(returnCursor1.getColumnIndex("zNoteAll"));
							String icdCodedElse = returnCursor1.getString(returnCursor1.getColumnIndex("zCodedElseAll"));
							String icdXfav = returnCursor1.getString(returnCursor1.getColumnIndex("zFav"));
							String icdICD10Bez = returnCursor1.getString(returnCursor1.getColumnIndex("xICD10Text"));

							Log.d("#", "soweit zzzsyn:" + icdSynonyme.length());
							Log.d("#", "soweit zzzsyn-String=:" + icdSynonyme);

							String dummy = "";

							Bundle b = new Bundle();

							// The current search terms travel along with the record.
							b.putString(KEY_xSearchParam1, xSearchParam1);
							b.putString(KEY_xSearchParam2, xSearchParam2);

							b.putString(KEY_CODE, icdCode);
							b.putString(KEY_Bez, icdBez);
							b.putString(KEY_KapNrTitel, icdKapNrTitel);
							b.putString(KEY_BlockAll, blockall);

							b.putString(KEY_xEbeneNr, icdEbeneNr);
							b.putString(KEY_xSynonyme, icdSynonyme);
							b.putString(KEY_xICD10, icdICD10Bez);

							// Null text columns are sent as empty strings, so these five sections
							// always arrive as non-null values.
							dummy = icdDefinition;
							if (icdDefinition == null) {
								dummy = "";
							}
							b.putString(KEY_Definition, dummy);

							dummy = icdInclusiva;
							if (icdInclusiva == null) {
								dummy = "";
							}
							b.putString(KEY_sInclusivaAll, dummy);

							dummy = icdExclusiva;

							if (icdExclusiva == null) {
								dummy = "";
							}
							b.putString(KEY_sExclusivaAll, dummy);

							dummy = icdNote;
							if (icdNote == null) {
								dummy = "";
							}
							b.putString(KEY_sNoteAll, dummy);

							dummy = icdCodedElse;
							if (icdCodedElse == null) {
								dummy = "";
							}
							b.putString(KEY_sCodedElseAll, dummy);

							b.putString(KEY_xfav,icdXfav);

							Intent i = new Intent(MainActivityNew.this, DetailActivity.class);

							i.putExtras(b);
							startActivity(i);

						}
						// Closed only after its values have been copied into the Bundle.
						if (returnCursor1 != null) returnCursor1.close();

						Log.d("#", "soweit 07b");

						break;

					default:
						// Reached for any context value not matched above.
						Toast.makeText(context,
								"noch nicht fertig",
								Toast.LENGTH_SHORT).show();

						break;
				}

			}

		});

		// The toolbar replaces the default action bar, so the menu inflated in onCreateOptionsMenu
		// appears in it.
		setSupportActionBar(findViewById(R.id.toolbar));
		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Re-applies search highlighting to the rows currently visible.
				updateView();
			}
		});

		// Scrolling brings rows into view whose text has just been bound from the cursor without
		// highlighting, so onScroll calls updateView on every scroll callback.
		lvwFoundDRGitems.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int currentVisibleItemCount;
			private int currentScrollState;
			private int currentFirstVisibleItem;
			private int totalItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				this.currentScrollState = scrollState;
				this.isScrollCompleted();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				this.currentFirstVisibleItem = firstVisibleItem;
				this.currentVisibleItemCount = visibleItemCount;
				this.totalItem = totalItemCount;

				updateView();

			}

			private void isScrollCompleted() {
				if (this.totalItem - this.currentFirstVisibleItem == this.currentVisibleItemCount
						&& this.currentScrollState == SCROLL_STATE_IDLE) {
				}
			}
		});

		// Used only by the App Indexing calls in onStart and onStop.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}

	public void onButtonKlick(String arg1, String arg2, String arg3, String arg4) {

	}

	//endregion

	//region handlers

	public void onClick(View v) {
		// The activity is registered as a click listener on the SearchView; this only reacts to a
		// view carrying the home action's id.
		if (v.getId() == R.id.action_home) {

			Toast.makeText(this, "action_home geklickt 2", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the input to the output in 1024-byte chunks until read returns no more data, then
	 * closes both streams, so the caller must not use them afterwards. An IOException from read or
	 * write propagates before any stream is closed.
	 */
	public void copyDB(InputStream mInput, OutputStream mOutput) throws IOException {

		byte[] buffer = new byte[1024];
		int length;

		while ((length = mInput.read(buffer)) > 0)
		{
			mOutput.write(buffer, 0, length);
		}

		// Close the streams
		mInput.close();
		mOutput.flush();
		mOutput.close();
	}

	public void showMessage(String title,String message)
	{
		// A cancellable dialog without buttons, dismissed by tapping outside it or pressing back.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();

	}

	/**
	 * Shows either the favourites or the chapter level and hides the row count and chapter hint.
	 * For "Favorites" the adapter and vEbene come from listOfFavoritenItems; for "chapter" the
	 * adapter is built here and vEbene is set to "Layer01 ". Any other option keeps the previous
	 * adapter and only re-attaches it.
	 */
	public void goHome(String Option)

	{

		Cursor returnCursor;

		switch (Option.toString()) {
			case "Favorites":
				this.listOfFavoritenItems("1");

				tvwEbene.setVisibility(View.GONE);

				break;

			case "chapter":
				// Same query as treeLayer01.
				returnCursor = dbHelper.returnICDtreeLayer01();

				String[] from = new String[]
						{
								"_id",
								"xCode",
								"xBez",
								"xKontext"
						};
				int[] to = new int[]
						{
								R.id.tvSearchID,
								R.id.tvDRG4,
								R.id.tvDRGbez,
								R.id.tvKontext
						};
				curAdapter = new SimpleCursorAdapter(this, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

				vEbene = "Layer01 ";

				tvwEbene.setVisibility(View.GONE);

				break;
		}

		// Runs for every option after the switch, so the list always gets the adapter held in
		// curAdapter.
		tvwRowCount.setText("");
		tvwRowCount.setVisibility(View.GONE);

		lvwFoundDRGitems.setAdapter(curAdapter);

		tvwChapterfilterInPro.setVisibility(View.GONE);

	}

	/**
	 * Runs a search for the two terms, with its scope taken from the settings switches, and shows
	 * the hits. Each call ends by showing the Pro-version dialog, whether or not anything was
	 * found.
	 */
	public void findICDs(String searchString1, String searchString2) {

		// Joining mode handed to the helper together with both terms.
		String vSearchparameter = "and";

		Cursor returnCursor;

		// Each switch decides whether one more text field is searched. The defaults apply until
		// the settings screen has stored a value, so out of the box only the inclusion switch is
		// on.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		Boolean prefSearchDef = prefs.getBoolean("prefGeneral_switch_SearchDef", false);
		Boolean prefSearchIncl = prefs.getBoolean("prefGeneral_switch_SearchIncl", true);
		Boolean prefSearchExcl = prefs.getBoolean("prefGeneral_switch_SearchExcl", false);
		Boolean prefSearchSynonym = prefs.getBoolean("prefGeneral_switch_SearchSynonym", false);
		Boolean PrefSearchNote = prefs.getBoolean("prefGeneral_switch_SearchNote", false);
		Boolean PrefSearchICD10 = prefs.getBoolean("prefGeneral_switch_SearchICD10", false);

		returnCursor = dbHelper.returnSearchResult(
				2,

				searchString1,
				searchString2,

				vSearchparameter,
				prefSearchDef,
				prefSearchIncl,
				prefSearchExcl,
				prefSearchSynonym,
				PrefSearchNote,
				PrefSearchICD10);

		// This count text is overwritten with "no data found" when the cursor is empty.
		tvwRowCount.setText(returnCursor.getCount() + " hits");
		tvwRowCount.setVisibility(View.VISIBLE);

		tvwEbene.setVisibility(View.GONE);

		if (returnCursor.getCount()==0) {
			tvwRowCount.setText("no data found");
			// With no hits the list is emptied and the title is left unchanged.
			lvwFoundDRGitems.setAdapter(null);

		} else {

			String[] from = new String[]
					{
							"_id",
							"xCode",
							"xBez",
							"xKontext"

					};
			int[] to = new int[]
					{
							R.id.tvSearchID,
							R.id.tvDRG4,
							R.id.tvDRGbez,
							R.id.tvKontext

					};

			curAdapter = new SimpleCursorAdapter(this, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

			lvwFoundDRGitems.setAdapter(curAdapter);

			tvwChapterfilterInPro.setVisibility(View.VISIBLE);

			MainActivityNew.this.setTitle("searched");
		}

		this.context = this;

		// Shown after every search, including the automatic searches started from
		// onQueryTextChange.
		new AlertDialog.Builder(this.context)
				.setTitle("Find more with Pro-Version")
				.setMessage("Right now you are searching within titles and inclusions." + "\n"

						+ "Using the Pro-version you also search within:" + "\n"
						+ "- definitions" + "\n"
						+ "- index-terms/synonymes" + "\n"
						+ "- coding-notes." + "\n"
						+ "- ICD-10-codes" + "\n"
						+ "- exclusions." + "\n"
						+ "And you could use 2 words for searching, and use hyperlinks, copy details and..." + "\n"
						+ "Read 'Why get Pro' in menu."
				)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.setIcon(R.mipmap.ic_full_version_demo1)
				.show();

	}

	/**
	 * Configures the toolbar SearchView: searchable info from the search service fetched in
	 * onCreate, collapsed to an icon by default, and this activity as click, search-click and
	 * query listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);

		sw = (SearchView) menu.findItem(R.id.action_search).getActionView();

		sw.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		sw.setIconifiedByDefault(true);

		sw.setOnClickListener(this);

		sw.setOnSearchClickListener(this);
		sw.setOnQueryTextListener(this);

		// Caps the expanded width, given in pixels.
		sw.setMaxWidth(550);

		sw.setQueryHint("code or term");


		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each case opens another screen or switches the list; super is called for every item, and its
	 * result is what is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
			case R.id.action_info:
				Intent intent = new Intent(this, DokuInfoActivity.class);
				startActivity(intent);
				break;

			case R.id.action_info_search:
				Intent intent2 = new Intent(this, SearchInfoActivity.class);
				startActivity(intent2);
				break;


			case R.id.action_pro:
				Intent intent_pro = new Intent(this, ProInfoActivity.class);
				startActivity(intent_pro);
				break;

			case R.id.action_quellen:
				Intent intent_source = new Intent(this, SourceInfoActivity.class);
				startActivity(intent_source);
				break;

			case R.id.action_home:
				// Back to the chapter level with the default app title.
				this.goHome("chapter");

				MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

				break;


			case R.id.action_einstellungen:
				Intent intent_settings = new Intent(this, SettingsActivity.class);
				startActivity(intent_settings);

				break;


			case R.id.action_favoriten:

				// The previous title is kept before it is replaced with "Favorites".
				vComingFrom = getTitle().toString();

				tvwRowCount.setText("");
				tvwRowCount.setVisibility(View.GONE);

				tvwEbene.setVisibility(View.GONE);
				tvwChapterfilterInPro.setVisibility(View.GONE);

				this.listOfFavoritenItems("1");

				MainActivityNew.this.setTitle("Favorites");

				break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {

		// Favoritenliste neu laden, falls sie gerade angezeigt wird
		if (this.getTitle() == "Favorites") {
			listOfFavoritenItems("1");
		}

		super.onResume();
		// Reopened on every resume to pair with the close in onPause.
		myDb.open();
	}

	@Override
	protected void onPause() {
		// Closed before super.onPause, matching the open in onResume.
		myDb.close();
		super.onPause();
	}

	/**
	 * Connects the client and starts the App Indexing view action. onStop ends an action built
	 * from the same values, so the two must be kept identical.
	 */
	@Override
	public void onStart() {
		super.onStart();

		client.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Main Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://de.cytafen.med.icd11who/http/host/path")
		);
		AppIndex.AppIndexApi.start(client, viewAction);

	}

	@Override
	public void onStop() {
		super.onStop();

		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"Main Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://de.cytafen.med.icd11who/http/host/path")
		);
		// The view action is ended while the client is still connected; only then is the client
		// disconnected.
		AppIndex.AppIndexApi.end(client, viewAction);
		client.disconnect();
	}


	// eine Funktion um Anzahl der Buchstaben i in einem String zu finden
	private static int countLetter(String text, char i) {
		// Counts the character in the text, ignoring case; for example "Ch /\nB1 /\nCG" with '/'
		// gives 2. Each indexOf search starts one past the previous hit.
		int counter =0;

		String textnew = text.toLowerCase();
		i = Character.toLowerCase(i);
		int pos=-1;
		while((pos=textnew.indexOf(i, pos+1))!=-1) {
			counter++;
		}
		return counter;
	}

	/**
	 * Rebuilds the parent listing from vEbene and the breadcrumb text. For tree levels 3 to 8 and
	 * code groups, the breadcrumb is cut at its last slash, dropping the trailing " /" and the
	 * current entry. The parent's name is whatever follows the previous slash plus two characters,
	 * the slash and the line separator. Example: "Ch /\nB1 /\nB2" at Layer04 gives the path "Ch
	 * /\nB1" and the name "B1", so treeLayer03("B1") runs. Any exception is caught and only
	 * logged, including one from a too-short vEbene or from a breadcrumb without a slash.
	 */
	@Override
	public void onBackPressed() {

		try{

			// Only the first eight characters matter; the name appended after the prefix is
			// ignored here.
			String substrng = vEbene.substring(0,8);

			switch (substrng) {

				// Listings reached from an "icd" extra close the activity.
				case "Hyperlin":
					finish();
					break;

				// Favourites and search results both go back to the chapter level.
				case "Favorite":
					this.goHome("chapter");

					MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

					break;

				case "searched":

					goHome("chapter");

					MainActivityNew.this.setTitle(getResources().getString(R.string.titleAppBar));

					break;

				// The top level closes the activity.
				case "Layer01 ":

					finish();

					break;

				case "Layer02 ":

					this.treeLayer01();
					// The breadcrumb is hidden rather than cleared; the next chapter click
					// replaces its text.
					tvwEbene.setVisibility(View.GONE);

					break;

				case "Layer03 ":
					Log.d("#Layer03","Layer03  vComingFromCode:" + vComingFromCode.toString()+
							" strEbenenZuvor:"+ strEbenenZuvor.toString());

					// Example: "Ch /\nB1" has its last slash at index 3, so substring(0, 2) gives
					// "Ch", the chapter title that treeLayer02 expects.
					String treeLayer02A = tvwEbene.getText().toString();
					Integer intLastSlash = treeLayer02A.lastIndexOf("/");
					String Layer02Bez = tvwEbene.getText().toString().substring(0,intLastSlash-1);
					treeLayer02(Layer02Bez);
					tvwEbene.setText(Layer02Bez);

					break;

				case "Layer04 ":

					// Both substrings taken up to intLastSlash03-1 are the same parent path.
					// Cutting it after its own last slash plus two characters gives the parent
					// block title; with "Ch /\nB1 /\nB2" the slashes sit at 8 and 3, so the path
					// is "Ch /\nB1" and the title is "B1".
					String treeLayer03A = tvwEbene.getText().toString();
					Integer intLastSlash03 = treeLayer03A.lastIndexOf("/");
					String treeLayer03A3 = treeLayer03A.substring(0,intLastSlash03-1);
					Integer intLastSlash03x = treeLayer03A3.lastIndexOf("/");
					String treeLayer04A2 = treeLayer03A.substring(0,intLastSlash03-1);
					treeLayer03A3 = treeLayer04A2.substring(intLastSlash03x+2);

					treeLayer03(treeLayer03A3);
					tvwEbene.setText(treeLayer04A2);

					break;

				case "Layer05 ":
					// Same steps as Layer04, one level deeper: the parent block goes to
					// treeLayer04 and the breadcrumb loses its last entry.
					String treeLayer04B = tvwEbene.getText().toString();
					Integer intLastSlash04 = treeLayer04B.lastIndexOf("/");
					String treeLayer04B4 = treeLayer04B.substring(0,intLastSlash04-1);
					Integer intLastSlash04x = treeLayer04B4.lastIndexOf("/");
					String treeLayer05B5 = treeLayer04B.substring(0,intLastSlash04-1);
					treeLayer04B4 = treeLayer05B5.substring(intLastSlash04x+2);

					treeLayer04(treeLayer04B4);
					tvwEbene.setText(treeLayer05B5);

					break;

				case "Layer06 ":
					// Same steps again: the parent block goes to treeLayer05.
					String treeLayer05C = tvwEbene.getText().toString();
					Integer intLastSlash05 = treeLayer05C.lastIndexOf("/");
					String treeLayer05C5 = treeLayer05C.substring(0,intLastSlash05-1);
					Integer intLastSlash05x = treeLayer05C5.lastIndexOf("/");
					String treeLayer06C6 = treeLayer05C.substring(0,intLastSlash05-1);
					treeLayer05C5 = treeLayer06C6.substring(intLastSlash05x+2);

					treeLayer05(treeLayer05C5);
					tvwEbene.setText(treeLayer06C6);

					break;

				case "Layer07 ":
					// Same steps again: the parent block goes to treeLayer06.
					String treeLayer06D = tvwEbene.getText().toString();
					Integer intLastSlash06 = treeLayer06D.lastIndexOf("/");
					String treeLayer06D6 = treeLayer06D.substring(0,intLastSlash06-1);
					Integer intLastSlash06x = treeLayer06D6.lastIndexOf("/");
					String treeLayer07D7 = treeLayer06D.substring(0,intLastSlash06-1);
					treeLayer06D6 = treeLayer07D7.substring(intLastSlash06x+2);

					treeLayer06(treeLayer06D6);
					tvwEbene.setText(treeLayer07D7);

					break;

				case "Layer08 ":

					// Same steps again: the parent block goes to treeLayer07.
					String treeLayer07E = tvwEbene.getText().toString();
					Integer intLastSlash07 = treeLayer07E.lastIndexOf("/");
					String treeLayer07E7 = treeLayer07E.substring(0,intLastSlash07-1);
					Integer intLastSlash07x = treeLayer07E7.lastIndexOf("/");
					String treeLayer08E8 = treeLayer07E.substring(0,intLastSlash07-1);
					treeLayer07E7 = treeLayer08E8.substring(intLastSlash07x+2);

					treeLayer07(treeLayer07E7);
					tvwEbene.setText(treeLayer08E8);

					break;

				case "LayerCG6":

					// The previous breadcrumb entry is always listed with treeLayerCodeGroup,
					// whatever level it came from.
					String treeLayerCGA = tvwEbene.getText().toString();
					Integer intLastSlashCG = treeLayerCGA.lastIndexOf("/");
					String treeLayerCGA6 = treeLayerCGA.substring(0,intLastSlashCG-1);
					Integer intLastSlashCGx = treeLayerCGA6.lastIndexOf("/");
					String treeLayerCGAok = treeLayerCGA.substring(0,intLastSlashCG-1);
					treeLayerCGA6 = treeLayerCGAok.substring(intLastSlashCGx+2);

					treeLayerCodeGroup(treeLayerCGA6);
					tvwEbene.setText(treeLayerCGAok);

					break;

				case "LayerCG ":

					// A plain code group can sit below a chapter or any block level, so the number
					// of slashes left after removing the last entry chooses the tree method.
					// Example: "Ch /\nB1 /\nCG" has 2 slashes, countSlashes is 1, and the parent
					// "B1" goes to treeLayer03. With more than six remaining slashes no case
					// matches, the list stays unchanged and only the breadcrumb is shortened.
					String treeLayerCGB = tvwEbene.getText().toString();

					// Anzahl der Ebenen vor der Code-Gruppe
					Integer countSlashes = countLetter(treeLayerCGB, '/')-1;

					Integer intLastSlashCGb = treeLayerCGB.lastIndexOf("/");
					String treeLayerCGB6 = treeLayerCGB.substring(0,intLastSlashCGb-1);

					Integer intLastSlashCGbx = treeLayerCGB6.lastIndexOf("/");
					String treeLayerCGBok = treeLayerCGB.substring(0,intLastSlashCGb-1);
					treeLayerCGB6 = treeLayerCGBok.substring(intLastSlashCGbx+2);

					switch (countSlashes) {

						// Right under a chapter the rest of the breadcrumb has no slash: it is the chapter title.
						case 0:
							treeLayer02(treeLayerCGBok);
							break;
						case 1:
							treeLayer03(treeLayerCGB6);
							break;
						case 2:
							treeLayer04(treeLayerCGB6);
							break;
						case 3:
							treeLayer05(treeLayerCGB6);
							break;
						case 4:
							treeLayer06(treeLayerCGB6);
							break;
						case 5:
							treeLayer07(treeLayerCGB6);
							break;
						case 6:
							treeLayer08(treeLayerCGB6);
							break;
					}

					tvwEbene.setText(treeLayerCGBok);

					break;

			}

		}  catch (Exception e) {

			// Failures are only logged, so the screen stays as it was.
			Log.e("IO", "IO" + e);

		}

	}

	/**
	 * Lists the chapters, the top tree level, and hides the search-only labels. Called from
	 * onCreate and from the Layer02 back press.
	 */
	public void treeLayer01 () {

		tvwRowCount.setText("");
		tvwRowCount.setVisibility(View.GONE);
		tvwChapterfilterInPro.setVisibility(View.GONE);

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer01();

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"
				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext
				};
		curAdapter = new SimpleCursorAdapter(this, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		// The trailing space pads the prefix to eight characters so onBackPressed can match it.
		vEbene = "Layer01 ";

	}

	// treeLayer02
	public void treeLayer02 (String itemBez) {

		// Lists the children of the chapter with the given title; the "Layer02 " prefix makes back
		// lead to the chapter list.
		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer02(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer02 " + itemBez;

	}

	/**
	 * Lists the children of a first-level block found by its title; back from here rebuilds layer
	 * 2 from the breadcrumb.
	 */
	public void treeLayer03 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer03(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer03 " + itemBez;

	}

	/**
	 * Children of a second-level block; the "Layer04 " prefix makes back call treeLayer03 with the
	 * previous breadcrumb entry.
	 */
	public void treeLayer04 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer04(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer04 " + itemBez;

	}

	/**
	 * Children of a third-level block; the "Layer05 " prefix makes back call treeLayer04.
	 */
	public void treeLayer05 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer05(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer05 " + itemBez;

	}

	/**
	 * Children of a fourth-level block; the "Layer06 " prefix makes back call treeLayer05.
	 */
	public void treeLayer06 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer06(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer06 " + itemBez;

	}

	/**
	 * Children of a fifth-level block; the "Layer07 " prefix makes back call treeLayer06.
	 */
	public void treeLayer07 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer07(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer07 " + itemBez;

	}

	/**
	 * Deepest block level handled; back calls treeLayer07. Only a Block6 click or a code-group
	 * back press with six remaining slashes leads here.
	 */
	public void treeLayer08 (String itemBez) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayer08(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Layer08 " + itemBez;

	}

	// CodeGroup
	public void treeLayerCodeGroup (String itemBez) {

		// Lists the entries of a code group by its code; the "LayerCG " prefix makes back count
		// the breadcrumb slashes to find the parent level.
		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayerCodeGroup(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "LayerCG " + itemBez;

	}

	// CodeGroup6
	public void treeLayerCodeGroup6 (String itemBez) {

		// Lists a CodeGroup6 entry's children by code. Its prefix differs from "LayerCG " only in
		// the eighth character, which is enough for onBackPressed to tell the two apart.
		Cursor returnCursor;

		returnCursor = dbHelper.returnICDtreeLayerCodeGroup6(itemBez);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "LayerCG6" + itemBez; // Layer + CG 6 for CodeGroup6

	}

	/**
	 * Lists the favourites for the given level value; the callers in this class pass "1". The
	 * first eight characters of vEbene, "Favorite", send back to the chapter level.
	 */
	public void listOfFavoritenItems (String Ebene) {

		Cursor returnCursor;

		returnCursor = dbHelper.returnListeAlleFavoriten(Ebene);

		String[] from = new String[]
				{
						"_id",
						"xCode",
						"xBez",
						"xKontext"

				};
		int[] to = new int[]
				{
						R.id.tvSearchID,
						R.id.tvDRG4,
						R.id.tvDRGbez,
						R.id.tvKontext

				};

		curAdapter = new SimpleCursorAdapter(context, R.layout.datadetail_list_founditems, returnCursor, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		lvwFoundDRGitems.setAdapter(curAdapter);

		vEbene = "Favorites Favorites";

	}

	/**
	 * Searches when the query is submitted. Text before the first & becomes the term, and the Pro
	 * hint is shown. xSearchParam2 is set to the part after the &, then overwritten with
	 * xSearchParam1, so for "heart&valve" both terms end up as "heart". Returning false leaves the
	 * SearchView's default submit handling in place.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{

		// Reads the SearchView text instead of the query argument.
		if(sw.getQuery().toString().isEmpty())
		{
			showMessage("","no term to search for");
		}
		else
		{
			// two strings
			String tmp_searchString = sw.getQuery().toString();

			xSearchParam1 = tmp_searchString;
			xSearchParam2 = tmp_searchString;

			if (tmp_searchString.contains("&")) {

				xSearchParam1 = tmp_searchString.substring(0, tmp_searchString.indexOf("&"));
				showMessage("","only in Pro-version: combined search-words");

				xSearchParam2 = tmp_searchString.substring(tmp_searchString.indexOf("&")+1,tmp_searchString.length());

				xSearchParam2 = xSearchParam1 ;

			}

			findICDs(xSearchParam1, xSearchParam2);

			// Set after findICDs, which does not change vEbene, so back returns to the chapter
			// level.
			vEbene = "searched";

		}

		return false;

	}

	/**
	 * Runs on each text change; an empty query does nothing. With the automatic-search setting on
	 * and a first term longer than three characters, the search runs at once; otherwise, for
	 * example with "hea", the chapter level is shown again. Highlighting of the visible rows
	 * follows either way.
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Boolean startSearchAutomatic = prefs.getBoolean("prefGeneral_switch_startSearchAutomatic", false);

		if(!sw.getQuery().toString().isEmpty())
		{
			// two strings
			String tmp_searchString = sw.getQuery().toString();

			xSearchParam1 = tmp_searchString;
			xSearchParam2 = tmp_searchString;

			if (tmp_searchString.contains("&")) {

				xSearchParam1 = tmp_searchString.substring(0, tmp_searchString.indexOf("&"));
				// With the same & handling as on submit, this dialog appears on every keystroke
				// while the text contains &.
				showMessage("","only in Pro-version: combined search-terms");

				xSearchParam2 = tmp_searchString.substring(tmp_searchString.indexOf("&")+1,tmp_searchString.length());

				xSearchParam2 = xSearchParam1 ;

			}

			// if startSearchAutomatic
			if (xSearchParam1.length()>3 && startSearchAutomatic) {
				findICDs(xSearchParam1, xSearchParam2);
				vEbene = "searched";
			} else {
				// goHome resets vEbene to "Layer01 ", so a back press then closes the activity.
				goHome("chapter");
			}

			this.updateView();

		}

		return false;

	}

	// markiert die Suchbegriffe in den sichtbaren Zeilen
	private void updateView() {

		// Child views are indexed from the first visible row, so the loop runs last - first + 1
		// times; positions 10 to 14, for example, give children 0 to 4. A row is skipped when its
		// title or the first term is blank, which covers the null terms before any query.
		String icdBez ="";
		TextView txtBez;

		Log.d("#anzZeilen","++" + lvwFoundDRGitems.getCount());

		for (int i = 0; i <=lvwFoundDRGitems.getLastVisiblePosition() -lvwFoundDRGitems.getFirstVisiblePosition(); i++) {

			View v = lvwFoundDRGitems.getChildAt(i);

			txtBez = v.findViewById(R.id.tvDRGbez);
			icdBez = txtBez.getText().toString();

			Log.d("#icdBez","++" + icdBez);

			if (!DetailActivity.isNullOrBlank(icdBez) && !DetailActivity.isNullOrBlank(xSearchParam1)) {
				markierenUrspruengSuchbegriffe(txtBez, icdBez, xSearchParam1, xSearchParam2);
			}

		}

	}

	/**
	 * Returns the on-screen row for a visible position, or a fresh view built by the adapter for a
	 * position outside that range; the fresh view is not attached to the list. Example: with rows
	 * 5 to 9 on screen, position 7 gives child 2.
	 */
	public View getViewByPosition(int position, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

		if (position < firstListItemPosition || position > lastListItemPosition ) {
			return listView.getAdapter().getView(position, null, listView);
		} else {
			final int childIndex = position - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	/**
	 * Gives the title a light background over the first case-insensitive match of the first term.
	 * When the second term is a different String object, it also gives a dark background over that
	 * term's first match. Example: "Acute heart failure" with "HEART" matches at index 6, so
	 * characters 6 to 10 are marked. Because != compares references and both query handlers store
	 * the same object in both fields, only the first span is set for their terms.
	 */
	private void markierenUrspruengSuchbegriffe(TextView vTxtView, String vItem, String vSearchParam1,
										  String vSearchParam2) {

		SpannableString spannableString = new SpannableString(vItem);

		// wenn xSearchparam vorkommt
		if(vItem.toLowerCase().contains(vSearchParam1.toLowerCase())) {
			spannableString.setSpan(

					new BackgroundColorSpan(ContextCompat.getColor(this.getApplicationContext(),
							R.color.colorOrangeLight)),
					vItem.toLowerCase().indexOf(vSearchParam1.toLowerCase()),
					vItem.toLowerCase().indexOf(vSearchParam1.toLowerCase())
							+vSearchParam1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		if(vSearchParam1!=vSearchParam2) {

			// wenn vSearchparam2 vorkommt
			if (vItem.toLowerCase().contains(vSearchParam2.toLowerCase())) {
				spannableString.setSpan(

						new BackgroundColorSpan(ContextCompat.getColor(this.getApplicationContext(),
								R.color.colorOrangeDark)),
						vItem.toLowerCase().indexOf(vSearchParam2.toLowerCase()),
						vItem.toLowerCase().indexOf(vSearchParam2.toLowerCase())
								+vSearchParam2.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

		}

		// The whole text is replaced with one built from a plain String, so each call starts
		// without earlier spans.
		vTxtView.setText(spannableString);

	}

	//endregion

}
