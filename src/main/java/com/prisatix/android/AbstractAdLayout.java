/*
 * Shares one banner-ad container among all layout instances, and decides when AdMob banners and
 * Pontiflex offers are shown. The container, the AdMob view, the active provider, the request and
 * the update time are static, so each layout works on the same objects. A constructor sets the
 * test flags and the Pontiflex decision, creates the banner and the container once (never in the
 * PRO edition), then fills the container through setProperAdView. setPortraitOrLandscape makes the
 * calling layout the owner and takes the container away from the previous owner. A later onDraw
 * puts the container into the owner's app layout. The listener callbacks retry failed loads, and
 * updateAds throttles reloads.
 */
package com.prisatix.android;

import android.app.Activity;
import android.graphics.Canvas;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.util.HashMap;

public abstract class AbstractAdLayout extends AbstractBasicLayout implements AdListener
{
	protected static final String TAG = "AbstractAdLayout";

	/**
	 * SavedPreferences keys for persisted counters, so the impression caps in showPontiflexAd hold
	 * across app restarts.
	 */
	private static final String KEY_PONTIFLEX_AD_IMPRESSIONS = "PontiflexAdImpressions";
	private static final String KEY_PONTIFLEX_REG_IMPRESSIONS = "PontiflexRegistrationImpressions";
	/**
	 * Used only when the remote control gives no "max_pflx_ad_impressions_without_registration"
	 * value.
	 */
	private static final int DEFAULT_MAX_PONTIFLEX_AD_IMPRESSIONS_WITHOUT_REG = 25;
	/**
	 * With this default, registration prompts are capped only if the remote control sets a lower
	 * value.
	 */
	private static final int DEFAULT_MAX_PONTIFLEX_REGISTRATION_IMPRESSIONS = Integer.MAX_VALUE;

	private static final AdProvider DEFAULT_AD_PROVIDER = AdProvider.NONE;

	/**
	 * Both bounds are 15, so isValidAdMobPublisherId accepts IDs of exactly 15 characters.
	 */
	private static final int MIN_ADMOB_PUBLISHER_ID_LENGTH = 15;
	private static final int MAX_ADMOB_PUBLISHER_ID_LENGTH = 15;

	private static final double MIN_TIME_BETWEEN_AD_UPDATES = 10.0; // Minimum number of seconds between successive calls to updateAds.

	/**
	 * Every constructor call overwrites this, so the decision made by the most recently built
	 * layout applies to the static showPontiflexAd.
	 */
	private static boolean s_shallShowPontiflexAds = false;
	/**
	 * Both remote flags are read once, when the class is initialised.
	 */
	private static boolean s_testPontiflexAds = AppRemoteControl.getBoolean("shall_test_pflx_ads", false);
	private static boolean s_useAdMobTestDevices = AppRemoteControl.getBoolean("use_admb_test_devices", false);

	/**
	 * Guards the ownership handoff in setPortraitOrLandscape, which runs across instances.
	 */
	private static Object s_mutex = new Object();
	
	/**
	 * The layout whose app area currently hosts s_linearLayoutAds. It is set only in
	 * setPortraitOrLandscape.
	 */
	private static AbstractAdLayout s_adOwner = null;
	private static LinearLayout s_linearLayoutAds = null;
	private static AdView s_adMobAdView = null;
	private static AdProvider s_adProvider = DEFAULT_AD_PROVIDER;
	/**
	 * Set at class load, so updateAds cannot reload until at least 10 seconds after that.
	 */
	private static double s_timeOfAdUpdate = Tools.getSeconds();
	private static String s_adMobPublisherId = null;
	/**
	 * One request object is reused for every load. initializeAdMobAds adds the test devices to it.
	 */
	private static AdRequest s_adRequest = getAdMobAdRequest(false);
	private static InterstitialAd s_adMobInterstitialAd = null;

	private Object _mutex = new Object();
	/**
	 * Tells onDraw whether this instance has already inserted the shared container. Cleared on
	 * each orientation change.
	 */
	private boolean _adViewAdded = false;
	private String _androidId = null;
	private boolean _isTestAndroidId = false;
	private boolean _isTestCountry = false;
	private boolean _isTestDevice = false;

	protected static enum AdProvider
	{
		NONE,
		ADMOB,
		GOOGLE,
	}

