package com.zalvivan.eventmanagersync.util;

/**
 * Told the progress of a download, in percent.
 */
public interface IDownloadTaskProgress {
	void onProgress(int progress);
}
