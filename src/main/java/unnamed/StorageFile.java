package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.FileNotFoundException;

/**
 * A document in a Storage Access Framework tree. Queries use the Bundle form of
 * ContentResolver.query.
 */
public class StorageFile {
	private final ContentResolver resolver;
	private final Uri uri;

	public StorageFile(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	/**
	 * The child document of that display name, or null.
	 */
	public StorageFile findFile(String name) {
		Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
		String[] projection = { Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME };
		try (Cursor cursor = resolver.query(children, projection, (Bundle) null, null)) {
			while (cursor != null && cursor.moveToNext()) {
				if (name.equals(cursor.getString(1))) {
					return new StorageFile(resolver, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)));
				}
			}
		}
		return null;
	}

	public boolean isDirectory() {
		try (Cursor cursor = resolver.query(uri, new String[] { Document.COLUMN_MIME_TYPE }, (Bundle) null, null)) {
			return cursor != null && cursor.moveToFirst() && Document.MIME_TYPE_DIR.equals(cursor.getString(0));
		}
	}

	/**
	 * The new child directory, or null when the provider refuses it.
	 */
	public StorageFile createDirectory(String name) {
		try {
			Uri created = DocumentsContract.createDocument(resolver, uri, Document.MIME_TYPE_DIR, name);
			return created == null ? null : new StorageFile(resolver, created);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