	public AbstractAdLayout(final Activity activity)
	{
		super(activity);

		final String userCountry = AndroidTools.getUserCountry(getContext());
		_androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		_isTestAndroidId = ArrayTools.contains(UserInfo.TEST_ANDROID_IDS, _androidId);
		_isTestCountry = ArrayTools.contains(UserInfo.TEST_COUNTRIES, userCountry);
		// A device counts as a test device only if the user agent flag, the Android ID list and
		// the country list all match.
		_isTestDevice = (UserInfo.IS_TEST_USER_AGENT && _isTestAndroidId && _isTestCountry);

		{
			final boolean shallUsePontiflexAds = userCountry.toLowerCase().equals("us");
			final boolean shallTestPontiflexAds = (s_testPontiflexAds && _isTestDevice);
			// Pontiflex is on for users whose country code is "us", or on a test device when
			// Pontiflex testing is enabled remotely.
			s_shallShowPontiflexAds = (shallUsePontiflexAds || shallTestPontiflexAds);
		}

		// Runs before the container is set up. If it creates the banner it also switches the
		// provider to ADMOB, so setProperAdView below adds the banner.
		initializeAdMobAds(activity);
		
		// Built only once per process and never for PRO. The static ad methods check this field
		// for null, so they do nothing in PRO.
		if (s_linearLayoutAds == null && Program.getEdition() != Program.Edition.PRO)
		{
			s_linearLayoutAds = new LinearLayout(activity);
			s_linearLayoutAds.setOrientation(LinearLayout.VERTICAL);
			s_linearLayoutAds.setGravity(Gravity.CENTER);
			s_linearLayoutAds.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		setProperAdView();
	}

	protected static String getAdMobPublisherId()
	{
		return s_adMobPublisherId;
	}
	
	protected static AdRequest getAdMobAdRequest()
	{
		return s_adRequest;
	}
	
	/**
	 * Returns a Pontiflex manager with optional ad hoc registration, preset with a fixed postal
	 * code and the user's upper-cased country. Returns null for a null activity or if anything
	 * throws.
	 */
	public static IAdManager getPontiflexAdManager(final Activity activity)
	{
		IAdManager result = null;
		
		if (activity != null)
		{
			try
			{
				result = AdManagerFactory.createInstance(activity.getApplication());
				{
					if (result != null)
					{
						result.setRegistrationRequired(false);
						result.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAdHoc);
						
						final HashMap<String, String> registrationData = new HashMap<String, String>();
						registrationData.put("postal_code", "10001");
						registrationData.put("country", AndroidTools.getUserCountry(activity).toUpperCase());
						result.setRegistrationData(registrationData);
					}
				}
			}
			catch (Throwable t)
			{
			}
		}

		return result;
	}
	
	/**
	 * Shows the registration screen while fewer than the cap have been shown and no valid
	 * registration exists, otherwise shows offers while under the ad cap. Example with the default
	 * ad cap of 25: a stored count of 24 shows offers and stores 25, then the next call shows
	 * nothing.
	 */
	public static void showPontiflexAd(final Activity activity)
	{
		if (s_shallShowPontiflexAds && Program.getEdition() != Program.Edition.PRO)
		{
			final IAdManager adManager = getPontiflexAdManager(activity);
			try
			{
				final int regImpressions = SavedPreferences.getInt(KEY_PONTIFLEX_REG_IMPRESSIONS, 0);
				final int maxPontiflexRegImpressions = AppRemoteControl.getInt("max_pflx_registration_impressions", DEFAULT_MAX_PONTIFLEX_REGISTRATION_IMPRESSIONS);
				if (regImpressions < maxPontiflexRegImpressions && !adManager.hasValidRegistrationData())
				{
					adManager.startRegistrationActivity();
					SavedPreferences.setInt(KEY_PONTIFLEX_REG_IMPRESSIONS, regImpressions + 1);
				}
				else
				{ 
					final int adImpressions = SavedPreferences.getInt(KEY_PONTIFLEX_AD_IMPRESSIONS, 0);
					final int maxPontiflexAdImpressionsWithoutReg = AppRemoteControl.getInt("max_pflx_ad_impressions_without_registration", DEFAULT_MAX_PONTIFLEX_AD_IMPRESSIONS_WITHOUT_REG);
					if (adImpressions < maxPontiflexAdImpressionsWithoutReg)
					{
						adManager.startMultiOfferActivity();
						SavedPreferences.setInt(KEY_PONTIFLEX_AD_IMPRESSIONS, adImpressions + 1);
					}
				}
			}
			catch (Throwable t)
			{
				Log.e("AbstractAdLayout.showRegistratioOrInterstitialAd", t.getMessage(), t);
			}
		}
	}
	
	/**
	 * True only when AdMob is the active provider and the stored ID has exactly 15 characters.
	 */
	public static boolean isPublisherIdOk()
	{
		return (s_adProvider == AdProvider.ADMOB && hasValidAdMobPublisherId());
	}
	
