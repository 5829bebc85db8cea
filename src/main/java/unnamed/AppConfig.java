/*
 * Central static settings for the reader app: build-wide constants (application type, sales mode,
 * store flags, host names and the URLs built from them), feature booleans derived from those
 * constants, and mutable storage paths. Static fields and blocks run in textual order during class
 * initialization, so the external root folder is resolved once `appFolderName` has been
 * reassigned, and the thumbnail folders that follow are built from that root. `initDataDirs` and
 * `initRootFolder` later overwrite the mutable path fields, so callers that read them before those
 * calls see the class-initialization defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * 
 * Class containing various common application settings.
 * 
 */

public final class AppConfig {
	public static final ConfigProvider provider = null;

	/**
	 * FROYO is API level 8, so this is true only on API levels 1 to 7.
	 */
	public static final boolean isLegacyAndroid = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;

	// application root folder ====================================================================
	public static final File externalStorageDir = Environment.getExternalStorageDirectory();
	// resolved in the static block below, once appFolderName is assigned
	public static String rootFolderPath;

	/**
	 * The static block below replaces this value with "reader" before any path is built from it,
	 * so this initial value never reaches a folder path.
	 */
	public static String appFolderName = "appdata";

	// config ==========================================================================================================

	public final static String appType = "MAN";
	public final static String salesMode = "ASK";
	public final static String fallbackMode = "ASK";
	public final static String storeFlags = "publisher,magazine";

	public final static int formatVersion = 1;

	// environment
	public static final boolean isDebug = false;
	/**
	 * This follows `isDebug` exactly; with `isDebug` false, test mode is off as well.
	 */
	public static final boolean isTestMode = isDebug;
	public static final String appNameLabel = "Chinese-Thai";

	static {
		// The folder name has to be set before `getAppFolderPath` runs, because that method reads
		// `appFolderName` directly. This gives a path of the form external storage root +
		// "/reader/".
		appFolderName = "reader";
		// During class initialization the app context may not be available yet, so
		// `getAppFolderPath` may skip its document-based fallback here. `initRootFolder` repeats
		// the resolution later.
		rootFolderPath = AppFolderHelper.getAppFolderPath();
	}

	public final static String facebookUrl = "https://www.facebook.com/examplepublisher";
	public final static String facebookPageUrl = "https://www.facebook.com/examplepublisher";
	public final static String packageName = "com.example.reader";

	public final static boolean isBetaBuild = false;

	public static final String apiHost = "api.store.example";
	public static final String webHost = "www.store.example";

	// app security configs
	public static final String saltKey = "SALT_" + AppConfig.appType + "_" + AppConfig.salesMode;

	// internal storage, for database -------------------------------------------------------------
	public static String dataDir = Environment.getDataDirectory() + "/data/" + packageName + "/";
	/**
	 * These defaults assume the legacy location under the platform data directory until
	 * `initDataDirs` replaces them.
	 */
	public static String databaseDir = dataDir + "databases/";
	public static String thumbnailDir = dataDir + "mybook_thumbnails/";

	// In App purchase ----------------------------------------------------------------------------
	public final static String checkoutPayAtAllUrl = "https://" + AppConfig.apiHost + "/form_checkout_payatall.php";
	public final static String payAtAllReturnUrl = "https://" + AppConfig.apiHost + "/form_payatall_url_back.php";

	static {
		new StringBuilder().append("https://").append(AppConfig.apiHost).append("/form_checkout_paypal.php").toString();
	}

	public static final String customerInfoUrl = "https://" + AppConfig.apiHost + "/page_show_customer_info_t1c.php";

	public static final boolean isOfflineAllowed = false;
	public static final boolean isOnlineEnabled = true;

	public final static String contactUsUrl = "https://" + AppConfig.webHost + "/webview.php?action=contact_us";

	public final static String subscriptionUrl = "https://" + AppConfig.webHost + "/webview.php?action=my_subscription";
	public final static String privilegeUrl = "https://" + AppConfig.webHost + "/webview.php?action=privilege";
	public final static String myDeviceUrl = "https://" + AppConfig.webHost + "/webview.php?action=my_device";
	@Deprecated
	public final static String myBuffetUrl = "https://" + AppConfig.webHost + "/webview.php?action=my_buffet";
	public final static String orderHistoryUrl = "https://" + AppConfig.webHost + "/webview.php?action=order_history";

