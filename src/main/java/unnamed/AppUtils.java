/*
 * Keeps the application context in a static field, which ReaderApplication sets at start-up and
 * StorageUtils reads back, and sends error messages to the Android log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AppUtils {
	private static Context appContext;

	/**
	 * Null until the application has handed its context over.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
