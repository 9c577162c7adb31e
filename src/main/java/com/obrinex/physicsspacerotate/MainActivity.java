/*
 * Android host activity: it goes full screen, embeds the libGDX game view in a RelativeLayout and
 * overlays a top-left banner ad that starts hidden. It also preloads an interstitial ad and acts
 * as the game's ActionResolver. Calls arriving from the game's render thread reach Android views
 * through Handlers created on the main thread. The interstitial flow shares
 * MyGdxGame.showInterstitialAdds with LevelScreen.resume, so returning from an ad does not open
 * the sound dialog. A Flurry session spans onStart to onStop.
 */
package com.obrinex.physicsspacerotate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class MainActivity extends AndroidApplication implements ActionResolver,AdListener{
	
	Bundle buyIntentBundle;
	private PrefrencesLevel pref;
	
	PendingIntent pendingIntent;
	InterstitialAd interstitialAd;
	/**
	 * True until the first interstitial has loaded and been shown automatically.
	 */
	boolean checkFirstTime ;
	
	

	private static final int PLUS_ONE_REQUEST_CODE = 1;
	
    View gameView;
    public static ServiceConnection mServiceConn;
    AdView googleAdView;
    private boolean checkSetup;
   
	
   
    private int heightPixels;
    private int widthPixels;
    private String addStr;
    
    
	RelativeLayout rlLayout;
	RelativeLayout.LayoutParams adParams;

	RelativeLayout googleRelative;
	RelativeLayout.LayoutParams googlePlusLayoutParams;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    checkFirstTime=true;
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    setContentView(R.layout.main);
	    
	    checkSetup=false;
	    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	    // Requests GLES 1.x, which matches the GL10 calls in the screens.
	    cfg.useGL20 = false;
	    cfg.useCompass=false;
	    cfg.useAccelerometer=false;
	   
	   // Eight bits per channel gives an RGBA8888 surface.
	   cfg.r=8;
	    cfg.g=8;
	    cfg.b=8;
	    cfg.a=8;
	   
        cfg.useWakelock=true;
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	    heightPixels=outMetrics.heightPixels;
	    widthPixels=outMetrics.widthPixels;
	    
	    rlLayout = (RelativeLayout) findViewById(R.id.my_game_view);
        // initializeForView returns a View instead of taking over the content, so it can sit in
        // the layout beneath the ad views; the game gets this activity as its resolver.
        gameView = initializeForView(new MyGdxGame(this), cfg);
        rlLayout.addView(gameView);
       
        adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        googleAdView=new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        rlLayout.addView(googleAdView, adParams);
        googleAdView.loadAd(new AdRequest());
        
        interstitialAd =new  InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd(new AdRequest());
 
        // The banner stays hidden until the game calls showAds(true).
        googleAdView.setVisibility(View.GONE);
        }
    
    

    /**
     * Returns true whenever an active network entry exists, without checking whether it is
     * actually connected.
     */
    public boolean checkInternetConnection(){
		 ConnectivityManager cm =
			        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			    NetworkInfo nInfo = cm.getActiveNetworkInfo();
			
			    return nInfo!=null;
		 
	 }


    /**
     * Message 0 shows the banner and any other value hides it; the change runs on the main thread,
     * where views must be changed.
     */
    protected Handler bannerAddHandler =new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==0){
				googleAdView.setVisibility(View.VISIBLE);
			}else{
				googleAdView.setVisibility(View.GONE);
			
			}
			
		}; 
	}; 
 protected Handler interstitialHandler =new Handler() {
		
		public void handleMessage(Message msg) {
			
			// Shows only an ad that has finished loading; otherwise the request is dropped, and
			// so is the flag set for it.
			if(interstitialAd.isReady())interstitialAd.show();
			else MyGdxGame.showInterstitialAdds=false;
		}; 
	}; 
	Handler showTextHandler =new Handler() {
		public void handleMessage(Message msg) {
			
		}; 
	}; 
	   
    @Override
	public void onResume() {
	    super.onResume(); 
	}
    
    @Override
	public void onPause() {
	    super.onPause();
	
	    }
    
    @Override
	public void onDestroy() {
	    super.onDestroy();
		    
	
	    System.exit(0);
	    
	 }
    
    /**
     * An empty override stops the default back action from finishing the activity.
     */
    @Override
    public void onBackPressed() {
    }





	@Override
	public void openUri() {

	}


	@Override
	public void openUriRate() {

	}
    
	@Override
	public void showAds(boolean show) {
		// Posts 0 to show or 1 to hide, so the visibility change happens on the main thread.
		if (show) {
			bannerAddHandler.sendEmptyMessage(0);
		} else {
			bannerAddHandler.sendEmptyMessage(1);
		}
	}


	@Override
	public void sendFeedBack() {
		 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		 emailIntent.setType("plain/text");
		 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
		 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Gravity Hell Game");
		 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Insert your feedback");
		 startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	
	@Override
	public void showInterstitialAds(String url) {
		addStr=url;
		// The flag is set before the ad shows, so the resume that follows the ad sees it and skips
		// the sound dialog.
		MyGdxGame.showInterstitialAdds=true;
		interstitialHandler.sendEmptyMessage(0);
		
	}



	@Override
	public void share() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Reach out for the flag in rotating world. A mind challenging game. Get this without any delay";
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "GRAVITY HELL");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}


	@Override
	public void facebookPostScore(String score) {
		
	}


	@Override
	public void showLeaderBoard(int levelCleared) {
		
	}


	@Override
	public void showAchivment() {
		
	}


	@Override
	public void showCheckin() {
		
	}


	@Override
	public void UnlockAchievements(int level) {
		
	}


	@Override
	public void flurry(String event) {
		// Each logged event also counts as a page view.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(event);
		
	}


	@Override
	public void showInapp() {
		
		
	}


	@Override
	public void Doquery() {
		
		
	}
	//flurry agent

	@Override
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	   
	    	}
	@Override
	protected void onStop() {
	    super.onStop();

	    FlurryAgent.onEndSession(this);
	    
	}


	@Override
	public void showMoreApp() {
		
		
	}


	@Override
	public void openWhatsAppSharing() {
		
		
	}


	@Override
	public void ShowGooglePlus(Boolean flag) {
		
	}


	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public void onDismissScreen(Ad ad) {
		// Sets the flag again so the resume after closing the ad skips the sound dialog, then
		// preloads the next interstitial.
		MyGdxGame.showInterstitialAdds=true;
		interstitialAd.loadAd(new AdRequest());
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
		
	}

	@Override
	public void onPresentScreen(Ad ad) {

	}
		@Override
	public void onReceiveAd(Ad ad) {
		// Only the first ad that loads is shown automatically. Ads loaded later wait for
		// showInterstitialAds.
		if(checkFirstTime){
		// Only the first interstitial to load is shown at once; later ones wait for
		// showInterstitialAds.
		interstitialAd.show();
		checkFirstTime=false;
		}
		
	}


}