	// Web view
	public final static String checkoutViaAppUrl = "https://" + AppConfig.webHost + "/webview.php?action=checkout_via_app";

	static {
		new StringBuilder().append("https://").append(AppConfig.webHost).append("/?action=series_detail&series_id=").toString();
	}

	// thumbnail --------------------------------------------------------------------------------------------------------
	public static String storeThumbnailDir = rootFolderPath + "store_thumbnails/";
	/**
	 * The static block that sets `rootFolderPath` comes before these fields, so each one is the
	 * root path plus a subfolder with a trailing slash. `initRootFolder` rebuilds them whenever
	 * the root changes.
	 */
	public static String publisherThumbnailDir = rootFolderPath + "publisher_thumbnail/";
	public static String bannerAdDir = rootFolderPath + "banner_ad/";
	public static String appThemeDir = rootFolderPath + "app_theme/";
	public static String arDir = rootFolderPath + "ar/";
	public static String storeAppThemeDir = rootFolderPath + "store_app_theme/";

	// dimension ------------------------------------------------------------------------------
	public static int thumbnailSize = 375;

	// program config ===================================================================================================

	public final static boolean isEinkReader = storeFlags.contains("einkreader");

	/**
	 * `salesMode` is "ASK", so this is true.
	 */
	public final static boolean isAskOrNip = "ASK".equals(salesMode) || "NIP".equals(salesMode);

	public final static boolean isNetworkEnabled = true;

	public final static String buildId = "1653994224";

	static {
		if (!"ASK".equals(salesMode)) {
			if (!"ONE".equals(appType)) {
				"OLB".equals(appType);
			}
		}
		if (!"ASK".equals(salesMode)) {
			if (!"ONE".equals(appType)) {
				"OLB".equals(appType);
			}
		}
		if (!"ASK".equalsIgnoreCase(appType) && !"CUB".equalsIgnoreCase(appType) && !"MLB".equalsIgnoreCase(appType)
				&& !"NIP".equalsIgnoreCase(appType)) {
			"BS7".equalsIgnoreCase(appType);
		}
		if (!"ASK".equalsIgnoreCase(appType) && !"CUB".equalsIgnoreCase(appType) && !"MLB".equalsIgnoreCase(appType)) {
			"ONE".equalsIgnoreCase(appType);
		}
		if (!"ASK".equalsIgnoreCase(appType) && !"CUB".equalsIgnoreCase(appType) && !"NIP".equalsIgnoreCase(appType)
				&& !"MLB".equalsIgnoreCase(appType) && !"ONE".equalsIgnoreCase(appType)) {
			storeFlags.contains("showcategories");
		}
	}

	/**
	 * `contains` is a substring test on the comma-separated flags. Any flag containing "library"
	 * disables covers, and the current "publisher,magazine" keeps this true.
	 */
	public final static boolean hasBookCover = !storeFlags.contains("library");

	static {
		if ("ASK".equalsIgnoreCase(appType) || "ONE".equalsIgnoreCase(appType)) {
			storeFlags.contains("bookstore");
		}
		if (("ASK".equals(appType) || "ONE".equals(appType)) && !storeFlags.contains("magazine") && !storeFlags.contains("publisher")) {
			storeFlags.contains("singletab");
		}
		storeFlags.contains("bookstore");
		storeFlags.contains("nostore");
	}

	/**
	 * Neither buffet flag occurs in "publisher,magazine", so this is false for the current flags.
	 */
	public final static boolean isBuffetStore = storeFlags.contains("multicatbuffetstore") || storeFlags.contains("singlecatbuffetstore");

	static {
		if (!storeFlags.contains("magazine")) {
			storeFlags.contains("library");
		}
	}

	public final static boolean isLegacyMode = false;

	/**
	 * With no "einkreader" substring in `storeFlags`, this and `isNonEinkFlag` are both true.
	 */
	public final static boolean isNotEink = !isEinkReader;

	/**
	 * This is true if either the sales mode is "ASK" or the app type is "ONE". With salesMode
	 * "ASK" it is true even though `appType` is "MAN".
	 */
	public final static boolean isSpecialDeal = "ASK".equals(salesMode) || "ONE".equals(appType);

