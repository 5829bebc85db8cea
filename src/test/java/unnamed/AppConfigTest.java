/*
 * Robolectric tests of AppConfig's static settings: the build flags and fixed strings, making the
 * app folder, keeping a legacy data folder when its database is present, falling back to app
 * storage for the root, and the service-key getters. Several tests change AppConfig or AppState
 * statics and put them back in finally blocks, so later tests still see the default folders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
	/**
	 * Pins the values this build's app type, sales mode and store flags produce; changing any of
	 * them means updating these expectations.
	 */
	@Test
	public void flagsFollowAppTypeSalesModeStoreFlagsAndSdk() {
		assertTrue(AppConfig.isAskOrNip);
		assertTrue(AppConfig.isSpecialDeal);
		assertFalse(AppConfig.isPrint);
		assertTrue(AppConfig.hasBookCover);
		assertFalse(AppConfig.isBuffetStore);
		assertEquals(ThemeMode.Light, AppConfig.themeMode);
		assertFalse(AppConfig.isLegacyRange);
		assertFalse(AppConfig.isLegacyAndroid);
		assertEquals("SALT_MAN_ASK", AppConfig.saltKey);
		assertEquals("https://api.store.example/form_checkout_payatall.php", AppConfig.checkoutPayAtAllUrl);
		assertEquals("https://www.store.example/signin_apple.php", AppConfig.AppleSignIn.redirectUrl);
	}

	@Test
	public void appFolderIsMadeAndLogged() {
		File folder = new File(AppConfig.externalStorageDir, "reader");
		// Removed first so the call below has to create it; delete only succeeds on an empty
		// folder.
		folder.delete();
		String path = AppConfig.AppFolderHelper.getAppFolderPath();
		assertEquals(folder.getAbsolutePath() + "/", path);
		assertTrue(folder.isDirectory());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Check");
		// The newest entry under the "Check" tag must end with the path followed by " true".
		assertTrue(logs.get(logs.size() - 1).msg.endsWith(path + " true"));
	}

	@Test
	public void legacyDataFolderIsKeptWhenItsDatabaseExists() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The package's folder under the environment's ANDROID_DATA; the database file placed
		// there is what makes initDataDirs keep this folder.
		String legacy = System.getenv("ANDROID_DATA") + "/data/com.example.reader/";
		File database = new File(legacy + "databases/UserDatabaseAndroid.sql");
		database.getParentFile().mkdirs();
		try {
			database.createNewFile();
			AppConfig.initDataDirs(app);
			assertEquals(legacy, AppConfig.getDataDir());
			assertEquals(legacy + "databases/", AppConfig.getDatabaseDir());
			assertEquals(legacy + "mybook_thumbnails/", AppConfig.getThumbnailDir());
		} finally {
			database.delete();
			AppConfig.initDataDirs(app);
		}
	}

	@Test
	public void rootFolderFallsBackToAppStorage() {
		String appStorage = RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/";
		// Set before initRootFolder so the root is app storage even though the external folder is
		// writable.
		AppState.useAppStorage = true;
		try {
			AppConfig.initRootFolder();
			assertEquals(appStorage, AppConfig.rootFolderPath);
			assertEquals(appStorage + "store_app_theme/", AppConfig.storeAppThemeDir);
		} finally {
			AppState.useAppStorage = false;
		}
		// a folder name longer than the file system allows leaves the external folder unwritable
		AppConfig.appFolderName = "x".repeat(300);
		try {
			// The flag is false again here, so this fallback comes from the folder that could not
			// be made, not from useAppStorage.
			AppConfig.initRootFolder();
			assertEquals(appStorage, AppConfig.rootFolderPath);
		} finally {
			// Restoring the name and re-running initRootFolder points rootFolderPath and its
			// derived folders at the reader folder again.
			AppConfig.appFolderName = "reader";
			AppConfig.initRootFolder();
		}
	}

	@Test
	public void serviceKeysStayEncodedAndGiveEmpty() {
		// Both getters are expected to return an empty string rather than throw.
		assertEquals("", AppConfig.getSafetyNetKey());
		assertEquals("", AppConfig.getYoutubeKey());
	}
}
