/*
 * Runs the screen shown between game rounds. It reads progress from the "mylevels" preferences
 * into LevelsManager and launches MainActivity for a level. When MainActivity returns, it stores
 * the best score, turns new points into attempts, opens the next level and shows result text and
 * occasional prompts. When attempts run out, a wall-clock countdown is saved and a background
 * thread ticks it every 100 ms through progressHandler; when the countdown expires, attempts are
 * granted again. The game first launches when the window gains focus, because the scale index sent
 * to MainActivity comes from test images measured after layout.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Implements AdListener so the interstitial from startBidAd reports back here; onReceiveAd is the
 * one callback that acts.
 */
public class PreGamePage extends Activity implements AdListener {
	Timer myTimer;
	
	LevelsManager levelsManager;
	SharedPreferences mLevels;
	PreGameInformer gameInformer;
	MessageBox messageBox;
	SharedPreferences mSettings;
	
	public final static String LEVELS_MENAGER= "mylevels";
	public final static String LEVELS_MENAGER_SUMM_POINTS= "SUMM_POINTS";

	/**
	 * One preference key per level, indexed by level number; its 54 entries must cover levels_int,
	 * since loadManager and saveManager look up a key for every slot of points.
	 */
	public final static String LEVELS_MENAGER_POINTS []= {"LEVEL_0","LEVEL_1","LEVEL_2","LEVEL_3","LEVEL_4",
													"LEVEL_5","LEVEL_6","LEVEL_7","LEVEL_8","LEVEL_9",
													"LEVEL_10","LEVEL_11","LEVEL_12","LEVEL_13","LEVEL_14",
													"LEVEL_15","LEVEL_16","LEVEL_17","LEVEL_18","LEVEL_19",
													"LEVEL_20","LEVEL_21","LEVEL_22","LEVEL_23","LEVEL_24",
													"LEVEL_25","LEVEL_26","LEVEL_27","LEVEL_28","LEVEL_29",
													"LEVEL_30","LEVEL_31","LEVEL_32","LEVEL_33","LEVEL_34",
													"LEVEL_35","LEVEL_36","LEVEL_37","LEVEL_38","LEVEL_39",
													"LEVEL_40","LEVEL_41","LEVEL_42","LEVEL_43","LEVEL_44",
													"LEVEL_45","LEVEL_46","LEVEL_47","LEVEL_48","LEVEL_49",
													"LEVEL_50","LEVEL_51","LEVEL_52","LEVEL_53"};
	public final static String LEVELS_MENAGER_OPENED= "OPENED";
	public final static String LEVELS_MENAGER_START_TIMER= "START_TIMER";
	public static final String LEVELS_MENAGER_IF_TIMER_WORK = "IF_TIMER_WORK";
	public static final String LEVELS_MENAGER_LENGHT_TIMER = "LENGHT_TIMER";
	public static final String LEVELS_MENAGER_ATTEMPTS =  "ATTEMPTS";
	public static final String LEVELS_MENAGER_SUMM_POINTS_TO_ATTEMPTS = "SUMM_POINTS_TO_ATTEMPTS";	
	
	/**
	 * Twenty minutes, the same span LevelsManager.lenght_timer holds in milliseconds.
	 */
	public static final int DEFOULT_TIMEOUT_AFTER_NOATTEMPTS = 20;//min
	/**
	 * When the countdown ends, attempts is set to this value rather than increased by it.
	 */
	public static final int DEFOULT_ATTEMPTS_ADD_AFTER_TIMEOUT = 5;//attempts
	/**
	 * Attempts used while the ATTEMPTS key is not yet stored.
	 */
	public static final int DEFOULT_ATTEMPTS = 15;//attempts
	