	public static void setAdVisibility(final boolean showLinearLayout)
	{
		if (s_linearLayoutAds != null)
		{
			// GONE rather than INVISIBLE, so a hidden container takes no space. The three calls
			// that follow make the parent measure it again.
			final int linearLayoutVisibility = (showLinearLayout) ? View.VISIBLE : View.GONE;
			s_linearLayoutAds.setVisibility(linearLayoutVisibility);
			s_linearLayoutAds.forceLayout();
			s_linearLayoutAds.invalidate();
			s_linearLayoutAds.requestLayout(); 
		}
	}

	/**
	 * Empties the container, then adds the banner back only for ADMOB. NONE and GOOGLE leave it
	 * empty.
	 */
	public static void setProperAdView()
	{
		if (s_linearLayoutAds != null)
		{
			s_linearLayoutAds.removeAllViews();

			switch (s_adProvider)
			{
				case ADMOB:
				{
					if (s_adMobAdView != null) s_linearLayoutAds.addView(s_adMobAdView);
					break;
				}
				default:
				{
					break;
				}
			}

			s_linearLayoutAds.forceLayout();
			s_linearLayoutAds.invalidate();
			s_linearLayoutAds.requestLayout(); 
		}
	}

	public static void setAdProvider(final AdProvider adProvider)
	{
		// The container is rebuilt only on a real change of provider.
		if (adProvider != s_adProvider)
		{
			s_adProvider = adProvider;
			setProperAdView();
		}
	}

