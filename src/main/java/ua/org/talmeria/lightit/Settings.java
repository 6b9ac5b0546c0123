/*
 * Shows a settings screen with four check boxes backed by a private SharedPreferences file. It
 * loads their saved states on creation, and onOkSettings writes all four back in one commit and
 * closes the screen. A banner ad is added to the layout, and a Flurry session spans each onStart
 * to onStop.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Settings extends Activity {

	/**
	 * Name of the preferences file; the four constants below are its keys, each holding a boolean.
	 */
	public static final String APP_PREFERENCES = "mysettings";
	public static final String APP_PREFERENCES_EDIT_MODE = "EDIT_MODE";
	public static final String APP_PREFERENCES_OPEN_ALL_LEVELS = "OPEN_ALL_LEVELS";
	public static final String APP_PREFERENCES_SOUND = "SOUND";
	public static final String APP_PREFERENCES_EFFECTS = "EFFECTS";

	SharedPreferences mSettings;

	/**
	 * While this stays false, onCreate hides the edit-mode and open-all-levels boxes, but
	 * onOkSettings still saves their states.
	 */
	boolean vizible_checkBoxEditMode = false;

	CheckBox checkBoxEditMode;
	CheckBox checkBoxOpenAllLevels;
	CheckBox checkBoxSound;
	CheckBox checkBoxEffects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		checkBoxEditMode = (CheckBox) findViewById(R.id.checkBox_editMode);
		checkBoxSound = (CheckBox) findViewById(R.id.sound_settings);
		checkBoxEffects = (CheckBox) findViewById(R.id.effects_settings);
		checkBoxOpenAllLevels = (CheckBox) findViewById(R.id.openAllLevels);

		if (vizible_checkBoxEditMode == false) {
			checkBoxEditMode.setVisibility(View.INVISIBLE);
			checkBoxOpenAllLevels.setVisibility(View.INVISIBLE);
		}

		// Keys exist?
		if (mSettings.contains(APP_PREFERENCES_EDIT_MODE)) {
			// Each of the four loads checks only for the edit-mode key. onOkSettings writes all
			// four keys together, so after the first save every load runs; before it, the boxes
			// keep the states set by the layout.
			checkBoxOpenAllLevels.setChecked(mSettings.getBoolean(
					APP_PREFERENCES_OPEN_ALL_LEVELS, false));

		}

		// Keys exist?
		if (mSettings.contains(APP_PREFERENCES_EDIT_MODE)) {
			checkBoxEditMode.setChecked(mSettings.getBoolean(
					APP_PREFERENCES_EDIT_MODE, false));

		}

		// Keys exist?
		if (mSettings.contains(APP_PREFERENCES_EDIT_MODE)) {
			// Sound and effects fall back to true if their own keys are absent at read time.
			checkBoxSound.setChecked(mSettings.getBoolean(APP_PREFERENCES_SOUND,
					true));

		}

		// Keys exist?
		if (mSettings.contains(APP_PREFERENCES_EDIT_MODE)) {
			checkBoxEffects.setChecked(mSettings.getBoolean(
					APP_PREFERENCES_EFFECTS, true));

		}
		//Реклама
		RelativeLayout RLAD = (RelativeLayout) findViewById(R.id.RL_AD_settings);
		// The ad unit id comes from the admob_id string resource.
		AdView adView = new AdView(this, AdSize.BANNER , getString(R.string.admob_id));
		RLAD.addView(adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		// A plain request with no extra parameters.
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
	}

	/**
	 * Reads all four boxes, hidden ones included, so every key is written on each save.
	 */
	public void onOkSettings(View v) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(APP_PREFERENCES_OPEN_ALL_LEVELS,
				checkBoxOpenAllLevels.isChecked());
		editor.putBoolean(APP_PREFERENCES_EDIT_MODE,
				checkBoxEditMode.isChecked());
		editor.putBoolean(APP_PREFERENCES_SOUND, checkBoxSound.isChecked());
		editor.putBoolean(APP_PREFERENCES_EFFECTS, checkBoxEffects.isChecked());

		// commit writes synchronously, so the values are stored before finish closes the screen.
		editor.commit();
		finish();
	}
	  @Override
	    public void onStart()
	    {
	        super.onStart();
	        // The session opens when the screen becomes visible and is ended in onStop before
	        // super.onStop.
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    }
	  @Override
	    public void onStop()
	    {
	        FlurryAgent.onEndSession(this);
	        super.onStop();
	    }
}
