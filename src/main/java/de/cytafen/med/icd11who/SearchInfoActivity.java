package de.cytafen.med.icd11who;

/**
 * Info screen of the main menu: how the search works.
 */
public class SearchInfoActivity extends DokuInfoActivity {

	@Override
	protected int infoText() {
		return R.string.infoSearch;
	}
}
