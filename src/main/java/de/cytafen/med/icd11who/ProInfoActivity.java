package de.cytafen.med.icd11who;

/**
 * Info screen of the main menu: what the Pro version adds.
 */
public class ProInfoActivity extends DokuInfoActivity {

	@Override
	protected int infoText() {
		return R.string.infoPro;
	}
}
