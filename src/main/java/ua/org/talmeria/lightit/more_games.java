/*
 * Shows the more-games layout, adds an ad banner sized to its content into the RL_AD_moreGames
 * container and asks it to load, and keeps an analytics session open from onStart to onStop.
 */
package ua.org.talmeria.lightit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Screen with the pictures and texts of other games, started from menu.onMoreGanes.
 */
public class more_games extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_games);

		//Реклама
		RelativeLayout RLAD = (RelativeLayout) findViewById(R.id.RL_AD_moreGames);
		AdView adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));
		RLAD.addView(adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		AdRequest request = new AdRequest();
		adView.loadAd(request);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		// Ends the session begun in onStart before the superclass stop runs, so each start is
		// paired with an end.
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
