/*
 * Checks what ReaderApplication.onCreate leaves behind once Robolectric has started the app: the
 * stored context, the data, database and thumbnail folders, and a root folder under external
 * storage that holds every derived folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {
	@Test
	public void startSetsContextDataDirsAndRootFolder() {
		Application app = RuntimeEnvironment.getApplication();
		// The application must be a ReaderApplication for its onCreate to have run before this
		// test.
		assertTrue(app instanceof ReaderApplication);
		assertEquals("com.example.reader", app.getPackageName());
		assertSame(app, AppUtils.getAppContext());
		// With no legacy database, the data folder is the parent of the files folder, with a
		// trailing slash.
		assertEquals(app.getFilesDir().getParent() + "/", AppConfig.getDataDir());
		assertEquals(app.getDatabasePath("x").getParent() + "/", AppConfig.getDatabaseDir());
		assertEquals(AppConfig.getDataDir() + "mybook_thumbnails/", AppConfig.getThumbnailDir());
		String root = AppConfig.externalStorageDir.getAbsolutePath() + "/reader/";
		assertEquals(root, AppConfig.rootFolderPath);
		assertTrue(new File(root).isDirectory());
		// the root worked out at class load is the same folder, not one named "null"
		assertFalse(new File(AppConfig.externalStorageDir, "null").exists());
		// Each folder derived by initRootFolder must lie inside the root; a missing or wrong root
		// would break this.
		for (String dir : new String[] { AppConfig.storeThumbnailDir, AppConfig.publisherThumbnailDir, AppConfig.bannerAdDir,
				AppConfig.appThemeDir, AppConfig.arDir, AppConfig.storeAppThemeDir }) {
			assertTrue(dir, dir.startsWith(root));
		}
	}
}
