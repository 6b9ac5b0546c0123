/*
 * Walks each user flow through real activity lifecycles: the logo and menu, settings, the
 * more-games page, the three level pages, the pre-game page with its attempts and countdown, the
 * game field and the map editor. A screen is reached as a user reaches it, by clicking a view and
 * then building the activity from the intent that click started, through next. The mysettings and
 * mylevels preferences and the intent extras carry state between screens; the tests seed them and
 * read them back. Sound is watched through the players list that the @Before hook fills.
 */
package ua.org.talmeria.lightit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** One test for each job of the game, started from the screen the user starts it from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class JobsTest {
	/**
	 * Every MediaPlayer created during one test, in creation order; JUnit makes a new instance per
	 * test, so the list starts empty.
	 */
	final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void sounds() {
		// Lets MediaPlayer.create give players, so that what the code plays can be seen.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Index 0 is thus the first player a screen creates, which the logo test expects to be
		// playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/**
	 * Robolectric gives each test a fresh application, so values seeded here do not reach the next
	 * test.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Builds the activity that the given one started last, from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// The intent is removed from the queue, so a later call yields the next one or null, which
		// is how a tap that started nothing is checked.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static void click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// view is wired.
		assertTrue(activity.findViewById(id).performClick());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Buttons and cells that carry their picture as a background fall back to it; the result
		// is the resource id the drawable was loaded from.
		android.graphics.drawable.Drawable d = view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? ((ImageView) view).getDrawable() : view.getBackground();
		return shadowOf(d).getCreatedFromResId();
	}

	static void tap(MainActivity game, int row, int column) {
		// Takes row then column, unlike LevelsTest.tap, which takes one number, row * 8 + column.
		assertTrue(game.pole.pole_elements[row][column].performClick());
	}

	@Test
	public void startShowsLogoThenMenu() {
		menu start = Robolectric.buildActivity(menu.class).setup().get();
		assertEquals(View.VISIBLE, start.findViewById(R.id.imLogo).getVisibility());
		assertEquals(View.INVISIBLE, start.findViewById(R.id.btnPlay).getVisibility());
		assertTrue(players.get(0).isPlaying());
		// At 4900 ms the buttons are still hidden; the next 100 ms reaches 5 s, when they show and
		// the logo hides.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, start.findViewById(R.id.btnInfo).getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		for (int id : new int[] {R.id.btnPlay, R.id.btnMoreGames, R.id.btnInfo})
			assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
		assertEquals(View.INVISIBLE, start.findViewById(R.id.imLogo).getVisibility());

		menu tapped = Robolectric.buildActivity(menu.class).setup().get();
		// Tapping the logo skips the 5 s wait.
		click(tapped, R.id.imLogo);
		assertEquals(View.VISIBLE, tapped.findViewById(R.id.btnMoreGames).getVisibility());
	}

	@Test
	public void settingsAreStoredAndTheGameFollowsThem() {
		menu start = Robolectric.buildActivity(menu.class).setup().get();
		click(start, R.id.btnInfo);
		Settings settings = next(start, Settings.class);
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.checkBox_editMode).getVisibility());
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.openAllLevels).getVisibility());
		((CheckBox) settings.findViewById(R.id.sound_settings)).setChecked(false);
		((CheckBox) settings.findViewById(R.id.effects_settings)).setChecked(false);
		click(settings, R.id.buttonSaveSettings);
		// Saving closes the screen; the reads below default to true, so only a stored false
		// passes.
		assertTrue(settings.isFinishing());
		assertFalse(prefs("mysettings").getBoolean("SOUND", true));
		assertFalse(prefs("mysettings").getBoolean("EFFECTS", true));

		// With both off, level 0's music exists but is not playing, and the effect of a tap stays
		// silent.
		MainActivity game = LevelsTest.startLevel(0);
		assertNotNull(game.podklad);
		assertFalse(game.podklad.isPlaying());
		tap(game, 0, 0);
		assertFalse(game.scratch.isPlaying());
		// The boxes show the stored values when the screen opens again.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.sound_settings)).isChecked());
	}

	@Test
	public void moreGamesShowsGamesAndBanner() {
		menu start = Robolectric.buildActivity(menu.class).setup().get();
		click(start, R.id.btnMoreGames);
		more_games more = next(start, more_games.class);
		RelativeLayout banner = more.findViewById(R.id.RL_AD_moreGames);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void levelSelectShowsProgressAndLocks() {
		// OPENED 3 leaves levels 0 to 2 open and 3 locked; 500 points give level 0 the max-points
		// picture, while 230 give level 1 the plain one and its points.
		prefs("mylevels").edit().putInt("OPENED", 3).putInt("LEVEL_0", 500).putInt("LEVEL_1", 230).commit();
		menu start = Robolectric.buildActivity(menu.class).setup().get();
		click(start, R.id.btnPlay);
		setlevel page = next(start, setlevel.class);
		assertEquals(R.drawable.my_states_levels_maxpoints, shown(page, R.id.btn0));
		assertEquals(R.drawable.my_states_levels, shown(page, R.id.btn1));
		assertEquals("230", text(page, R.id.TV_points_1));
		assertEquals(R.drawable.zam, shown(page, R.id.btn3));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.TV_level_3).getVisibility());

		click(page, R.id.btn3);
		// A locked button starts nothing; an open one passes its index as the level extra.
		assertNull(shadowOf(page).getNextStartedActivity());
		click(page, R.id.btn1);
		assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("level", -1));

		// Returning from a level refreshes the page.
		prefs("mylevels").edit().putInt("OPENED", 4).commit();
		// A returned result makes the page reread OPENED, so raising it to 4 unlocks level 3 in
		// place.
		shadowOf(page).receiveResult(new Intent(page, PreGamePage.class), Activity.RESULT_OK, null);
		assertEquals(R.drawable.my_states_levels, shown(page, R.id.btn3));

		click(page, R.id.button_next_page);
		setlevel2 page2 = next(page, setlevel2.class);
		// Each page holds 18 levels, so page 2 begins at level 18, which is locked while OPENED is
		// 4.
		assertEquals("18", text(page2, R.id.TV_level_0_l2));
		assertEquals(R.drawable.zam, shown(page2, R.id.btn0_l2));
		click(page2, R.id.button_previous_page);
		assertTrue(page2.isFinishing());
	}

	@Test
	public void preGameSpendsAnAttemptAndShowsTheResult() {
		setlevel page = Robolectric.buildActivity(setlevel.class).setup().get();
		click(page, R.id.btn0);
		Intent toPreGame = shadowOf(page).getNextStartedActivity();
		// The focus event is delivered after setup, and the game intent is read only after it.
		PreGamePage pre = Robolectric.buildActivity(PreGamePage.class, toPreGame).setup().windowFocusChanged(true).get();
		Intent toGame = shadowOf(pre).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toGame.getComponent().getClassName());
		// Starting spends an attempt: 14 goes both to the game as ATTEMPTS and to the stored
		// count.
		assertEquals(14, toGame.getIntExtra("ATTEMPTS", 0));
		assertEquals(14, prefs("mylevels").getInt("ATTEMPTS", 0));
		// 1280 px across: the 50 px image fits 25 times, the x1 scale.
		assertEquals(2, toGame.getIntExtra("size", -1));

		MainActivity game = Robolectric.buildActivity(MainActivity.class, toGame).setup().get();
		// Cells 0,2 and 4,7 are level 0's one-swap solution; the 3 s idle lets the game finish and
		// leave its result.
		tap(game, 0, 2);
		tap(game, 4, 7);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		shadowOf(pre).receiveResult(toGame, Activity.RESULT_OK, shadowOf(game).getResultIntent());

		assertEquals(View.VISIBLE, pre.findViewById(R.id.RL_gameResult).getVisibility());
		// One move earns 500 points and 5 attempts, so 14 + 5 = 19, and OPENED 2 opens level 1.
		assertEquals("The lamp is on!\n\nMoves: 1\nPoints: 500\nNew attempts: 5", text(pre, R.id.TV_gameResult));
		assertEquals(500, prefs("mylevels").getInt("LEVEL_0", 0));
		assertEquals(19, prefs("mylevels").getInt("ATTEMPTS", 0));
		assertEquals(2, prefs("mylevels").getInt("OPENED", 0));

		click(pre, R.id.button2);
		// The next-level button starts level 1 and spends one attempt: 19 - 1 = 18.
		Intent nextLevel = shadowOf(pre).getNextStartedActivity();
		assertEquals(1, nextLevel.getIntExtra("level", -1));
		assertEquals(18, nextLevel.getIntExtra("ATTEMPTS", 0));
	}

	@Test
	public void noAttemptsStartsTheCountdownThenGivesFive() throws Exception {
		prefs("mylevels").edit().putInt("ATTEMPTS", 0).commit();
		PreGamePage pre = Robolectric.buildActivity(PreGamePage.class, new Intent().putExtra("level", 0)).setup()
				.windowFocusChanged(true).get();
		// With no attempts no game starts; the regex allows up to 10 s to pass before the
		// countdown is read, and IF_TIMER_WORK is stored as true.
		assertNull(shadowOf(pre).getNextStartedActivity());
		assertTrue(text(pre, R.id.TV_gameResult).matches("No attempts left.\nNew attempts in (20:00|19:5\\d)"));
		assertTrue(prefs("mylevels").getBoolean("IF_TIMER_WORK", false));

		// 20 minutes later, as the stored start time tells.
		pre.levelsManager.start_timer -= 20 * 60 * 1000;
		// Sleeps real time, then runs the work posted to the main looper, until if_timer_work
		// clears or 250 rounds of 20 ms, about 5 s, have passed.
		for (int i = 0; i < 250 && pre.levelsManager.if_timer_work; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("New attempts: 5", text(pre, R.id.TV_gameResult));
		assertEquals(5, prefs("mylevels").getInt("ATTEMPTS", 0));
		assertFalse(prefs("mylevels").getBoolean("IF_TIMER_WORK", true));
	}

	@Test
	public void swappingTilesLightsTheLamp() {
		ActivityController<MainActivity> screen = LevelsTest.level(0);
		MainActivity game = screen.get();
		assertEquals(R.drawable.priamoj_provodnik_x1, shown(game, R.id.Element_00));
		assertEquals(R.drawable.uglovoj2_provodnik_x1, shown(game, R.id.Element_02));
		assertEquals(R.drawable.batareja_x1, shown(game, R.id.batareja));
		assertEquals(R.drawable.lampa_off_x1, shown(game, R.id.IV_lampa));

		tap(game, 0, 2);
		// The selected cell takes the element_selected colour and the other cells the alpha50x50
		// background.
		assertEquals(game.getColor(R.color.element_selected), ((ColorDrawable) game.pole.pole_elements[0][2].getBackground()).getColor());
		assertEquals(R.drawable.alpha50x50, shadowOf(game.pole.pole_elements[0][0].getBackground()).getCreatedFromResId());
		tap(game, 4, 7);
		assertEquals("Moves: 1", text(game, R.id.TV_hodi));
		// The corner tile from 0,2 now sits at 4,7, and the lamp shows lit.
		assertEquals(R.drawable.uglovoj2_provodnik_x1, shown(game, R.id.Element_47));
		assertEquals(R.drawable.lampa_on_x1, shown(game, R.id.IV_lampa));
		assertFalse(game.isFinishing());
		// A win does not finish the screen at once; after 3 s it is finishing, with 500 points and
		// the move count as the string 1.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(game.isFinishing());
		Intent result = shadowOf(game).getResultIntent();
		assertEquals(500, result.getIntExtra("result_points", 0));
		assertEquals("1", result.getStringExtra("result_Hodi"));
		// Leaving the screen releases its music and its effect sounds.
		screen.pause().stop().destroy();
		// Five players were created, and each must be in END, which a MediaPlayer reaches only
		// through release.
		assertEquals(5, players.size());
		for (MediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void shortCircuitBlowsTheFuseAndTheWall() {
		// After both swaps cells 3,3 and 3,4 become tip 0 while the tip 9 tile at 2,4 stays; the
		// emptied 3,4 turns movable, shows the empty picture and animates its background.
		MainActivity game = LevelsTest.startLevel(32);
		Game level = game.game[32];
		tap(game, 0, 0);
		tap(game, 1, 2);
		assertEquals(9, level.elements[3][4].element_tip);
		tap(game, 3, 3);
		tap(game, 0, 6);
		assertEquals(0, level.elements[3][3].element_tip);
		assertEquals(0, level.elements[3][4].element_tip);
		assertEquals(9, level.elements[2][4].element_tip);
		assertTrue(level.elements[3][4].isMooved);
		assertEquals(R.drawable.pustoj_x1, shown(game, R.id.Element_34));
		assertTrue(game.pole.pole_elements[3][4].getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void mapEditorSetsTilesAndWritesTheMap() throws Exception {
		// Edit mode opens level 53, the last button of page 3, and shows the tile picker in the
		// game.
		prefs("mysettings").edit().putBoolean("EDIT_MODE", true).commit();
		setlevel3 page = Robolectric.buildActivity(setlevel3.class).setup().get();
		assertEquals(R.drawable.my_states_levels, shown(page, R.id.btn17_l3));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity game = LevelsTest.startLevel(0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.new_element_SV).getVisibility());
		tap(game, 2, 3);
		// With 2,3 selected, new_element_9 sets its tip to 9 and shows stena_x1.
		click(game, R.id.new_element_9);
		assertEquals(9, game.game[0].elements[2][3].element_tip);
		assertEquals(R.drawable.stena_x1, shown(game, R.id.Element_23));
		// A wall moves in the editor, and nothing is checked.
		tap(game, 2, 3);
		tap(game, 0, 0);
		assertEquals(9, game.game[0].elements[0][0].element_tip);

		click(game, R.id.btnWriteSD);
		// A single file is written in the Light_it folder, named from the level and a number.
		File[] maps = new File(Environment.getExternalStorageDirectory(), "Light_it").listFiles();
		assertEquals(1, maps.length);
		assertTrue(maps[0].getName().matches("0_\\d+_MAP.txt"));
		List<String> lines = Files.readAllLines(maps[0].toPath());
		// Index 0 holds the level, and from index 2 on there is one assignment per cell, row by
		// row, so cell 4,7 lands at 2 + 4 * 8 + 7 = 41.
		assertEquals("0", lines.get(0));
		assertEquals("game[game_num].elements[0][0].element_tip = 9;", lines.get(2));
		assertEquals("game[game_num].elements[4][7].element_tip = 1;", lines.get(41));
	}

	@Test
	public void openAllLevelsPlaysWithoutAttempts() {
		// With OPEN_ALL_LEVELS on and no attempts, page 2's last button, level 18 + 17 = 35, still
		// starts the game, which gets -1 as ATTEMPTS.
		prefs("mysettings").edit().putBoolean("OPEN_ALL_LEVELS", true).commit();
		prefs("mylevels").edit().putInt("ATTEMPTS", 0).commit();
		setlevel2 page = Robolectric.buildActivity(setlevel2.class).setup().get();
		click(page, R.id.btn17_l2);
		Intent toPreGame = shadowOf(page).getNextStartedActivity();
		assertEquals(35, toPreGame.getIntExtra("level", -1));
		PreGamePage pre = Robolectric.buildActivity(PreGamePage.class, toPreGame).setup().windowFocusChanged(true).get();
		Intent toGame = shadowOf(pre).getNextStartedActivity();
		assertEquals(35, toGame.getIntExtra("level", -1));
		assertEquals(-1, toGame.getIntExtra("ATTEMPTS", 0));
	}
}
