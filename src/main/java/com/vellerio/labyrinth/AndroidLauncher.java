/*
 * Runs the game inside an Android activity and lays a banner ad over it. onCreate makes the window
 * fullscreen, builds a RelativeLayout, adds the game view and then the ad view, and installs the
 * layout as the content view. The helpers share _layoutParams, so initializeLayout must run before
 * initializeAdView.
 */
package com.vellerio.labyrinth;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.vellerio.labyrinth.main.MainGame;

public class AndroidLauncher extends AndroidApplication {

	private AdView _adView;

	private RelativeLayout _layout;
	private RelativeLayout.LayoutParams _layoutParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, null);

		// Window features must be requested before setContentView, which runs last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		initializeLayout();

		View gameView = initializeForView(new MainGame(), config);

		// The game view is added first, so the ad added later draws above it.
		_layout.addView(gameView);

		initializeAdView();

		_layout.addView(_adView, _layoutParams);

		setContentView(_layout);
	}

	private void initializeLayout(){
		_layout = new RelativeLayout(this);

		_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// These rules pin the ad to the top edge and centre it horizontally.
		_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	}

	private void initializeAdView(){
		_adView = new AdView(this);
		_adView.setAdSize(AdSize.BANNER);
		_adView.setAdUnitId(getString(R.string.AdUnitId));

		_adView.setLayoutParams(_layoutParams);

		_adView.setBackgroundColor(Color.TRANSPARENT);
		// Moves the banner 10 pixels below the top edge.
		_adView.setY(10.0f);

		AdRequest adRequest = new AdRequest.Builder().build();
		_adView.loadAd(adRequest);
		_adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Sends the task to the background rather than finishing the activity, so the game keeps
		// its state.
		moveTaskToBack(true);
	}
}
