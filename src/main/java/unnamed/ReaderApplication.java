/*
 * Starts the app by publishing its context first, then setting up the data directories, and
 * finally the root folder.
 */
package unnamed;

import android.app.Application;

public class ReaderApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.setAppContext(getApplicationContext());
		AppConfig.initDataDirs(this);
		AppConfig.initRootFolder();
	}
}
