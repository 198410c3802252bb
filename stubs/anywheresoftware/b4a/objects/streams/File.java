// Stand-in for B4A's File: "AssetsDir" names are assets, "ContentDir" names content:// Uris, "" names absolute paths.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	static java.io.File file(String dir, String name) {
		return dir.length() == 0 ? new java.io.File(name) : new java.io.File(dir, name);
	}

	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath();
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).getPath();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	public static long Size(String dir, String name) {
		return file(dir, name).length();
	}

	public static long LastModified(String dir, String name) {
		return file(dir, name).lastModified();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	public static List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		// The directory is read as a plain path here, so "AssetsDir" is not mapped to the assets,
		// where B4A's ListFiles(File.DirAssets) lists them.
		String[] names = new java.io.File(dir).list();
		for (String n : names == null ? new String[0] : names)
			l.Add(n);
		return l;
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (dir.equals("AssetsDir"))
			w.setObject(BA.applicationContext.getAssets().open(name));
		else if (dir.equals("ContentDir"))
			w.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name)));
		else
			w.setObject(new FileInputStream(file(dir, name)));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	// Copies all of the input into the output, and closes the input.
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		try (InputStream i = in) {
			byte[] buffer = new byte[8192];
			for (int n; (n = i.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
	}

	// Copies on a background thread; returns the sender of the complete(success) event raised after.
	public static Object CopyAsync(BA ba, final String dir1, final String name1, final String dir2, final String name2) {
		final Object sender = new Object();
		new Thread(() -> {
			boolean success = true;
			try (OutputStream out = OpenOutput(dir2, name2, false).getObject()) {
				Copy2(OpenInput(dir1, name1).getObject(), out);
			} catch (IOException e) {
				success = false;
				BA.LogInfo(e.toString());
			}
			BA.complete(sender, success);
		}).start();
		return sender;
	}
}
