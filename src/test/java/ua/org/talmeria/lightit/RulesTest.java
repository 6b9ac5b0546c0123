/*
 * Checks the rules under the flows: the circuit walk, the pins per tile kind, explosions, and the
 * points, attempts and openings the pre-game page derives from results. It also covers the rating
 * box, page locks, ignored taps and the restart and back results. Field tests overwrite level 0's
 * tips through board, so hand-made fields are built by the game's own elementsBuild. Game takes
 * column x before row y, while the tips arrays run row by row at row * 8 + column.
 */
package ua.org.talmeria.lightit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ua.org.talmeria.lightit.JobsTest.click;
import static ua.org.talmeria.lightit.JobsTest.prefs;
import static ua.org.talmeria.lightit.JobsTest.shown;
import static ua.org.talmeria.lightit.JobsTest.tap;
import static ua.org.talmeria.lightit.JobsTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that the jobs rest on: circuits, tiles, explosions, points, locks and mistaken taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RulesTest {

	/** Level 0 of a game screen, its field set to the given tips (row by row) and rebuilt. */
	static Game board(MainActivity game, int... tips) {
		// Index i goes to row i / 8 and column i % 8, so at least 40 tips are needed;
		// elementsBuild must follow so that pins, mobility and pictures match the new tips.
		for (int i = 0; i < 40; i++) game.game[0].elements[i / 8][i % 8].element_tip = tips[i];
		game.elementsBuild();
		return game.game[0];
	}

	/**
	 * Tip 1 is a left-right wire: row 0 runs to a corner at column 7 that turns down, and 7,1
	 * leaves right; row 4 runs to a corner that turns up into 7,3, which leaves right.
	 */
	static final int[] WON = {
			1, 1, 1, 1, 1, 1, 1, 3,
			0, 0, 0, 0, 0, 0, 0, 5,
			0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 6,
			1, 1, 1, 1, 1, 1, 1, 4};

	static boolean circuit0(Game g, boolean fuseBreaks) {
		// Enters 0,0 from the left and closes only on reaching 7,1 and leaving through its right
		// pin.
		return g.isCircuitClosed("left", 0, 0, "right", 7, 1, fuseBreaks);
	}

	@Test
	public void circuitWalkFollowsPinsStopsAtFusesAndEndsOnLoops() {
		MainActivity game = LevelsTest.startLevel(0);
		Game g = board(game, WON);
		assertTrue(circuit0(g, true));
		assertTrue(g.isCircuitClosed("left", 0, 4, "right", 7, 3, true));
		// A fuse on the path breaks the circuit, but still conducts for the short-circuit check.
		int[] fused = WON.clone();
		fused[3] = 7;
		g = board(game, fused);
		assertFalse(circuit0(g, true));
		assertTrue(circuit0(g, false));
		// The stop cell needs its stop pin: a corner that ends on the top does not close.
		int[] wrongEnd = WON.clone();
		// Tip 4 at 7,1 has top and left pins, so the walk entering from the top leaves left, not
		// right.
		wrongEnd[15] = 4;
		assertFalse(circuit0(board(game, wrongEnd), true));
		// A closed loop at the start is walked at most 32 steps and never closes.
		int[] loop = new int[40];
		// Tip 6 at 0,0 leaves right to 1,0, tip 3 turns down to 1,1, tip 4 turns left to 0,1, and
		// tip 5 turns up back into 0,0, round and round.
		loop[0] = 6; loop[1] = 3; loop[9] = 4; loop[8] = 5;
		assertFalse(circuit0(board(game, loop), false));
	}

	@Test
	public void in2outTakesTheLastExitAndIsConectedNeedsFacingPins() {
		MainActivity game = LevelsTest.startLevel(0);
		Game g = board(game, new int[40]);
		Game.Element e = g.elements[0][0];
		e.pin_left = e.pin_bottom = e.pin_right = true;
		// The entry pin need not be set; among the other set pins, right wins over bottom and
		// bottom over left, as these four calls show.
		assertEquals("right", g.in2out("top", 0, 0));
		assertEquals("right", g.in2out("left", 0, 0));
		assertEquals("right", g.in2out("bottom", 0, 0));
		assertEquals("bottom", g.in2out("right", 0, 0));
		e.pin_right = false;
		assertEquals("left", g.in2out("bottom", 0, 0));
		// A cell without pins gives null; out2in gives the side from which the next cell is
		// entered.
		assertNull(g.in2out("top", 1, 0));
		assertEquals("bottom", g.out2in("top"));

		int[] tips = new int[40];
		// Tip 1 has left and right pins and tip 2 top and bottom: 0,0 meets 1,0 and 2,0 meets 2,1
		// in either order, but a pin facing a side without one does not connect.
		tips[0] = 1; tips[1] = 1; tips[2] = 2; tips[10] = 2; tips[9] = 1;
		g = board(game, tips);
		assertTrue(g.isConected(0, 0, 1, 0));
		assertTrue(g.isConected(1, 0, 0, 0));
		assertFalse(g.isConected(1, 0, 2, 0));
		assertTrue(g.isConected(2, 0, 2, 1));
		assertTrue(g.isConected(2, 1, 2, 0));
		assertFalse(g.isConected(1, 1, 2, 1));
	}

	@Test
	public void elementsBuildGivesEachKindItsPinsAndMobility() {
		// top, bottom, left, right, movable, explodes
		String[] kinds = {"000010", "001110", "110010", "011010", "101010", "100110", "010110", "001111", "110011",
				"000001", "000000", "001100", "110000", "011000", "101000", "100100", "010100"};
		MainActivity game = LevelsTest.startLevel(0);
		int[] tips = new int[40];
		// Tip k goes to cell k; tips 11 to 16 carry the pins of tips 1 to 6 but are fixed, and tip
		// 9 explodes with no pins and no mobility.
		for (int tip = 0; tip < 17; tip++) tips[tip] = tip;
		Game g = board(game, tips);
		for (int tip = 0; tip < 17; tip++) {
			Game.Element e = g.elements[tip / 8][tip % 8];
			String got = "" + b(e.pin_top) + b(e.pin_bottom) + b(e.pin_left) + b(e.pin_right) + b(e.isMooved) + b(e.isExplosed);
			assertEquals("tip " + tip, kinds[tip], got);
			assertEquals(game.game[0].elementList.elements[tip], e.res_id);
		}
	}

	static int b(boolean v) {
		return v ? 1 : 0;
	}

	@Test
	public void explosionTakesConnectedFusesAndClearsWallsBesideThem() {
		MainActivity game = LevelsTest.startLevel(0);
		int[] tips = new int[40];
		tips[18] = 7; tips[19] = 8; // a group of two fuses
		tips[10] = 9; tips[27] = 9; // walls beside them
		tips[17] = 1; tips[11] = 12; // a wire and a fixed tile beside them
		tips[21] = 7; tips[22] = 9; // a fuse and a wall apart from the group
		Game g = board(game, tips);
		// Starting at column 2, row 2, the walk gathers the touching fuse at column 3, row 2; the
		// fuse at cell 21 is apart and is not taken.
		ArrayList<MainActivity.Coordenats> group = game.explosion_calc(2, 2);
		assertEquals(2, group.size());
		assertEquals(3, group.get(1).x);
		assertEquals(2, group.get(1).y);
		// Only the group and the walls touching it become tip 0; the other tiles keep their tips,
		// and a cleared cell such as row 1, column 2 becomes movable.
		game.blowElement(group);
		int[] after = new int[40];
		after[17] = 1; after[11] = 12; after[21] = 7; after[22] = 9;
		for (int i = 0; i < 40; i++) assertEquals("cell " + i, after[i], g.elements[i / 8][i % 8].element_tip);
		assertTrue(g.elements[1][2].isMooved);
	}

	static PreGamePage preGame(int level) {
		return Robolectric.buildActivity(PreGamePage.class, new Intent().putExtra("level", level)).setup()
				.windowFocusChanged(true).get();
	}

	/** Hands the pre-game page the given result of the game it started last. */
	static void play(PreGamePage pre, Intent result) {
		// The started intent is popped first, because receiveResult takes the intent the page
		// started.
		shadowOf(pre).receiveResult(shadowOf(pre).getNextStartedActivity(), Activity.RESULT_OK, result);
	}

	@Test
	public void newPointsBuyAttemptsAndOpenTheNextLevelOnce() {
		prefs("mylevels").edit().putInt("OPENED", 2).putInt("LEVEL_0", 500).putInt("SUMM_POINTS_TO_ATTEMPTS", 500)
				.putInt("ATTEMPTS", 3).commit();
		PreGamePage pre = preGame(1);
		Intent won = new Intent().putExtra("result", "won").putExtra("result_points", 230).putExtra("result_Hodi", "5");
		// Starting level 1 spent one attempt, leaving 2 before the win.
		play(pre, won);
		// 730 points, 500 of them spent: 2 attempts for 200, 30 carried over.
		assertEquals(2 + 2, prefs("mylevels").getInt("ATTEMPTS", 0));
		assertEquals(700, prefs("mylevels").getInt("SUMM_POINTS_TO_ATTEMPTS", 0));
		// Level 1 was the last open level, so the win opens level 2 and OPENED becomes 3.
		assertEquals(3, prefs("mylevels").getInt("OPENED", 0));
		// Fewer points than the best of the level change nothing, and level 1 is no longer the last open one.
		click(pre, R.id.button1);
		play(pre, won.putExtra("result_points", 200));
		assertEquals(230, prefs("mylevels").getInt("LEVEL_1", 0));
		// The replay spent one more attempt, so 4 - 1 = 3.
		assertEquals(3, prefs("mylevels").getInt("ATTEMPTS", 0));
		assertEquals(3, prefs("mylevels").getInt("OPENED", 0));

		click(pre, R.id.button1);
		play(pre, new Intent().putExtra("result", "restart"));
		// The restart result starts the level again, for one more attempt.
		assertEquals(1, shadowOf(pre).peekNextStartedActivity().getIntExtra("level", -1));
		// Two more starts, the replay and the restart, bring 3 down to 1.
		assertEquals(1, prefs("mylevels").getInt("ATTEMPTS", 0));
		assertFalse(pre.isFinishing());
		play(pre, new Intent().putExtra("result", "finish"));
		assertTrue(pre.isFinishing());
	}

	@Test
	public void messageBoxAskForARatingWithAMarketLink() {
		PreGamePage pre = preGame(3);
		// The box stays hidden until a win on level 3; its Rate button then starts a view of the
		// game's market page and hides the box.
		assertEquals(View.INVISIBLE, pre.findViewById(R.id.RL_messagebox).getVisibility());
		play(pre, new Intent().putExtra("result", "won"));
		assertEquals(View.VISIBLE, pre.findViewById(R.id.RL_messagebox).getVisibility());
		assertEquals("Rate", text(pre, R.id.button2_messagebox));
		click(pre, R.id.button2_messagebox);
		assertEquals("market://details?id=ua.org.talmeria.lightit", shadowOf(pre).getNextStartedActivity().getDataString());
		assertEquals(View.INVISIBLE, pre.findViewById(R.id.RL_messagebox).getVisibility());

		PreGamePage level25 = preGame(25);
		play(level25, new Intent().putExtra("result", "won"));
		// In the default locale, level 25 shows no box.
		assertEquals(View.INVISIBLE, level25.findViewById(R.id.RL_messagebox).getVisibility());
	}

	@Test
	@Config(qualifiers = "ru-w1280dp-h800dp-land")
	public void level25MessageIsForRussianOnly() {
		PreGamePage pre = preGame(25);
		play(pre, new Intent().putExtra("result", "won"));
		assertEquals(View.VISIBLE, pre.findViewById(R.id.RL_messagebox).getVisibility());
		click(pre, R.id.button1_messagebox);
		// With the Russian resources level 25 shows the box, and its first button starts nothing.
		assertNull(shadowOf(pre).getNextStartedActivity());
	}

	@Test
	public void laterPagesOpenBelowTheStoredCountAndTheFirstJumpsToTheProgress() {
		// OPENED 20 opens levels 0 to 19: page 2's button 1, level 19, is open and button 2 is
		// locked, and page 1 moves straight on to page 2.
		prefs("mylevels").edit().putInt("OPENED", 20).commit();
		setlevel2 page2 = Robolectric.buildActivity(setlevel2.class).setup().get();
		assertEquals(R.drawable.my_states_levels, shown(page2, R.id.btn1_l2));
		assertEquals(R.drawable.zam, shown(page2, R.id.btn2_l2));
		setlevel page1 = Robolectric.buildActivity(setlevel.class).setup().get();
		assertEquals(setlevel2.class.getName(), shadowOf(page1).getNextStartedActivity().getComponent().getClassName());

		// At 40, page 3's button 3 is level 36 + 3 = 39 and open, while level 40 is locked; page 2
		// now moves straight on to page 3.
		prefs("mylevels").edit().putInt("OPENED", 40).commit();
		setlevel3 page3 = Robolectric.buildActivity(setlevel3.class).setup().get();
		assertEquals(R.drawable.my_states_levels, shown(page3, R.id.btn3_l3));
		assertEquals("39", text(page3, R.id.TV_level_3_l3));
		assertEquals(R.drawable.zam, shown(page3, R.id.btn4_l3));
		click(page3, R.id.btn4_l3);
		assertNull(shadowOf(page3).getNextStartedActivity());
		click(page3, R.id.btn3_l3);
		assertEquals(39, shadowOf(page3).getNextStartedActivity().getIntExtra("level", -1));
		page2 = Robolectric.buildActivity(setlevel2.class).setup().get();
		assertEquals(setlevel3.class.getName(), shadowOf(page2).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapsOnFixedTilesAndTheSameTileTwiceMakeNoMove() {
		// Level 8 has the fixed tip 11 at row 3, column 2: tapping it selects nothing, a second
		// tap on 0,0 clears the selection, and a fixed target after a selection makes no swap.
		MainActivity game = LevelsTest.startLevel(8);
		Game g = game.game[8];
		assertEquals(11, g.elements[3][2].element_tip);
		tap(game, 3, 2);
		assertEquals(-1, g.selectedElement.element_1_x);
		tap(game, 0, 0);
		tap(game, 0, 0);
		assertEquals(-1, g.selectedElement.element_1_x);
		tap(game, 0, 0);
		tap(game, 3, 2);
		assertEquals(0, g.real_game_steps);
		assertEquals(3, g.elements[0][0].element_tip);
	}

	@Test
	public void refreshAndBackLeaveTheGameWithTheirResults() {
		MainActivity game = LevelsTest.startLevel(0);
		// Tapping iv_bg leaves with restart and back leaves with finish; both finish the screen.
		click(game, R.id.iv_bg);
		assertEquals("restart", shadowOf(game).getResultIntent().getStringExtra("result"));
		assertTrue(game.isFinishing());
		MainActivity left = LevelsTest.startLevel(0);
		left.onBackPressed();
		assertEquals("finish", shadowOf(left).getResultIntent().getStringExtra("result"));
		assertTrue(left.isFinishing());
	}
}
