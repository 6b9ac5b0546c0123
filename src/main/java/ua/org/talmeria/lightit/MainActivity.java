/*
 * Runs one level of a tile-swapping puzzle on a 5-by-8 grid of ImageViews, then hands a result
 * back to the activity that started it. init builds one Game per level from levels_table, and
 * LoadGame draws the current one. Each tap goes through ElementClick: two taps select two cells,
 * replacementElements swaps their tip codes, TntExplosion clears connected tips 7 and 8, and isWin
 * checks both start-to-stop connections. On a win, gameFinish returns the score after a delay. The
 * selection lives in game[level].selectedElement, and every board change must be followed by
 * elementsBuild and then LoadGame so the pins, drawables and views agree with the tip codes.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity's fields are shared by every handler below, so a change to a tip code only reaches
 * the screen after elementsBuild and LoadGame run.
 */
public class MainActivity extends Activity  {
	
	/**
	 * The grid's TableLayout. Besides holding the cells, its enabled state acts as the flag that
	 * isWin clears to stop further taps.
	 */
	TableLayout  RL_AllGame;
	/**
	 * Sound players, created in init. Any of them may be null when MediaPlayer.create fails, which
	 * is why each use is null-checked.
	 */
	MediaPlayer explosion_sound, scratch, smena_elementov, yes, podklad;
	AnimationDrawable animation;
	Timer myTimer;
	/**
	 * One Game per level index from 0 to level_quantity - 1, built in init and filled by
	 * games_init. Only game[level] is played.
	 */
	Game[] game;
	/**
	 * Taken from the "ATTEMPTS" extra. It is only shown through cout and saved with the instance
	 * state, never changed here.
	 */
	int popitki = 0;
	/**
	 * Score of the finished level, computed in isWin and returned as "result_points".
	 */
	int ochki = 0;
	/**
	 * Taken from the "SUMM_POINTS" extra and only displayed through cout.setOchki in LoadGame.
	 */
	int ochki_summa = 0;
	/**
	 * Holds the 5-by-8 array of cell ImageViews that init binds. LoadGame, ClearBgElements and
	 * animationRun draw into it by [row][column].
	 */
	Pole pole = new Pole();
	/* 
	 * level_quantity - количество уровней в игре
	 * element_tips - количество картинок в игре
	 * 
	 */
	int level_quantity = 0;
	/**
	 * Index of the level on screen. It comes from the "level" extra, and LoadGame wraps it to 0
	 * when it equals level_quantity.
	 */
	int level = 0;
	/**
	 * Number of tip codes, 0 to 16. It is passed to every Game constructor and matches the 17
	 * palette buttons handled by newElement and the 17 drawables set per scale in elements_init.
	 */
	int element_tips = 17;
	/**
	 * Each flag is loaded in init from the "mysettings" preferences and keeps its default when the
	 * key is absent. edit_mode turns on the palette and save button and lets immovable cells be
	 * selected.
	 */
	Boolean edit_mode = false, sound=true, effects = true;
	Cout cout;
	SharedPreferences mSettings;
	/**
	 * Display height and width, read in init from the default display.
	 */
	int h,w;
	/**
	 * Used only by onclickMapEditor, which passes it the current Game and level index.
	 */
	MapEditor mapEditor = new MapEditor();
	// блокировка 
	PowerManager pm;
    private PowerManager.WakeLock wl;
    ImageView btnOnRefresh;
    /**
     * Scale index from the "size" extra. elements_init picks drawable set 0 to 7 from it, and any
     * other value falls back to the x1 set.
     */
    int size;
    