	public static void updateAds()
	{
		final double time = Tools.getSeconds();
		
		// Throttled by the time of the last pass. Example: last pass at 100 s, a call at 105 s is
		// skipped, a call at 110 s proceeds and stores 110.
		if (s_linearLayoutAds != null && (time - s_timeOfAdUpdate) >= MIN_TIME_BETWEEN_AD_UPDATES)
		{
			// The time is stamped even when the switch below loads nothing.
			s_timeOfAdUpdate = time;
			switch (s_adProvider)
			{
				case ADMOB:
				{
					// Reloads only a banner that is neither ready nor already refreshing, so a
					// working ad is not replaced.
					if (s_adMobAdView != null && !s_adMobAdView.isReady() && !s_adMobAdView.isRefreshing()) s_adMobAdView.loadAd(s_adRequest);
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}

	/**
	 * The banner is created at most once per process, and only if setAdMobPublisherId stored a
	 * valid ID before the first layout was built. The creating instance becomes the listener for
	 * the shared banner.
	 */
	protected void initializeAdMobAds(final Activity activity)
	{
		try
		{
			if (s_adMobAdView == null && activity != null && Program.getEdition() != Program.Edition.PRO && s_adRequest != null && hasValidAdMobPublisherId())
			{
				s_adProvider = AdProvider.ADMOB;

				s_adMobAdView = new AdView(activity, AdSize.BANNER, getAdMobPublisherId());
				s_adMobAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				s_adMobAdView.setPadding(0, 0, 0, 0);
				s_adMobAdView.setAdListener(this);
				
				// Test devices are added to the shared request only here, inside the once-only
				// branch, so they are added one time.
				if (s_useAdMobTestDevices)
				{
					s_adRequest.addTestDevice(AdRequest.TEST_EMULATOR);		// Android emulator
					s_adRequest.addTestDevice("F54D99A64E5685E13330865BAABEB7C7");
					s_adRequest.addTestDevice("37251C875305FFF038271A542E349803");
				}
				s_adMobAdView.loadAd(s_adRequest);
				Log.e("AbstractAdLayout.initializeAdMobAds", "***** AdView: loadAd started");
			}
		}
		catch (Throwable t)
		{
			Log.e("AbstractAdLayout.initializeAdMobAds", t.getMessage(), t);
		}
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);

		// Moves the container in only when this layout owns it, has been drawn before and has not
		// added it yet.
		if (_hasBeenDrawn && s_adOwner == this && s_adMobAdView != null && s_linearLayoutAds != null && !_adViewAdded)
		{
			try
			{
				// Waits until the app layout is at least as wide as the shorter display side.
				// Example: on a 480x800 display a width of 320 keeps waiting and redrawing, while
				// 480 inserts the container.
				if (_linearLayoutApp.getMeasuredWidth() >= Math.min(_displayWidth, _displayHeight))
				{
					removeAdView();
					addViewToApp(s_linearLayoutAds);
					_adViewAdded = true;
				}
				invalidate();
				postInvalidate();
			}
			catch (Throwable t)
			{
				Log.e("AbstractAdLayout.onDraw", t.getMessage(), t);
			}
		}
		
		// The first draw only sets this flag, so insertion always happens on a later draw.
		_hasBeenDrawn = true;

		// Keeps requesting redraws until the container is inserted, so the width check above is
		// evaluated again.
		if (s_adMobAdView != null && !_adViewAdded)
		{
			invalidate();
			postInvalidate();
		}

	}
	
	@Override
	public void setPortraitOrLandscape()
	{
		synchronized (_mutex)
		{
			super.setPortraitOrLandscape();
			// Takes s_mutex inside _mutex. The container is removed from both this layout and the
			// previous owner before ownership moves, so it never has two parents. Resetting the
			// drawn state and the flag makes onDraw insert it again.
			if (s_linearLayoutAds != null && s_adMobAdView != null) synchronized (s_mutex)
			{
				removeAdView();
				if (s_adOwner != null) s_adOwner.removeAdView();
				s_adOwner = this; 
				resetDrawnState();
				_adViewAdded = false;	
			}			
		}
	}
	
	@Override
	public void onReceiveAd(final Ad ad)
	{
		// The kind of ad is told apart by the suffix of its class name.
		if (ad == null)
		{
			Log.e("AbstractAdLayout.onReceiveAd", "***** ad == null");
		}
		else
		{
			final String adType = ad.getClass().toString();
			if (ad == s_adMobInterstitialAd && !s_hasAdMobInterstitialAdBeenShown && adType.endsWith("InterstitialAd"))
			{
				Log.e("AbstractAdLayout.onReceiveAd", "***** Received InterstitialAd.");
				showAdMobInterstitialAdIfReady();
			}
			else if (adType.endsWith("AdView"))
			{
				Log.e("AbstractAdLayout.onReceiveAd", "***** Received AdView ad.");
			}
		}
	}

	/**
	 * Shared by all instances and only ever incremented, so at most 200 retries happen per
	 * process.
	 */
	private static int s_adMobReceiveAdErrors = 0;
	
	@Override
	public void onFailedToReceiveAd(final Ad ad, final AdRequest.ErrorCode errorCode)
	{
		// Each failure is retried at once with the shared request until the counter reaches 200.
		final String adType = ad.getClass().toString();
		Log.e("AbstractAdLayout.onFailedToReceiveAd", "***** " + adType + ": " + errorCode);
		if (s_adMobReceiveAdErrors < 200)
		{
			Log.e("AbstractAdLayout.onFailedToReceiveAd", "  Trying to load ad again.");
			ad.loadAd(s_adRequest);
			++s_adMobReceiveAdErrors;
		}
	}

	@Override
	public void onPresentScreen(Ad ad)
	{
	}

	@Override
	public void onDismissScreen(Ad ad)
	{
	}

	@Override
	public void onLeaveApplication(Ad ad)
	{
	}

	public boolean shallTestPontiflexAds(final String userCountry)
	{
		return (s_testPontiflexAds && _isTestDevice);
	}

	/**
	 * Logs and returns false for a null ID or one whose length is outside 15..15.
	 */
	public static boolean isValidAdMobPublisherId(final String publisherId)
	{
		if (publisherId != null)
		{
			final int length = publisherId.length();
			if (length >= MIN_ADMOB_PUBLISHER_ID_LENGTH && length <= MAX_ADMOB_PUBLISHER_ID_LENGTH) return true;
		}
		Log.e("AbstractAdLayout.isValidAdMobPublisherId", "Invalid publisher ID: " + publisherId);
		return false;
	}

	public static void setAdMobPublisherId(final String publisherId)
	{
		// An invalid ID is only logged, and the previously stored ID stays.
		if (isValidAdMobPublisherId(publisherId)) s_adMobPublisherId = publisherId;
	}
	
	public static boolean hasValidAdMobPublisherId()
	{
		return isValidAdMobPublisherId(s_adMobPublisherId);
	}
	
	/**
	 * Called by the static initialiser with false.
	 */
	private static AdRequest getAdMobAdRequest(final boolean testing)
	{
		final AdRequest adRequest = new AdRequest();
		adRequest.setTesting(testing);
		return adRequest;
	}

	/**
	 * Sets the shown flag, which stops onReceiveAd from showing the interstitial a second time.
	 */
	public void showAdMobInterstitialAdIfReady()
	{
		if (s_adMobInterstitialAd != null && s_adMobInterstitialAd.isReady())
		{
			s_adMobInterstitialAd.show();
			s_hasAdMobInterstitialAdBeenShown = true;
		}
	}

	private static boolean s_hasAdMobInterstitialAdBeenShown = false;
	
	protected void requestNewAdIfNecessary()
	{
		// Reloads when the banner reports ready but the container measures under 1 pixel high,
		// meaning it is laid out with nothing visible.
		if (s_adMobAdView != null && s_linearLayoutAds != null && s_adMobAdView.isReady() && s_linearLayoutAds.getMeasuredHeight() < 1) 
		{
			s_adMobAdView.loadAd(s_adRequest);
		}		
	}
	
	private void removeAdView()
	{
		// The container may be attached to either parent, so it is removed from both.
		removeView(s_linearLayoutAds);
		removeViewFromApp(s_linearLayoutAds);
	}
}
