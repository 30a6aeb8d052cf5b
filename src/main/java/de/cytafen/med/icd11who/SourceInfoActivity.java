package de.cytafen.med.icd11who;

/**
 * Info screen of the main menu: the sources of the catalogue and their licence.
 */
public class SourceInfoActivity extends DokuInfoActivity {

	@Override
	protected int infoText() {
		return R.string.infoSources;
	}
}