	/**
	 * The extras must be present, because getExtras() is dereferenced with no check. init has to
	 * run before LoadGame, since LoadGame indexes the game array and the cout object that init
	 * creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// getInt returns 0 for a missing key, so an absent "level" starts level 0 and an absent
		// "size" selects the x0_6 drawables.
		level = getIntent().getExtras().getInt("level");
		popitki = getIntent().getExtras().getInt("ATTEMPTS");
		ochki_summa = getIntent().getExtras().getInt("SUMM_POINTS");
		size = getIntent().getExtras().getInt("size");
		// Fixed here rather than taken from an extra. It sizes the game array and bounds the wrap
		// in LoadGame, so it must not exceed the number of rows in levels_table.
		level_quantity = 54;
		Log.v("level",String.valueOf(level));  // отладка
		Log.v("level_quantity",String.valueOf(level_quantity));	 // отладка
		// init creates the game array and views and fills every level. LoadGame then paints the
		// level chosen by the extras.
		init();
		LoadGame(); 
	}

	// смена элемена
	public void newElement(View v) {
		// Maps each of the 17 palette buttons to its tip code, so new_element_N writes tip N. Any
		// other view is ignored.
		switch (v.getId()) {

		case R.id.new_element_0:new_element_select(0); break;
		case R.id.new_element_1: new_element_select(1);break;
		case R.id.new_element_2: new_element_select(2);break;
		case R.id.new_element_3: new_element_select(3);break;
		case R.id.new_element_4: new_element_select(4);break;
		case R.id.new_element_5: new_element_select(5);break;
		case R.id.new_element_6: new_element_select(6);break;
		case R.id.new_element_7: new_element_select(7);break;
		case R.id.new_element_8: new_element_select(8); break;
		case R.id.new_element_9: new_element_select(9);break;
		case R.id.new_element_10: new_element_select(10);break;
		case R.id.new_element_11: new_element_select(11);break;
		case R.id.new_element_12: new_element_select(12);break;
		case R.id.new_element_13: new_element_select(13);break;
		case R.id.new_element_14: new_element_select(14);break;
		case R.id.new_element_15: new_element_select(15);break;
		case R.id.new_element_16: new_element_select(16);break;
		default: break;
		}
	}
	
	/**
	 * Overwrites the first selected cell with the tip chosen from the palette. It acts only while
	 * exactly one cell is selected.
	 */
	public void new_element_select(int tip)
	{	// если выбран элемент 
		// The condition holds only between the first and second tap of a selection. With no
		// selection, or after a completed swap, a palette press does nothing.
		if (game[level].selectedElement.element_1_x != -1 && game[level].selectedElement.element_2_x == -1) {
			game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip = tip;
			game[level].selectedElement.element_1_x = -1;
			game[level].selectedElement.element_2_x = -1;
			ClearBgElements();
			// Rebuilds every level, not just the current one, so the changed cell gets the pins,
			// flags and drawable of its new tip before LoadGame repaints it.
			elementsBuild();
			LoadGame();
		}
	}
	/**
	 * Hands the current Game and its index to MapEditor.writeFileSD. The levels_table comment
	 * describes the per-level order of tips that MapEditor writes.
	 */
	public void onclickMapEditor(View v)
	{
		mapEditor.writeFileSD(game[level],level);
	}  
	   /**
	    * Paints game[level] into the shared views: the lamp-off and battery images, every cell's
	    * res_id, and the counters. Callers must run elementsBuild first, or res_id stays out of
	    * step with changed tips.
	    */
	   public void LoadGame()
	   {
	      // level equal to level_quantity is one past the last Game. Mapping it to 0 keeps
	      // game[level] in range, so for example 54 becomes 0.
	      if (level_quantity == level) 	
	      {
	    	  level = 0;
	      }
		   ImageView lampa = (ImageView) findViewById(R.id.IV_lampa);
			lampa.setImageResource(game[level].lampa_off);
			ImageView batareja = (ImageView) findViewById(R.id.batareja);
			batareja.setImageResource(game[level].batareja);
		   // Rows run over j and columns over i. pole_elements is 5 by 8, so a Game's max_y and
		   // max_x must not exceed 5 and 8.
		   for (int j = 0; j < game[level].max_y; j++) {
		    for (int i = 0; i < game[level].max_x; i++) 
		    	pole.pole_elements[j][i].setImageResource(game[level].elements[j][i].res_id);
		   }	
		   cout.setPopitki(popitki);
		   cout.setOchki(ochki_summa);
		   // hodi_int starts at 0, so the first load writes the "0 moves" text. Once a move has
		   // been counted, reloads leave the shown count alone.
		   if (cout.getHodi().equals("0") ) cout.setHodi(0);
	   }
	   /**
	    * Builds everything the screen needs, in this order: the ad banner, counters, wake lock,
	    * settings, edit widgets, sounds, the 40 cell views, and finally every level's Game.
	    * LoadGame and all the tap handlers rely on what it sets up.
	    */
	   public void init()
	    {
		   // баннер
		   RelativeLayout RLAD = (RelativeLayout) findViewById(R.id.RL_AD_game);
		   // The banner uses the ad unit id from the admob_id string resource. It is added to its
		   // container and loaded with an empty AdRequest.
		   AdView adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));   
	       
	       RLAD.addView(adView, new RelativeLayout.LayoutParams(
	    		   RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	       AdRequest request = new AdRequest();
	       adView.loadAd(request);	       
	       // баннер
		   btnOnRefresh = (ImageView) findViewById(R.id.iv_bg);
		   // The refresh view stays disabled until ElementClick enables it on the first tap of a
		   // cell.
		   btnOnRefresh.setEnabled(false);
		   cout = new Cout( (TextView) findViewById(R.id.TV_ochki),(TextView) findViewById(R.id.TV_hodi),(TextView) findViewById(R.id.TV_popitki));		   
		   
		// Получении доступа к системному сервису POWER_SERVICE
	        pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	        // Создаем новый WakeLock с параметрами
	        // SCREEN_DIM_WAKE_LOCK - не дает погаснуть экрану
	        // (но позволяет ему стать тусклым).
	        if (Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT >10 )
	        {
	        // Для Android младше 4.2
	        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DoNotDimScreen");
	        // Not counted: it is acquired here and again in onResume, and the one release in
	        // onPause must let the screen go off.
	        wl.setReferenceCounted(false);
	        }
	        // wl is only created on SDK 11 to 16, so on other versions it stays null and every
	        // wake-lock call here and in onPause and onResume is skipped.
	        if (wl != null)
	        {
	        	wl.acquire();
	        }  
		   // получение настроек EDIT_MODE, SOUND, EFFECTS
		   mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		   // Each value is read only when its key exists, so the field defaults (edit_mode false,
		   // sound and effects true) hold for a fresh install.
		   if (mSettings != null && mSettings.contains("EDIT_MODE")) 		   
			edit_mode = mSettings.getBoolean("EDIT_MODE", false);
		   if (mSettings != null && mSettings.contains("SOUND")) 		   
				sound = mSettings.getBoolean("SOUND", true);
		    if (mSettings != null && mSettings.contains("EFFECTS")) 		   
					effects = mSettings.getBoolean("EFFECTS", true);
		   // getHeight and getWidth give the default display's size in pixels.
		   Display display = getWindowManager().getDefaultDisplay(); 
		   h = display.getHeight();
		   w = display.getWidth();
		   ScrollView sv = (ScrollView) findViewById(R.id.new_element_SV);
		   Button save = (Button)findViewById(R.id.btnWriteSD);
		   // Outside edit mode, the tip palette and the save button stay laid out but invisible.
		   if (!edit_mode) 		   
			{
			   sv.setVisibility(View.INVISIBLE);
			   save.setVisibility(View.INVISIBLE);
			}
		   RL_AllGame = (TableLayout) findViewById(R.id.TL_pole); 
		   // create returns null on failure, so each player is null-checked at every use.
		   explosion_sound = MediaPlayer.create(this, R.raw.exposion);
		   scratch = MediaPlayer.create(this, R.raw.scratch2);
		   smena_elementov = MediaPlayer.create(this, R.raw.smena_elementov);
		   yes = MediaPlayer.create(this, R.raw.yes);
		   podklad = MediaPlayer.create(this, R.raw.magic_new);
		   
		   // The background track loops at 0.2 volume and only starts when sound is on. onPause
		   // later releases it, and onResume recreates it.
		   if (podklad != null) 
			{
			   podklad.setVolume(0.2f,0.2f);
				podklad.setLooping(true);
				if (sound) podklad.start();
			}
		   // The layout ids follow Element_<row><column>, so Element_23 is row 2, column 3. This
		   // matches the [row][column] order that LoadGame and the click code use.
		   pole.pole_elements[0][0] = (ImageView) findViewById(R.id.Element_00);
		   pole.pole_elements[0][1] = (ImageView) findViewById(R.id.Element_01);
		   pole.pole_elements[0][2] = (ImageView) findViewById(R.id.Element_02);
		   pole.pole_elements[0][3] = (ImageView) findViewById(R.id.Element_03);
		   pole.pole_elements[0][4] = (ImageView) findViewById(R.id.Element_04);
		   pole.pole_elements[0][5] = (ImageView) findViewById(R.id.Element_05);
		   pole.pole_elements[0][6] = (ImageView) findViewById(R.id.Element_06);
		   pole.pole_elements[0][7] = (ImageView) findViewById(R.id.Element_07);

		   pole.pole_elements[1][0] = (ImageView) findViewById(R.id.Element_10);
		   pole.pole_elements[1][1] = (ImageView) findViewById(R.id.Element_11);
		   pole.pole_elements[1][2] = (ImageView) findViewById(R.id.Element_12);
		   pole.pole_elements[1][3] = (ImageView) findViewById(R.id.Element_13);
		   pole.pole_elements[1][4] = (ImageView) findViewById(R.id.Element_14);
		   pole.pole_elements[1][5] = (ImageView) findViewById(R.id.Element_15);
		   pole.pole_elements[1][6] = (ImageView) findViewById(R.id.Element_16);
		   pole.pole_elements[1][7] = (ImageView) findViewById(R.id.Element_17);
		   
		   pole.pole_elements[2][0] = (ImageView) findViewById(R.id.Element_20);
		   pole.pole_elements[2][1] = (ImageView) findViewById(R.id.Element_21);
		   pole.pole_elements[2][2] = (ImageView) findViewById(R.id.Element_22);
		   pole.pole_elements[2][3] = (ImageView) findViewById(R.id.Element_23);
		   pole.pole_elements[2][4] = (ImageView) findViewById(R.id.Element_24);
		   pole.pole_elements[2][5] = (ImageView) findViewById(R.id.Element_25);
		   pole.pole_elements[2][6] = (ImageView) findViewById(R.id.Element_26);
		   pole.pole_elements[2][7] = (ImageView) findViewById(R.id.Element_27);

		   pole.pole_elements[3][0] = (ImageView) findViewById(R.id.Element_30);
		   pole.pole_elements[3][1] = (ImageView) findViewById(R.id.Element_31);
		   pole.pole_elements[3][2] = (ImageView) findViewById(R.id.Element_32);
		   pole.pole_elements[3][3] = (ImageView) findViewById(R.id.Element_33);
		   pole.pole_elements[3][4] = (ImageView) findViewById(R.id.Element_34);
		   pole.pole_elements[3][5] = (ImageView) findViewById(R.id.Element_35);
		   pole.pole_elements[3][6] = (ImageView) findViewById(R.id.Element_36);
		   pole.pole_elements[3][7] = (ImageView) findViewById(R.id.Element_37);

		   pole.pole_elements[4][0] = (ImageView) findViewById(R.id.Element_40);
		   pole.pole_elements[4][1] = (ImageView) findViewById(R.id.Element_41);
		   pole.pole_elements[4][2] = (ImageView) findViewById(R.id.Element_42);
		   pole.pole_elements[4][3] = (ImageView) findViewById(R.id.Element_43);
		   pole.pole_elements[4][4] = (ImageView) findViewById(R.id.Element_44);
		   pole.pole_elements[4][5] = (ImageView) findViewById(R.id.Element_45);
		   pole.pole_elements[4][6] = (ImageView) findViewById(R.id.Element_46);
		   pole.pole_elements[4][7] = (ImageView) findViewById(R.id.Element_47);
		
		// Game(element_tips) must be constructed for every index before games_init, because
		// in_out_init and elements_init write straight into each Game's fields.
		game = new Game[level_quantity];
		for (int i =0; i < level_quantity;i++) game[i] = new Game(element_tips);
		games_init();
	   }


	
	/**
	 * For every level and cell, turns the tip code into a drawable id, four pin flags, an isMooved
	 * flag and an isExplosed flag. Tips 0 to 8 are movable and 9 to 16 are not. Tips 7, 8 and 9
	 * are the ones that explode as neighbours. Every board change must call this before LoadGame.
	 */
	public void elementsBuild() {
		for (int num = 0; num < level_quantity; num++) {
			for (int y_loop = 0; y_loop < game[num].max_y; y_loop++) {
				// res_id comes from the level's elementList, indexed by tip, so elements_init must
				// already have filled that list. A tip of 5, for instance, takes
				// elementList.elements[5].
				for (int x_loop = 0; x_loop < game[num].max_x; x_loop++) {
					//присвоение картинок элементам
					game[num].elements[y_loop][x_loop].res_id = game[num].elementList.elements[game[num].elements[y_loop][x_loop].element_tip];

					//заполнение состояний пинов
					switch (game[num].elements[y_loop][x_loop].element_tip) {
					// Tip 0 has no pins, so no connection passes through it. It is the tip that
					// blowElement writes into destroyed cells.
					case 0:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					// Tip 1 joins left and right, and tip 2 joins top and bottom. Tips 11 and 12
					// below repeat these pins as immovable cells.
					case 1:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 2:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;

					// Corner tips 3 to 6 join left-bottom, top-left, top-right and bottom-right.
					// Tips 13 to 16 repeat the same four as immovable cells.
					case 3:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 4:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 5:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 6:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					// Tips 7 and 8 carry the same pins as 1 and 2 but are marked explosive.
					// TntExplosion and explosion_calc look for them when they blow up a group.
					case 7:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					case 8:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					// Tip 9 sets no pins, so its cell keeps whatever pin flags it held before. It
					// cannot be moved, but blowElement can clear it.
					case 9:
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					// Tips 10 to 16 are immovable and do not explode. Tip 10 has no pins.
					case 10:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 11:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 12:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;

					case 13:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 14:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 15:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 16:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					}

				}

			}
		}
	}

    /**
     * Gives every level the same two connections to check. Pair 0 runs from the left side of cell
     * (0,0) to the right side of (7,1), and pair 1 from the left of (0,4) to the right of (7,3),
     * with x as the column and y as the row.
     */
    public void in_out_init(int game_num) {
        game[game_num].start_pin[0] = "left";
        game[game_num].stop_pin[0] = "right";
        game[game_num].start_x[0] = 0;
        game[game_num].start_y[0] = 0;
        // The stop cells lie in column 7, the last of the 8 columns, so the right-side pins sit on
        // the grid's edge.
        game[game_num].stop_x[0] = 7;
        game[game_num].stop_y[0] = 1;

        game[game_num].start_pin[1] = "left";
        game[game_num].stop_pin[1] = "right";
        game[game_num].start_x[1] = 0;
        // Row 4 is the last of the 5 rows, so pair 1 enters at the grid's bottom-left corner.
        game[game_num].start_y[1] = 4;
        game[game_num].stop_x[1] = 7;
        game[game_num].stop_y[1] = 3;
    }

    /* Выбор растров элементов поля по масштабу size */
    public void elements_init(int game_num) {
        // Fills the lamp, battery, explosion animation and the 17 tip drawables for one level from
        // the scale chosen by size. Every case sets the same members, so only the drawable set
        // changes between scales.
        switch(size) {
            case 0: /*x0_6 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x0_6;
                game[game_num].lampa_off = R.drawable.lampa_off_x0_6;
                game[game_num].lampa_on = R.drawable.lampa_on_x0_6;
                game[game_num].batareja = R.drawable.batareja_x0_6;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x0_6;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x0_6;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x0_6;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x0_6;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x0_6;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x0_6;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x0_6;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x0_6;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x0_6;
                game[game_num].elementList.elements[9] = R.drawable.stena_x0_6;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x0_6;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x0_6;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x0_6;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x0_6;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x0_6;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x0_6;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x0_6;
                break;
            case 1: /*x0_8 растр*/
                // Scale 1 uses the x0_8 drawables but the x0_6 explosion animation. Scales 2 to 7
                // and the default all share the x1 animation.
                game[game_num].explosion_anim = R.anim.explosion_anim_x0_6;
                game[game_num].lampa_off = R.drawable.lampa_off_x0_8;
                game[game_num].lampa_on = R.drawable.lampa_on_x0_8;
                game[game_num].batareja = R.drawable.batareja_x0_8;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x0_8;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x0_8;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x0_8;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x0_8;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x0_8;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x0_8;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x0_8;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x0_8;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x0_8;
                game[game_num].elementList.elements[9] = R.drawable.stena_x0_8;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x0_8;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x0_8;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x0_8;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x0_8;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x0_8;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x0_8;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x0_8;
                break;
            case 2: /*x1 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1;
                game[game_num].lampa_on = R.drawable.lampa_on_x1;
                game[game_num].batareja = R.drawable.batareja_x1;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1;
                break;
            case 3: /*x1_2 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_2;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_2;
                game[game_num].batareja = R.drawable.batareja_x1_2;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_2;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_2;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_2;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_2;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_2;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_2;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_2;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_2;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_2;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_2;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_2;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_2;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_2;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_2;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_2;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_2;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_2;
                break;
            case 4: /*x1_4 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_4;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_4;
                game[game_num].batareja = R.drawable.batareja_x1_4;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_4;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_4;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_4;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_4;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_4;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_4;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_4;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_4;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_4;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_4;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_4;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_4;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_4;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_4;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_4;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_4;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_4;
                break;
            case 5: /*x1_6 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_6;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_6;
                game[game_num].batareja = R.drawable.batareja_x1_6;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_6;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_6;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_6;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_6;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_6;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_6;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_6;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_6;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_6;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_6;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_6;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_6;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_6;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_6;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_6;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_6;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_6;
                break;
            case 6: /*x1_8 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_8;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_8;
                game[game_num].batareja = R.drawable.batareja_x1_8;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_8;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_8;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_8;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_8;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_8;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_8;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_8;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_8;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_8;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_8;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_8;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_8;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_8;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_8;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_8;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_8;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_8;
                break;
            case 7: //x2 растр
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x2;
                game[game_num].lampa_on = R.drawable.lampa_on_x2;
                game[game_num].batareja = R.drawable.batareja_x2;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x2;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x2;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x2;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x2;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x2;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x2;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x2;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x2;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x2;
                game[game_num].elementList.elements[9] = R.drawable.stena_x2;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x2;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x2;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x2;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x2;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x2;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x2;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x2;
                break;
            // Any size outside 0 to 7 uses the same set as case 2, the x1 set.
            default:
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1;
                game[game_num].lampa_on = R.drawable.lampa_on_x1;
                game[game_num].batareja = R.drawable.batareja_x1;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1;
                break;
        }
    }

    /**
     * The levels, one row each: minimum_game_steps, then the 40 element_tip values of rows 0-4,
     * columns 0-7, in the order MapEditor writes them.
     */
    static final int[][] levels_table = {
        {1, 1,1,4,1,1,1,1,3,0,0,0,0,0,0,0,5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,6,1,1,1,1,1,1,1,1},
        {1, 1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,6,1,3,1,1,1,1,1,4},
        {1, 1,1,1,1,1,0,1,3,0,0,0,0,0,0,0,5,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,6,1,1,1,1,1,1,1,4},
        {2, 1,0,1,1,1,1,1,3,1,0,0,0,0,0,0,5,1,0,0,0,0,0,0,5,0,0,0,0,0,0,0,6,1,1,1,1,1,0,1,4},
        {2, 3,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,0,0,0,0,5,0,0,0,6,1,6,1,1,1,1,1,4,0,0,0,0,0,1,0},
        {2, 3,0,0,0,0,0,0,0,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0,6,1,1,5,1,1,1,1,4,0,0,0,1,1,0,0},
        {2, 1,0,2,0,0,0,0,0,5,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,6,3,1,1,1,1,1,0,4,0,1,0,2,0,0,0},
        {2, 3,0,0,0,5,0,6,0,0,1,1,1,1,1,1,1,0,0,0,0,1,0,0,0,0,0,0,6,0,1,1,1,1,1,1,4,3,0,0,0},
        {2, 3,0,0,1,0,1,0,0,2,0,0,7,0,2,6,0,2,0,0,2,1,4,2,0,5,1,11,0,1,1,4,6,1,1,1,1,1,1,1,4},
        {3, 1,3,0,0,0,1,0,0,0,1,4,1,1,1,5,0,0,0,1,0,0,0,0,0,6,1,1,1,11,1,1,1,4,0,0,2,0,0,0,0},
        {3, 3,0,0,1,0,0,0,4,5,1,11,1,1,1,1,1,3,1,0,0,0,0,3,0,6,1,0,1,1,0,0,1,4,0,1,0,0,0,0,0},
        {3, 1,1,1,13,0,0,0,1,1,0,0,5,1,1,0,1,4,0,0,0,4,0,0,4,6,1,1,0,1,1,1,1,0,0,0,0,0,0,0,4},
        {3, 1,13,0,0,2,0,5,0,0,5,1,1,1,0,1,1,1,0,4,0,0,0,0,0,6,1,0,1,1,1,1,1,0,0,1,0,0,0,0,2},
        {3, 1,1,3,3,0,0,7,0,0,5,0,2,0,0,0,6,5,0,1,2,1,0,1,4,0,3,0,0,1,1,4,6,1,1,6,11,1,1,1,4},
        {3, 3,0,3,8,0,1,5,0,2,2,6,1,0,3,1,1,0,0,2,6,1,1,0,0,15,1,4,9,6,3,6,1,1,1,1,1,14,5,4,0},
        {4, 3,1,5,0,0,0,0,1,5,3,16,1,1,1,1,1,0,2,2,1,0,16,1,1,5,5,4,6,4,4,7,1,1,0,1,3,0,0,0,0},
        {4, 1,13,0,1,0,0,0,3,5,1,7,3,0,1,6,2,0,2,0,1,0,6,14,6,0,5,1,1,1,4,6,1,0,1,1,0,1,5,4,0},
        {4, 1,3,0,1,0,1,0,9,3,2,1,8,6,1,1,11,0,5,3,4,4,6,3,0,0,0,15,1,2,2,2,1,2,6,1,1,4,4,5,4},
        {4, 4,1,3,0,5,4,0,0,9,6,4,0,6,1,1,1,6,8,1,11,1,0,5,0,5,1,1,6,3,6,3,6,4,6,2,6,15,4,1,4},
        {4, 5,1,1,1,3,6,4,5,8,6,3,6,4,6,1,1,1,12,12,4,1,4,5,0,6,4,5,1,4,1,1,1,0,0,9,0,8,0,1,4},
        {4, 1,3,0,3,9,0,3,4,7,5,2,6,1,6,11,1,7,6,3,4,2,2,6,1,6,3,5,2,5,4,2,5,4,15,11,1,1,1,4,0},
        {4, 3,8,10,9,8,3,6,0,5,3,5,3,1,11,1,1,6,4,6,4,4,3,5,6,5,1,14,6,3,4,1,1,6,11,1,1,6,4,9,0},
        {4, 2,9,10,5,4,3,2,8,5,3,16,3,5,3,1,1,3,5,4,5,4,16,3,1,6,3,6,11,6,4,5,1,6,5,4,9,1,4,3,8},
        {5, 3,1,7,16,5,6,1,5,3,1,1,4,5,4,7,5,6,3,5,2,3,1,6,1,12,1,3,13,2,10,5,1,4,2,1,3,4,9,4,9},
        {6, 2,3,3,9,3,6,1,13,6,4,1,8,9,2,2,5,2,6,2,1,5,6,3,3,1,6,5,1,1,4,2,5,4,5,4,1,1,11,14,8},
        {6, 3,3,13,2,9,5,2,3,4,4,2,3,2,1,8,11,5,9,5,3,1,1,4,3,6,6,6,5,5,4,8,6,11,4,5,1,6,4,5,6},
        {6, 1,11,4,8,3,9,4,7,9,5,3,8,9,6,6,1,1,6,14,6,1,1,3,1,2,1,1,14,2,13,6,1,5,4,5,1,1,5,4,5},
        {6, 3,3,1,6,1,1,1,3,15,11,5,2,2,5,6,4,3,3,2,12,1,2,6,3,2,5,5,4,5,6,5,5,6,4,11,8,1,4,5,2},
        {6, 1,1,1,3,3,4,4,3,1,16,11,4,7,1,6,1,3,1,8,1,8,16,4,5,6,1,3,5,1,3,16,1,4,5,5,6,1,1,6,4},
        {6, 3,6,1,5,5,6,1,3,4,2,8,15,11,2,2,5,3,3,6,16,1,1,3,1,2,3,1,5,4,2,1,15,4,6,5,1,4,3,3,3},
        {6, 3,5,6,6,3,5,4,1,5,4,3,2,2,6,5,6,5,3,1,4,6,11,11,2,12,3,1,3,6,3,6,6,14,3,3,5,5,2,1,4},
        {6, 1,13,2,5,6,3,1,1,6,3,2,1,4,5,6,1,2,6,1,4,2,1,3,13,15,4,6,8,5,2,2,15,4,1,1,1,4,4,7,6},
        {5, 0,1,1,3,9,0,8,0,5,0,1,2,9,1,3,16,2,0,9,2,9,1,6,4,0,0,1,0,9,1,4,6,1,1,1,4,11,1,1,4},
        {5, 1,1,1,3,9,0,1,0,1,0,0,2,9,1,9,6,8,0,3,12,9,6,1,4,5,2,0,1,9,4,6,1,0,1,1,4,11,1,4,0},
        {5, 1,3,9,0,1,0,1,0,0,2,9,0,6,5,1,11,4,8,9,1,4,0,2,0,0,0,9,9,6,1,1,1,1,4,11,1,4,1,3,6},
        {5, 1,0,3,9,9,1,0,0,1,4,2,9,0,6,1,1,5,0,8,9,1,4,3,0,0,1,0,9,1,2,6,1,1,1,4,11,11,1,4,2},
        {5, 3,9,0,1,5,6,1,2,8,9,1,1,1,4,1,11,2,9,0,0,0,4,9,0,2,9,6,1,1,1,1,1,1,11,14,9,6,5,0,0},
        {5, 5,1,1,3,9,6,1,3,5,4,6,1,9,4,4,5,1,3,8,2,9,6,1,3,1,5,8,2,9,2,5,15,11,1,11,4,11,4,2,3},
        {6, 3,9,1,0,0,1,0,6,2,9,0,6,1,1,1,1,8,9,11,1,0,0,0,0,1,9,3,4,6,1,2,4,4,11,1,1,4,9,5,1},
        {6, 13,9,3,0,0,0,9,5,1,9,3,9,6,1,2,1,2,9,2,3,6,8,0,5,0,9,1,1,4,1,6,1,4,11,1,1,1,1,4,1},
        {6, 1,5,1,3,9,6,3,1,4,0,5,8,9,4,5,1,5,1,9,2,9,1,1,6,9,8,0,2,9,6,13,4,1,1,1,5,11,14,1,6},
        {6, 1,1,1,3,9,9,5,1,4,4,9,2,9,9,1,16,6,1,3,12,9,0,1,4,5,1,8,8,9,1,6,1,1,1,1,1,11,4,14,5},
        {7, 4,3,9,0,0,9,0,1,0,2,9,6,1,1,8,1,0,1,9,1,0,2,0,1,5,2,9,6,1,1,11,1,4,4,11,1,1,2,4,0},
        {7, 3,9,5,6,2,1,1,2,8,9,1,4,2,6,13,5,2,9,6,1,11,4,5,1,1,9,2,3,1,6,5,5,4,11,4,3,8,9,6,2},
        {7, 1,1,2,5,9,0,1,0,3,1,4,1,9,7,1,6,5,9,2,1,9,6,1,4,1,9,3,8,9,4,1,6,1,11,11,0,11,1,1,4},
        {7, 11,1,3,9,6,1,1,3,2,5,3,9,2,1,9,15,6,9,6,9,4,4,5,5,8,5,2,9,1,4,2,8,1,1,5,11,1,1,11,4},
        {7, 1,1,9,3,2,7,5,1,1,8,9,1,1,3,3,3,1,2,9,6,6,15,11,1,4,5,9,2,5,1,1,1,1,4,11,14,5,2,6,4},
        {8, 1,1,1,3,9,6,3,3,7,5,1,5,9,3,15,11,2,9,2,8,9,4,6,3,1,2,9,2,9,6,4,1,1,4,1,2,11,4,1,2},
        {8, 1,1,1,3,9,6,1,13,1,4,4,1,9,4,3,2,1,5,9,8,9,1,14,2,1,5,7,2,9,6,1,1,5,1,1,5,11,3,5,5},
        {8, 1,1,1,9,1,2,6,3,2,8,8,9,6,8,2,6,5,6,2,9,6,1,1,4,3,1,1,9,5,1,13,6,2,1,4,11,14,1,5,14},
        {9, 1,1,6,9,8,1,5,5,1,9,8,9,1,4,6,16,1,1,1,9,4,9,5,14,5,2,2,9,1,3,2,1,1,3,4,11,1,2,4,1},
        {9, 7,5,1,9,6,1,3,2,1,1,8,9,4,5,1,1,1,9,2,9,6,1,7,4,5,6,4,9,9,16,11,2,1,11,4,11,1,2,6,3},
        {10, 8,1,1,3,9,6,4,2,5,5,2,2,9,12,5,4,1,1,3,1,9,4,1,5,4,5,3,2,9,6,2,6,11,11,2,3,11,1,5,4},
        {10, 1,9,6,1,1,13,6,3,2,9,12,1,1,15,4,1,1,9,4,2,2,4,1,3,5,9,5,5,4,6,1,16,4,11,1,1,8,2,2,4}
    };

    /* Заполнение всех уровней: входы и выходы, растры, элементы поля и минимум ходов */
    public void games_init() {
        // Sets every level's connections, then its drawables, then its tips and minimum from its
        // levels_table row. elementsBuild has to come last, because it reads both the tips and the
        // drawable list.
        for (int game_num = 0; game_num < level_quantity; game_num++) {
            in_out_init(game_num);
            elements_init(game_num);
            for (int y = 0; y < game[game_num].max_y; y++) {
                for (int x = 0; x < game[game_num].max_x; x++) {
                    // Column 0 of each row holds the minimum, so the tip of row y, column x sits
                    // at 1 + y*8 + x. For y=2, x=3 that is index 20. The constant 8 assumes max_x
                    // is 8.
                    game[game_num].elements[y][x].element_tip = levels_table[game_num][1 + y * 8 + x];
                }
            }
            // The isWin score scales with this minimum. For example, level 0's value of 1 gives
            // 500 points for a one-move solve.
            game[game_num].minimum_game_steps = levels_table[game_num][0];
        }
        // A single rebuild at the end covers every level, since elementsBuild loops over all of
        // them.
        elementsBuild();
    }


    /**
     * Finds the tapped cell by comparing view ids over the grid, then updates the two-cell
     * selection in game[level].selectedElement. element_*_x holds the row and element_*_y holds
     * the column. When a second cell completes the pair, it swaps them and counts the move.
     * Outside edit mode, it then runs the explosion and win checks on every tap.
     */
    public void ElementClick(View v) {// event по клику для ImageViev
    	// The field is disabled once the lamp lights; taps during the closing delay change nothing.
    	if (!RL_AllGame.isEnabled()) return;
    	// Any tap on the field enables the refresh view, even one that hits an immovable cell and
    	// returns early.
    	btnOnRefresh.setEnabled(true);// кнопка обновить становиться активной после первого хода
    	for(int j=0;j<game[level].max_y;j=j+1) {
    		for(int i=0;i<game[level].max_x;i++) { //перебераем все поле чтоб выделить нажатите елементы
    			
    			// Only the cell whose view id matches the tapped view is handled. The scan goes on
    			// over the rest of the grid but finds no other match.
    			if(v.getId() == pole.pole_elements[j][i].getId()) { // находим в массиве необходимый эдемент
    				// Immovable cells (tips 9 to 16) cannot be selected in play. In edit mode they
    				// can, so the palette can overwrite them.
    				if (!game[level].elements[j][i].isMooved && !edit_mode) {// если он не двигаемый и это не редактор, то выходим
    					return;
    				}
  
    				// No cell is selected yet, so this tap becomes the first. Its row goes in
    				// element_1_x and its column in element_1_y, then any old highlight is cleared
    				// before this cell is highlighted.
    				if(game[level].selectedElement.element_1_x == -1) {// запоминаем первый выделенный
    					 
    					// просто отметили выделенным
    					game[level].selectedElement.element_1_x = j;
    					game[level].selectedElement.element_1_y = i;
    					if (scratch != null) { 
    						scratch.setVolume(1.0f, 1.0f);
    						if (effects) {
    						scratch.start();
    						}
    					}
    					ClearBgElements();
    					
    					pole.pole_elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].setBackgroundColor(getResources().getColor(R.color.element_selected));
    					
    					}
    				else if(game[level].selectedElement.element_2_x == -1 && (game[level].selectedElement.element_1_x != j || game[level].selectedElement.element_1_y != i) ) {// если второй раз нажали, и это не первый кадр
    						// A different cell while only the first is set becomes the second.
    						// Both stay highlighted, and the swap happens below once this scan
    						// ends.
    						game[level].selectedElement.element_2_x = j;
        					game[level].selectedElement.element_2_y = i;
        					
        					// просто отметили выделенным
        					if (smena_elementov != null) {
        						smena_elementov.setVolume(1.0f, 1.0f);
        						if (effects) {
        						smena_elementov.start();
        						}
        					}
							pole.pole_elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].setBackgroundColor(getResources().getColor(R.color.element_selected));
        				}
    				// случай когда после первого выделения еще нажали на первый
    				
    				else if (game[level].selectedElement.element_2_x == -1 && game[level].selectedElement.element_1_x == j && game[level].selectedElement.element_1_y == i) {
    	
    					// Tapping the first cell again unselects it, leaving no selection, and
    					// clears the highlight.
    					game[level].selectedElement.element_1_x = -1;
    	        		 	game[level].selectedElement.element_1_y = -1;
    	        		 	
    	        		 	if (scratch != null) { 
    	        		 		scratch.setVolume(1.0f, 1.0f);
    	        		 		if (effects) {
    	        		 		scratch.start();
    	        		 		}
    	        		 	}
    	        		 	ClearBgElements();
    	        		  
    				}
    				else {// все остальные когда нет совпадения и двух выделенных
    					// Reached when a pair is already complete, since replacementElements
    					// leaves both set after a swap. The tapped cell becomes a new first
    					// selection and the second is reset to -1, so the next tap cannot swap
    					// again by mistake.
    					game[level].selectedElement.element_1_x = j;
    	        		game[level].selectedElement.element_1_y = i;
    	        		
    	        		game[level].selectedElement.element_2_x = -1;
    	        		game[level].selectedElement.element_2_y = -1;
    	        		
    	        		// просто отметили выделенным
    	        		if (scratch != null) { 
    	        			scratch.setVolume(1.0f, 1.0f);
    	        			if (effects) {
    	        			scratch.start();
    	        			}
    	        		}
    	        		ClearBgElements();
    	        		pole.pole_elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].setBackgroundColor(getResources().getColor(R.color.element_selected));
    				}
    			}
    		}
    		
    	}

		// Both ends are set only on the tap that just chose the second cell. The else branch above
		// resets element_2_x, so the pair cannot trigger a second swap.
		if(game[level].selectedElement.element_1_x != -1 && game[level].selectedElement.element_2_x != -1) {
    		// только после того как второй тоже установили 
    		replacementElements(); //поменяем елементы местами
    		// real_game_steps counts swaps only, and it is the divisor in the isWin score.
    		game[level].real_game_steps = game[level].real_game_steps + 1;// увеличиваем счетчик ходов
    		cout.setHodi(game[level].real_game_steps);
    	}
		// In edit mode nothing explodes and no win is checked, so a level can be edited freely.
		if (!edit_mode) {
    		TntExplosion();
    		isWin();
    		}
    }

    /**
     * When start 0 and start 1 are connected, walks the path from start 0 one cell at a time. Each
     * time it lands on a tip 7 or 8, it blows up that cell's whole group.
     */
    public void TntExplosion() {
	// The check runs from start pin 0 to start pin 1 with false as the last argument, unlike the
	// start-to-stop checks in isWin, which pass true.
	if (game[level].isCircuitClosed(game[level].start_pin[0],game[level].start_x[0],game[level].start_y[0],game[level].start_pin[1],game[level].start_x[1],game[level].start_y[1],false)) {
		int x = game[level].start_x[0];
		int y = game[level].start_y[0];
		int next_x = game[level].start_x[0];
		int next_y = game[level].start_y[0];
		String output;
		String input = game[level].start_pin[0];
		// The walk is capped at 32 steps, so it always ends even if the path loops.
		for(int i=32;i>0;i=i-1) { // проходимся по цепи
		output = game[level].in2out(input,x,y);
		// in2out gives the side a signal leaves from, given the side it entered. Right and left
		// move the column, and bottom and top move the row. Any other value leaves the next cell
		// unchanged.
		if (output == "right") {next_x = x + 1;}
		if (output == "bottom") {next_y = y + 1;}
		if (output == "left") {next_x = x - 1;}
		if (output == "top") {next_y = y - 1;}
	    // The walk only advances while the next cell is inside the grid. out2in turns the side it
	    // left by into the side it enters by, which is the input for the next step.
	    if (next_x >= 0 && next_x < game[level].max_x && next_y >= 0 && next_y < game[level].max_y) {// если не вышли за границы игрового поля
			x = next_x;
		    y = next_y;
			if (next_x >= 0 && next_x < game[level].max_x && next_y >= 0 && next_y < game[level].max_y) {
				input = game[level].out2in(output);
			}
			// blowElement sets the group's tips to 0 and rebuilds the board, so the rest of the
			// walk sees the board as it is after the explosion.
			if (game[level].elements[y][x].element_tip == 7 || game[level].elements[y][x].element_tip == 8 ) { // текущий елемент запал
				blowElement(explosion_calc(x,y));
				// идем далее
			}
	    }
	    }
		
	
	}
	}
	
	/**
	 * Flood-fills from (start_x, start_y), with x as the column and y as the row, to collect every
	 * orthogonally connected cell of tip 7 or 8. The start cell is always included whatever its
	 * tip. For example, with tip 7 at (2,1) and (3,1) and tip 8 at (3,2), starting at (2,1)
	 * returns [(2,1), (3,1), (3,2)].
	 */
	public ArrayList<Coordenats> explosion_calc(int start_x,int start_y) {
		// эта функция определяет границы взрыва: возвращает список объектов с координатами всех взрывающихся элементов
		// на вход функция требует стартовые координаты
		ArrayList<Coordenats> list_for_explosion = new ArrayList<Coordenats>();
		int count=0;
		Coordenats boof = new Coordenats();
		boof.x = start_x;
		boof.y = start_y;
		// The list also serves as the queue. Cells at positions below count are done, and the rest
		// are waiting.
		list_for_explosion.add(boof);
		// проверяем объекты влево вправо вверх и вниз, добавляя найденные в список, а дальше перебираем и проверяем следующие от элемента 0
		while(list_for_explosion.size() > count) {
		
		Log.v("list_for_explosion_info",String.valueOf(count)+" "+String.valueOf(list_for_explosion.size()));
		// Looks left, right, up and down from the cell at position count, keeping within the 8
		// columns and 5 rows. Each neighbour of tip 7 or 8 is added unless it is already in the
		// list.
		if (list_for_explosion.get(count).x-1 >= 0 ) {
			if (game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip == 7 || game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip == 8) {
				Coordenats boof_tmp = new Coordenats();
				boof_tmp.x = list_for_explosion.get(count).x-1;
				boof_tmp.y = list_for_explosion.get(count).y;
				// Without this duplicate check, two neighbouring tip-7 cells would add each other
				// forever and the loop would never end.
				if (!isProcessed(list_for_explosion,boof_tmp)) {
					list_for_explosion.add(boof_tmp);
				}
			} 
		}
		if (list_for_explosion.get(count).x+1 < game[level].max_x ) {
			if(game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x+1].element_tip == 7 || game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x+1].element_tip == 8 ) {
				Coordenats boof_tmp = new Coordenats();
				boof_tmp.x = list_for_explosion.get(count).x+1;
				boof_tmp.y = list_for_explosion.get(count).y;
				if (!isProcessed(list_for_explosion,boof_tmp)) {
					list_for_explosion.add(boof_tmp);
				}
			}
		}
		if (list_for_explosion.get(count).y-1 >= 0 ) {
			if(game[level].elements[list_for_explosion.get(count).y-1][list_for_explosion.get(count).x].element_tip == 7 || game[level].elements[list_for_explosion.get(count).y-1][list_for_explosion.get(count).x].element_tip == 8 ) {
				Coordenats boof_tmp = new Coordenats();
				boof_tmp.x = list_for_explosion.get(count).x;
				boof_tmp.y = list_for_explosion.get(count).y-1;
				// теперь надо проверить, нет ли дубликатов
				if (!isProcessed(list_for_explosion,boof_tmp)) {
					list_for_explosion.add(boof_tmp);
				}
			}
		}
		if (list_for_explosion.get(count).y+1 < game[level].max_y ) {
			if(game[level].elements[list_for_explosion.get(count).y+1][list_for_explosion.get(count).x].element_tip == 7 || game[level].elements[list_for_explosion.get(count).y+1][list_for_explosion.get(count).x].element_tip == 8 ) {
				Coordenats boof_tmp = new Coordenats();
				boof_tmp.x = list_for_explosion.get(count).x;
				boof_tmp.y = list_for_explosion.get(count).y+1;
				// теперь надо проверить, нет ли дубликатов
				if (!isProcessed(list_for_explosion,boof_tmp)) {
					list_for_explosion.add(boof_tmp);
				}	
			}
		}
	// The loop ends once count reaches the list size, meaning no cell added new neighbours. That
	// is at most 40 cells.
	count=count+1;
	}
	for(int k=0;k<list_for_explosion.size();k=k+1) {
	Log.v("list_for_explosion",String.valueOf(list_for_explosion.get(k).x)+" "+String.valueOf(list_for_explosion.get(k).y));
	}
			return list_for_explosion;
		}
	
		
	
	/**
	 * A linear scan that compares x and y. It returns true if any entry matches, and false for an
	 * empty list.
	 */
	public boolean isProcessed(ArrayList<Coordenats> list_for_explosion,Coordenats coordenats) {
		// функция принимает на вход целевой обьект, и проверяет нет ли его уже в списке
		// сверяет координаты
		boolean result = false;
		for(int t=0;t<list_for_explosion.size();t=t+1) {
				if (list_for_explosion.get(t).x == coordenats.x && list_for_explosion.get(t).y == coordenats.y) {
					result = true;
				}
		}
		return result;
		
	}
	/**
	 * For each cell in the list, sets its tip to 0 and starts the explosion animation on it. Each
	 * in-grid neighbour also gets the animation, but its tip only becomes 0 when its isExplosed
	 * flag (tips 7, 8, 9) is set. So wires and armour next to the blast keep their tips.
	 */
	public void blowElement(ArrayList<Coordenats> list_for_explosion) {
		
		// В ArrayList<Coordenats> приходят координаты взрывающихся эдементов, их тип обнуляется
		int count = 0;
		while (list_for_explosion.size() > count) {
			// The listed cells are cleared first, so a neighbour that is itself in the list is
			// already tip 0 when its turn comes.
			game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x].element_tip=0;
			animationRun(game[level].explosion_anim,list_for_explosion.get(count).x,list_for_explosion.get(count).y);
		
			if (list_for_explosion.get(count).x-1 >= 0) {
				if (game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].isExplosed ) {
					game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip = 0; 
				}
					// The animation plays on every in-grid neighbour, including ones whose tip
					// stays, so the blast area is drawn even where nothing is destroyed.
					animationRun(game[level].explosion_anim,list_for_explosion.get(count).x-1,list_for_explosion.get(count).y);
			}
			if (list_for_explosion.get(count).x+1 < game[level].max_x) {
				if (game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x+1].isExplosed ) {
					game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x+1].element_tip = 0; 
				}
				animationRun(game[level].explosion_anim,list_for_explosion.get(count).x+1,list_for_explosion.get(count).y);	
			}
			if (list_for_explosion.get(count).y-1 >= 0) {
				if (game[level].elements[list_for_explosion.get(count).y-1][list_for_explosion.get(count).x].isExplosed ) {
					game[level].elements[list_for_explosion.get(count).y-1][list_for_explosion.get(count).x].element_tip = 0; 
				}
				animationRun(game[level].explosion_anim,list_for_explosion.get(count).x,list_for_explosion.get(count).y-1);				
			}
			if (list_for_explosion.get(count).y+1 < game[level].max_y ) {
				if (game[level].elements[list_for_explosion.get(count).y+1][list_for_explosion.get(count).x].isExplosed ) {
					game[level].elements[list_for_explosion.get(count).y+1][list_for_explosion.get(count).x].element_tip = 0; 
				}
				animationRun(game[level].explosion_anim,list_for_explosion.get(count).x,list_for_explosion.get(count).y+1);				
			}
		
		count=count+1;
		}
		// One sound plays for the whole group, not one per cell.
		if (explosion_sound != null) {
			explosion_sound.setVolume(1.0f, 1.0f);
			if (effects) {
			explosion_sound.start();
			}
		}
		// тут все елементы обнулены, нужно заново перезагрузить поле
		 elementsBuild();
		 // elementsBuild, on the line above, has already reset the zeroed cells to tip 0's
		 // drawable and pins. LoadGame repaints them, while the animation backgrounds stay until
		 // ClearBgElements.
		 LoadGame();
	}
    /**
     * Sets the animation as the cell's background and starts it. The resource must be an animation
     * list, because the background is cast to AnimationDrawable. Only the last animation started
     * is kept in the field.
     */
    public void animationRun(int res_animation,int x,int y) {// res_animation - список кадров для анимации
    	pole.pole_elements[y][x].setBackgroundResource(res_animation);
		animation = (AnimationDrawable)pole.pole_elements[y][x].getBackground();
		animation.start();
    }
    
    /**
     * Swaps the tips of the two selected cells, with element_*_x as the row, then rebuilds and
     * repaints. The selection itself is left set for ElementClick's else branch to replace on the
     * next tap.
     */
    public void replacementElements() {//тупа меняем местами  елементы
    	int tmp = game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip;
    	game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip = game[level].elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].element_tip;
    	game[level].elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].element_tip = tmp;
    	elementsBuild();
    	LoadGame();
    }
    
    /**
     * Resets all 40 cell backgrounds to the alpha50x50 drawable. That clears both the selection
     * colour and any leftover explosion animation.
     */
    public void ClearBgElements() {
    	for(int k=0;k<level_quantity;k=k+1) {
    		
    		for(int j=0;j<5;j=j+1) {
        		for(int i=0;i<8;i++) {
        			pole.pole_elements[j][i].setBackgroundResource(R.drawable.alpha50x50);
        		}
        	}
    	
    	}
    }

    /**
     * Lights the lamp only when both start-to-stop connections pass, and otherwise shows it off.
     * On a win, it scores the level, disables the field and schedules gameFinish.
     */
    public void isWin() {// если замкнулась цепь, в игре
    	ImageView lampa = (ImageView) findViewById(R.id.IV_lampa);
    	// Both pairs must connect. With only pair 0 connected, the else branch runs and the lamp
    	// stays off.
    	if (game[level].isCircuitClosed(game[level].start_pin[0],game[level].start_x[0],game[level].start_y[0],game[level].stop_pin[0],game[level].stop_x[0],game[level].stop_y[0],true) && game[level].isCircuitClosed(game[level].start_pin[1],game[level].start_x[1],game[level].start_y[1],game[level].stop_pin[1],game[level].stop_x[1],game[level].stop_y[1],true)) { // первый и второй контакт
    		lampa.setImageResource(game[level].lampa_on); // состояние что лампочка включена
			if (yes != null) { 
				yes.setVolume(1.0f, 1.0f);
				if (effects) {
				yes.start();
				}
			}
    		
    		// The score is integer division, minimum_game_steps*500/real_game_steps. A minimum of
    		// 3 solved in 4 swaps gives 1500/4 = 375. Solving in the minimum gives exactly 500.
    		ochki = game[level].minimum_game_steps*500/game[level].real_game_steps;
    		
    		// Disabling the TableLayout is what ElementClick checks, so taps during the delay
    		// before gameFinish closes the screen are ignored.
    		RL_AllGame.setEnabled(false);
    		gameFinish(getResources().getString(R.string.level_up_1)+"\n\n"
                    +getResources().getString(R.string.level_up_2)+String.valueOf(game[level].real_game_steps)+"\n"
                    +getResources().getString(R.string.level_up_3)+String.valueOf(ochki));
    		
    		
    	}
    	else {
    		// рисуем лампочку выкл, если цепь не замкнута
    		lampa.setImageResource(game[level].lampa_off);
    	}
    }
    /**
     * Returns "restart" as the "result" extra with RESULT_OK and closes the screen. The caller
     * decides what a restart means.
     */
    public void onRefresh(View v) {// закрываем текущую активити и возвращаемся в стартовую
   	 
		
		Intent intent = new Intent();
		intent.putExtra("result","restart");
		 setResult(RESULT_OK, intent);
		 finish();
   }
    
    /**
     * Posts to a Handler created on the calling thread, which is the UI thread when isWin calls
     * it. After 3000 ms it returns the message as "result", the shown move count as the
     * "result_Hodi" string, and ochki as "result_points", then finishes.
     */
    public void gameFinish(final String result) {// через 3 секунды закрываем текущую активити и возвращаем результат
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    	    @Override
    	    public void run() {
				Intent intent = new Intent();
				intent.putExtra("result",result);
				// getHodi returns a String, so the caller must read "result_Hodi" as a string, not
				// an int.
				intent.putExtra("result_Hodi",cout.getHodi());
				intent.putExtra("result_points",ochki);
				setResult(RESULT_OK, intent);
				finish();
				
		}}, 3000);

   }

	/**
	 * The background player is stopped and released whenever the screen loses focus. The wake lock
	 * is let go on the same SDK range where init created it.
	 */
	@Override
	protected void onPause() {
	        
			if (podklad != null) {
				podklad.stop();
				podklad.release();
				// Released and nulled after stop so onResume creates a new player, since a stopped
				// MediaPlayer cannot simply be started again.
				podklad = null;
			}

	        // The lock is not reference-counted, so this single release frees it even though init
	        // and onResume each acquired it.
	        if(wl != null && Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT > 10)
	            wl.release();

	            super.onPause();
	        
	}
	
	
	
	/**
	 * Re-takes the wake lock and rebuilds the background player if onPause released it.
	 */
	@Override
	protected void onResume() {
        super.onResume();

        if(wl != null && Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT > 10)
            wl.acquire();

    
			// On first launch init has already created the player, so this is skipped and no
			// second copy starts.
			if (podklad == null) {
			podklad = MediaPlayer.create(this, R.raw.magic_new);

			if (podklad != null) { 
				podklad.setVolume(0.2f, 0.2f);
				 podklad.setLooping(true);
				if (sound) {
				podklad.start();
				}
			}
			}
			
			
	}

	

	/**
	 * Saves the current level, counters and level count under their own keys, although
	 * onRestoreInstanceState reads back only "level".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// сохраняем текущий уровень
		outState.putInt("level", level);
		outState.putInt("popitki", popitki);
		outState.putInt("ochki", ochki);
		outState.putInt("ochki_summa", ochki_summa);
		outState.putInt("level_quantity", level_quantity);
		Log.d("LOG_TAG", "onSaveInstanceState");
		Log.d("LOG_TAG", String.valueOf(level));
	}

	/**
	 * This runs after onCreate has already loaded the board from the intent's level. The restored
	 * value is only seen by later code that indexes game[level].
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// извлекаем текущий уровень
		level = savedInstanceState.getInt("level");
		 
		Log.d("LOG_TAG", "onRestoreInstanceState");
		Log.d("LOG_TAG", String.valueOf(level) );
	}
    
    /**
     * The four effect players are released here. The background one is handled by onPause, so it
     * is not in this list.
     */
    @Override
    protected void onDestroy() {
    	// The effect players live as long as the screen; the background player is released in
    	// onPause.
    	for (MediaPlayer player : new MediaPlayer[] {explosion_sound, scratch, smena_elementov, yes})
    		if (player != null) player.release();
    	super.onDestroy();
    }
    
    /**
     * Opens a Flurry analytics session for each start. onStop closes it.
     */
    @Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	
	/**
	 * Returns "finish" as the result before super.onBackPressed closes the screen, so the caller
	 * can tell leaving apart from "restart" and a finished level.
	 */
	@Override
	public void onBackPressed() {// метод срабатывает при нажатии клавиши в дроид выход
		Intent intent = new Intent();
		
		intent.putExtra("result","finish");
		 setResult(RESULT_OK, intent);
			
		   super.onBackPressed();
	
	}
    

	/**
	 * A plain column and row pair (x is the column, y the row), used for the explosion lists in
	 * explosion_calc and blowElement.
	 */
	public class Coordenats {// класс для хранения координатов
		int x = 0;
		int y = 0; 

		Coordenats() {}
	}
	
	/**
	 * Wraps the three counter TextViews. Each setter writes the label from the matching string
	 * resource followed by the number.
	 */
	public class Cout {// класс управления окошками показа Очков ходов и попыток :)
		
		
		private TextView ochki;
		private TextView hodi;
		private TextView popitki;
		/**
		 * Holds the last value passed to setHodi, so getHodi can report it without parsing the
		 * label text.
		 */
		private int hodi_int; // для записи функцией ее и для считывания ее же
		public Cout(TextView ochki,TextView hodi,TextView popitki) {
			this.ochki = ochki;
			this.hodi = hodi;
			this.popitki = popitki;
			
			
			// Loads the font from the app's assets on each construction and applies it to all
			// three views.
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Crystal.ttf");
			ochki.setTypeface(tf);
			hodi.setTypeface(tf);
			popitki.setTypeface(tf);
			
			// The text colour is read with getInteger from a colour resource id.
			ochki.setTextColor(getResources().getInteger(R.color.text));
			hodi.setTextColor(getResources().getInteger(R.color.text));
			popitki.setTextColor(getResources().getInteger(R.color.text));
			
		}
		
		public void setOchki(int ochki) {
			this.ochki.setText(getResources().getString(R.string.ochki_text)+String.valueOf(ochki));
		}
		
		/**
		 * Updates both the label and hodi_int, so LoadGame's "0" check and gameFinish's
		 * "result_Hodi" follow the last count shown.
		 */
		public void setHodi(int hodi) {
			this.hodi.setText(getResources().getString(R.string.hodi_text)+String.valueOf(hodi));
			this.hodi_int = hodi;
		}
		
		/**
		 * Returns hodi_int as a decimal string, so it is "0" until the first setHodi with a
		 * nonzero value.
		 */
		public String getHodi() {
			return String.valueOf(this.hodi_int);
		}
		
		public void setPopitki(int popitki) {
			this.popitki.setText(getResources().getString(R.string.popitki_text)+String.valueOf(popitki));
		}
		
	}
	
}
