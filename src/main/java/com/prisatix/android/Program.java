package com.prisatix.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/** Provides information about the current program. Supports also to distinguish between different editions. */
public final class Program
{
    // ......................................................
    // Constants / Enums.
    // ......................................................
    protected static final String TAG = Program.class.getSimpleName();

    /** The edition of the program, derived from the package name. */
    public enum Edition { LITE, FREE, PRO };

    // ......................................................
    // Member fields.
    // ......................................................
    private static boolean s_isInitialized = false;
    private static boolean s_hasPermissionToAccessInternet = false;
    private static boolean s_hasPermissionToAccessNetworkState = false;
    private static boolean s_hasPermissionToSetWallpaper = false;
    /**
     * Stays FREE until initialize() succeeds.
     */
    private static Edition s_edition = Edition.FREE;
    private static String s_versionName = null;
    private static String s_releaseDate = null;
    private static Context s_context = null;
    private static String s_packageName = null;
    private static String s_appName = null;
    /**
     * Never null, because setUpdatePackageName maps null to "". An empty name means canUpdate()
     * returns false.
     */
    private static String s_updatePackageName = "";
    private static PackageManager s_packageManager = null;
    private static PackageInfo s_packageInfo = null;
    private static ApplicationInfo s_applicationInfo = null;

    // ......................................................
    // Constructor(s).
    // ......................................................
    private Program()
    {
    }

    // ......................................................
    // Static methods.
    // ......................................................
    /** Indicates whether the program can be updated.
     *
     * @return True, if the program can be updated, false otherwise (e.g. if the update package name was not specified).
     */
    public static boolean canUpdate()
    {
        return (s_updatePackageName != null &&
                s_updatePackageName.length() > 0); 
    }

    /** Returns the package name of the update, i.e. of the program, which can be updated.
     *
     * @return The package name of the update program.
     */
    public static String getUpdatePackageName()
    {
        return s_updatePackageName;
    }

    /** Specifies the package name of the update, i.e. of the program, which can be updated.
     *
     * @param packageName The package name to set.
     */
    public static void setUpdatePackageName(String packageName)
    {
        if (packageName != null)
        {
            s_updatePackageName = packageName;
        }
        else
        {
            s_updatePackageName = "";
        }
    }

    /** Sets the package name of the update, i.e. of the program which can be updated, by adding a suffix to the package from which the program was started.
     *  If the program is the PRO edition, the update package name is left unchanged.
     *
     * @param packageSuffix The suffix to add to the package name of the start package, i.e. to the current package name.
     */
    public static void setUpgradePackageNameByAddingSuffix(String packageSuffix)
    {
        // Needs initialize() to have set s_packageName. Before that, and for the PRO edition, the
        // call changes nothing. The suffix is appended without a separator, e.g. "a.b" with ".pro"
        // gives "a.b.pro".
        if (s_packageName != null &&
            packageSuffix != null &&
            packageSuffix.length() >= 1 &&
            s_edition != Edition.PRO)
        {
            s_updatePackageName = s_packageName + packageSuffix;
        }
    }

    /** Initializes program information for the given context. Must be called before other methods can be used.
     *
     * @param context The context to use.
     */
    public static void initialize(Context context)
    {
    	// Only one successful run takes effect. Any throw leaves s_isInitialized false, so a later
    	// call retries. Fields assigned before the failure keep their values.
    	if (!s_isInitialized && context != null)
    	{
    		try
            {
                // Res and SavedPreferences are initialized first, each behind its own once-only
                // guard.
                Res.initialize(context);
                SavedPreferences.initialize(context);
                
                s_context = context;
                s_packageName = s_context.getPackageName();
                s_packageManager = s_context.getPackageManager();
                s_applicationInfo = context.getApplicationInfo();
                // Needs s_packageName, so this must stay after getPackageName().
                s_edition = getEditionByPackageName(s_packageName);
                s_appName = (s_packageManager.getApplicationLabel(s_applicationInfo)).toString();
                s_hasPermissionToAccessInternet = (s_packageManager.checkPermission(Manifest.permission.INTERNET, s_packageName) == PackageManager.PERMISSION_GRANTED);
                s_hasPermissionToAccessNetworkState = (s_packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, s_packageName) == PackageManager.PERMISSION_GRANTED);
                s_hasPermissionToSetWallpaper = (s_packageManager.checkPermission(Manifest.permission.SET_WALLPAPER, s_packageName) == PackageManager.PERMISSION_GRANTED);
                s_packageInfo = s_packageManager.getPackageInfo(s_packageName, 0);
                // A missing versionName becomes "", so the replace below never sees null.
                s_versionName = (s_packageInfo.versionName != null ? s_packageInfo.versionName : "");
                // The release date is the version name with dots turned into dashes, e.g. "2.0.1"
                // becomes "2-0-1".
                s_releaseDate = s_versionName.replace('.', '-');
                s_isInitialized = true;
    		}
            catch (Throwable error)
            {
                Log.e(TAG + ".initialize", error.getMessage(), error);
            }
    	}
    }

    /** Indicates whether the program has the android.permission.INTERNET permission or not.
     *
     * @return True, if the program has the android.permission.INTERNET permission.
     */
    public static boolean hasPermissionToAccessInternet() { return s_hasPermissionToAccessInternet; }

    /** Indicates whether the program has the android.permission.ACCESS_NETWORK_STATE permission or not.
     *
     * @return True, if the program has the android.permission.ACCESS_NETWORK_STATE permission.
     */
    public static boolean hasPermissionToAccessNetworkState() { return s_hasPermissionToAccessNetworkState; }

    /** Indicates whether the program has the android.permission.SET_WALLPAPER permission or not.
     *
     * @return True, if the program has the android.permission.SET_WALLPAPER permission.
     */
    public static boolean hasPermissionToSetWallpaper() { return s_hasPermissionToSetWallpaper; }
	
	/** @return The name of the program (of the application). */
	public static String getAppName() { return (s_appName != null ? s_appName : ""); }

    /** @return The context given to initialize(). */
    public static Context getContext()
    {
        return s_context;
    }

    /**
     * Case-insensitive suffix match in declaration order LITE, FREE, PRO, and the first match
     * wins. No dot is required, so "x.appPro" yields PRO. Anything else counts as FREE.
     * packageName must not be null.
     */
    private static Edition getEditionByPackageName(String packageName)
    {
        for (Edition edition : Edition.values())
        {
            if (packageName.toLowerCase().endsWith(edition.toString().toLowerCase()))
            {
                return edition;
            }
        }
        return Edition.FREE;
    }

    /** @return The edition of the program. */
    public static Edition getEdition() { return s_edition; }

    /** @return The version name of the program. */
    public static final String getVersionName() { return (s_versionName != null ? s_versionName : ""); }

	/** @return The release date. */
    public static String getReleaseDate() { return (s_releaseDate != null ? s_releaseDate : ""); }
    
}