	/**
	 * `appType` "MAN" matches none of the three types, so this is false whatever the e-ink flag.
	 */
	public final static boolean isPrint = (("CUB".equals(appType) || "NIP".equals(appType) || "ASK".equals(appType)) && !isEinkReader);

	public final static ThemeMode themeMode = appType == "ONE" ? ThemeMode.Dark : ThemeMode.Light;

	static {
		if (!"ASK".equals(appType)) {
			"ONE".equals(appType);
		}
	}

	public final static boolean isNonEinkFlag = !isEinkReader;

	static {
		if (!isLegacyAndroid) {
			storeFlags.contains("einkreader");
		}
		if (!isBuffetStore) {
			storeFlags.contains("library");
		}
	}

	public final static boolean isDefaultEnabled = true;

	static {
		if (!"CUB".equals(salesMode)) {
			"TRI".equals(appType);
		}
	}

	public final static boolean isAskOneFlag = "ASK".equals(appType) || "ONE".equals(appType);
	public final static boolean isLegacySales = !"CUB".equals(appType);

	static {
		if ((!"ASK".equals(salesMode) || "ONE".equals(appType)) && !"CUB".equals(salesMode)) {
			"BS7".equals(salesMode);
		}
	}

	public final static boolean isAskOneModeFlag = "ASK".equals(appType) || "ONE".equals(appType);

	public final static boolean isAskSales = "ASK".equals(salesMode);

	public final static boolean isNewWebview = !"CUB".equals(appType);

