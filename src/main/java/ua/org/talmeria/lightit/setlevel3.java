/*
 * Shows the third page of a level-select grid: 18 slots, each a button with a level-number label
 * and a points label, covering levels 36 to 53. onCreate reads the edit-mode and open-all flags
 * from the "mysettings" preferences, then builds a LevelsManager that loads progress from the
 * "mylevels" preferences. It then binds every slot's widgets into open_levels and calls
 * onRefreshButtons to lock or fill each slot. Tapping an enabled slot starts PreGamePage for a
 * result, passing the global level number. When that activity returns, progress is reloaded and
 * the grid is redrawn.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class setlevel3 extends Activity {
	/**
	 * Read once in onCreate for EDIT_MODE and OPEN_ALL_LEVELS; either flag being true unlocks
	 * every slot on this page.
	 */
	SharedPreferences mSettings;
	SharedPreferences mLevels;
	/**
	 * One entry per slot; index i here corresponds to global level levels_ofset + i.
	 */
	Levels open_levels[];
	Boolean edit_mode = false;
	Boolean openAllLevels = false;
	int levels_qantity = 18;
	/**
	 * Index of the first level on this page: 18*2 = 36, so slots 0..17 show levels 36..53, and
	 * points are read from the same offset.
	 */
	int levels_ofset = levels_qantity*2;
	LevelsManager levelsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setlevel3);

		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		if (mSettings != null) {
			if (mSettings.contains("EDIT_MODE")) {
				edit_mode = mSettings.getBoolean("EDIT_MODE", false);
			}
			if (mSettings.contains("OPEN_ALL_LEVELS")) {
				openAllLevels = mSettings.getBoolean("OPEN_ALL_LEVELS", false);
			}
		}
		// The constructor loads and re-saves progress, so opened_levels and points are ready
		// before onRefreshButtons reads them.
		levelsManager = new LevelsManager(mLevels);
		open_levels = new Levels[levels_qantity];
		for (int i = 0; i < levels_qantity; i++) {
			open_levels[i] = new Levels();
		}
		// Array order must match the buttons' ids, since onChengeLevel maps a clicked button back
		// to its index in this array.
		open_levels[0].button = (Button) findViewById(R.id.btn0_l3);
		open_levels[1].button = (Button) findViewById(R.id.btn1_l3);
		open_levels[2].button = (Button) findViewById(R.id.btn2_l3);
		open_levels[3].button = (Button) findViewById(R.id.btn3_l3);
		open_levels[4].button = (Button) findViewById(R.id.btn4_l3);
		open_levels[5].button = (Button) findViewById(R.id.btn5_l3);
		open_levels[6].button = (Button) findViewById(R.id.btn6_l3);
		open_levels[7].button = (Button) findViewById(R.id.btn7_l3);
		open_levels[8].button = (Button) findViewById(R.id.btn8_l3);
		open_levels[9].button = (Button) findViewById(R.id.btn9_l3);
		open_levels[10].button = (Button) findViewById(R.id.btn10_l3);
		open_levels[11].button = (Button) findViewById(R.id.btn11_l3);
		open_levels[12].button = (Button) findViewById(R.id.btn12_l3);
		open_levels[13].button = (Button) findViewById(R.id.btn13_l3);
		open_levels[14].button = (Button) findViewById(R.id.btn14_l3);
		open_levels[15].button = (Button) findViewById(R.id.btn15_l3);
		open_levels[16].button = (Button) findViewById(R.id.btn16_l3);
		open_levels[17].button = (Button) findViewById(R.id.btn17_l3);
		open_levels[0].text_level_number = (TextView) findViewById(R.id.TV_level_0_l3);
		open_levels[1].text_level_number = (TextView) findViewById(R.id.TV_level_1_l3);
		open_levels[2].text_level_number = (TextView) findViewById(R.id.TV_level_2_l3);
		open_levels[3].text_level_number = (TextView) findViewById(R.id.TV_level_3_l3);
		open_levels[4].text_level_number = (TextView) findViewById(R.id.TV_level_4_l3);
		open_levels[5].text_level_number = (TextView) findViewById(R.id.TV_level_5_l3);
		open_levels[6].text_level_number = (TextView) findViewById(R.id.TV_level_6_l3);
		open_levels[7].text_level_number = (TextView) findViewById(R.id.TV_level_7_l3);
		open_levels[8].text_level_number = (TextView) findViewById(R.id.TV_level_8_l3);
		open_levels[9].text_level_number = (TextView) findViewById(R.id.TV_level_9_l3);
		open_levels[10].text_level_number = (TextView) findViewById(R.id.TV_level_10_l3);
		open_levels[11].text_level_number = (TextView) findViewById(R.id.TV_level_11_l3);
		open_levels[12].text_level_number = (TextView) findViewById(R.id.TV_level_12_l3);
		open_levels[13].text_level_number = (TextView) findViewById(R.id.TV_level_13_l3);
		open_levels[14].text_level_number = (TextView) findViewById(R.id.TV_level_14_l3);
		open_levels[15].text_level_number = (TextView) findViewById(R.id.TV_level_15_l3);
		open_levels[16].text_level_number = (TextView) findViewById(R.id.TV_level_16_l3);
		open_levels[17].text_level_number = (TextView) findViewById(R.id.TV_level_17_l3);
		open_levels[0].text_level_points = (TextView) findViewById(R.id.TV_points_0_l3);
		open_levels[1].text_level_points = (TextView) findViewById(R.id.TV_points_1_l3);
		open_levels[2].text_level_points = (TextView) findViewById(R.id.TV_points_2_l3);
		open_levels[3].text_level_points = (TextView) findViewById(R.id.TV_points_3_l3);
		open_levels[4].text_level_points = (TextView) findViewById(R.id.TV_points_4_l3);
		open_levels[5].text_level_points = (TextView) findViewById(R.id.TV_points_5_l3);
		open_levels[6].text_level_points = (TextView) findViewById(R.id.TV_points_6_l3);
		open_levels[7].text_level_points = (TextView) findViewById(R.id.TV_points_7_l3);
		open_levels[8].text_level_points = (TextView) findViewById(R.id.TV_points_8_l3);
		open_levels[9].text_level_points = (TextView) findViewById(R.id.TV_points_9_l3);
		open_levels[10].text_level_points = (TextView) findViewById(R.id.TV_points_10_l3);
		open_levels[11].text_level_points = (TextView) findViewById(R.id.TV_points_11_l3);
		open_levels[12].text_level_points = (TextView) findViewById(R.id.TV_points_12_l3);
		open_levels[13].text_level_points = (TextView) findViewById(R.id.TV_points_13_l3);
		open_levels[14].text_level_points = (TextView) findViewById(R.id.TV_points_14_l3);
		open_levels[15].text_level_points = (TextView) findViewById(R.id.TV_points_15_l3);
		open_levels[16].text_level_points = (TextView) findViewById(R.id.TV_points_16_l3);
		open_levels[17].text_level_points = (TextView) findViewById(R.id.TV_points_17_l3);

		// Called only after all three widgets of all 18 slots are bound, because it dereferences
		// each of them.
		onRefreshButtons();
	}

	public void onRefreshButtons() {
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Crystal.ttf");
		for (int i = 0; i < levels_qantity; i++) {
			open_levels[i].button.setTextColor(getResources().getInteger(
					R.color.text));
			open_levels[i].text_level_points.setTextColor(getResources()
					.getInteger(R.color.jelow));
			open_levels[i].text_level_number.setTypeface(tf);
			open_levels[i].text_level_points.setTypeface(tf);

			// A slot locks once its index reaches opened_levels - 36. For example, opened_levels
			// 40 gives 4, so slots 0..3 (levels 36..39) stay open and slot 4 onward locks. With
			// the default of 1 the bound is -35, so all 18 lock. Edit mode or open-all skips the
			// lock entirely.
			if (((i >= levelsManager.opened_levels - levels_ofset)) && !edit_mode && !openAllLevels) {
				open_levels[i].button.setBackgroundResource(R.drawable.zam);
				// onChengeLevel checks this flag, so a locked slot starts nothing even though its
				// button is not disabled.
				open_levels[i].level_enabled = false;
				open_levels[i].text_level_number.setVisibility(View.INVISIBLE);
				open_levels[i].text_level_points.setVisibility(View.INVISIBLE);
			} else {
				// A score of 500 or more gets the max-points background. The score is read by
				// global index, e.g. slot 2 reads points[38].
				if (levelsManager.points[levels_ofset+i] >= 500) {
					open_levels[i].button
							.setBackgroundResource(R.drawable.my_states_levels_maxpoints);
				} else {
					open_levels[i].button
							.setBackgroundResource(R.drawable.my_states_levels);
				}
				
				open_levels[i].level_enabled = true;
				open_levels[i].text_level_points
						.setText(String.valueOf(levelsManager.points[levels_ofset+i]));
				open_levels[i].text_level_number
						.setText(String.valueOf(levels_ofset+i));
				open_levels[i].text_level_number.setVisibility(View.VISIBLE);
				open_levels[i].text_level_points.setVisibility(View.VISIBLE);
			}
		}

	}

	public void onPreviousPage(View view) {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs on any return, whatever the request or result code, and re-reads preferences
		// because PreGamePage may have changed them.
		levelsManager.loadManager();
		onRefreshButtons();
	}

	public void onChengeLevel(View view) {
		// Finds the slot whose button id equals the clicked view's id; if none matches, level
		// stays 0 and slot 0 is used.
		int level = 0;
		for (int i = 0; i < levels_qantity; i++) {
			if (open_levels[i].button.getId() == view.getId()) {
				level = i;
			}
		}

		if (open_levels[level].level_enabled) {
			Intent gamepage = new Intent(this, PreGamePage.class);
			// Passes the global level, e.g. slot 5 sends 41; request code 3 is not checked when
			// the result comes back.
			gamepage.putExtra("level", levels_ofset+level);
			startActivityForResult(gamepage, 3);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The session opened here is closed in onStop, so the two calls stay paired over the
		// visible lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**  Levels - кнопка уровня и её подписи (номер и очки)*/
	class Levels {
		Button button;
		TextView text_level_number;
		TextView text_level_points;
		/**
		 * Set by onRefreshButtons and false until the first refresh.
		 */
		boolean level_enabled = false;
	}

	/**
	 * Holds progress for 54 levels (three pages of 18) stored in the "mylevels" preferences; this
	 * page reads only indices 36..53. As an inner class it calls the activity's
	 * getSharedPreferences.
	 */
	public class LevelsManager {
		/**
		 * Compared against the slot bound in onRefreshButtons; defaults to 1 when absent.
		 */
		int opened_levels;
		int points_summ;
		int[] points;
		int level;
		int attempts;
		SharedPreferences mLevels;

		public LevelsManager(SharedPreferences mLevels) {
			super();
			this.mLevels = mLevels;
			loadManager();
		}

		/**
		 * Each missing key falls back to a default: 1 opened level, 0 points,
		 * PreGamePage.DEFOULT_ATTEMPTS attempts and 0 per level. PreGamePage.LEVELS_MENAGER_POINTS
		 * needs at least 54 keys, one per level.
		 */
		public void loadManager() {
			// Получаем сохранённые данные уровней
			mLevels = getSharedPreferences("mylevels",	Context.MODE_PRIVATE);

			if (mLevels.contains("OPENED")) {
				opened_levels = mLevels.getInt("OPENED", 1);
			} else {
				opened_levels = 1;
			}

			if (mLevels.contains("SUMM_POINTS")) {
				points_summ = mLevels.getInt("SUMM_POINTS", 0);
			} else {
				points_summ = 0;
			}

			if (mLevels.contains("ATTEMPTS")) {
				attempts = mLevels.getInt("ATTEMPTS", PreGamePage.DEFOULT_ATTEMPTS);
			} else {
				attempts = PreGamePage.DEFOULT_ATTEMPTS;
			}
			// A new array is made on every load, so any reference to the old array keeps the old
			// values.
			points = new int[54];
			for (int i = 0; i < points.length; i++) {
				if (mLevels.contains(PreGamePage.LEVELS_MENAGER_POINTS[i])) {
					points[i] = mLevels.getInt(
							PreGamePage.LEVELS_MENAGER_POINTS[i], 0);
				} else {
					points[i] = 0;
				}
			}

			// Writing back right after loading stores the defaults and a recomputed sum, so every
			// key exists afterwards.
			saveManager();
		}

		public void saveManager() {
			// The stored sum is always recomputed from points; e.g. scores of 500 and 320 with 52
			// zeros store 820.
			points_summ = 0;

			for (int i = 0; i < points.length; i++) {
				points_summ += points[i];
			}

			// Создаем файл сохранения опций
			SharedPreferences.Editor levels_editor = mLevels.edit();

			levels_editor.putInt("SUMM_POINTS", points_summ);
			levels_editor.putInt("OPENED", opened_levels);
			levels_editor.putInt("ATTEMPTS", attempts);
			levels_editor.putInt("SUMM_POINTS", points_summ);

			for (int i = 0; i < points.length; i++) {
				levels_editor.putInt(PreGamePage.LEVELS_MENAGER_POINTS[i], points[i]);
			}

			// commit writes synchronously, so a reload straight after sees these values.
			levels_editor.commit();
		}
	} // LevelsManeger
}
