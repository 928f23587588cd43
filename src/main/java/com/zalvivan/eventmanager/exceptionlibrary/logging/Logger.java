package com.zalvivan.eventmanager.exceptionlibrary.logging;

import android.util.Log;

import java.util.Arrays;

/**
 * Thin wrapper over android.util.Log that tags every line with the owning class's name.
 */
public class Logger {

	private final String mTag;

	public Logger(Class<?> owner) {
		mTag = owner.getSimpleName();
	}

	public void d(String message) {
		Log.d(mTag, message);
	}

	public void i(String message) {
		Log.i(mTag, message);
	}

	/**
	 * Traces a method entry.
	 */
	public void m(String methodName) {
		Log.d(mTag, "-> " + methodName);
	}

	/**
	 * Traces a method entry with its class and, when given, its arguments.
	 */
	public void m(String className, String methodName, Object... args) {
		Log.d(mTag, "-> " + className + "." + methodName + (args.length == 0 ? "" : " " + Arrays.deepToString(args)));
	}
}
