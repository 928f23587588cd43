package com.zalvivan.eventmanagersync.util;

/**
 * What a download is, which decides the folder it goes to.
 */
public enum DownloadDataType {
	DATABASE, ICONPACK
}
