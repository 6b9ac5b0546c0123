/*
 * Runs a splash screen that shows a logo and plays an intro sound once, then reveals three buttons
 * after five seconds or as soon as the logo is tapped. The buttons open level selection, the
 * more-games screen and Settings. The sound player is released when the screen is destroyed, and a
 * Flurry session spans each onStart to onStop.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;

public class menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		logo = (ImageView) findViewById(R.id.imLogo);
		// At first only the logo shows; the buttons stay hidden until delayed_start or onLogo
		// reveals them.
		logo.setVisibility(View.VISIBLE);

		Button btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setVisibility(View.INVISIBLE);

		Button btnMoreGames = (Button) findViewById(R.id.btnMoreGames);
		btnMoreGames.setVisibility(View.INVISIBLE);

		Button btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setVisibility(View.INVISIBLE);

		// Делаем звуковую заставку
		startsound = MediaPlayer.create(this, R.raw.ambient_5);
		// MediaPlayer.create returns null when no player can be made, so playback starts only on
		// success.
		if (startsound != null) {
			startsound.setVolume(1, 1);
			startsound.setLooping(false);
			startsound.start();
		}

		// Таймер
		Handler handler = new Handler();
		// The Handler is made on the UI thread, so delayed_start runs there after 5000 ms. It
		// still runs if onLogo already revealed the buttons, and repeating the same visibility
		// changes then has no further effect.
		handler.postDelayed(new Runnable() {
			public void run() {
				delayed_start();
			}
		}, 5000);

	}

	ImageView logo;
	MediaPlayer startsound;

	@Override
	protected void onDestroy() {
		// The intro sound plays once and is released with the screen.
		if (startsound != null)
			startsound.release();
		super.onDestroy();
	}

	// Что делать по окончании 5 секунд логотипа
	public void delayed_start() {

		logo.setVisibility(View.INVISIBLE);

		Button btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setVisibility(View.VISIBLE);

		Button btnMoreGames = (Button) findViewById(R.id.btnMoreGames);
		btnMoreGames.setVisibility(View.VISIBLE);

		Button btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setVisibility(View.VISIBLE);

	}

	// По нажатию на логотип - пропускаем показ
	public void onLogo(View v) {
		// Same steps as delayed_start, so a tap on the logo skips the wait.
		logo.setVisibility(View.INVISIBLE);

		Button btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setVisibility(View.VISIBLE);
		
		Button btnMoreGames = (Button) findViewById(R.id.btnMoreGames);
		btnMoreGames.setVisibility(View.VISIBLE);
		
		Button btnInfo = (Button) findViewById(R.id.btnInfo);
		btnInfo.setVisibility(View.VISIBLE);
	}

	public void onPlay(View v) {
		Intent intent = new Intent(this, setlevel.class);
		startActivity(intent);

	}

	public void onMoreGanes(View v) {
		Intent intent = new Intent(this, more_games.class);
		startActivity(intent);

	}

	public void onInfo(View v) {
		// Opens the Settings screen rather than an info screen.
		Intent intent = new Intent(this, Settings.class);
		startActivity(intent);

	}
	  @Override
	    public void onStart()
	    {
	        super.onStart();
	        // The session opens when the screen becomes visible and is ended in onStop before
	        // super.onStop.
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    }
	  @Override
	    public void onStop()
	    {
	        FlurryAgent.onEndSession(this);
	        super.onStop();
	    }
}
