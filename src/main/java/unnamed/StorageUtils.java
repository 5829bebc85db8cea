/*
 * Resolves storage locations: the app's external files folder, and the Storage Access Framework
 * document for a folder. The document is found by turning the folder's path under
 * AppConfig.externalStorageDir into a primary-volume document id and comparing that id with each
 * persisted tree grant.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class StorageUtils {
	private static final String externalStorageAuthority = "com.android.externalstorage.documents";

	/**
	 * The app's own folder on external storage, with a trailing separator.
	 */
	public static String getAppStoragePath(Context context) {
		return context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
	}

	/**
	 * The folder's document in the Storage Access Framework tree that the user granted and the app
	 * persisted, or null when no write grant has that folder as its tree.
	 */
	public static DocumentFile getDocumentFile(File folder) {
		Context context = AppUtils.getAppContext();
		String root = AppConfig.externalStorageDir.getAbsolutePath();
		String path = folder.getAbsolutePath();
		// Folders outside the external storage root have no id on that volume.
		if (!path.startsWith(root)) {
			return null;
		}
		// For a folder at externalStorageDir plus "/reader", the remainder is "/reader", the
		// leading slash is dropped and the id is "primary:reader"; externalStorageDir itself gives
		// "primary:".
		String documentId = "primary:" + path.substring(root.length()).replaceFirst("^/", "");
		for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			Uri tree = permission.getUri();
			// Ids must match exactly, so a grant on a parent tree does not cover a subfolder.
			if (permission.isWritePermission() && externalStorageAuthority.equals(tree.getAuthority())
					&& documentId.equals(DocumentsContract.getTreeDocumentId(tree))) {
				return DocumentFile.fromTreeUri(context, tree);
			}
		}
		return null;
	}
}