	/**
	 * This needs a non-"CUB" type and an API level from GINGERBREAD (9) up to but not including Q
	 * (29). For example, API 28 gives true and API 29 gives false.
	 */
	public final static boolean isLegacyRange = !"CUB".equals(appType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

	//ASK or ONE with non E-INK
	public final static boolean isAskOrOneNonEink = ("ASK".equals(appType) || "ONE".equals(appType)) && !isEinkReader;

	static {
		"ASK".equals(appType);
		"ASK".equals(appType);
		"ASK".equals(appType);
	}

	public final static boolean isAskDealerv2 = "ASK".equals(appType);

	public final static boolean isAskSalesMode = "ASK".equals(salesMode);

	public static int buildCode = 900287;

	/**
	 * Until `initDataDirs` runs, this returns the legacy path built from the package name.
	 */
	public static String getDataDir() {
		return dataDir;
	}

	public static String getDatabaseDir() {
		return databaseDir;
	}

	public static String getThumbnailDir() {
		return thumbnailDir;
	}

	/**
	 * A fixed password label and a hex ciphertext are handed to `CryptoHelper.decrypt`. Any
	 * exception is printed and turned into an empty string, so callers have to handle "" as a
	 * failed result.
	 */
	public static String getSafetyNetKey() {
		try {
			return CryptoHelper.decrypt("YOUR_SAFETYNET_PASSWORD",
					"00000020CB90551FC5EFDEF86B26A70657B151C9B14C9874A4BF8BAE800EFC0B2789BC8D0000001048CD29E47057E775119F11A0D41EAE2400000030B24757504295BBF4981CDD94F35E5362122A465C973DA17137FF5A8752A4235D71EB357829505F82E9C3DE6902272E69");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getYoutubeKey() {
		try {
			return CryptoHelper.decrypt("YOUR_YOUTUBE_PASSWORD",
					"0000002025A213E81A55E90C02D1B772A847128F72AB39D34563048E1E09DAA95674C88B00000010005354247A936F5AB7399800787E84D500000030319870F2AED2A13FCBB8D3F9C867E40CD134DC1E3CA6B04AE7697E4C73CF747AE50379A621729BFD51E13CA2C2AC7085");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// keeps the legacy data folder if a database already exists there, otherwise uses the context's folders
	public static void initDataDirs(Context context) {
		// This rebuilds the same legacy layout used for the static defaults, so the existence
		// check below compares against the location older installs used.
		String legacyDataDir = Environment.getDataDirectory() + "/data/" + packageName + "/";
		String legacyDatabaseDir = legacyDataDir + "databases/";
		// The presence of the user database file decides the layout. If it exists, all three paths
		// stay in the legacy folder, so existing data is kept in use rather than hidden by the
		// newer location.
		if (new File(legacyDatabaseDir + "UserDatabaseAndroid.sql").exists()) {
			dataDir = legacyDataDir;
			databaseDir = legacyDatabaseDir;
			thumbnailDir = legacyDataDir + "mybook_thumbnails/";
		} else {
			// The parent of the files directory is the app's private data root, and the trailing
			// slash lets the subfolder names be appended directly.
			dataDir = context.getFilesDir().getParent() + "/";
			// This takes the directory that the platform would use for the database file, not the
			// file path itself.
			databaseDir = context.getDatabasePath("UserDatabaseAndroid.sql").getParent() + "/";
			thumbnailDir = dataDir + "mybook_thumbnails/";
		}
	}

	/**
	 * The root is chosen first and the dependent folders are rebuilt afterwards. Without the
	 * rebuild, the dependent folders would keep pointing at the root chosen during class
	 * initialization.
	 */
	public static void initRootFolder() {
		// When app storage is requested, the external folder is never created or probed.
		if (AppState.useAppStorage) {
			rootFolderPath = StorageUtils.getAppStoragePath(AppUtils.getAppContext());
		} else {
			rootFolderPath = AppFolderHelper.getAppFolderPath();
			try {
				// An external folder that exists but is not writable, or one whose check throws a
				// `SecurityException`, falls back to the app storage path.
				if (!new File(rootFolderPath).canWrite()) {
					rootFolderPath = StorageUtils.getAppStoragePath(AppUtils.getAppContext());
				}
			} catch (SecurityException e) {
				rootFolderPath = StorageUtils.getAppStoragePath(AppUtils.getAppContext());
			}
		}
		storeThumbnailDir = rootFolderPath + "store_thumbnails/";
		publisherThumbnailDir = rootFolderPath + "publisher_thumbnail/";
		bannerAdDir = rootFolderPath + "banner_ad/";
		appThemeDir = rootFolderPath + "app_theme/";
		arDir = rootFolderPath + "ar/";
		storeAppThemeDir = rootFolderPath + "store_app_theme/";
	}

	/**
	 * Static parameters for a web-based sign-in flow: the client identifier, the redirect and
	 * response pages on the store site, the authorize endpoint and an already URL-encoded scope
	 * ("name email").
	 */
	public static final class AppleSignIn {
		public static String clientId = "YOUR_APPLE_SERVICE_ID";
		public static String redirectUrl = "https://www.store.example/signin_apple.php";
		public static String scope = "name%20email";
		public static String authorizeUrl = "https://appleid.apple.com/auth/authorize";
		public static String responseUrl = "https://www.store.example/signin_apple_response.php";
	}

	/**
	 * `getAppFolderPath` returns the external folder path whether or not the folder could be
	 * created, so callers must check writability themselves, as `initRootFolder` does.
	 */
	public static class AppFolderHelper {
		public static String getAppFolderPath() {
			String absolutePath = AppConfig.externalStorageDir.getAbsolutePath();
			String folderName = AppConfig.appFolderName;
			// The path ends with a separator so callers can append subfolder names such as "ar/"
			// directly.
			String path = absolutePath + File.separator + folderName + File.separator;
			File file = new File(path);
			// `mkdirs` is only tried when the directory is missing, and its result is not used;
			// success is judged again by the `isDirectory` test that follows.
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			// fall back to document access when the folder cannot be created directly
			if (!file.isDirectory() && AppUtils.getAppContext() != null) {
				// The document tree for the external root is looked up, and the folder is created
				// through it only if a root is found. A null root leaves the folder uncreated
				// without raising an error.
				DocumentFile root = StorageUtils.getDocumentFile(new File(absolutePath));
				if (root != null) {
					DocumentFile folder = root.findFile(folderName);
					// This avoids creating a duplicate when a directory with that name already
					// exists, and it also creates one when the existing entry is a file rather
					// than a directory.
					if (folder == null || !folder.isDirectory()) {
						root.createDirectory(folderName);
					}
				}
			}
			// The log records the path together with whether it is a directory after both creation
			// attempts.
			AppUtils.logError("Check", "********* appFolderPath path: " + path + " " + new File(path).isDirectory());
			return path;
		}
	}
}
