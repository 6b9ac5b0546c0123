package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class MainActivity extends Activity {

	int popitki = 0;
	int ochki = 0;
	int ochki_summa = 0;
	Pole pole = new Pole();// экземпляр класса для поля живет пока живет активити
	int level_quantity = 0;// кофличество игр в пулле
	int level = 0; // уровень игры
	TableLayout RL_AllGame;// полноэкранная таблица
	ImageView btnOnRefresh;
	AnimationDrawable animation;
	Cout cout;
	Boolean edit_mode = false; // флаг отключающий проверки на замыкание при перемещении елементов
							  // для редактирования элементов
	Boolean sound = true;
	Boolean effects = true;

	MediaPlayer podklad;
	MediaPlayer smena_elementov;
	MediaPlayer scratch;
	MediaPlayer yes;
	MediaPlayer explosion_sound;
    Game[] game;
    
    private PowerManager.WakeLock wl;
	

    /**
     * Click handler for a field tile. It finds the tile's position by view id among the fixed 5 x
     * 8 views. Non-movable tiles are ignored unless edit_mode is on. A value of -1 in
     * selectedElement means "no tile selected".
     */
    public void ElementClick(View v) {// event по клику для ImageViev
    	btnOnRefresh.setEnabled(true);// кнопка обновить становиться активной после первого хода
    	for(int j=0;j<5;j=j+1) {
    		for(int i=0;i<8;i++) { //перебераем все поле чтоб выделить нажатите елементы
    			
    			if(v.getId() == pole.pole_elements[j][i].getId()) { // находим в массиве необходимый эдемент
    				if (!game[level].elements[j][i].isMooved && !edit_mode) {// если он не двигаемый и это не редактор, то выходим
    					return;
    				}
  
    				// Here j is the row and i the column. They are stored as element_*_x and
    				// element_*_y, and replacementElements indexes elements[x][y] in the same
    				// order.
    				if(game[level].selectedElement.element_1_x == -1) {// запоминаем первый выделенный
    					 
    					// просто отметили выделенным
    					game[level].selectedElement.element_1_x = j;
    					game[level].selectedElement.element_1_y = i;
    					if (scratch != null) { 
    						scratch.setVolume((float) 1.0, (float) 1.0);
    						if (effects) {
    						scratch.start();
    						}
    					}
    					ClearBgElements();
    					
    					pole.pole_elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].setBackgroundColor(getResources().getColor(R.color.element_selected));
    					
    					}
    				else if(game[level].selectedElement.element_2_x == -1 && (game[level].selectedElement.element_1_x != j || game[level].selectedElement.element_1_y != i) ) {// если второй раз нажали, и это не первый кадр
    						game[level].selectedElement.element_2_x = j;
        					game[level].selectedElement.element_2_y = i;
        					
        					// просто отметили выделенным
        					if (smena_elementov != null) {
        						smena_elementov.setVolume((float) 1.0, (float) 1.0);
        						if (effects) {
        						smena_elementov.start();
        						}
        					}
							pole.pole_elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].setBackgroundColor(getResources().getColor(R.color.element_selected));
        				}
    				// случай когда после первого выделения еще нажали на первый
    				
    				else if (game[level].selectedElement.element_2_x == -1 && game[level].selectedElement.element_1_x == j && game[level].selectedElement.element_1_y == i) {
    	
    					game[level].selectedElement.element_1_x = -1;
    	        		 	game[level].selectedElement.element_1_y = -1;
    	        		 	
    	        		 	if (scratch != null) { 
    	        		 		scratch.setVolume((float) 1.0, (float) 1.0);
    	        		 		if (effects) {
    	        		 		scratch.start();
    	        		 		}
    	        		 	}
    	        		 	ClearBgElements();
    	        		  
    				}
    				else {// все остальные когда нет совпадения и двух выделенных
    					game[level].selectedElement.element_1_x = j;
    	        		game[level].selectedElement.element_1_y = i;
    	        		
    	        		game[level].selectedElement.element_2_x = -1;
    	        		game[level].selectedElement.element_2_y = -1;
    	        		
    	        		// просто отметили выделенным
    	        		if (scratch != null) { 
    	        			scratch.setVolume((float) 1.0, (float) 1.0);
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

		// A swap happens, and is counted as a move, only once both tiles are set.
		if(game[level].selectedElement.element_1_x != -1 && game[level].selectedElement.element_2_x != -1) {
    		// только после того как второй тоже установили 
    		replacementElements(); //поменяем елементы местами
    		game[level].real_game_steps = game[level].real_game_steps + 1;// увеличиваем счетчик ходов
    		cout.setHodi(game[level].real_game_steps);
    	}
		// In edit mode, tiles can be moved without fuse or win checks.
		if (!edit_mode) {
    		TntExplosion();
    		isWin();
    		}
    }

    /**
     * Walks the circuit from the first start pin, at most 32 steps, and sets off every fuse tile
     * (element_tip 7 or 8) it passes through. It runs only when the circuit from the first start
     * pin to the second one closes.
     */
    public void TntExplosion() {
	if (game[level].isCircuitClosed(game[level].start_pin[0],game[level].start_x[0],game[level].start_y[0],game[level].start_pin[1],game[level].start_x[1],game[level].start_y[1],false)) {
		int x = game[level].start_x[0];
		int y = game[level].start_y[0];
		int next_x = game[level].start_x[0];
		int next_y = game[level].start_y[0];
		String output;
		String input = game[level].start_pin[0];
		// The 32-step cap bounds the walk even if the path loops. When an output leads off the
		// board, x and y stay put, so the remaining steps re-test the same tile.
		for(int i=32;i>0;i=i-1) { // проходимся по цепи
		output = game[level].in2out(input,x,y);
		if (output == "right") {next_x = x + 1;}
		if (output == "bottom") {next_y = y + 1;}
		if (output == "left") {next_x = x - 1;}
		if (output == "top") {next_y = y - 1;}
	    if (next_x >= 0 && next_x < game[level].max_x && next_y >= 0 && next_y < game[level].max_y) {// если не вышли за границы игрового поля
			x = next_x;
		    y = next_y;
			if (next_x >= 0 && next_x < game[level].max_x && next_y >= 0 && next_y < game[level].max_y) {
				input = game[level].out2in(output);
			}
			// The elements grid is indexed [row][column], so y comes first here.
			if (game[level].elements[y][x].element_tip == 7 || game[level].elements[y][x].element_tip == 8 ) { // текущий елемент запал
				blowElement(explosion_calc(x,y));
				// идем далее
			}
	    }
	    }
		
	
	}
	}
	
	/**
	 * Breadth-first flood fill over the four neighbours. It collects every fuse tile (tip 7 or 8)
	 * connected to the start tile, and the start tile is always the first entry. count points at
	 * the next entry to expand. The loop ends once every collected entry has been expanded.
	 * Because isProcessed blocks duplicates, at most one entry per tile is added, so the loop
	 * always terminates.
	 */
	public ArrayList<Coordenats> explosion_calc(int start_x,int start_y) {
		// эта функция определяет границы взрыва: возвращает список объектов с координатами всех взрывающихся элементов
		// на вход функция требует стартовые координаты
		ArrayList<Coordenats> list_for_explosion = new ArrayList<Coordenats>();
		int count=0;
		Coordenats boof = new Coordenats();
		boof.x = start_x;
		boof.y = start_y;
		list_for_explosion.add(boof);
		// проверяем объекты влево вправо вверх и вниз, добавляя найденные в список, а дальше перебираем и проверяем следующие от элемента 0
		while(list_for_explosion.size() > count) {
		
		Log.v("list_for_explosion_info",String.valueOf(count)+" "+String.valueOf(list_for_explosion.size()));
		if (list_for_explosion.get(count).x-1 >= 0 ) {
			if (game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip == 7 || game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip == 8) {
				Coordenats boof_tmp = new Coordenats();
				boof_tmp.x = list_for_explosion.get(count).x-1;
				boof_tmp.y = list_for_explosion.get(count).y;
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
	count=count+1;
	}
	for(int k=0;k<list_for_explosion.size();k=k+1) {
	Log.v("list_for_explosion",String.valueOf(list_for_explosion.get(k).x)+" "+String.valueOf(list_for_explosion.get(k).y));
	}
			return list_for_explosion;
		}
	
		
	
	/**
	 * Linear scan, so each check costs the current list size.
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
	 * Zeroes the tip of each listed tile. Of its in-bounds neighbours, only those flagged
	 * isExplosed are zeroed too, but the explosion animation plays on every in-bounds neighbour. A
	 * tile shared by two listed fuses is zeroed and animated twice.
	 */
	public void blowElement(ArrayList<Coordenats> list_for_explosion) {
		
		// В ArrayList<Coordenats> приходят координаты взрывающихся эдементов, их тип обнуляется
		int count = 0;
		while (list_for_explosion.size() > count) {
			game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x].element_tip=0;
			animationRun(game[level].explosion_anim,list_for_explosion.get(count).x,list_for_explosion.get(count).y);
		
			if (list_for_explosion.get(count).x-1 >= 0) {
				if (game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].isExplosed ) {
					game[level].elements[list_for_explosion.get(count).y][list_for_explosion.get(count).x-1].element_tip = 0; 
				}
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
		if (explosion_sound != null) {
			explosion_sound.setVolume((float) 1.0, (float) 1.0);
			if (effects) {
			explosion_sound.start();
			}
		}
		// тут все елементы обнулены, нужно заново перезагрузить поле
		 elementsBuild();
		 LoadGame();
	}
    public void animationRun(int res_animation,int x,int y) {// res_animation - список кадров для анимации
    	pole.pole_elements[y][x].setBackgroundResource(res_animation);
		animation = (AnimationDrawable)pole.pole_elements[y][x].getBackground();
		animation.start();
    }
    
    /**
     * Swaps only element_tip values. The field is then rebuilt and reloaded so the views show the
     * new tips.
     */
    public void replacementElements() {//тупа меняем местами  елементы
    	int tmp = game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip;
    	game[level].elements[game[level].selectedElement.element_1_x][game[level].selectedElement.element_1_y].element_tip = game[level].elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].element_tip;
    	game[level].elements[game[level].selectedElement.element_2_x][game[level].selectedElement.element_2_y].element_tip = tmp;
    	elementsBuild();
    	LoadGame();
    }
    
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
     * Win needs both circuits closed: start pin 0 to stop pin 0, and start pin 1 to stop pin 1.
     */
    public void isWin() {// если замкнулась цепь, в игре
    	ImageView bg1024x500 = (ImageView) findViewById(R.id.IV_lampa);
    	if (game[level].isCircuitClosed(game[level].start_pin[0],game[level].start_x[0],game[level].start_y[0],game[level].stop_pin[0],game[level].stop_x[0],game[level].stop_y[0],true) && game[level].isCircuitClosed(game[level].start_pin[1],game[level].start_x[1],game[level].start_y[1],game[level].stop_pin[1],game[level].stop_x[1],game[level].stop_y[1],true)) { // первый и второй контакт
    		bg1024x500.setImageResource(game[level].lampa_on); // состояние что лампочка включена
			if (yes != null) { 
				yes.setVolume((float) 1.0, (float) 1.0);
				if (effects) {
				yes.start();
				}
			}
    		
    		// Points scale inversely with moves, using integer division. For example, a minimum of
    		// 10 moves done in 20 gives 10*500/20 = 250. Matching the minimum gives 500.
    		ochki = game[level].minimum_game_steps*500/game[level].real_game_steps;
    		
    		RL_AllGame.setEnabled(false);
    		gameFinish(getResources().getString(R.string.level_up_1)+"\n\n"
                    +getResources().getString(R.string.level_up_2)+String.valueOf(game[level].real_game_steps)+"\n"
                    +getResources().getString(R.string.level_up_3)+String.valueOf(ochki));
    		
    		
    	}
    	else {
    		// рисуем лампочку выкл, если цепь не замкнута
    		bg1024x500.setImageResource(game[level].lampa_off);
    	}
    }
    /**
     * Returns "restart" so the caller can start the level again.
     */
    public void onRefresh(View v) {// закрываем текущую активити и возвращаемся в стартовую
   	 
		
		Intent intent = new Intent();
		intent.putExtra("result","restart");
		 setResult(RESULT_OK, intent);
		 finish();
   }
    
    /**
     * The 3000 ms delay leaves time to see the lit lamp and hear the sound before the activity
     * closes. "result_Hodi" is sent as a String, and "result_points" as an int.
     */
    public void gameFinish(final String result) {// через 3 секунды закрываем текущую активити и возвращаем результат
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
    	    @Override
    	    public void run() {
				Intent intent = new Intent();
				intent.putExtra("result",result);
				intent.putExtra("result_Hodi",cout.getHodi());
				intent.putExtra("result_points",ochki);
				setResult(RESULT_OK, intent);
				finish();
				
		}}, 3000);

   }

	@Override
	protected void onPause() {
	        
			if (podklad != null) {
				podklad.stop();
				// Nulled after stop so onResume creates a new player, since a stopped MediaPlayer
				// cannot simply be started again.
				podklad = null;
			}

	        // The wake lock is held only on SDK 11 through 16. The same range is checked in
	        // onResume so acquire and release stay paired.
	        if(wl != null && Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT > 10)
	            wl.release();

	            super.onPause();
	        
	}
	
	
	
	@Override
	protected void onResume() {
        super.onResume();

        if(wl != null && Build.VERSION.SDK_INT < 17 && Build.VERSION.SDK_INT > 10)
            wl.acquire();

    
			if (podklad == null) {
			podklad = MediaPlayer.create(this, R.raw.magic_new);

			if (podklad != null) { 
				// Background music loops at 0.2 volume, below the 1.0 used for effects. The sound
				// flag gates the music, and the effects flag gates the clips.
				podklad.setVolume((float) 0.2, (float) 0.2);
				 podklad.setLooping(true);
				if (sound) {
				podklad.start();
				}
			}
			}
			
			
	}

	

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

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// извлекаем текущий уровень
		level = savedInstanceState.getInt("level");
		 
		Log.d("LOG_TAG", "onRestoreInstanceState");
		Log.d("LOG_TAG", String.valueOf(level) );
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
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
	
	
	@Override
	public void onBackPressed() {// метод срабатывает при нажатии клавиши в дроид выход
		// setResult must come before super.onBackPressed, which finishes the activity and delivers
		// the result.
		Intent intent = new Intent();
		
		intent.putExtra("result","finish");
		 setResult(RESULT_OK, intent);
			
		   super.onBackPressed();
	
	}
    

	public class Coordenats {// класс для хранения координатов
		int x = 0;
		int y = 0; 

		Coordenats() {}
	}
	
	public class Cout {// класс управления окошками показа Очков ходов и попыток :)
		
		
		private TextView ochki;
		private TextView hodi;
		private TextView popitki;
		/**
		 * Holds the last value passed to setHodi, so gameFinish can report the move count without
		 * reading the TextView.
		 */
		private int hodi_int; // для записи функцией ее и для считывания ее же
		public Cout(TextView ochki,TextView hodi,TextView popitki) {
			this.ochki = ochki;
			this.hodi = hodi;
			this.popitki = popitki;
			
			
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Crystal.ttf");
			ochki.setTypeface(tf);
			hodi.setTypeface(tf);
			popitki.setTypeface(tf);
			
			ochki.setTextColor(getResources().getInteger(R.color.text));
			hodi.setTextColor(getResources().getInteger(R.color.text));
			popitki.setTextColor(getResources().getInteger(R.color.text));
			
		}
		
		public void setOchki(int ochki) {
			this.ochki.setText(getResources().getString(R.string.ochki_text)+String.valueOf(ochki));
		}
		
		public void setHodi(int hodi) {
			this.hodi.setText(getResources().getString(R.string.hodi_text)+String.valueOf(hodi));
			this.hodi_int = hodi;
		}
		
		public String getHodi() {
			return String.valueOf(this.hodi_int);
		}
		
		public void setPopitki(int popitki) {
			this.popitki.setText(getResources().getString(R.string.popitki_text)+String.valueOf(popitki));
		}
		
	}
	
}
