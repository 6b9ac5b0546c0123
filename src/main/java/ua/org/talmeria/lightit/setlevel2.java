/*
 * Shows the second page of level slots, levels 18 to 35 by zero-based index, in the same way as
 * setlevel. onCreate reads the two unlock flags from "mysettings", loads progress through its own
 * LevelsManager, binds the _l2 views and paints them with onRefreshButtons. Every slot index i
 * maps to the global level levels_ofset + i. That global index is used for the score lookup, the
 * number label and the "level" extra sent to PreGamePage. onPreviousPage closes this page to go
 * back, and onNextPage opens setlevel3.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class setlevel2 extends Activity{
    
    /**
     * mSettings is read once in onCreate. mLevels is only passed to the LevelsManager constructor,
     * whose loadManager replaces it with the "mylevels" file.
     */
    SharedPreferences mLevels, mSettings;
	/**
	 * Either flag set to true opens every slot on this page regardless of progress; both stay
	 * false when the key is absent.
	 */
	Boolean edit_mode = false;
	Boolean openAllLevels = false;
	LevelsManager levelsManager;
    
    int levels_qantity = 18;
    /**
     * Initialized from levels_qantity, so both are 18. Changing the page size therefore shifts
     * every global index used on this page.
     */
    int levels_ofset = levels_qantity;
    
    Levels []open_levels; 
    
    /**
     * One slot's views and lock state. level_enabled is set by onRefreshButtons and checked by
     * onChengeLevel.
     */
    class Levels {
    	Button button;
    	TextView text_level_number;
    	TextView text_level_points;
    	boolean level_enabled = false;
    	}
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setlevel2);

		mSettings = getSharedPreferences("mysettings", MODE_PRIVATE);
        if (mSettings != null) {
		    // Each flag is read only if its key exists; otherwise the false default stays.
		    if(mSettings.contains("EDIT_MODE")){
		      edit_mode = mSettings.getBoolean("EDIT_MODE", false);
		    }
		    if(mSettings.contains("OPEN_ALL_LEVELS")){
			      openAllLevels = mSettings.getBoolean("OPEN_ALL_LEVELS", false);
			    }
        }
    // Must precede the jump check, which reads opened_levels, and onRefreshButtons, which reads
    // points.
    levelsManager = new LevelsManager(mLevels);
    
	// Slot objects must exist before the findViewById lines fill them. Slot i pairs with
	// btn<i>_l2, TV_level_<i>_l2 and TV_points_<i>_l2.
	open_levels = new Levels[levels_qantity];
	for(int i=0; i < levels_qantity; i++) {
		open_levels[i] = new Levels();
	}
    
    open_levels[0].button = (Button)findViewById(R.id.btn0_l2);
    open_levels[1].button = (Button)findViewById(R.id.btn1_l2);
    open_levels[2].button = (Button)findViewById(R.id.btn2_l2);
    open_levels[3].button = (Button)findViewById(R.id.btn3_l2);
    open_levels[4].button = (Button)findViewById(R.id.btn4_l2);
    open_levels[5].button = (Button)findViewById(R.id.btn5_l2);
    open_levels[6].button = (Button)findViewById(R.id.btn6_l2);
    open_levels[7].button = (Button)findViewById(R.id.btn7_l2);
    open_levels[8].button = (Button)findViewById(R.id.btn8_l2);
    open_levels[9].button = (Button)findViewById(R.id.btn9_l2);
    open_levels[10].button = (Button)findViewById(R.id.btn10_l2);
    open_levels[11].button = (Button)findViewById(R.id.btn11_l2);
    open_levels[12].button = (Button)findViewById(R.id.btn12_l2);
    open_levels[13].button = (Button)findViewById(R.id.btn13_l2);
    open_levels[14].button = (Button)findViewById(R.id.btn14_l2);
    open_levels[15].button = (Button)findViewById(R.id.btn15_l2);
    open_levels[16].button = (Button)findViewById(R.id.btn16_l2);
    open_levels[17].button = (Button)findViewById(R.id.btn17_l2);
    
    open_levels[0].text_level_number = (TextView)findViewById(R.id.TV_level_0_l2);
    open_levels[1].text_level_number = (TextView)findViewById(R.id.TV_level_1_l2);
    open_levels[2].text_level_number = (TextView)findViewById(R.id.TV_level_2_l2);
    open_levels[3].text_level_number = (TextView)findViewById(R.id.TV_level_3_l2);
    open_levels[4].text_level_number = (TextView)findViewById(R.id.TV_level_4_l2);
    open_levels[5].text_level_number = (TextView)findViewById(R.id.TV_level_5_l2);
    open_levels[6].text_level_number = (TextView)findViewById(R.id.TV_level_6_l2);
    open_levels[7].text_level_number = (TextView)findViewById(R.id.TV_level_7_l2);
    open_levels[8].text_level_number = (TextView)findViewById(R.id.TV_level_8_l2);
    open_levels[9].text_level_number = (TextView)findViewById(R.id.TV_level_9_l2);
    open_levels[10].text_level_number = (TextView)findViewById(R.id.TV_level_10_l2);
    open_levels[11].text_level_number = (TextView)findViewById(R.id.TV_level_11_l2);
    open_levels[12].text_level_number = (TextView)findViewById(R.id.TV_level_12_l2);
    open_levels[13].text_level_number = (TextView)findViewById(R.id.TV_level_13_l2);
    open_levels[14].text_level_number = (TextView)findViewById(R.id.TV_level_14_l2);
    open_levels[15].text_level_number = (TextView)findViewById(R.id.TV_level_15_l2);
    open_levels[16].text_level_number = (TextView)findViewById(R.id.TV_level_16_l2);
    open_levels[17].text_level_number = (TextView)findViewById(R.id.TV_level_17_l2);
    
    open_levels[0].text_level_points = (TextView)findViewById(R.id.TV_points_0_l2);
    open_levels[1].text_level_points = (TextView)findViewById(R.id.TV_points_1_l2);
    open_levels[2].text_level_points = (TextView)findViewById(R.id.TV_points_2_l2);
    open_levels[3].text_level_points = (TextView)findViewById(R.id.TV_points_3_l2);
    open_levels[4].text_level_points = (TextView)findViewById(R.id.TV_points_4_l2);
    open_levels[5].text_level_points = (TextView)findViewById(R.id.TV_points_5_l2);
    open_levels[6].text_level_points = (TextView)findViewById(R.id.TV_points_6_l2);
    open_levels[7].text_level_points = (TextView)findViewById(R.id.TV_points_7_l2);
    open_levels[8].text_level_points = (TextView)findViewById(R.id.TV_points_8_l2);
    open_levels[9].text_level_points = (TextView)findViewById(R.id.TV_points_9_l2);
    open_levels[10].text_level_points = (TextView)findViewById(R.id.TV_points_10_l2);
    open_levels[11].text_level_points = (TextView)findViewById(R.id.TV_points_11_l2);
    open_levels[12].text_level_points = (TextView)findViewById(R.id.TV_points_12_l2);
    open_levels[13].text_level_points = (TextView)findViewById(R.id.TV_points_13_l2);
    open_levels[14].text_level_points = (TextView)findViewById(R.id.TV_points_14_l2);
    open_levels[15].text_level_points = (TextView)findViewById(R.id.TV_points_15_l2);
    open_levels[16].text_level_points = (TextView)findViewById(R.id.TV_points_16_l2);
    open_levels[17].text_level_points = (TextView)findViewById(R.id.TV_points_17_l2);
    
    // progress already reaches past this page: jump to the next one
    if (levelsManager.opened_levels > 36) {
    	// startActivity only queues setlevel3, so this page still finishes onCreate, paints its
    	// slots and stays beneath the next page for Back.
    	onNextPage(null);
    }
    
    onRefreshButtons();
    
    }
    
    public void onRefreshButtons() {
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Crystal.ttf" );
    	for(int i=0; i < levels_qantity; i++) {
    		open_levels[i].button.setTextColor(getResources().getInteger(R.color.text));
    		open_levels[i].text_level_points.setTextColor(getResources().getInteger(R.color.jelow));
    		open_levels[i].text_level_number.setTypeface(tf);
    		open_levels[i].text_level_points.setTypeface(tf);
    		// opened_levels counts from the first level, so the offset is subtracted. With
    		// opened_levels 20, 20 - 18 = 2 opens slots 0 and 1, levels 18 and 19. Any value up to
    		// 18 gives 0 or less and locks the whole page unless a flag is on.
    		if ((i < (levelsManager.opened_levels - levels_ofset)) || edit_mode || openAllLevels) {

        		// The score comes from the global index; 500 or more picks the max-points
        		// background.
        		if (levelsManager.points[levels_ofset + i] >= 500) {
        			open_levels[i].button.setBackgroundResource(R.drawable.my_states_levels_maxpoints);
        		} else {
        			open_levels[i].button.setBackgroundResource(R.drawable.my_states_levels);
        		}
    			open_levels[i].level_enabled = true;
        		open_levels[i].text_level_points.setText(String.valueOf(levelsManager.points[levels_ofset + i]));
        		// The label shows the zero-based global index, so slot 0 reads 18 and slot 17
        		// reads 35.
        		open_levels[i].text_level_number.setText(String.valueOf(levels_ofset + i));
        		open_levels[i].text_level_number.setVisibility(View.VISIBLE);
        		open_levels[i].text_level_points.setVisibility(View.VISIBLE);
    		} else {
    			// Locked slots get the zam background, reject taps and hide both labels. INVISIBLE
    			// keeps their space in the layout.
    			open_levels[i].button.setBackgroundResource(R.drawable.zam);
    			open_levels[i].level_enabled = false;
    			open_levels[i].text_level_number.setVisibility(View.INVISIBLE);
        		open_levels[i].text_level_points.setVisibility(View.INVISIBLE);
    		}
    	}
    }
    
	 public void onPreviousPage(View v) {
		// finish() removes this page from the back stack and returns to the activity that started
		// it, such as setlevel.
		finish();
	 }
	 
	 /**
	  * v is not read, so onCreate can pass null.
	  */
	 public void onNextPage(View v) {
		 Intent intent = new Intent(this, setlevel3.class);
	     startActivity(intent);
	 }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, including a cancelled game, and data is ignored.
		// Reloading "mylevels" and repainting shows whatever the game stored.
		levelsManager.loadManager();
        onRefreshButtons();
		return;
	}
    
	/**
	 * Finds the slot by matching the tapped view's id against all 18 buttons. If nothing matches,
	 * level stays 0.
	 */
	public void onChengeLevel(View v) {
		int level = 0;
		for(int i =0; i < levels_qantity; i++) {
			if (open_levels[i].button.getId() == v.getId()){
				level = i;
			}
		}
		if (open_levels[level].level_enabled) {
			Intent intent = new Intent(this, PreGamePage.class);
		    // Sends the global level, so slot 3 on this page starts level 21; request code 3
		    // brings the answer to onActivityResult.
		    intent.putExtra("level", levels_ofset + level);
		    startActivityForResult(intent, 3);
		}
	}
    
    /**
     * Uses the same "mylevels" keys as the LevelsManager in setlevel, so each page sees progress
     * saved by the other after a reload.
     */
    public class LevelsManager {
    	
		SharedPreferences mLevels;
		int opened_levels, attempts, level, points_summ;
		int []points;
		
		public LevelsManager(SharedPreferences mLevels) {
			this.mLevels = mLevels;
			loadManager();
		}
		
		/**
		 * Missing keys fall back to defaults: opened_levels 1, points_summ 0, attempts
		 * PreGamePage.DEFOULT_ATTEMPTS and 0 per score. The stored SUMM_POINTS is read but
		 * recomputed in saveManager.
		 */
		public void loadManager() {
			mLevels = getSharedPreferences("mylevels", MODE_PRIVATE);
			if (mLevels.contains("OPENED")) {
				opened_levels = mLevels.getInt("OPENED", 1);
			} else {
				opened_levels = 1;
			}
			
			if (mLevels.contains("SUMM_POINTS")) {
				this.points_summ = mLevels.getInt("SUMM_POINTS", 0);
			} else {
				this.points_summ = 0;
			}
			
			if (mLevels.contains("ATTEMPTS")) {
				this.attempts = mLevels.getInt("ATTEMPTS", PreGamePage.DEFOULT_ATTEMPTS);
			} else {
				this.attempts = PreGamePage.DEFOULT_ATTEMPTS;
			}
			
       	   // Always 54 scores keyed by PreGamePage.LEVELS_MENAGER_POINTS; this page reads only
       	   // indexes 18 to 35.
       	   points = new int [54];
               for (int i = 0; i < points.length; i++) {
         	      if (mLevels.contains(PreGamePage.LEVELS_MENAGER_POINTS[i]) ) {
         		     points[i] = mLevels.getInt(PreGamePage.LEVELS_MENAGER_POINTS[i], 0);
         	      } else {
         	         points[i] = 0;
         	      }
               }
			// Saving right after loading writes the defaults for any absent key back to the file.
			saveManager();
		}
		
		/**
		 * points_summ is rebuilt from all 54 scores. For example, 500 at index 18, 250 at index 19
		 * and 0 elsewhere give 750.
		 */
		public void saveManager() {
			int i;
			this.points_summ = 0;
			for (i = 0; i < points.length; i++) {
				this.points_summ = this.points_summ + points[i];
			}
			SharedPreferences.Editor levels_editor = mLevels.edit();
		    levels_editor.putInt("SUMM_POINTS", this.points_summ);
		    levels_editor.putInt("OPENED", opened_levels);
		    levels_editor.putInt("ATTEMPTS", attempts);
		    levels_editor.putInt("SUMM_POINTS", this.points_summ);
		    for (i = 0; i < points.length; i++) {
	          levels_editor.putInt(PreGamePage.LEVELS_MENAGER_POINTS[i], points[i]);
		    }
		    // commit() writes synchronously, and its boolean result is not checked.
		    levels_editor.commit();
	    }
        
    }
	
	@Override
	public void onStart() {
		super.onStart();
		// Opens an analytics session on each start; onStop ends it before calling the superclass.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