	/**
	 * Lets onWindowFocusChanged launch the game on the first focus only.
	 */
	boolean first_start=true;
	/**
	 * Scale index from sizeImageEstimater: 0 to 7, or 10 when no test image fits; passed to
	 * MainActivity as "size".
	 */
	int size;
	/**
	 * Caps opened_levels and next-level moves, and sizes the points array.
	 */
	int levels_int=54;//All levels
	/**
	 * Set from the mysettings preferences in init; either this flag or openAllLevels lifts the
	 * attempt limit in startGame.
	 */
	boolean edit_levels_list_mode=false;
	Boolean openAllLevels = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_game);
		init();		
		// The poll thread is skipped only when both settings are on; if no countdown is saved, it
		// exits at once.
		if(!edit_levels_list_mode || !openAllLevels){	
			startTimerTask();
		}
	}


	private InterstitialAd interstitial;
	/**
	 * Requests a full-screen ad with this activity as its listener, so onReceiveAd shows it once
	 * it has loaded; startTimer calls this even when a countdown already runs.
	 */
	public void startBidAd(){
		AdRequest request = new AdRequest(); 
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");

		
		interstitial.loadAd(request);
		interstitial.setAdListener(this);
	}

	/**
	 * Must run after setContentView because it looks views up. The level comes from the "level"
	 * extra of the starting intent, which must be present.
	 */
	public void init(){		
		//Messages box
		messageBox = new MessageBox(
				(RelativeLayout)findViewById(R.id.RL_messagebox), 
				(TextView)findViewById(R.id.textView_messagebox), 
				(Button)findViewById(R.id.button1_messagebox), 
				(Button)findViewById(R.id.button2_messagebox)
				);
		messageBox.hide();
		//Settings, read before the levels: edit mode opens them all
		mSettings = getSharedPreferences("mysettings", MODE_PRIVATE);
		
		if(mSettings!=null){
			if(mSettings.contains("EDIT_MODE")){
				edit_levels_list_mode=mSettings.getBoolean("EDIT_MODE", false);
			}
			if(mSettings.contains("OPEN_ALL_LEVELS")){
				openAllLevels=mSettings.getBoolean("OPEN_ALL_LEVELS", false);
			}
		}
		// loadManager fetches the "mylevels" preferences itself, so the value passed in is
		// replaced.
		levelsManager=new LevelsManager(mLevels);
		gameInformer=new PreGameInformer(
				(RelativeLayout)findViewById(R.id.RL_gameResult),
				(RelativeLayout)findViewById(R.id.RL_progressBar),
				(TextView)findViewById(R.id.TV_gameResult)
				);
		// The progress panel shows until a result or countdown text replaces it.
		gameInformer.onPanelProgressBar();
		
		
		levelsManager.level=this.getIntent().getExtras().getInt("level");
		
		
		
	}

	/**
	 * Measures test images at scales from 0.6 to 2. For each, it checks whether the longer screen
	 * side divided by the image width (integer division) lies strictly between 22 and 30; the 2x
	 * image only needs more than 22. The last scale that passes wins. Example: long side 800 and a
	 * 1x image 30 wide gives 26, so 2; a 1.2x image 36 wide gives 22 and fails, leaving 2 if
	 * larger scales fail too. No match returns 10.
	 */
	public int sizeImageEstimater(){
		ImageView iV_test_50x50_x0_6=(ImageView)findViewById(R.id.IV_test_50x50_x0_6);
		ImageView iV_test_50x50_x0_8=(ImageView)findViewById(R.id.IV_test_50x50_x0_8);
		ImageView iV_test_50x50_x1=(ImageView)findViewById(R.id.IV_test_50x50_x1);
		ImageView iV_test_50x50_x1_2=(ImageView)findViewById(R.id.IV_test_50x50_x1_2);
		ImageView iV_test_50x50_x1_4=(ImageView)findViewById(R.id.IV_test_50x50_x1_4);
		ImageView iV_test_50x50_x1_6=(ImageView)findViewById(R.id.IV_test_50x50_x1_6);
		ImageView iV_test_50x50_x1_8=(ImageView)findViewById(R.id.IV_test_50x50_x1_8);
		ImageView iV_test_50x50_x2=(ImageView)findViewById(R.id.IV_test_50x50_x2);
		
		System.out.println(iV_test_50x50_x0_6.getWidth());
		System.out.println(iV_test_50x50_x0_8.getWidth());
		System.out.println(iV_test_50x50_x1.getWidth());
		System.out.println(iV_test_50x50_x1_2.getWidth());
		System.out.println(iV_test_50x50_x1_4.getWidth());
		System.out.println(iV_test_50x50_x1_6.getWidth());
		System.out.println(iV_test_50x50_x1_8.getWidth());
		System.out.println(iV_test_50x50_x2.getWidth());
		System.out.println("******************************");
		
		Display display = getWindowManager().getDefaultDisplay(); 
        int screenWidth=0;
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated   
        
        System.out.println(width);
        
        // Using the longer side keeps the result the same in either orientation.
        if (height>width)
        screenWidth=height;
        else 
        	screenWidth=width;
        
        int newSize = 10;        

        if (screenWidth/iV_test_50x50_x0_6.getWidth()>22&& screenWidth/iV_test_50x50_x0_6.getWidth()<30)          
        	newSize = 0;
        if (screenWidth/iV_test_50x50_x0_8.getWidth()>22&& screenWidth/iV_test_50x50_x0_8.getWidth()<30)
        	newSize = 1;
        if (screenWidth/iV_test_50x50_x1.getWidth()>22&& screenWidth/iV_test_50x50_x1.getWidth()<30)
        	newSize = 2;
        if (screenWidth/iV_test_50x50_x1_2.getWidth()>22&& screenWidth/iV_test_50x50_x1_2.getWidth()<30)
        	newSize = 3;
        if (screenWidth/iV_test_50x50_x1_4.getWidth()>22&& screenWidth/iV_test_50x50_x1_4.getWidth()<30)
        	newSize = 4;
        if (screenWidth/iV_test_50x50_x1_6.getWidth()>22&& screenWidth/iV_test_50x50_x1_6.getWidth()<30)
        	newSize = 5;
        if (screenWidth/iV_test_50x50_x1_8.getWidth()>22&& screenWidth/iV_test_50x50_x1_8.getWidth()<30)
        	newSize = 6;
        if (screenWidth/iV_test_50x50_x2.getWidth()>22)
        	newSize = 7;        
        
        return newSize;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Widths are only known after layout, so measuring waits for focus; it repeats on each
		// focus change, but only the first change launches the game.
		size=sizeImageEstimater();
		if(first_start){
			first_start=false;
			startGame();
		}	
		
	}


    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * An expired countdown is cleared first so that restored attempts count. With no attempts left
	 * and neither setting on, a countdown starts instead of the game. Otherwise MainActivity gets
	 * the level, the scale, the attempts left after spending one and the point sum, under request
	 * code 1 so its reply reaches onActivityResult.
	 */
	public void startGame(){	
		levelsManager.stopTimerIfTimeout();
		if(levelsManager.attempts<=0 && !edit_levels_list_mode && !openAllLevels)
		{		
				//Popsulo popitok
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Закончились попытки на уровне","Закончились попытки на уровне "+String.valueOf(levelsManager.level));
				FlurryAgent.logEvent("Закончились попытки",articleParams);
				//Timer
				levelsManager.startTimer();
			
		}else
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("level", levelsManager.level );
			intent.putExtra("size", size);
			// Pre-decrement: one attempt is spent before the value is sent and saved.
			intent.putExtra("ATTEMPTS", --levelsManager.attempts);
			// saveManager recomputes points_summ, so the extra below carries the fresh sum.
			levelsManager.saveManager();
			intent.putExtra("SUMM_POINTS", levelsManager.points_summ);
			startActivityForResult(intent,1);
		}
	}
	public void onRestartLevel(View v){
		startGame();
	}
	public void onGoToMenu(View v){
		finish();
	}
    public void onNextLevel(View v){
    	// Moves on only if the next level is opened and exists; otherwise the same level is
    	// replayed.
    	if(levelsManager.level+1<levelsManager.opened_levels && levelsManager.level+1<levels_int)
    		levelsManager.level++;
    	startGame();
    }
	/**
	 * A null intent is ignored. "finish" closes this screen and "restart" replays. Any other
	 * result is text to display, together with level prompts, score bookkeeping and unlocking.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			String result=data.getStringExtra("result");
			if(result.equals("finish")){
				finish();
			}else//result=="restart"
				if(result.equals("restart")){
					startGame();
				}else{
					// Each message sets the url of one button; the other button only closes the box.
					messageBox.whatToDoIf_1("");
					messageBox.whatToDoIf_2("");
					//MessageBox level 3
					if(levelsManager.level==3){
						messageBox.setTextButton2(getResources().getString(R.string.rate_game));
						messageBox.setTextButton1(getResources().getString(R.string.cancel));
						
						messageBox.setTextMessage(getResources().getString(R.string.rate_game_message));						
						messageBox.whatToDoIf_2("market://details?id=ua.org.talmeria.lightit");
						messageBox.show();
					}
					if(levelsManager.level==15){
						messageBox.setTextButton1(getResources().getString(R.string.rate_game));
						messageBox.setTextButton2(getResources().getString(R.string.cancel));
						
						messageBox.setTextMessage(getResources().getString(R.string.rate_game_message));						
						messageBox.whatToDoIf_1("market://details?id=ua.org.talmeria.lightit");
						messageBox.show();
					}
					if(levelsManager.level==53){
						messageBox.setTextButton1(getResources().getString(R.string.rate_game));
						messageBox.setTextButton2(getResources().getString(R.string.cancel));
						
						messageBox.setTextMessage(getResources().getString(R.string.completed_game));						
						messageBox.whatToDoIf_1("market://details?id=ua.org.talmeria.lightit");
						messageBox.show();
					}
					if(levelsManager.level==20){
						messageBox.setTextButton1(getResources().getString(R.string.ok));
						messageBox.setTextButton2(getResources().getString(R.string.cancel));
						
						messageBox.setTextMessage(getResources().getString(R.string.info_message));									
						messageBox.whatToDoIf_1("");
						messageBox.show();
					}
					String ruTest=getString(R.string.ru_test);
					System.out.println("ruTest:"+ruTest);
					// Shown only when the ru_test string resource reads "ru", so this Russian text
					// appears only under those resources.
					if(levelsManager.level==25 && ruTest.equals("ru")){
						messageBox.setTextButton1(getResources().getString(R.string.ok));
						messageBox.setTextButton2(getResources().getString(R.string.cancel));
						
						messageBox.setTextMessage("Знайте! Если вы нажимаете на интересующую вас рекламу в приложении, тем самым помогаете игре Light It развиваться, обретать новые уровни!\n"+"Спасибо за вашу поддержку!");									
						messageBox.whatToDoIf_1("");
						messageBox.show();
					}
					gameInformer.setText_gameResult(result);
					int result_points=data.getIntExtra("result_points", 0);
					// Bookkeeping runs only when the level beats its stored best; saving then
					// loading refreshes points_summ and the other fields from storage.
					if(levelsManager.points[levelsManager.level]<result_points){
						levelsManager.points[levelsManager.level]=result_points;
						levelsManager.saveManager();
						levelsManager.loadManager();
						if((levelsManager.points_summ-levelsManager.points_to_attempts)>(Integer.valueOf(this.getResources().getString(R.string.attempt_price)))){
							
						}
						// Points not yet converted buy attempts at attempt_price each; that string
						// resource must parse as an integer. points_to_attempts grows by what was
						// spent, so the remainder carries over. Example: price 100, sum 350 and
						// 100 converted gives tmp 2; converted becomes 300 and 50 points wait.
						int tmp=(levelsManager.points_summ-levelsManager.points_to_attempts)/
						(Integer.valueOf(this.getResources().getString(R.string.attempt_price)));
						levelsManager.attempts+=tmp;
						
						gameInformer.setText_gameResult(result+"\n"+this.getResources().getString(R.string.level_up_4) +
								String.valueOf(tmp));
						System.out.println(levelsManager.points_to_attempts);
						levelsManager.points_to_attempts+=(Integer.valueOf(this.getResources().getString(R.string.attempt_price)))
						*tmp;
						System.out.println("****************************************************");
						System.out.println(levelsManager.points_summ);
						System.out.println(levelsManager.points_to_attempts);
						System.out.println(Integer.valueOf(this.getResources().getString(R.string.attempt_price)));
						System.out.println(tmp);
						System.out.println(levelsManager.attempts);
						System.out.println("****************************************************");
						levelsManager.saveManager();
					}
					//nextLevel
					if(levelsManager.level+1==levelsManager.opened_levels){
						Map<String, String> articleParams = new HashMap<String, String>();
						articleParams.put("Суммарная статистика по уровням","Прошедьшие уроветь - "+String.valueOf(levelsManager.level));
						FlurryAgent.logEvent("Все уровни",articleParams);
						if(levelsManager.points[levelsManager.opened_levels-1]>0 && levelsManager.opened_levels<levels_int){
							levelsManager.opened_levels++;
							levelsManager.saveManager();
						}							

					}					
					flurryLogOutMap(data.getStringExtra("result_Hodi"));
				}			
		}
	}
	/**
	 * Sends one analytics event named by level number, with the current totals and the move count
	 * passed in as text.
	 */
	public void flurryLogOutMap(String hodi){
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Points","Набрано очков за уровень - "+String.valueOf(levelsManager.points[levelsManager.level]));
		articleParams.put("Points sum","Сумма очков - "+String.valueOf(levelsManager.points_summ));
		articleParams.put("Attempts","Попыток - "+String.valueOf(levelsManager.attempts));
		articleParams.put("Opened_levels","Всего открыто уровней - "+String.valueOf(levelsManager.opened_levels));
		articleParams.put("Hodi","Ходов - "+hodi);
		FlurryAgent.logEvent("Level - "+String.valueOf(levelsManager.level),articleParams);
		System.out.println(hodi);
	}
	/**
	 * Adds a content-sized banner to the ad container and loads it; each call adds another banner.
	 */
	public void adStart(){	
		
		RelativeLayout RLAD=(RelativeLayout)findViewById(R.id.RL_AD_informer);
		AdView adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));
		RLAD.addView(adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}
	/**
	 * A banner appears only while a countdown is active; the poll thread below starts regardless.
	 */
	public void startTimerTask(){	
		if(levelsManager.if_timer_work)
			adStart();
		
		// Polls every 100 ms and ends by itself once if_timer_work turns false or the screen is
		// destroyed; UI work is passed to progressHandler because views may only be touched on the
		// main thread.
		Thread background = new Thread(new Runnable() {
			public void run() {
				try {
					while (levelsManager.if_timer_work && !isDestroyed()) {
						Thread.sleep(100);
						progressHandler.sendMessage(progressHandler.obtainMessage());
					}
				} catch (InterruptedException e) {};
			}
		});
		background.start();
	}
	/**
	 * Built during activity construction on the main thread, so its messages run there; each tick
	 * redraws the countdown and lets stopTimerIfTimeout end it.
	 */
	Handler progressHandler= new Handler(){
		public void handleMessage(Message msg){
		       if (levelsManager.if_timer_work){	
		    	   timerGameInformerDisplay();
		    	   levelsManager.stopTimerIfTimeout();
		       }
		}
	};	
	/**
	 * Remaining time is lenght_timer minus the time since start_timer, cut to whole seconds and
	 * split into minutes and zero-padded seconds. Example: 75,500 ms elapsed of 1,200,000 leaves
	 * 1124 s, shown as 18:44.
	 */
	public void timerGameInformerDisplay(){
		Calendar calNow = Calendar.getInstance();
    	int secund_all= (int)((levelsManager.lenght_timer-(calNow.getTimeInMillis()-levelsManager.start_timer))/1000);
    	int minut=secund_all/60;
    	int secund=secund_all-minut*60;
    	String null_char="";
    	if(secund<10)
    		null_char="0";
		gameInformer.setText_gameResult(getResources().getString(R.string.no_attempts)+getResources().getString(R.string.noattempts_timeout)+
				String.valueOf(minut)+":"+null_char+String.valueOf(secund));
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	/**
	 * Holds progress (best points per level, opened count, attempts, point totals and countdown
	 * state) in fields mirrored to the mylevels preferences; callers change the fields and then
	 * call saveManager.
	 */
	public class LevelsManager{
		SharedPreferences mLevels;
		/**
		 * Current level index, set from the intent and by onNextLevel; it is never stored.
		 */
		int level;
		int [] points;
		int opened_levels;//min 1
		/**
		 * Wall-clock start of the countdown in ms, stored so it survives leaving the app; 0 when
		 * idle.
		 */
		long start_timer;
		int lenght_timer=1200000;//milliseconds (20 min)
		boolean if_timer_work;
		int attempts;
		int points_summ;
		/**
		 * The part of points_summ already turned into attempts.
		 */
		int points_to_attempts;
		
		public LevelsManager(SharedPreferences levels){
			mLevels=levels;
			loadManager();
		}
		/**
		 * Always requests an interstitial. Only a countdown that is not already running gets a
		 * start time, a poll thread and a save, so repeated calls keep the first start. The
		 * remaining time is shown either way.
		 */
		public void startTimer(){		
			startBidAd();
			Calendar calNow = Calendar.getInstance();
			if (!if_timer_work){
				if_timer_work=true;
				start_timer=calNow.getTimeInMillis();
				startTimerTask();
				saveManager();
			}
			timerGameInformerDisplay();
		}
		/**
		 * Does nothing with no countdown. Before expiry it only redraws. After expiry it sets
		 * attempts, clears and saves the countdown, and reports the grant.
		 */
		public void stopTimerIfTimeout(){
			Calendar calNow = Calendar.getInstance();			
			if(if_timer_work){
				if((calNow.getTimeInMillis()-start_timer)<lenght_timer){
					timerGameInformerDisplay();
				}else{
					gameInformer.setText_gameResult(
							getResources().getString(R.string.add_attempts_1)+
							String.valueOf(DEFOULT_ATTEMPTS_ADD_AFTER_TIMEOUT));
					attempts=DEFOULT_ATTEMPTS_ADD_AFTER_TIMEOUT;
					if_timer_work=false;
					start_timer=0;
					saveManager();
				}
			}
		}
		/**
		 * Each key falls back to a default when missing. Loading ends with a save, so defaults are
		 * written back and every key exists from then on. Edit mode's opening of all levels
		 * applies only once OPENED is stored.
		 */
		public void loadManager(){
			mLevels = PreGamePage.this.getSharedPreferences(LEVELS_MENAGER, MODE_PRIVATE);			
			if (mLevels.contains(LEVELS_MENAGER_IF_TIMER_WORK))
			{
				if_timer_work = mLevels.getBoolean(LEVELS_MENAGER_IF_TIMER_WORK, false);
			}else{
				if_timer_work = false;
			}
			if (mLevels.contains(LEVELS_MENAGER_START_TIMER))
			{
				start_timer = mLevels.getLong(LEVELS_MENAGER_START_TIMER, 0);
			}else{
				start_timer = 0;
			}
			if (mLevels.contains(LEVELS_MENAGER_OPENED))
			{
				opened_levels = mLevels.getInt(LEVELS_MENAGER_OPENED, 1);
				if(edit_levels_list_mode)
					opened_levels=levels_int;
				
			}else{
				opened_levels=1;
			}
			if (mLevels.contains(LEVELS_MENAGER_SUMM_POINTS))
			{
				points_summ = mLevels.getInt(LEVELS_MENAGER_SUMM_POINTS, 0);
			}else{
				points_summ=0;
			}
			if (mLevels.contains(LEVELS_MENAGER_SUMM_POINTS_TO_ATTEMPTS))
			{
				points_to_attempts = mLevels.getInt(LEVELS_MENAGER_SUMM_POINTS_TO_ATTEMPTS, 0);
			}else{
				points_to_attempts=0;
			}
			//attempts
			
			if (mLevels.contains(LEVELS_MENAGER_ATTEMPTS))
			{
				attempts = mLevels.getInt(LEVELS_MENAGER_ATTEMPTS, DEFOULT_ATTEMPTS);
			}else{
				attempts=DEFOULT_ATTEMPTS;
			}
			
			// Sized by levels_int, which must not exceed the 54 entries of the key table.
			points=new int [levels_int];
			for (int i=0;i<points.length;i++){
				if (mLevels.contains(LEVELS_MENAGER_POINTS[i]))
				{
					points[i] = mLevels.getInt(LEVELS_MENAGER_POINTS[i], 0);
				}else{
					points[i]=0;
				}
			}	
			saveManager();
		}
		/**
		 * points_summ is rebuilt from points before writing, so the stored sum matches the
		 * per-level scores. commit writes synchronously on the calling thread.
		 */
		public void saveManager(){
			points_summ=0;
			for (int i=0;i<points.length;i++){
				points_summ+=points[i];
			}			
			SharedPreferences.Editor editor = mLevels.edit();
			editor.putBoolean(LEVELS_MENAGER_IF_TIMER_WORK, if_timer_work);
			editor.putLong(LEVELS_MENAGER_START_TIMER, start_timer);
			editor.putInt(LEVELS_MENAGER_SUMM_POINTS, points_summ);
			editor.putInt(LEVELS_MENAGER_OPENED, opened_levels);
			editor.putInt(LEVELS_MENAGER_ATTEMPTS, attempts);
			editor.putInt(LEVELS_MENAGER_SUMM_POINTS_TO_ATTEMPTS, points_to_attempts);
			editor.putInt(LEVELS_MENAGER_SUMM_POINTS, points_summ);			
			for (int i=0;i<points.length ;i++){							
				editor.putInt(LEVELS_MENAGER_POINTS[i], points[i]);
			}
			editor.commit();
		}
	}
	/**
	 * Switches between two panels so that exactly one of result text and progress bar is visible;
	 * setting text always reveals the result panel.
	 */
	public class PreGameInformer{
		private RelativeLayout rL_gameResult;
		private RelativeLayout rL_progressBar;
		private TextView tV_gameResult;
		
		public void setText_gameResult(String text){
			tV_gameResult.setText(text);
			onPanelResult();
		}
		public void onPanelResult(){
			rL_gameResult.setVisibility(View.VISIBLE);
			rL_progressBar.setVisibility(View.INVISIBLE);
		}
		
		public void onPanelProgressBar(){
			rL_gameResult.setVisibility(View.INVISIBLE);
			rL_progressBar.setVisibility(View.VISIBLE);
		}
		public PreGameInformer(RelativeLayout rL_gameResult,
				RelativeLayout rL_progressBar,TextView tV_gameResult) {
			this.rL_gameResult = rL_gameResult;
			this.rL_progressBar = rL_progressBar;
			this.tV_gameResult=tV_gameResult;
			// The font is loaded from the activity's assets, so this needs the enclosing activity.
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/bhs.ttf");
			
			this.tV_gameResult.setTypeface(tf);
		}
	}
	/**
	 * Two-button prompt: each button opens its stored URL with ACTION_VIEW when that URL is not
	 * empty, then hides the box. URLs stay set until they are replaced.
	 */
	public class MessageBox{
		private RelativeLayout mb_rl;
		private TextView mb_tv;
		private Button button1;
		private Button button2;
		
		private String url1="";
		private String url2="";
		
		public void whatToDoIf_1(String url1){
			this.url1=url1;
		}
		public void whatToDoIf_2(String url2){
			this.url2=url2;
		}
		public MessageBox(RelativeLayout mb_rl,
				TextView mb_tv,
				Button button1,
				Button button2
				) {
			this.mb_rl = mb_rl;
			this.mb_tv=mb_tv;
			this.button1 = button1;
			this.button2 = button2;
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/bhs.ttf");
			button1.setTypeface(tf);
			button2.setTypeface(tf);
			mb_tv.setTypeface(tf);
			this.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("button1");
					if (!url1.equals("")){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url1));
						startActivity(intent);
					}
					hide();
				}
			});
			this.button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("button2");
					if (!url2.equals("")){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url2));
						startActivity(intent);
					}
					hide();
				}
			});
		}
		
		public void show(){
			mb_rl.setVisibility(View.VISIBLE);
		}
		public void hide(){
			mb_rl.setVisibility(View.INVISIBLE);
		}
		public void setTextMessage( String text){
			mb_tv.setText(text);
		}
		public void setTextButton1( String text){
			button1.setText(text);
		}
		public void setTextButton2(String text){
			button2.setText(text);
		}
	}

	/**
	 * Only onReceiveAd acts; the other ad callbacks do nothing.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {		
	}


	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}


	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}


	@Override
	public void onPresentScreen(Ad arg0) {
		
	}


	@Override
	public void onReceiveAd(Ad ad) {
		// Compared by identity, so only the interstitial from startBidAd is shown.
		if (ad == interstitial) {
			interstitial.show();
		}
		
		
	}
}
