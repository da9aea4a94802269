/*
 * Gives subclassed activities shared startup and lifecycle behaviour. onCreate initializes the
 * program, shows a one-time full-screen choice dialog, applies the window mode and optionally
 * creates voice output and the orientation sensor. It then runs a license check for the PRO
 * edition and, for the first instance only, counts program runs to schedule rating and internet
 * reminders. Run counts and dialog flags sit in static fields mirrored in SavedPreferences, so all
 * instances in the process share them. Sensor readings flow through onSensorChanged into
 * setRotation, and license results arrive through allow, dontAllow and applicationError.
 */
package com.prisatix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.Policy;
import com.android.vending.licensing.PreferenceObfuscator;
import com.android.vending.licensing.ServerManagedPolicy;

public abstract class AbstractBasicActivity extends Activity implements SensorEventListener, LicenseCheckerCallback
{
	/**
	 * Four device rotations; setRotation maps them to 0, 90, 180 and 270 degrees.
	 */
	protected enum Orientation { NORMAL, TO_90, TO_180, TO_270 };

	protected static final String TAG = "AbstractBasicActivity";
	
	public static final boolean DEFAULT_FULL_SCREEN_MODE = false;
	
	/**
	 * Both rating defaults are passed to AppRemoteControl.getInt as fallbacks for the remotely
	 * configured values read in the static fields below.
	 */
	private static final int DEFAULT_USER_RATING_REMINDER_INTERVAL = 10;
	private static final int DEFAULT_PROGRAM_RUN_OF_FIRST_USER_RATING_REMINDER = 50;
	/**
	 * The no-internet warning is considered only on runs whose count is a multiple of this value.
	 */
	private static final int INTERNET_WARNING_INTERVAL = 5;
	
	private static final String KEY_HAS_FULL_SCREEN_DIALOG_BEEN_SHOWN = "HasFullscreenModeDialogBeenShown";
	private static final String KEY_USE_FULL_SCREEN_MODE = "UseFullscreenMode";
	private static final String KEY_HAS_APP_ALREADY_BEEN_RATED = "HasAppAlreadyBeenRated";
	private static final String KEY_NUMBER_OF_PROGRAM_RUNS = "NumberOfProgramRuns";
	
	/**
	 * Pause applied after every dialog's show call.
	 */
	private static final int MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG = 200;

    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	private static final String DEFAULT_LICENSE_RESPONSE = Policy.LicenseResponse.NOT_LICENSED.toString();
	private static final String PREFS_FILE = "LicensePreferencesCache";
	private static final String KEY_LAST_LICENSE_RESPONSE = DEFAULT_LICENSE_RESPONSE;

	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	/**
	 * An axis must tilt beyond this many degrees, and beyond the other axis, before the
	 * orientation changes.
	 */
	private static final int BIAS_THRESHOLD = 10; //degrees
	
	/**
	 * Static lock, so sensor handling is serialized across all instances, not just within one.
	 */
	private static Object s_sensorMutex = new Object();
	
	private static boolean s_hasFullScreenDialogBeenShown = SavedPreferences.getBoolean(KEY_HAS_FULL_SCREEN_DIALOG_BEEN_SHOWN, false); //write/read for all instances
	/**
	 * Starts at -1 so the first constructed instance takes serial number 0; code below treats 0 as
	 * "first instance".
	 */
	private static int s_classSerialNumber = -1;
	private static int s_numberOfProgramRuns = SavedPreferences.getInt(KEY_NUMBER_OF_PROGRAM_RUNS, 1);
	private static int s_userRatingReminderInterval = AppRemoteControl.getInt("user_rating_reminder_interval", DEFAULT_USER_RATING_REMINDER_INTERVAL);
	private static int s_programRunOfFirstUserRatingReminder = AppRemoteControl.getInt("program_run_of_first_user_rating_reminder", DEFAULT_PROGRAM_RUN_OF_FIRST_USER_RATING_REMINDER);	
	private static AESObfuscator s_obfuscator = null;
	private static PreferenceObfuscator s_preferenceObfuscator = null;
	
	private Object _mutex = new Object();
	private String _androidId = null;
	/**
	 * Assigned at construction, before onCreate, so a second instance constructed later sees the
	 * counter already at 1.
	 */
	private int _instanceSerialNumber = ++s_classSerialNumber;
	
