/*
 * Exercises making the app folder when it cannot be made directly. A shadowed ContentResolver and
 * an in-memory DocumentsProvider, registered under the external storage authority, answer the
 * Storage Access Framework calls that StorageUtils and DocumentFile make. setUp resets the
 * provider's rows and sets a folder name too long to create directly. Each test then grants the
 * storage root or not, and counts directory rows to see whether getAppFolderPath created the
 * folder through the granted tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentAccessTest.BundleQueryResolver.class)
public class DocumentAccessTest {
	/**
	 * Must equal the authority StorageUtils accepts, or no grant would ever match.
	 */
	private static final String authority = "com.android.externalstorage.documents";
	// longer than the file system allows, so the folder can't be made directly
	private static final String longName = "x".repeat(300);

	/**
	 * As on Android, the five-argument query goes through the Bundle form, which a DocumentsProvider
	 * answers; Robolectric's own hands it to the provider's pre-Android-O query, which refuses.
	 */
	@Implements(ContentResolver.class)
	public static class BundleQueryResolver extends ShadowContentResolver {
		@Implementation
		@Override
		protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The null is the cancellation signal; the selection, its arguments and the sort order
			// travel inside the bundle.
			return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
		}
	}

	/** Documents in memory, each row { id, parent id, display name, MIME type }. */
	public static class MemoryProvider extends DocumentsProvider {
		/**
		 * Static so the provider instance sees the same rows the tests add and count; setUp clears
		 * them before each test.
		 */
		static final List<String[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor queryRoots(String[] projection) {
			// No roots are listed, since access goes through a tree grant.
			return new MatrixCursor(projection);
		}

		@Override
		public Cursor queryDocument(String documentId, String[] projection) {
			return query(projection, documentId, 0);
		}

		@Override
		public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
			return query(projection, parentDocumentId, 1);
		}

		/**
		 * Matching on column 0 returns the document itself, matching on column 1 returns the
		 * children of the given parent; every row is scanned, so rows sharing an id all appear.
		 */
		private Cursor query(String[] projection, String id, int column) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				if (row[column].equals(id)) {
					cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, row[0]).add(Document.COLUMN_DISPLAY_NAME, row[2])
							.add(Document.COLUMN_MIME_TYPE, row[3]);
				}
			}
			return cursor;
		}

		@Override
		public String createDocument(String parentDocumentId, String mimeType, String displayName) {
			// For parent "primary:" and the long name, the id is "primary:/" followed by the name,
			// the same id shape the plain-file row in fileOfTheFolderNameIsNotTakenForTheFolder
			// uses.
			String id = parentDocumentId + "/" + displayName;
			rows.add(new String[] { id, parentDocumentId, displayName, mimeType });
			return id;
		}

		@Override
		public boolean isChildDocument(String parentDocumentId, String documentId) {
			// A prefix test is enough here because every created id starts with its parent's id.
			return documentId.startsWith(parentDocumentId);
		}

		@Override
		public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
			// No file content is served; the tests only list and create documents.
			throw new FileNotFoundException(documentId);
		}
	}

	@Before
	public void setUp() {
		MemoryProvider.rows.clear();
		// The tree's root document; its id matches the "primary:" tree granted below and the id
		// StorageUtils builds for externalStorageDir.
		MemoryProvider.rows.add(new String[] { "primary:", "", "", Document.MIME_TYPE_DIR });
		ProviderInfo info = new ProviderInfo();
		info.authority = authority;
		info.exported = true;
		info.grantUriPermissions = true;
		// DocumentsProvider refuses to attach unless the provider is exported, grants URI
		// permissions and is guarded by MANAGE_DOCUMENTS for both reading and writing.
		info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(MemoryProvider.class).create(info);
		// A name this long makes direct folder creation fail, so any folder that appears must come
		// through the tree.
		AppConfig.appFolderName = longName;
	}

	@After
	public void tearDown() {
		// Restored so later tests use the normal folder name.
		AppConfig.appFolderName = "reader";
	}

	private void grantStorageRoot() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Persists read and write access on the tree rooted at "primary:", which
		// getPersistedUriPermissions then reports to StorageUtils.getDocumentFile.
		resolver.takePersistableUriPermission(DocumentsContract.buildTreeDocumentUri(authority, "primary:"),
				Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	private int folders() {
		int count = 0;
		for (String[] row : MemoryProvider.rows) {
			// Only directory rows count, so a plain-file row with the same name is ignored.
			if (row[2].equals(longName) && row[3].equals(Document.MIME_TYPE_DIR)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void appFolderIsMadeThroughGrantedTree() {
		grantStorageRoot();
		String path = AppConfig.AppFolderHelper.getAppFolderPath();
		// The returned path is built from the folder name even though the folder was made through
		// the tree, and exactly one directory row appears.
		assertEquals(AppConfig.externalStorageDir.getAbsolutePath() + "/" + longName + "/", path);
		assertEquals(1, folders());
		// an existing directory is found and not made again
		AppConfig.AppFolderHelper.getAppFolderPath();
		assertEquals(1, folders());
	}

	@Test
	public void fileOfTheFolderNameIsNotTakenForTheFolder() {
		// A text file with the folder's name sits under the root before the call.
		MemoryProvider.rows.add(new String[] { "primary:/" + longName, "primary:", longName, "text/plain" });
		grantStorageRoot();
		AppConfig.AppFolderHelper.getAppFolderPath();
		// One directory row means the file was not taken as the folder and a directory was created
		// beside it.
		assertEquals(1, folders());
	}

	@Test
	public void withoutGrantNoDocumentAndThePathIsStillReturned() {
		// With no persisted grant there is no tree to use, so no document is found.
		assertNull(StorageUtils.getDocumentFile(AppConfig.externalStorageDir));
		String path = AppConfig.AppFolderHelper.getAppFolderPath();
		assertEquals(AppConfig.externalStorageDir.getAbsolutePath() + "/" + longName + "/", path);
		// The path is returned even though nothing was created on disk or in the provider.
		assertFalse(new File(path).isDirectory());
		assertEquals(0, folders());
	}
}
