// Stand-in for the RSAsyncDownloader library: downloads a url into Directory/FileName on a background thread, raising
// <event>_started, <event>_update(percent) and <event>_finished(path). It honours the stubs.server setting as the HTTP stand-in does.
package com.rootsoft.rsasyncdownloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class RSAsyncDownloader {
	private BA ba;
	private String eventName, fileName, directory;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_" + event, false, params);
	}

	public void Download(final String url) {
		new Thread(() -> {
			File f = new File(directory, fileName);
			try {
				URLConnection c = new URL(OkHttpClientWrapper.redirect(url)).openConnection();
				raise("started");
				long total = c.getContentLengthLong(), done = 0;
				try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(f)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						if (total > 0)
							raise("update", (int) (done * 100 / total));
					}
				}
				raise("finished", f.getPath());
			} catch (Exception e) {
				BA.LogInfo(e.toString());
			}
		}).start();
	}
}
