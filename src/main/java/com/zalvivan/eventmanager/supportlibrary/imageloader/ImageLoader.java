package com.zalvivan.eventmanager.supportlibrary.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvivan.eventmanager.exceptionlibrary.exception.AbstractLoggerException;
import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from the web into views, in the background, through the FileCache folder and a
 * memory cache.
 */
public class ImageLoader {

	static Logger Log = new Logger(ImageLoader.class);

	private static final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(40);

	private final int mDefaultIcon;

	public ImageLoader(Context context, int defaultIcon, int[] errorTexts) {
		mDefaultIcon = defaultIcon;
	}

	/**
	 * Shows the image of url in imageView, scaled down to about size pixels, with progressBar shown
	 * while it loads. isCached keeps the image in memory for the next view; isDefaultOnError shows
	 * the default icon when the image can't be had, and hides the view otherwise.
	 */
	public void DisplayImage(String url, ImageView imageView, ProgressBar progressBar, int size, boolean isCached,
			boolean isDefaultOnError) {
		DisplayImage(url, imageView, progressBar, size, isCached, isDefaultOnError, false);
	}

	/**
	 * As above; isDefaultWhileLoading shows the default icon until the image arrives.
	 */
	public void DisplayImage(final String url, final ImageView imageView, final ProgressBar progressBar, final int size,
			final boolean isCached, final boolean isDefaultOnError, boolean isDefaultWhileLoading) {
		// A recycled row may still be loading an older image: only the last address is shown.
		imageView.setTag(url);
		Bitmap cached = mMemoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			imageView.setVisibility(View.VISIBLE);
			setVisible(progressBar, false);
			return;
		}
		if (isDefaultWhileLoading) {
			imageView.setImageResource(mDefaultIcon);
		} else {
			imageView.setImageDrawable(null);
		}
		setVisible(progressBar, true);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					return decode(getFile(url, size), size);
				} catch (AbstractLoggerException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (!url.equals(imageView.getTag())) {
					return;
				}
				setVisible(progressBar, false);
				if (bitmap != null) {
					if (isCached) {
						mMemoryCache.put(url, bitmap);
					}
					imageView.setImageBitmap(bitmap);
					imageView.setVisibility(View.VISIBLE);
				} else if (isDefaultOnError) {
					imageView.setImageResource(mDefaultIcon);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	/**
	 * Leaves imageView empty, dropping the image it shows or still loads, and hides progressBar:
	 * for a recycled row whose item has no image.
	 */
	public void clearImage(ImageView imageView, ProgressBar progressBar) {
		imageView.setTag(null);
		imageView.setImageDrawable(null);
		setVisible(progressBar, false);
	}

	/**
	 * Downloads the image of url into the file cache, unless it is there already, and returns its
	 * file. The file holds the image as it was served; size is what the caller will show.
	 */
	public File getFile(String url, int size) throws AbstractLoggerException {
		File file = FileCache.getFile(url);
		if (file.exists()) {
			return file;
		}
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode());
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			if (!part.renameTo(file)) {
				throw new IOException("Cannot keep " + file);
			}
			return file;
		} catch (IOException e) {
			part.delete();
			throw new ConnectionException("Image " + url + " not loaded: " + e.getMessage());
		}
	}

	/**
	 * Decodes the file, halving it while both sides stay above size; null when it is no image.
	 */
	private static Bitmap decode(File file, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int scale = 1;
		while (size > 0 && options.outWidth / (scale * 2) >= size && options.outHeight / (scale * 2) >= size) {
			scale *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
