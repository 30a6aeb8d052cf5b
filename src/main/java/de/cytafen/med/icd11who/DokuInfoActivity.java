package de.cytafen.med.icd11who;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The info screen of the main menu: how to browse the catalogue. The other info screens show
 * their own text in the same layout.
 */
public class DokuInfoActivity extends AppCompatActivity {

	protected int infoText() {
		return R.string.infoDoku;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		((TextView) findViewById(R.id.tvInfo)).setText(infoText());
	}
}
