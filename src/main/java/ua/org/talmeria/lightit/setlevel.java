/*
 * Shows the first page of 18 level slots and decides which ones can be opened. onCreate reads two
 * unlock flags from the "mysettings" preferences and builds a LevelsManager that loads progress
 * from the "mylevels" preferences. It then binds three views per slot into open_levels and calls
 * onRefreshButtons to paint each slot as open or locked. A tap on an open slot starts PreGamePage
 * for a result. Whenever any result comes back, onActivityResult reloads the stored progress and
 * repaints, so new scores appear here; onNextPage leads on to setlevel2.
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

public class setlevel extends Activity{
    
    /**
     * mSettings is read once in onCreate. mLevels is only handed to the LevelsManager constructor,
     * and its loadManager replaces it with the "mylevels" file.
     */
    SharedPreferences mLevels, mSettings;
	/**
	 * Either flag set to true opens every slot on this page in onRefreshButtons, whatever the
	 * stored progress; both stay false when the settings file lacks the key.
	 */
	Boolean edit_mode = false;
	Boolean openAllLevels = false;
	LevelsManager levelsManager;
    
    /**
     * Sizes open_levels and bounds every loop, so it must match the 18 btn, TV_level and TV_points
     * ids bound in onCreate.
     */
    int levels_qantity = 18;
    
    Levels []open_levels; 
    
    /**
     * Views and lock state for one slot. level_enabled is written only by onRefreshButtons and
     * read by onChengeLevel to ignore taps on locked slots.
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
        setContentView(R.layout.setlevel);

		mSettings = getSharedPreferences("mysettings", MODE_PRIVATE);
        if (mSettings != null) {
		    // Each flag is read only when its key exists; otherwise the false default set on the
		    // field stays.
		    if(mSettings.contains("EDIT_MODE")){
		      edit_mode = mSettings.getBoolean("EDIT_MODE", false);
		    }
		    if(mSettings.contains("OPEN_ALL_LEVELS")){
			      openAllLevels = mSettings.getBoolean("OPEN_ALL_LEVELS", false);
			    }
        }
    // Must run before the jump check below, which reads opened_levels, and before
    // onRefreshButtons, which reads points.
    levelsManager = new LevelsManager(mLevels);
    
	// Every slot object is created before the findViewById assignments fill its fields. Index i
	// matches the ids btn<i>, TV_level_<i> and TV_points_<i>.
	open_levels = new Levels[levels_qantity];
	for(int i=0; i < levels_qantity; i++) {
		open_levels[i] = new Levels();
	}

    
    open_levels[0].button = (Button)findViewById(R.id.btn0);
    open_levels[1].button = (Button)findViewById(R.id.btn1);
    open_levels[2].button = (Button)findViewById(R.id.btn2);
    open_levels[3].button = (Button)findViewById(R.id.btn3);
    open_levels[4].button = (Button)findViewById(R.id.btn4);
    open_levels[5].button = (Button)findViewById(R.id.btn5);
    open_levels[6].button = (Button)findViewById(R.id.btn6);
    open_levels[7].button = (Button)findViewById(R.id.btn7);
    open_levels[8].button = (Button)findViewById(R.id.btn8);
    open_levels[9].button = (Button)findViewById(R.id.btn9);
    open_levels[10].button = (Button)findViewById(R.id.btn10);
    open_levels[11].button = (Button)findViewById(R.id.btn11);
    open_levels[12].button = (Button)findViewById(R.id.btn12);
    open_levels[13].button = (Button)findViewById(R.id.btn13);
    open_levels[14].button = (Button)findViewById(R.id.btn14);
    open_levels[15].button = (Button)findViewById(R.id.btn15);
    open_levels[16].button = (Button)findViewById(R.id.btn16);
    open_levels[17].button = (Button)findViewById(R.id.btn17);
    
    open_levels[0].text_level_number = (TextView)findViewById(R.id.TV_level_0);
    open_levels[1].text_level_number = (TextView)findViewById(R.id.TV_level_1);
    open_levels[2].text_level_number = (TextView)findViewById(R.id.TV_level_2);
    open_levels[3].text_level_number = (TextView)findViewById(R.id.TV_level_3);
    open_levels[4].text_level_number = (TextView)findViewById(R.id.TV_level_4);
    open_levels[5].text_level_number = (TextView)findViewById(R.id.TV_level_5);
    open_levels[6].text_level_number = (TextView)findViewById(R.id.TV_level_6);
    open_levels[7].text_level_number = (TextView)findViewById(R.id.TV_level_7);
    open_levels[8].text_level_number = (TextView)findViewById(R.id.TV_level_8);
    open_levels[9].text_level_number = (TextView)findViewById(R.id.TV_level_9);
    open_levels[10].text_level_number = (TextView)findViewById(R.id.TV_level_10);
    open_levels[11].text_level_number = (TextView)findViewById(R.id.TV_level_11);
    open_levels[12].text_level_number = (TextView)findViewById(R.id.TV_level_12);
    open_levels[13].text_level_number = (TextView)findViewById(R.id.TV_level_13);
    open_levels[14].text_level_number = (TextView)findViewById(R.id.TV_level_14);
    open_levels[15].text_level_number = (TextView)findViewById(R.id.TV_level_15);
    open_levels[16].text_level_number = (TextView)findViewById(R.id.TV_level_16);
    open_levels[17].text_level_number = (TextView)findViewById(R.id.TV_level_17);
    
    open_levels[0].text_level_points = (TextView)findViewById(R.id.TV_points_0);
    open_levels[1].text_level_points = (TextView)findViewById(R.id.TV_points_1);
    open_levels[2].text_level_points = (TextView)findViewById(R.id.TV_points_2);
    open_levels[3].text_level_points = (TextView)findViewById(R.id.TV_points_3);
    open_levels[4].text_level_points = (TextView)findViewById(R.id.TV_points_4);
    open_levels[5].text_level_points = (TextView)findViewById(R.id.TV_points_5);
    open_levels[6].text_level_points = (TextView)findViewById(R.id.TV_points_6);
    open_levels[7].text_level_points = (TextView)findViewById(R.id.TV_points_7);
    open_levels[8].text_level_points = (TextView)findViewById(R.id.TV_points_8);
    open_levels[9].text_level_points = (TextView)findViewById(R.id.TV_points_9);
    open_levels[10].text_level_points = (TextView)findViewById(R.id.TV_points_10);
    open_levels[11].text_level_points = (TextView)findViewById(R.id.TV_points_11);
    open_levels[12].text_level_points = (TextView)findViewById(R.id.TV_points_12);
    open_levels[13].text_level_points = (TextView)findViewById(R.id.TV_points_13);
    open_levels[14].text_level_points = (TextView)findViewById(R.id.TV_points_14);
    open_levels[15].text_level_points = (TextView)findViewById(R.id.TV_points_15);
    open_levels[16].text_level_points = (TextView)findViewById(R.id.TV_points_16);
    open_levels[17].text_level_points = (TextView)findViewById(R.id.TV_points_17);
    
    // progress already reaches past this page: jump to the next one
    if (levelsManager.opened_levels > levels_qantity) {
    	// startActivity only queues setlevel2, so this onCreate still finishes and paints its
    	// buttons, and this page stays beneath it. For example, with opened_levels 20 the user
    	// lands on the second page and Back returns here.
    	onNextPage(null);
    }
    
    onRefreshButtons();
    
    }
    
    public void onRefreshButtons() {
        // The font is loaded from assets on every refresh, which happens once on create and again
        // after each game result.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Crystal.ttf" );
    	for(int i=0; i < levels_qantity; i++) {
    		// Colours and font are reapplied to every slot on each pass, locked ones included.
    		open_levels[i].button.setTextColor(getResources().getInteger(R.color.text));
    		open_levels[i].text_level_points.setTextColor(getResources().getInteger(R.color.jelow));
    		open_levels[i].text_level_number.setTypeface(tf);
    		open_levels[i].text_level_points.setTypeface(tf);
    		// A slot is open when its index is below opened_levels, or when either flag is on.
    		// With opened_levels 3, indexes 0, 1 and 2 open and 3 to 17 are locked; the default of
    		// 1 leaves only index 0 open.
    		if (i < levelsManager.opened_levels || edit_mode || openAllLevels) {
        		// Scores of 500 or more pick the max-points background; a score of 480 gets the
        		// normal one.
        		if (levelsManager.points[i] >= 500) {
        			open_levels[i].button.setBackgroundResource(R.drawable.my_states_levels_maxpoints);
        		} else {
        			open_levels[i].button.setBackgroundResource(R.drawable.my_states_levels);
        		}
    			open_levels[i].level_enabled = true;
        		open_levels[i].text_level_points.setText(String.valueOf(levelsManager.points[i]));
        		open_levels[i].text_level_number.setVisibility(View.VISIBLE);
        		open_levels[i].text_level_points.setVisibility(View.VISIBLE);
    		} else {
    			// Locked slots get the zam background, lose their click rights and hide both
    			// labels. INVISIBLE keeps their layout space, so the grid does not shift.
    			open_levels[i].button.setBackgroundResource(R.drawable.zam);
    			open_levels[i].level_enabled = false;
    			open_levels[i].text_level_number.setVisibility(View.INVISIBLE);
        		open_levels[i].text_level_points.setVisibility(View.INVISIBLE);
    		}
    	}
    }
    
	 /**
	  * v is not read, so onCreate can pass null.
	  */
	 public void onNextPage(View v) {
		 Intent intent = new Intent(this, setlevel2.class);
	     startActivity(intent);
	 }
	 
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Runs for any request and result code, including a cancelled game, and data is
			// ignored. Reloading picks up whatever is now stored in "mylevels" before repainting.
			levelsManager.loadManager();
	        onRefreshButtons();
			return;
		}
	    
		/**
		 * Maps the tapped view back to its slot by comparing ids across all 18 buttons. A view
		 * that matches none leaves level at 0, so the first slot is used.
		 */
		public void onChengeLevel(View v) {
			int level = 0;
			for(int i =0; i < levels_qantity; i++) {
				if (open_levels[i].button.getId() == v.getId()){
					level = i;
				}
			}
			// Taps on locked slots do nothing. The "level" extra is the zero-based slot index, 0
			// to 17 on this page, and request code 3 routes the answer to onActivityResult.
			if (open_levels[level].level_enabled) {
				Intent intent = new Intent(this, PreGamePage.class);
			    intent.putExtra("level", level);
			    startActivityForResult(intent, 3);
			}
		}
    
        /**
         * Mirrors the "mylevels" preferences in memory: opened_levels, attempts, points_summ and
         * one score per level in points. The level field is not read in this file.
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
    		 * PreGamePage.DEFOULT_ATTEMPTS and 0 for each score. The stored SUMM_POINTS is read
    		 * here but rebuilt by saveManager at the end.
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
    			
           	   // Always 54 scores, keyed by PreGamePage.LEVELS_MENAGER_POINTS, which therefore
           	   // needs at least 54 entries; this page shows only indexes 0 to 17.
           	   points = new int [54];
                   for (int i = 0; i < points.length; i++) {
             	      if (mLevels.contains(PreGamePage.LEVELS_MENAGER_POINTS[i]) ) {
             		     points[i] = mLevels.getInt(PreGamePage.LEVELS_MENAGER_POINTS[i], 0);
             	      } else {
             	         points[i] = 0;
             	      }
                   }
    			// Writing back right after loading stores the defaults for any missing key, so the
    			// file holds every key after the first load.
    			saveManager();
    		}
    		
    		/**
    		 * points_summ is recomputed from all 54 scores rather than taken from storage. For
    		 * example, scores 500 and 320 with the rest at 0 give 820.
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
			// Each start opens an analytics session, which onStop ends before calling the
			// superclass.
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}

		@Override
		public void onStop() {
			FlurryAgent.onEndSession(this);
			super.onStop();
		}

}
