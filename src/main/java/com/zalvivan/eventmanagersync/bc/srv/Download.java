package com.zalvivan.eventmanagersync.bc.srv;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;
import com.zalvivan.eventmanagersync.util.DownloadDataType;
import com.zalvivan.eventmanagersync.util.IDownloadTaskProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from the server into a local file, reporting its progress in percent. After a
 * download, the total size the server announced and the size written tell whether it is complete.
 */
public class Download {

	private long mFileTotalSize;
	private long mFileDownloadedSize;

	/**
	 * The folder a download of the type goes to: a database beside the live database, which it
	 * replaces; an icon pack into the cache until it is unpacked.
	 */
	public String getDataRoute(DownloadDataType type) {
		File directory;
		if (type == DownloadDataType.DATABASE) {
			directory = new File(DbConnector.dbPath).getParentFile();
		} else {
			directory = ContextProvider.getContext().getCacheDir();
		}
		directory.mkdirs();
		return directory.getPath();
	}

	/**
	 * IOException when the server cannot be reached, answers other than 200, or the transfer
	 * breaks. When the server announces no size, the size written counts as the total.
	 */
	public void startDownloadFile(String url, File target, IDownloadTaskProgress callback) throws IOException {
		mFileTotalSize = 0;
		mFileDownloadedSize = 0;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
			connection.setReadTimeout(Config.CONNECTION_TIMEOUT_IN_MILLISEC);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Download of " + url + " answered " + connection.getResponseCode());
			}
			mFileTotalSize = connection.getContentLength();
			target.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int length;
				int percent = -1;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
					mFileDownloadedSize += length;
					if (mFileTotalSize > 0 && mFileDownloadedSize * 100 / mFileTotalSize != percent) {
						percent = (int) (mFileDownloadedSize * 100 / mFileTotalSize);
						callback.onProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (mFileTotalSize < 0) {
				mFileTotalSize = mFileDownloadedSize;
			}
		} finally {
			connection.disconnect();
		}
	}

	public long getFileTotalSize() {
		return mFileTotalSize;
	}

	public long getFileDownloadedSize() {
		return mFileDownloadedSize;
	}
}
