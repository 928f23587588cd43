package com.zalvivan.eventmanagersync.util;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into a folder.
 */
public class Unzip {

	private static Logger Log = new Logger(Unzip.class);

	/**
	 * Writes each entry under targetDir, replacing files of the same name, and closes the stream.
	 * False when the stream holds no archive entry, the archive cannot be read or a file cannot be
	 * written.
	 */
	public boolean zipDecompressed(InputStream in, String targetDir) {
		ZipInputStream zip = new ZipInputStream(in);
		try {
			byte[] buffer = new byte[4096];
			boolean isArchive = false;
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				isArchive = true;
				File file = new File(targetDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int length;
					while ((length = zip.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
				}
			}
			return isArchive;
		} catch (IOException e) {
			Log.d("Unzip failed: " + e.getMessage());
			return false;
		} finally {
			try {
				zip.close();
			} catch (IOException e) {
				Log.d("Zip not closed: " + e.getMessage());
			}
		}
	}
}
