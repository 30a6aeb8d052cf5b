/*
 * Shows one catalog entry passed in through Intent extras. onCreate reads the code, title,
 * chapter, block and optional text sections, turns literal "\n" pairs into line breaks, fills the
 * matching TextViews, hides sections whose text is null or empty, and appends each shown section
 * to sExportDetails. Each section's text then goes through markierenHyperlinksUndSuchbegriffe,
 * which makes code-like tokens clickable and, for sections switched on in the default shared
 * preferences, highlights the one or two search terms. The options menu reads and toggles a
 * favourite flag for the current code through DataBaseHelper, opening a new helper for every
 * access.
 */
package de.cytafen.med.icd11who;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity extends AppCompatActivity {
    /**
     * Intent extra keys; onCreate reads its values through these constants, so the launching
     * Intent must store its extras under exactly these strings.
     */
    public static final String KEY_Bez = "keybez";
    public static final String KEY_CODE = "keycode";
    public static final String KEY_Definition = "Definition";
    public static final String KEY_onBackpressedHint = "onBackpressedHint";
    public static final String KEY_Filter = "keySearchString";
    public static final String KEY_withFilter = "false";
    public static final String KEY_xSearchParam1 = "xSearchParam1";
    public static final String KEY_xSearchParam2 = "xSearchParam2";
    public static final String KEY_xfav = "zFav";
    public static final String Key_changeCatalog = "zChange";
    public static final String KEY_xEbeneNr = "keyxEbeneNr";
    public static final String KEY_xSynonyme = "keyxSynonyme";
    public static final String KEY_xICD10 = "xICD10";
    public static final String KEY_KapNrTitel = "KEY_KapNrTitel";
    public static final String KEY_Kontext = "keykontext";
    public static final String KEY_BlockAll = "xblockall";
    public static final String KEY_icd_hyperlink = "icd";
    public static final String KEY_sInclusivaAll = "sInclusivaAll";
    public static final String KEY_sExclusivaAll = "sExclusivaAll";
    public static final String KEY_sNoteAll = "sNoteAll";
    public static final String KEY_sCodedElseAll = "sCodedElseAll";
    /**
     * Opened in onCreate and kept open until onDestroy closes it; the menu callbacks do not use it
     * and open their own helpers instead.
     */
    private DataBaseHelper dbHelper = null;
    /**
     * Plain-text copy of the screen, built in onCreate in display order with a blank line and a
     * label line before each section.
     */
    private String sExportDetails ="";
    private TextView tvICD_01, tvICD_02, tvICD_02b, tvICD_03, tvICD_04,tvICD_06, tvICD_07,tvICD_08, tvICD08_c, tvICD_08b,tvICD_10, tvICD_11,tvICD_12, tvICD_11b, tvICD_11d;
    private TextView tvICD_18, tvICD_20, tvICD_21,tvICD_22, tvICD_33,tvICD_11c,tvICD_11e;
    private TextView tvICD_03bez, tvICD_04bez, tvICD_18bez, tvICD08bez, tvICD_07bez, tvICD_08bbez, tvICD_11bez, tvICD_09;
    private TextView tvICD_11bbez, tvICD_11cbez,tvICD_06bez,tvICD_11dbez,tvICD_09bez;
    private TextView tvICD_11ebez, tvICD_20bez, tvICD_21bez, tvICD_22bez, tvICD_33bez;
    private TextView vtvICDtyp10,vtvICDtyp11;
    /**
     * Kept so the menu callbacks can read KEY_CODE again after onCreate has finished.
     */
    Intent savedIntent;
    private Context context;
    /**
     * Chooses which label texts the catalog-change branch in onCreate sets; nothing in this class
     * changes it from this initial value.
     */
    public String icdWorld="ICD 11-WHO";
    private Toolbar toolbar;
    private Toolbar vtoolbar;
    private ScrollView vICDdetail;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail2);

        // The helper is created, set up and opened before any other work, and it stays open for
        // the life of the activity.
        dbHelper = new DataBaseHelper(this);
        dbHelper.createDatabase();
        dbHelper.openDataBase();

        vICDdetail = findViewById(R.id.svICDdetail);

        savedIntent = getIntent();
        // getExtras() must not be null here, otherwise this first read throws
        // NullPointerException.
        String xSearchParam1 =savedIntent.getExtras().getString(KEY_xSearchParam1);
        String xSearchParam2 =savedIntent.getExtras().getString(KEY_xSearchParam2);

        String vCode =savedIntent.getExtras().getString(KEY_CODE);
        String vBez =savedIntent.getExtras().getString(KEY_Bez);
        String vKapNrTitel =savedIntent.getExtras().getString(KEY_KapNrTitel);
        // Each of these extras must be present, because replace is called on the result directly
        // and a missing one throws NullPointerException. The Java literal "\\n" is the two
        // characters backslash and n, so stored text such as "A\nB" is split into two lines using
        // the platform line separator.
        String vxBlockAll =savedIntent.getExtras().getString(KEY_BlockAll).replace("\\n",System.getProperty("line.separator"));
        String vxSynonyme =savedIntent.getExtras().getString(KEY_xSynonyme).replace("\\n",System.getProperty("line.separator"));
        String vxICD10 =savedIntent.getExtras().getString(KEY_xICD10).replace("\\n",System.getProperty("line.separator"));
        String vDescription =savedIntent.getExtras().getString(KEY_Definition).replace("\\n",System.getProperty("line.separator"));
        String vInclus =savedIntent.getExtras().getString(KEY_sInclusivaAll).replace("\\n",System.getProperty("line.separator"));
        String vExclus =savedIntent.getExtras().getString(KEY_sExclusivaAll).replace("\\n",System.getProperty("line.separator"));
        String vNoteAll =savedIntent.getExtras().getString(KEY_sNoteAll).replace("\\n",System.getProperty("line.separator"));
        String vCodedelse =savedIntent.getExtras().getString(KEY_sCodedElseAll).replace("\\n",System.getProperty("line.separator"));
        String vChangeCatalog =savedIntent.getExtras().getString(Key_changeCatalog);

        //  ---- catalog ---------------------------------------------------------
        if ("ChangeOfCatalog".equals(vChangeCatalog)){
            vtoolbar = findViewById(R.id.toolbar);
            vtoolbar.setBackgroundColor(getResources().getColor(R.color.colorOrangeDark));

            vtvICDtyp10 = findViewById(R.id.tvICDtyp10);
            vtvICDtyp11 = findViewById(R.id.tvICDtyp11);
            Log.d("#Catalog", "change");

            switch (icdWorld) {
                case "ICD 11-WHO":
                    vtvICDtyp11.setText("ICD 11-WHO");
                    vtvICDtyp10.setText("switch to ICD 10-CM");
                    vtvICDtyp11.setText("switch to ICD 11-WHO");
                    vtvICDtyp10.setText("ICD 10-CM");
                    break;
                case "ICD 10-CM":
                    vtvICDtyp11.setText("switch to ICD 11-WHO");
                    vtvICDtyp10.setText("ICD 10-CM");
                    break;
                default:
                    break;
            }
        }
        else{Log.d("#Catalog", "NOO change");}

        // Null or whitespace-only search terms become "", so the highlighting method can call
        // toLowerCase and equals on them without a null check.
        if(isNullOrBlank(xSearchParam1)){xSearchParam1="";}
        if(isNullOrBlank(xSearchParam2)){xSearchParam2="";}

        // The export starts with "ICD <code>" on one line and the title on the next.
        sExportDetails ="ICD "+vCode+System.getProperty("line.separator")+
                vBez;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("ICD "+vCode);

        tvICD_01 = findViewById(R.id.tvICD01);
        tvICD_01.setText(vCode);

        //Description
        tvICD_02 = findViewById(R.id.tvICD02);
        tvICD_02.setText(vBez);
        // The "ICD" tag is not tied to any preference switch, so search terms in the title are
        // highlighted whatever the settings are.
        if(!isNullOrBlank(vBez)) {
            markierenHyperlinksUndSuchbegriffe(tvICD_02,vBez,xSearchParam1,xSearchParam2,"ICD"); }

        //Chapter
        tvICD_03bez = findViewById(R.id.tvICD03bez);
        tvICD_03 = findViewById(R.id.tvICD03);
        tvICD_03.setText(vKapNrTitel);

        //Block
        tvICD_04bez = findViewById(R.id.tvICD04bez);
        tvICD_04bez.setText("Block:");
        tvICD_04 = findViewById(R.id.tvICD04);
        tvICD_04.setText(vxBlockAll);

        // Chapter and block are always exported, even when their extras are empty.
        sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                "Chapter:"+System.getProperty("line.separator")+
                vKapNrTitel+System.getProperty("line.separator")+System.getProperty("line.separator")+
                "Block:"+System.getProperty("line.separator")+
                vxBlockAll;


        tvICD_06bez = findViewById(R.id.tvICD06bez);
        tvICD_06 = findViewById(R.id.tvICD06);
        tvICD_06.setText(vDescription);
        // An empty or null definition hides both the label and the text. A definition of only
        // spaces stays visible but is skipped by the non-blank check below, so it gets neither
        // links nor highlighting.
        if(vDescription == null || vDescription.length() == 0) {
            tvICD_06bez.setVisibility(View.GONE);
            tvICD_06.setVisibility(View.GONE);
            Log.d("#","soweit def gone");
        }
        else{
            tvICD_06bez.setVisibility(View.VISIBLE);
            tvICD_06bez.setText("Definition:");
            tvICD_06.setVisibility(View.VISIBLE);
            tvICD_06.setText(vDescription);
            if(!isNullOrBlank(vDescription)) {
                // The "Def" tag makes search-term highlighting depend on the
                // prefGeneral_switch_SearchDef preference, which defaults to false.
                markierenHyperlinksUndSuchbegriffe(tvICD_06,vDescription,xSearchParam1,xSearchParam2,"Def"); }

            sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                    "Definition:"+System.getProperty("line.separator")+
                    vDescription;

        }
        Log.d("#","soweit vDef");


        tvICD_33bez = findViewById(R.id.tvICD33bez);
        tvICD_33 = findViewById(R.id.tvICD33);
        tvICD_33.setText(vCodedelse);
        if(vCodedelse == null || vCodedelse.length() == 0) {
            tvICD_33bez.setVisibility(View.GONE);
            tvICD_33.setVisibility(View.GONE);
            Log.d("#","soweit def gone");
        }
        else{
            tvICD_33bez.setVisibility(View.VISIBLE);
            tvICD_33bez.setText("Coded elsewhere:");
            tvICD_33.setVisibility(View.VISIBLE);
            tvICD_33.setText(vCodedelse);
            if(!isNullOrBlank(vCodedelse)) {
                // The tag "vCodedelse" matches none of the tags checked in the highlighting
                // method, so this section gets clickable codes but no search-term highlighting.
                markierenHyperlinksUndSuchbegriffe(tvICD_33,vCodedelse,xSearchParam1,xSearchParam2,"vCodedelse"); }

            sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                    "Coded elsewhere:"+System.getProperty("line.separator")+
                    vCodedelse;
        }
        Log.d("#","soweit Coded elsewhere");


        tvICD_07bez = findViewById(R.id.tvICD07bez);
        tvICD_07 = findViewById(R.id.tvICD07);
        tvICD_07.setText(vInclus);
        if(vInclus == null || vInclus.length() == 0) {
            tvICD_07bez.setVisibility(View.GONE);
            tvICD_07.setVisibility(View.GONE);
            Log.d("#","soweit def gone");
        }
        else{
            tvICD_07bez.setVisibility(View.VISIBLE);
            tvICD_07bez.setText("Inclusives:");
            tvICD_07.setVisibility(View.VISIBLE);
            tvICD_07.setText(vInclus);
            if(!isNullOrBlank(vInclus)) {
                markierenHyperlinksUndSuchbegriffe(tvICD_07,vInclus,xSearchParam1,xSearchParam2,"Inc"); }

            sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                    "Inclusives:"+System.getProperty("line.separator")+
                    vInclus;
        }
        Log.d("#","soweit vDef");

        // Unlike the other sections, the exclusions label text is not set here, so it keeps the
        // text from the layout.
        tvICD08bez = findViewById(R.id.tvICD08bez);
        tvICD_08 = findViewById(R.id.tvICD08);
        tvICD_08.setText(vExclus);
        if(vExclus == null || vExclus.length() == 0) {
            tvICD08bez.setVisibility(View.GONE);
            tvICD_08.setVisibility(View.GONE);
            Log.d("#","soweit excl gone");

        }
        else{
            tvICD08bez.setVisibility(View.VISIBLE);
            tvICD_08.setVisibility(View.VISIBLE);
            tvICD_08.setText(vExclus);
            if(!isNullOrBlank(vExclus)) {
                markierenHyperlinksUndSuchbegriffe(tvICD_08,vExclus,xSearchParam1,xSearchParam2,"Exc"); }

            sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                    "Exclusives:"+System.getProperty("line.separator")+
                    vExclus;
        }
        Log.d("#","soweit Exclusives");


        // Notes are shown in the views with ids tvICD13bez and tvICD13, even though the field
        // names carry 08b.
        tvICD_08bbez = findViewById(R.id.tvICD13bez);
        tvICD_08b = findViewById(R.id.tvICD13);
        tvICD_08b.setText(vNoteAll);
        if(vNoteAll == null || vNoteAll.length() == 0) {
            tvICD_08bbez.setVisibility(View.GONE);
            tvICD_08b.setVisibility(View.GONE);
            Log.d("#","soweit vNoteAll gone");

        }
        else{
            tvICD_08bbez.setVisibility(View.VISIBLE);
            tvICD_08bbez.setText("Note:");
            tvICD_08b.setVisibility(View.VISIBLE);
            tvICD_08b.setText(vNoteAll);
            if(!isNullOrBlank(vNoteAll)) {
                markierenHyperlinksUndSuchbegriffe(tvICD_08b,vNoteAll,xSearchParam1,xSearchParam2,"Not"); }

            sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                    "Note:"+System.getProperty("line.separator")+
                    vNoteAll;
        }
        Log.d("#","soweit note");




        // The ICD-10 section always shows this fixed text and is always exported, whatever the
        // extras contain.
        tvICD_10 = findViewById(R.id.tvICD10);
        tvICD_10.setText("get Pro-Version to view and search within ICD-10");

        sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                "ICD 10-Mapping:"+System.getProperty("line.separator")+
                "get Pro-Version to view and search within ICD-10";

        // Synonyms have no hide branch; they are always shown and exported, even when empty.
        tvICD_12 = findViewById(R.id.tvICD12);
        tvICD_12.setText(vxSynonyme);
        if(!isNullOrBlank(vxSynonyme)) {
            markierenHyperlinksUndSuchbegriffe(tvICD_12,vxSynonyme,xSearchParam1,xSearchParam2,"Syn"); }

        sExportDetails +=System.getProperty("line.separator")+System.getProperty("line.separator")+
                "Synonymes:"+System.getProperty("line.separator")+
                vxSynonyme;


        Log.d("TAG",""+vCode);


        // The title was already set on the toolbar above, before the toolbar becomes the action
        // bar.
        setSupportActionBar(toolbar);




        // The copy button only shows a snackbar; sExportDetails is not put on the clipboard here.
        FloatingActionButton fab = findViewById(R.id.fabCopy);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view,  "Get Pro-version to copy details to clipboard.", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate, before the superclass finishes tearing down.
        dbHelper.close();
        super.onDestroy();
    }

    public void onClickHeilmittel(View v){
    }

    /**
     * Called when a clickable code span is tapped. It shows a dialog whose OK button starts
     * ProInfoActivity, and no detail screen is opened for the tapped code.
     */
    public void DetailActivityStartenMitICD(String xICD,String KEY_Catalog) {
        // The context field is set here, so it stays null until the first link is tapped.
        context = DetailActivity.this;
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Pro-Version")
                .setMessage("Cheaper than a cappuccino, the pro-version supports hyperlinks" + "\n")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(DetailActivity.this,ProInfoActivity.class);
                        startActivity(intent);




                    }
                })
                .setIcon(R.mipmap.ic_full_version_demo1)
                .show();
    }

    /**
     * Builds one SpannableString from originalText, adds a ClickableSpan over every code-like
     * token and, when the section tag passes the preference check, adds background spans over
     * case-insensitive hits of the two search terms. It then replaces the view's plain text with
     * the spanned text. The feld argument selects the preference: "Def", "Inc", "Exc", "Syn",
     * "Not" and "I10" each map to one switch, and "ICD" always passes.
     */
    private void markierenHyperlinksUndSuchbegriffe(TextView xTextView, String originalText, String suchbegriff1, String suchbegriff2, String feld ) {
        SpannableString spannText = new SpannableString(originalText);
        // Matches 4 to 7 characters bounded by word boundaries: alphanumeric, capital letter,
        // digit, alphanumeric, then an optional dot or alphanumeric, an optional alphanumeric and
        // an optional A–F, Y, Z or digit. For example, "1A00.0" matches all six characters, while
        // lowercase "1a00" and "ABC1" (third character not a digit) do not.
        Pattern ICD_Pattern = Pattern.compile("(\\b[A-Z0-9][A-Z][0-9][A-Z0-9]([.A-Z0-9]){0,1}([A-Z0-9]){0,1}([ABCDEFYZ0-9]){0,1}\\b)");
        Matcher m = ICD_Pattern.matcher(originalText);
        Log.d("#clickableSTART", "clickableSTART");

        // Each match gets its own span, which captures the matched text in xICD for use when it is
        // tapped.
        while (m.find()) {
            Log.d("#clickable", " m.start() m.end()="+ m.start()+" "+m.end());
            Log.d("#clickable substring", "originalText.substring"+originalText.substring(m.start(),m.end()));
            final String xICD = originalText.substring(m.start(),m.end());
            spannText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.d("#clickable onClick", "onClick" + xICD);
                    DetailActivityStartenMitICD(xICD,"noChangeOfCatalog");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Linked codes are drawn underlined in the primary dark color instead of the
                    // theme's default link color.
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.colorPrimaryDark)); //  ->colors.xml
                }
            },m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The defaults apply when a preference has never been saved: only inclusions are
        // highlighted by default, in addition to the always-on "ICD" tag.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean prefGeneral_switch_SearchDef = prefs.getBoolean("prefGeneral_switch_SearchDef", false);
        Boolean prefGeneral_switch_SearchIncl = prefs.getBoolean("prefGeneral_switch_SearchIncl", true);
        Boolean prefGeneral_switch_SearchExcl = prefs.getBoolean("prefGeneral_switch_SearchExcl", false);
        Boolean prefGeneral_switch_SearchSynonym = prefs.getBoolean("prefGeneral_switch_SearchSynonym", false);
        Boolean prefGeneral_switch_SearchNote = prefs.getBoolean("prefGeneral_switch_SearchNote", false);
        Boolean prefGeneral_switch_SearchICD10 = prefs.getBoolean("prefGeneral_switch_SearchICD10", false);


         // Only the highlighting sits inside this block; code links were already added above, and
         // setText runs after the block, so links appear for every section tag.
         if( ((feld=="Def") && prefGeneral_switch_SearchDef)||
                ((feld=="Inc") && prefGeneral_switch_SearchIncl)||
                ((feld=="Exc") && prefGeneral_switch_SearchExcl)||
                ((feld=="Syn") && prefGeneral_switch_SearchSynonym)||
                ((feld=="Not") && prefGeneral_switch_SearchNote) ||
                ((feld=="I10") && prefGeneral_switch_SearchICD10)||
                (feld=="ICD")){
            // --- beginn Suche ---- Suchbegriff 1
        if(suchbegriff1 != ""){
            // The search is case-insensitive because both strings are lowercased. Each new search
            // starts at the end of the previous hit, so hits never overlap. For example, "ab" in
            // "Abab" marks 0–2 and 2–4, but "aa" in "aaa" marks only 0–2, because the next search
            // starts at 2 and finds nothing.
            if (originalText.toLowerCase().contains(suchbegriff1.toLowerCase())) {
               Log.d("#spannIterativ","originalText:"+originalText);
               int start = originalText.toLowerCase().indexOf(suchbegriff1.toLowerCase());
               Log.d("#spannIterativ","start1:"+ start);
               while (start >= 0) {
                   Log.d("#spannIterativ","while beginn");
                   // The start and end are clamped to the text length, so a span can never extend
                   // past the end of the string.
                   final int spanStart = Math.min(start, originalText.length());
                   Log.d("#spannIterativ","spanStart:"+ spanStart);
                   final int spanEnd = Math.min(start + suchbegriff1.length(), originalText.length());
                   Log.d("#spannIterativ","spanEnd:"+spanEnd);
                   spannText.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorBARMERgruen)),
                           spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                   start = originalText.toLowerCase().indexOf(suchbegriff1.toLowerCase(), spanEnd);
                   Log.d("#spannIterativ","startN:"+ start);
               }
          }
        }
        // ---  end Suchbegriff 1 ---------------------------------------------------------------------------------------

        Log.d("#Suchbegriff 1", "searchParam1:" + suchbegriff1);
        Log.d("#Suchbegriff 2", "searchParam2:" + suchbegriff2);

        // --- beginn Suche ---- Suchbegriff 2
        if(suchbegriff2 != "" && !suchbegriff1.equals(suchbegriff2)){
            Log.d("#Suchbegriff2_nun", "jetzt searchParam2:" + suchbegriff2);
            if (originalText.toLowerCase().contains(suchbegriff2.toLowerCase())) {
                Log.d("#spannIterativ","originalText:"+originalText);
                int start = originalText.toLowerCase().indexOf(suchbegriff2.toLowerCase());
                Log.d("#spannIterativ","start1:"+ start);
                while (start >= 0) {
                    Log.d("#spannIterativ","while beginn");
                    final int spanStart = Math.min(start, originalText.length());
                    Log.d("#spannIterativ","spanStart:"+ spanStart);
                    final int spanEnd = Math.min(start + suchbegriff2.length(), originalText.length());
                    Log.d("#spannIterativ","spanEnd:"+spanEnd);
                    spannText.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorMittelgruen)),
                            spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = originalText.toLowerCase().indexOf(suchbegriff2.toLowerCase(), spanEnd);
                    Log.d("#spannIterativ","startN:"+ start);
                }
            }

        }//ENDE Suchbegriff 2---------------------------------------------------------------------------------------
}
        // The SpannableString replaces the plain text set earlier in onCreate. The ClickableSpans
        // only react to taps once LinkMovementMethod is installed.
        xTextView.setText(spannText);
        xTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // *********** menue  Endtyp *****************************************************************************************************************************************

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Uses a short-lived helper of its own and closes it before touching the menu. The value
        // read must not be null, because a switch on a null String throws NullPointerException.
        DataBaseHelper mDb = new DataBaseHelper(this);
        mDb.createDatabase();
        mDb.openDataBase();
        String value = mDb.getValueFromDB("zFav","zCodeX",savedIntent.getExtras().getString(KEY_CODE));
        mDb.close();
        MenuItem menuItem = menu.findItem(R.id.action_fav);

        // Only "1" changes the icon to the full star; any other value leaves the icon from the
        // menu XML.
        switch(value) {
            case "1":
                menuItem.setIcon(getResources().getDrawable(R.drawable.ic_star_white_full));
                break;
            default:
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       // Inflates the menu, including action_fav, whose icon onPrepareOptionsMenu then adjusts.
       getMenuInflater().inflate(R.menu.menu_detailactivity, menu);
       return super.onCreateOptionsMenu(menu);
   }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Toggles the favourite flag: a stored "1" is written as "0" and the icon becomes an
        // outlined star, while "0" is written as "1" and the icon becomes a full star. Any other
        // value, or null, writes nothing and changes nothing.
        if (id == R.id.action_fav) {
            DataBaseHelper mDb = new DataBaseHelper(this);
            mDb.createDatabase();
            mDb.openDataBase();

                String sCode =savedIntent.getExtras().getString(KEY_CODE);

                switch(mDb.getValueFromDB("zFav","zCodeX",sCode)) {
                    case "1":
                        // The helper that did the read is closed and a new one is opened for the
                        // write.
                        mDb.close();
                        mDb = new DataBaseHelper(this);
                        mDb.createDatabase();
                        mDb.openDataBase();
                        mDb.writeFav("zCodeX",sCode,"zFav", "0");

                        item.setIcon(getResources().getDrawable(R.drawable.ic_star_border_white));
                        Toast.makeText(this,sCode+" "+getResources().getString(R.string.disFavourite), Toast.LENGTH_SHORT).show();
                        break;
                    case "0":
                        mDb.close();
                        mDb = new DataBaseHelper(this);
                        mDb.createDatabase();
                        mDb.openDataBase();
                        mDb.writeFav("zCodeX",sCode,"zFav", "1");

                        item.setIcon(getResources().getDrawable(R.drawable.ic_star_white_full));
                        Toast.makeText(this,sCode+" "+getResources().getString(R.string.madeFavourite), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                // Closes whichever helper is current: the read helper in the default case, or the
                // write helper after a toggle.
                mDb.close();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * trim() removes leading and trailing characters up to and including space, so null, "" and "
     * " all return true, while " x " returns false.
     */
    public static boolean isNullOrBlank(String param) {
        return param == null || param.trim().equals("");
    }
}