	/**
	 * Read in onCreate, so it must be true before onCreate runs, for example from a subclass
	 * constructor or field initializer.
	 */
	protected boolean _useVoiceOutput = false;
	/**
	 * Gates every sensor path: initialization, listener registration, event handling and
	 * setRotation.
	 */
	private boolean _useSensors = false;
	private int _rotationAngleDegrees = 0;
	private SensorManager _sensorManager = null;
	private Orientation _orientation = Orientation.NORMAL;
	protected VoiceOutput _voiceOutput = null;
	protected AssetManager _assetManager = null;
	private LicenseChecker _licenseChecker = null;
	
	
	
	//           -----------------        MEMBER FUNCTIONS AND EVENTHANDLERS   ------------------        

	public int getAndIncrementNumberOfProgramRuns()
	{
		// Only the first instance reads and bumps the stored count; others return 0 and leave
		// storage alone. With 49 stored, this returns and saves 50; with nothing stored, the -1
		// fallback yields 0.
		int numberOfRuns = 0;
		if(s_classSerialNumber == 0) //if first instance
		{
			numberOfRuns = SavedPreferences.getInt(KEY_NUMBER_OF_PROGRAM_RUNS, -1) + 1;
			SavedPreferences.setInt(KEY_NUMBER_OF_PROGRAM_RUNS, numberOfRuns);
		}
		return numberOfRuns;
	}

	public static boolean getFullScreenModePreference()
	{
		return SavedPreferences.getBoolean(KEY_USE_FULL_SCREEN_MODE, DEFAULT_FULL_SCREEN_MODE);
	}
	
