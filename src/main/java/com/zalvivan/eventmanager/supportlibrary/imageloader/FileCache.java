package com.zalvivan.eventmanager.supportlibrary.imageloader;

import com.zalvivan.eventmanager.supportlibrary.ContextProvider;

import java.io.File;

/**
 * Where the downloaded images are kept: one file per address in the app's cache folder.
 */
public class FileCache {

	static File getFile(String url) {
		File folder = new File(ContextProvider.getContext().getCacheDir(), "images");
		folder.mkdirs();
		return new File(folder, String.valueOf(url.hashCode()));
	}

	/**
	 * The file of an image already downloaded, or null.
	 */
	public static File getFileByUrl(String url) {
		File file = getFile(url);
		return file.exists() ? file : null;
	}
}
