/*
 * The Android entry activity that hosts the libGDX game. It registers ads and analytics with the
 * shared PlatformProxy, then embeds the game view in a full-screen RelativeLayout. It also starts
 * the asynchronous consent flow, installs a process-wide crash handler and starts
 * NotificationService. Back-button exit and onStop both report a time stamp and the games-played
 * counter to analytics. The static instance field is set on each onCreate so other code can reach
 * the activity.
 */
package com.raltebex.tlmn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.platform.AdsUtils;
import com.raltebex.tlmn.platform.AnalyticsUtils;
import com.raltebex.tlmn.platform.DefaultExceptionHandler;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import core.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Holds null until the first onCreate and is overwritten by each later one; getInstance
	 * returns it as is.
	 */
	public static AndroidLauncher instance;

	private ConsentInformation consentInformation;
	private ConsentForm consentForm;

	@Override
	protected void onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		instance = this;

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// Ads and analytics must be registered with PlatformProxy before the game view is built,
		// because the failure branch below already calls analyticsController.
		AdsUtils.getSharedInstance().init(getApplicationContext());
		PlatformProxy.getInstance().initAds(AdsUtils.getSharedInstance());

		AnalyticsUtils.getSharedInstance().init(getApplicationContext());
		PlatformProxy.getInstance().initAnalytics(AnalyticsUtils.getSharedInstance());

		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParam);

		// initializeForView can return null; the layout is then shown empty and only the failure
		// event is tracked.
		View gameView = initializeForView(new TienLenMienNam(),  config);
		if(gameView != null){
			RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With WRAP_CONTENT height the view sits at the bottom edge, centred horizontally,
			// instead of being stretched.
			rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			rParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			gameView.setLayoutParams(rParam);
			layout.addView(gameView);
		}else{
			// Game view init failed
			PlatformProxy.getInstance().analyticsController.trackCustomEvent("game_view_init_failed");
		}

		// The consent request returns at once; its callbacks run later, after setContentView has
		// shown the layout.
		requestConsentInformationConfirm();

		setContentView(layout);

		Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

		startService(new Intent(this, NotificationService.class));
	}

	/**
	 * Tags the request as not under age of consent and loads the form on every successful update;
	 * an update error is dropped, so the game runs with no form shown.
	 */
	protected void requestConsentInformationConfirm() {
		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> {
					if (consentInformation.isConsentFormAvailable()) {
						loadForm();
					} else {
						loadForm();
					}
				},
				formError -> {
					// Error is ignored.
				});
	}

	/**
	 * Keeps the loaded form and shows it only while the status is REQUIRED; each dismissal
	 * reloads, so the form comes back until the status changes, and load errors are dropped.
	 */
	private void loadForm() {
		UserMessagingPlatform.loadConsentForm(
				this,
				consentForm -> {
					this.consentForm = consentForm;
					if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
						consentForm.show(
								AndroidLauncher.this,
								formError -> {
									int consentStatus = consentInformation.getConsentStatus();
									// Handle dismissal by reloading form.
									loadForm();
								});
					}
				},
				formError -> {
					// Error is ignored.
				}
		);
	}

	// Logs the SHA key hash of each app signature
	public void getKeyHash(){
		// Writes one Base64 SHA digest per signing signature to the debug log; if the package or
		// algorithm is missing, the exception is swallowed and nothing is logged.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					BuildConfig.APPLICATION_ID,
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	/**
	 * Unwraps getBaseContext recursively until an Activity is found, e.g. a ContextWrapper around
	 * this activity returns it after one step; null, or a context that is not a ContextWrapper,
	 * yields null.
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else {
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return null;
	}

	public static AndroidLauncher getInstance(){ return instance;}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back never finishes the activity; if building
		// the dialog throws, the press is silently ignored.
		try {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle(Util.locale.get("Notify_Title_Exit"));
			alert.setMessage(Util.locale.get("Notify_Description_Exit"));
			alert.setButton(AlertDialog.BUTTON_NEUTRAL, Util.locale.get("Notify_Btn_Cancel"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.setButton(AlertDialog.BUTTON_POSITIVE, Util.locale.get("Notify_Btn_Yes"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String time = Util.getCurrentTimeStamp();
					Log.i("Time", "BanDangThoatRa: " + time);
					PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("back_btn_navigator_time", "Time: " + time);
					int state = PlayingData.gamePlayedCounter;
					// The counter goes into the event name as well as the value, e.g. a counter of
					// 3 sends "back_btn_state_value_3" with value 3.
					PlatformProxy.getInstance().analyticsController.trackEventStateValue("back_btn_state_value_"+ state, state);
					// Passing true moves the whole task to the background while the activity stays
					// alive, which then leads to onStop and its own events.
					AndroidLauncher.this.moveTaskToBack(true); // Ẩn ứng dụng, chuyển về màn hình nhà
				}
			});
			alert.show();
		} catch(Exception ex) {

		}
	}

	@Override
	protected void onStop() {
		// Runs on every stop, including the one after the exit dialog, so a confirmed exit reports
		// both back and home events.
		String time = Util.getCurrentTimeStamp();
		Log.i("Time", "BanDangNhanHomeBtn: " + time);
		PlatformProxy.getInstance().analyticsController.trackEventTimeBtnNavigator("home_btn_navigator_time", "Time: " + time);
		int state = PlayingData.gamePlayedCounter;
		PlatformProxy.getInstance().analyticsController.trackEventStateValue("home_btn_state_value_"+ state, state);
		super.onStop();
	}
}
