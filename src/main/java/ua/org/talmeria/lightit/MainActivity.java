package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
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
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import java.util.Timer;

/**
 * Game screen with a 5 by 8 field of image cells, score, move and attempt counters, sounds, a
 * banner and an optional map editor palette.
 */
public class MainActivity extends Activity  {
	
	TableLayout  RL_AllGame;
	MediaPlayer explosion_sound, scratch, smena_elementov, yes, podklad;
	AnimationDrawable animation;
	Timer myTimer;
	Game[] game;
	int popitki = 0;
	int ochki = 0;
	int ochki_summa = 0;
	Pole pole = new Pole();
	/* 
	 * level_quantity - количество уровней в игре
	 * element_tips - количество картинок в игре
	 * 
	 */
	int level_quantity = 0;
	int level = 0;
	int element_tips = 17;
	Boolean edit_mode = false, sound=true, effects = true;
	Cout cout;
	SharedPreferences mSettings;
	int h,w;
	MapEditor mapEditor = new MapEditor();
	// блокировка 
	PowerManager pm;
    private PowerManager.WakeLock wl;
    ImageView btnOnRefresh;
    int size;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// The launching intent must carry extras. Any missing key among level, ATTEMPTS,
		// SUMM_POINTS and size reads as 0, so the game opens on level 0.
		level = getIntent().getExtras().getInt("level");
		popitki = getIntent().getExtras().getInt("ATTEMPTS");
		ochki_summa = getIntent().getExtras().getInt("SUMM_POINTS");
		size = getIntent().getExtras().getInt("size");
		// This must be set before init(), which sizes the game array from it.
		level_quantity = 54;
		Log.v("level",String.valueOf(level));  // отладка
		Log.v("level_quantity",String.valueOf(level_quantity));	 // отладка
		// init() has to run before LoadGame(). It allocates the game array and binds the grid
		// views that LoadGame reads.
		init();
		LoadGame(); 
	}

	// смена элемена
	public void newElement(View v) {
		// Palette button new_element_N sets type N, for N from 0 to 16. This matches element_tips
		// = 17. Any other view id does nothing.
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
	
	public void new_element_select(int tip)
	{	// если выбран элемент 
		// -1 marks an empty selection slot. The element type is replaced only while exactly the
		// first cell is selected. Both slots are then cleared and the field is rebuilt and
		// redrawn.
		if (game[level].selectedElement.element_1_x != -1 && game[level].selectedElement.element_2_x == -1) {
			game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip = tip;
			game[level].selectedElement.element_1_x = -1;
			game[level].selectedElement.element_2_x = -1;
			ClearBgElements();
			elementsBuild();
			LoadGame();
		}
	}
	public void onclickMapEditor(View v)
	{
		// Only the currently shown level is written, together with its index.
		mapEditor.writeFileSD(game[level],level);
	}  
	   public void LoadGame()
	   {
	      // A level index one past the last wraps to the first. For example, level 54 with 54
	      // levels loads level 0.
	      if (level_quantity == level) 	
	      {
	    	  level = 0;
	      }
		   ImageView bg1024x500 = (ImageView) findViewById(R.id.IV_lampa);
			bg1024x500.setImageResource(game[level].lampa_off);
			ImageView batareja = (ImageView) findViewById(R.id.batareja);
			batareja.setImageResource(game[level].batareja);
		   for (int j = 0; j < 5; j++) {
		    for (int i = 0; i < 8; i++) 
		    	pole.pole_elements[j][i].setImageResource(game[level].elements[j][i].res_id);
		   }	
		   cout.setPopitki(popitki);
		   cout.setOchki(ochki_summa);
		   if (cout.getHodi().equals("0") ) cout.setHodi(0);
	   }
	   public void init()
	    {
		   // баннер
		   RelativeLayout RLAD = (RelativeLayout) findViewById(R.id.RL_AD_game);
		   AdView adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));   
	       
	       // -2 is LayoutParams.WRAP_CONTENT for both width and height.
	       RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
	       
	       RLAD.addView(adView,localLayoutParams);  
	       AdRequest request = new AdRequest();
	       adView.loadAd(request);	       
	       // баннер
		   btnOnRefresh = (ImageView) findViewById(R.id.iv_bg);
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
	        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DoNjfdhotDimScreen");
	        }
	        if (wl != null)
	        {
	        	wl.acquire();
	        }  
		   // получение настроек EDIT_MODE, SOUND, EFFECTS
		   mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		   // A stored value replaces the default only when its key exists. Without saved settings,
		   // edit mode is off and sound and effects are on.
		   if (mSettings != null && mSettings.contains("EDIT_MODE")) 		   
			edit_mode = mSettings.getBoolean("EDIT_MODE", false);
		   if (mSettings != null && mSettings.contains("SOUND")) 		   
				sound = mSettings.getBoolean("SOUND", true);
		    if (mSettings != null && mSettings.contains("EFFECTS")) 		   
					effects = mSettings.getBoolean("EFFECTS", true);
		   Display display = getWindowManager().getDefaultDisplay(); 
		   h = display.getHeight();
		   w = display.getWidth();
		   ScrollView sv = (ScrollView) findViewById(R.id.new_element_SV);
		   Button save = (Button)findViewById(R.id.btnWriteSD);
		   // The element palette and the save button stay hidden unless edit mode is stored as on.
		   if (!edit_mode) 		   
			{
			   sv.setVisibility(View.INVISIBLE);
			   save.setVisibility(View.INVISIBLE);
			}
		   RL_AllGame = (TableLayout) findViewById(R.id.TL_pole); 
		   explosion_sound = MediaPlayer.create(this, R.raw.exposion);
		   scratch = MediaPlayer.create(this, R.raw.scratch2);
		   smena_elementov = MediaPlayer.create(this, R.raw.smena_elementov);
		   yes = MediaPlayer.create(this, R.raw.yes);
		   podklad = MediaPlayer.create(this, R.raw.magic_new);
		   
		   // MediaPlayer.create returns null when the player cannot be created. The background
		   // track loops at 20% volume and starts only when sound is enabled.
		   if (podklad != null) 
			{
			   podklad.setVolume(0.2f,0.2f);
				podklad.setLooping(true);
				if (sound) podklad.start();
			}
		   // Row j, column i of the 5 by 8 grid is bound to view Element_ji. LoadGame loops over
		   // exactly these bounds.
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
		
		// Every slot is filled with a Game for 17 element types before games_init() runs.
		game = new Game[level_quantity];
		for (int i =0; i < level_quantity;i++) game[i] = new Game(element_tips);
		games_init();
	   }


	
}
