/*
 * Holds one process-wide switch that AppConfig.initRootFolder consults when it picks the root
 * folder.
 */
package unnamed;

public final class AppState {
	/**
	 * Keeps the app's folders in app storage instead of the external app folder.
	 */
	public static boolean useAppStorage;
}
