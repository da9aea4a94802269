/*
 * Holds lists used to recognize test devices, plus a flag telling whether the current user agent
 * is one of them. Each list is read once, at class initialization, through
 * AppRemoteControl.getStringArray with a key and a built-in default.
 */
package com.prisatix.android;

public abstract class UserInfo {

	protected static final String TAG = "UserInfo";


	private static final String[] DEFAULT_TEST_USER_AGENTS
            = new String[] {
            "Dalvik/1.2.0 (Linux; U; Android 2.2.2; LG-P990 Build/FRG83G)",
            "Dalvik/1.4.0 (Linux; U; Android 2.3.3; GT-I9000 Build/GINGERBREAD)",
    };
    private static final String[] DEFAULT_TEST_COUNTRIES = new String[] { "at" };
    private static final String[] DEFAULT_TEST_ANDROID_IDS = new String[] {
            "e1909d2254ca3a21",
            "20013fea6be536ff",
    };

	public static final String[] TEST_ANDROID_IDS =
			AppRemoteControl.getStringArray("test_android_ids", DEFAULT_TEST_ANDROID_IDS);

	public static final String[] TEST_USER_AGENTS =
			AppRemoteControl.getStringArray("test_user_agents", DEFAULT_TEST_USER_AGENTS);

	public static final String[] TEST_COUNTRIES =
			AppRemoteControl.getStringArray("test_countries", DEFAULT_TEST_COUNTRIES);

    /**
     * Declared after TEST_USER_AGENTS because a static initializer may not read a later-declared
     * field by its simple name. It is computed once, so later changes to the list do not affect
     * it.
     */
    public static final boolean IS_TEST_USER_AGENT =
            ArrayTools.contains(TEST_USER_AGENTS, WebTools.ORIGINAL_USER_AGENT);

}