	public static void setFullScreenModePreference(boolean fullScreenMode)
	{
		SavedPreferences.setBoolean(KEY_USE_FULL_SCREEN_MODE, fullScreenMode);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			Program.initialize(this);

			if(_androidId == null)
				_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			
			// Re-read from storage rather than trusting the static initializer, and the flag is
			// saved before the dialog is shown, so the dialog appears only once even if showing it
			// fails.
			s_hasFullScreenDialogBeenShown = SavedPreferences.getBoolean(KEY_HAS_FULL_SCREEN_DIALOG_BEEN_SHOWN, false); //write/read for all instances
			if(!s_hasFullScreenDialogBeenShown)
			{
				SavedPreferences.setBoolean(KEY_HAS_FULL_SCREEN_DIALOG_BEEN_SHOWN, true);
				s_hasFullScreenDialogBeenShown = true;
				showFullScreenModeDialog();
			}
			
			synchronized(_mutex)
			{
				if(_useVoiceOutput)
					_voiceOutput = new VoiceOutput(this);

				// setFullScreenMode calls requestFeature, which Android accepts only before
				// content is set, so subclasses must call super.onCreate before setContentView.
				setFullScreenMode(getFullScreenModePreference());
				
				initializeSensors();
				
				setTitle(Program.getAppName());
				
				_assetManager = getAssets();
			}
			
			// License results arrive asynchronously through the callback methods below, not as a
			// return value.
			if(Program.getEdition() == Program.Edition.PRO) checkLicense();
			
			//Increse the number of program runs only if this is the first instance that calls onCreate()
			if(s_classSerialNumber == 0)
			{
				// Stores the bumped count in the shared static so the rating dialog can show it in
				// its text.
				s_numberOfProgramRuns = getAndIncrementNumberOfProgramRuns();
				
				// With first reminder 50 and interval 10, runs 50, 60 and 70 show the dialog,
				// while run 55 gives 5 % 10 = 5 and does not; the saved rated flag stops it
				// entirely.
				if(s_numberOfProgramRuns >= s_programRunOfFirstUserRatingReminder && (s_numberOfProgramRuns-s_programRunOfFirstUserRatingReminder) % s_userRatingReminderInterval == 0 && !SavedPreferences.getBoolean(KEY_HAS_APP_ALREADY_BEEN_RATED, false))
					showUserRatingReminderDialog(this);
					
				// Non-PRO editions with both network permissions warn on every fifth run, such as
				// run 15, and only when no connection is found.
				if(Program.getEdition() != Program.Edition.PRO && Program.hasPermissionToAccessInternet() && Program.hasPermissionToAccessNetworkState())
					if(s_numberOfProgramRuns % INTERNET_WARNING_INTERVAL == 0 && !AndroidTools.hasInternetConnection(this))
						showInternetAccessDialog();
			}
		}
		catch(Throwable e)
		{
			// Any failure is logged and onCreate returns, so later steps such as sensor setup or
			// the license check may not have run.
			Log.e("AbstractBasicActivity.onCreate", e.getMessage(), e);
		}
	}
		
	@Override
    public void onStart() 
	{
        super.onStart();
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);
        
		// Lets the subclass re-apply its portrait or landscape layout after a configuration
		// change.
		setPortraitOrLandscape();
    }
  
	@Override
    protected void onResume()
	{
    	super.onResume();
    	
    	// Saved settings are applied before the layout choice, so setPortraitOrLandscape sees
    	// current values.
    	applySavedSettings();
    	setPortraitOrLandscape();
    	
		// Registration here is paired with unregistration in onPause, so sensor events arrive only
		// while the activity is in the foreground.
		if(_useSensors)
	    	_sensorManager.registerListener(this, _sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
    }

	@Override
	protected void onPause()
	{
		super.onPause();
		
		if(_useSensors)
			_sensorManager.unregisterListener(this, _sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
		
		// Speech is stopped on pause but only released in onDestroy, so it can be reused after
		// resume.
		if(_voiceOutput != null)
			_voiceOutput.stop();
	}
	
	@Override
	protected void onDestroy()
	{
		try
		{
			if(_voiceOutput != null)
				_voiceOutput.shutdown();
			
			if(_licenseChecker != null)
				_licenseChecker.onDestroy();
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.onDestroy", e.getMessage(), e);
		}
		// Killing the process also discards all static state, so the next launch starts serial
		// numbering at -1 and re-reads every preference.
		super.onDestroy();
		
		//the first instance ends the whole process when it is finishing
		if(_instanceSerialNumber == 0 && isFinishing())
			android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// Forwards results so the voice output can handle activities it started itself.
			if(_voiceOutput != null)
				_voiceOutput.onActivityResult(requestCode, resultCode, data);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.onActivityResult", e.getMessage(), e);
		}
	}
	
	
	//           -----------------        INTERFACE IMPLEMENTATION   ------------------        
	
	public void allow()
	{
		// Caching LICENSED lets checkLicense skip a server check later while offline.
		if(s_preferenceObfuscator != null)
		{
			s_preferenceObfuscator.putString(KEY_LAST_LICENSE_RESPONSE, Policy.LicenseResponse.LICENSED.toString());
			s_preferenceObfuscator.commit();
		}
	}

	public void dontAllow()
	{
		if(s_preferenceObfuscator != null)
		{
			s_preferenceObfuscator.putString(KEY_LAST_LICENSE_RESPONSE, Policy.LicenseResponse.NOT_LICENSED.toString());
			s_preferenceObfuscator.commit();
		}
		// Skips the dialog when the activity is already finishing, as a dialog cannot be shown for
		// a closing window.
		if(!isFinishing()) 
            showLicenseDialog(this);
	}

	public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode)
	{
		if(!isFinishing())
			showLicenseErrorDialog(errorCode.toString());
	}

	//           -----------------        EVENT HANDLERS   ------------------        

	public void onSensorChanged(SensorEvent event)
	{
		if(_useSensors)
		{
			synchronized(s_sensorMutex)
			{
		        switch(event.sensor.getType())
		        {
		            case Sensor.TYPE_ORIENTATION:
		            
			            float pitch = event.values[1];
			            // The branches below pick the axis with the larger tilt beyond
			            // BIAS_THRESHOLD: pitch 5, roll 30 selects TO_90 unless it is already
			            // current, while pitch 8, roll 8 changes nothing, so small wobbles keep
			            // the current orientation.
			            float roll = event.values[2];
			            
			            // Folds pitch beyond ±90 back into range and flips its sign: 120 becomes
			            // -60 then 60, and -150 becomes 30 then -30.
			            if(Math.abs(pitch) > 90)
			            {
			            	if(pitch > 90)
			            		pitch -= 180;
			            	else if(pitch < -90)
			            		pitch += 180;
			            		
			            	pitch *= -1;
			            }
			            
			            //switch only when one axis exceeds BIAS_THRESHOLD and is larger than the other axis
			            if(_orientation != Orientation.NORMAL && pitch < -BIAS_THRESHOLD && pitch < -Math.abs(roll))
			            	setRotation(Orientation.NORMAL);
			            else if(_orientation != Orientation.TO_90 && roll > BIAS_THRESHOLD && roll > Math.abs(pitch))
			            	setRotation(Orientation.TO_90);
			            else if(_orientation != Orientation.TO_270 && roll < -BIAS_THRESHOLD && roll < -Math.abs(pitch))
			            	setRotation(Orientation.TO_270);
			            else if(_orientation != Orientation.TO_180 && pitch > BIAS_THRESHOLD && pitch > Math.abs(roll))
			            	setRotation(Orientation.TO_180);
	
			            break;
		        }
			}
		}
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// Do nothing
	}

	//           -----------------        HELPER FUNCTIONS   ------------------        

	private void initializeSensors()
	{
		// Without sensors the manager stays null; onResume and onPause touch it only under the
		// same flag.
		if(_useSensors)
		{
			try
			{
				_sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
			}
			catch(Exception e)
			{
				Log.e("AbstractBasicActivity.initializeSensors", e.getMessage(), e);
			}
		}
	}
	
	protected abstract void applySavedSettings();
	protected abstract void setPortraitOrLandscape();
	
	protected void setRotation(Orientation orientation)
	{
		// Does nothing when sensors are off or the orientation is unchanged, so the angle changes
		// only through sensor tracking.
		if(_useSensors && orientation != _orientation)
		{
			_orientation = orientation;
			switch(_orientation)
			{
				case TO_90:
					_rotationAngleDegrees = 90;
					break;
				case TO_180:
					_rotationAngleDegrees = 180;
					break;
				case TO_270:
					_rotationAngleDegrees = 270;
					break;
				default:
					_rotationAngleDegrees = 0;
					break;
			}
		}
	}
	
	public int getRotationAngle()
	{
		return _rotationAngleDegrees;
	}
	
	public VoiceOutput getVoiceOutput()
	{
		return _voiceOutput;
	}
	
	protected void setFullScreenMode(boolean fullScreenMode)
	{
		try
		{
			Window window = getWindow();
			if(window != null)
			{
				// The title bar is removed in both modes; only the fullscreen flag differs.
				window.requestFeature(Window.FEATURE_NO_TITLE);
			    if(fullScreenMode)
			    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    else
			    	window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.fullscreen", e.getMessage(), e);
		}
	}
	
	protected void checkLicense()
	{
		if(Program.getEdition() == Program.Edition.PRO)
		{
			try
			{
				// Built once per process using _androidId from onCreate, so this method must run
				// after onCreate has set it.
				if(s_obfuscator == null)
					s_obfuscator = new AESObfuscator(SALT, getPackageName(), _androidId);
				
				if(s_preferenceObfuscator == null)
				{
				    SharedPreferences sp = getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
				    s_preferenceObfuscator = new PreferenceObfuscator(sp, s_obfuscator);
				}
				
				String lastResponse = s_preferenceObfuscator.getString(KEY_LAST_LICENSE_RESPONSE, DEFAULT_LICENSE_RESPONSE);
				
				// When offline with a cached LICENSED response, no check runs and no callback
				// fires; otherwise checkAccess reports later through allow, dontAllow or
				// applicationError.
				if(!AndroidTools.hasInternetConnection(this) && lastResponse.equals(Policy.LicenseResponse.LICENSED.toString()))
				{
					//Without internet access, the last licensed response is trusted and no check is made
				}
				else
				{
				    // One checker per instance, released in onDestroy.
				    if(_licenseChecker == null)
				    {
					    ServerManagedPolicy serverManagedPolicy = new ServerManagedPolicy(this, s_obfuscator);
					    _licenseChecker = new LicenseChecker(this, serverManagedPolicy, BASE64_PUBLIC_KEY);
				    }
				    _licenseChecker.checkAccess(this);
				}
			}
			catch(Throwable e)
			{
				Log.e("AbstractBasicActivity.checkLicense", e.getMessage(), e);
			}
		}
	}
	
	protected void showFullScreenModeDialog()
	{
		try
		{        
			Button buttonYes = new Button(this);
			Button buttonNo = new Button(this);
			Button[] buttons = new Button[] {buttonYes, buttonNo};
			
			// The buttons are created before the dialog and configured after it, so their
			// listeners can refer to the dialog to dismiss it.
			ButtonArrayDialog dialog = new ButtonArrayDialog(this, Text.get("FullScreenModeDialogTitle"), Text.get("FullScreenModeDialogText"), buttons, LinearLayout.HORIZONTAL);
				
			buttonYes.setText(Text.get("Yes"));
			buttonYes.setTextColor(0xFF006600);
			buttonYes.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					setFullScreenModePreference(true);
					dialog.dismiss();
				}
			});
				
			buttonNo.setText(Text.get("No"));
			buttonNo.setTextColor(0xFF880000);
			buttonNo.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					setFullScreenModePreference(false);
					dialog.dismiss();
				}
			});
			
			dialog.show();
			// Each dialog method pauses for the same fixed interval after showing.
			Tools.sleepMilliseconds(MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.showFullScreenModeDialog", e.getMessage(), e);
		}
	}
	
	protected void showInternetAccessDialog()
	{
		try
		{
			ExtendedAlertDialog dialog = new ExtendedAlertDialog(this, Text.get("No Internet Access"), Text.get("NoInternetAccessText"));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, Text.get("OK"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, Text.get("Upgrade"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
			        // Upgrade opens the store page of the package named by
			        // Program.getUpdatePackageName.
			        AndroidTools.startActivity(AbstractBasicActivity.this, "market://details?id=" + Program.getUpdatePackageName());
					dialog.dismiss();
				}
			});
			dialog.show();
			Tools.sleepMilliseconds(MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.showInternetAccessAlertDialog", e.getMessage(), e);
		}
	}
	
	protected void showLicenseDialog(Context context)
	{
		try
		{
			final Context finalContext = context; //for use in anonymous inner class
			
			// Every choice ends the activity through finish, and the dialog is non-cancelable, so
			// the user cannot continue without a license.
			Button[] buttons = {new Button(this), new Button(this), new Button(this)};
			ButtonArrayDialog dialog = new ButtonArrayDialog(this, Text.get("App not licensed")+"!", Text.get("AppNotLicensedText"), buttons);
				
			buttons[0].setText(Text.get("Buy this app"));
			buttons[0].setTextColor(0xFF006600);
			buttons[0].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			        AndroidTools.startActivity(finalContext, "market://details?id=" + getPackageName());
			        finish();
				}
			});
				
			buttons[1].setText(Text.get("Install FREE edition"));
			buttons[1].setTextColor(0xFF000088);
			buttons[1].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			        // The free edition's package name is derived from this package name through
			        // Tools.replaceExtension.
			        AndroidTools.startActivity(finalContext, "market://details?id=" + Tools.replaceExtension(getPackageName(), ""));
			        finish();
				}
			});
			
			buttons[2].setText(Text.get("Exit"));
			buttons[2].setTextColor(0xFFAA0000);
			buttons[2].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			});
			
			dialog.setCancelable(false);
			dialog.show();
			Tools.sleepMilliseconds(MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.showLicenseDialog", e.getMessage(), e);
		}
	}
	
	protected void showUserRatingReminderDialog(Context context)
	{
		try
		{
			Button[] buttons = {new Button(this), new Button(this), new Button(this)};
			// The PROGRAM_RUNS placeholder in the text is replaced by the current run count, for
			// example "50".
			ButtonArrayDialog dialog = new ButtonArrayDialog(this, Text.get("Thank you for using this app")+"!", Text.get("PleaseRateThisAppText").replace("PROGRAM_RUNS", "" + s_numberOfProgramRuns), buttons);
				
			buttons[0].setText(Text.get("Yes, I rate it now"));
			buttons[0].setTextColor(0xFF006600);
			buttons[0].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			        // Setting the rated flag makes the condition in onCreate false, so no further
			        // reminders appear.
			        SavedPreferences.setBoolean(KEY_HAS_APP_ALREADY_BEEN_RATED, true);
			        AndroidTools.startActivity(context, "market://details?id=" + getPackageName());
			        dialog.dismiss();
				}
			});
			buttons[1].setText(Text.get("Maybe later"));
			buttons[1].setTextColor(0xFF000088);
			buttons[1].setOnClickListener(new View.OnClickListener()
			{
				// Leaving the flag unset lets the reminder return on the next run that is a
				// multiple of the interval past the first reminder.
				public void onClick(View v)
				{
			        dialog.dismiss();
				}
			});
			buttons[2].setText(Text.get("No, I have already rated it"));
			buttons[2].setTextColor(0xFF880000);
			buttons[2].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			        SavedPreferences.setBoolean(KEY_HAS_APP_ALREADY_BEEN_RATED, true);
			        dialog.dismiss();
				}
			});
			
			dialog.setCancelable(false);
			dialog.show();
			Tools.sleepMilliseconds(MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.showUserRatingReminderDialog", e.getMessage(), e);
		}
	}
	
	protected void showLicenseErrorDialog(String errorCode)
	{
		try
		{
			// The error code is shown as the message, and OK finishes the activity.
			new AlertDialog.Builder(this)
				.setTitle(Text.get("License checking error"))
				.setMessage(errorCode)
				.setPositiveButton(Text.get("OK"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				})
				.create().show();
				Tools.sleepMilliseconds(MILLISECONDS_TO_SLEEP_AFTER_OPENING_DIALOG);
		}
		catch(Throwable e)
		{
			Log.e("AbstractBasicActivity.showLicenseDialog", e.getMessage(), e);
		}
	}
}
