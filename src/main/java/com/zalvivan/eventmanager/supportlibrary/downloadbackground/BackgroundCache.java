package com.zalvivan.eventmanager.supportlibrary.downloadbackground;

import android.content.Context;

import java.io.File;

/**
 * Where the downloaded background and splash images are kept: one file per URL in the app's own
 * files, so a stored path stays valid until the image is deleted.
 */
public class BackgroundCache {

	private File mCacheDir;

	public BackgroundCache(Context context) {
		mCacheDir = new File(context.getFilesDir(), "backgrounds");
		mCacheDir.mkdirs();
	}

	/**
	 * The file of the URL's image, which may not exist yet.
	 */
	public File getFile(String url) {
		return new File(mCacheDir, String.valueOf(url.hashCode()));
	}
}
