/*
 * Replays a recorded solution on each of the 54 levels by tapping cells on a real game screen. It
 * checks that every level ends with the lamp lit, finishes after the 3 s delay and reports 500
 * points along with the move count. The level helper also serves JobsTest and RulesTest, which
 * start their games through it with the same fixed extras.
 */
package ua.org.talmeria.lightit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/** A recorded solution per level: each swap as two cells, each cell as row * 8 + column. */
	static final String[] SOLUTIONS = {
			"0239",
			"0733",
			"0516",
			"01083716",
			"08202638",
			"08271536",
			"00253134",
			"08042820",
			"15032705",
			"091410051518",
			"260329173034",
			"140727083216",
			"131626343218",
			"021822342709",
			"120513201609",
			"2335283531023301",
			"0915320335133719",
			"2028313332033605",
			"0020170424272738",
			"0016190728383206",
			"1003120618262326",
			"1106293232353610",
			"0013043212132823",
			"04080735202225182601",
			"001001192114222524083408",
			"012608281424203629393007",
			"022210242532281333363416",
			"101615301632251232333502",
			"172318081904290535043806",
			"031608131728222324182526",
			"091816201836230625013705",
			"093211142026220628023207",
			"00102706270828133521",
			"32062716272428083513",
			"13042522170418063337",
			"01052629181619083425",
			"13033203080409033206",
			"00111118110812163524",
			"193130022402163817023205",
			"081420182421240725293239",
			"013831393508110812073517",
			"211629373508270628073508",
			"0019140732351707172418073323",
			"0423072723352412080209123228",
			"0211030819183510270828063509",
			"1008311618163421180919133428",
			"0103152023242504090410033307",
			"11161318310933093509191620103524",
			"11151317153237093510191020083516",
			"02071224202832042604101611043407",
			"023305330629143037081808100711083416",
			"000201140239310837232607101311093416",
			"0016061815373026341719163518190820163522",
			"0023152436113712381616112411162617113222"
	};

	/**
	 * Fixed extras: size 2, which picks the x1 pictures, 7 attempts and no points; only the level
	 * changes between callers.
	 */
	static ActivityController<MainActivity> level(int level) {
		Intent intent = new Intent().putExtra("level", level).putExtra("size", 2)
				.putExtra("ATTEMPTS", 7).putExtra("SUMM_POINTS", 0);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static MainActivity startLevel(int level) {
		return level(level).get();
	}

	/**
	 * Splits one cell number into row and column: 39 gives row 4, column 7.
	 */
	static void tap(MainActivity game, int cell) {
		game.pole.pole_elements[cell / 8][cell % 8].performClick();
	}

	@Test
	public void everyLevelIsWonByItsSolution() {
		// The table must cover exactly levels 0 to 53.
		assertEquals(54, SOLUTIONS.length);
		for (int level = 0; level < 54; level++) {
			MainActivity game = startLevel(level);
			String solution = SOLUTIONS[level];
			// Reads two digits per tap: "0239" taps 02 and then 39, cells 0,2 and 4,7, one swap.
			for (int i = 0; i < solution.length(); i += 2) {
				tap(game, Integer.parseInt(solution.substring(i, i + 2)));
			}
			// lampa_on holds the level's own lit-lamp picture, compared with what the lamp view
			// shows.
			assertEquals("level " + level, game.game[level].lampa_on, JobsTest.shown(game, R.id.IV_lampa));
			// The finish is delayed, so 3 s of main-looper time pass before the checks.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertTrue("level " + level, game.isFinishing());
			Intent result = shadowOf(game).getResultIntent();
			assertEquals("level " + level, 500, result.getIntExtra("result_points", 0));
			// Four digits make one swap, so the move count is length / 4, passed as a string.
			assertEquals(String.valueOf(solution.length() / 4), result.getStringExtra("result_Hodi"));
		}
	}
}
