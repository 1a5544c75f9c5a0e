/*
 * Acts as a pass-through screen: on creation it starts another package's activity with a personaId
 * extra of 2.
 */
package com.sec.knox.shortcutii;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShortcutActivityII extends Activity {
	public final String personaId = "personaId";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Launch KnoxFolder Activity and finish it.
		
		
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.sec.knox.knoxsetupwizardclient", "com.sec.knox.knoxsetupwizardclient.shortcut.KnoxFolder");
        intent.putExtra(personaId, 2);
        startActivity(intent);
        // Finishing at once means this activity never shows anything of its own.
        finish();
	}
}
