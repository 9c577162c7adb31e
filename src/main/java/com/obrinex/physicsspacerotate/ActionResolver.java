/*
 * Declares the calls the game makes on its host platform through MyGdxGame.resolver, covering
 * feedback, links, ads, sharing, leaderboards and achievements. The collision listener calls
 * isSignedIn and, when it is true, calls UnlockAchievements with the current level.
 */
package com.obrinex.physicsspacerotate;

public interface ActionResolver
{
	public void sendFeedBack();
	public void openUri();
	public void openUriRate();
	public void openWhatsAppSharing();
	public void showAds(boolean show);
	public void showInterstitialAds(String url);
	public void flurry(String event);
	public void share();
	public void showCheckin();
	public void Doquery();
	public void facebookPostScore(String score);

	public void showLeaderBoard(int level);
	public boolean isSignedIn();
	public void UnlockAchievements(int level);
	public void ShowGooglePlus(Boolean isShow);
	public void showAchivment();

	public void showMoreApp();
	public void showInapp();

}
