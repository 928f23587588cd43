package com.zalvivan.instapp16929android;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bc.db.DbConnector;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the app's tests. Robolectric keeps static state between tests while each test gets a
 * new application and data folder, so the singletons that hold on to the old ones are dropped
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void resetSingletons() throws Exception {
		File app = new File(getClass().getClassLoader().getResource("com/zalvivan/instapp16929android/EventApplication.class").toURI());
		File classes = app.getParentFile().getParentFile().getParentFile().getParentFile();
		resetIn(classes, classes);
		Field dbPath = DbConnector.class.getField("dbPath");
		dbPath.set(null, ContextProvider.getContext().getDatabasePath(ContextProvider.getContext().getString(Config.DB_NAME)).getPath());
	}

	private void resetIn(File root, File dir) throws Exception {
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				resetIn(root, file);
			} else if (file.getName().endsWith(".class")) {
				String path = root.toURI().relativize(file.toURI()).getPath();
				Class<?> cls = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, getClass().getClassLoader());
				for (Field field : cls.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == cls || type == SharedPreferences.class || type == SQLiteDatabase.class) {
						field.setAccessible(true);
						field.set(null, null);
					} else if (field.getName().equals("mOpenCount")) {
						field.setAccessible(true);
						field.setInt(null, 0);
					}
				}
			}
		}
	}

	/**
	 * Waits for the tasks already handed to AsyncTask and delivers their results, again and again
	 * while the results start new tasks.
	 */
	protected static void drainAsyncTasks() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(30, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Runs a statement on the main database with its values bound.
	 */
	protected static void sql(String statement, Object... values) {
		SQLiteDatabase db = DbConnector.open();
		try {
			db.execSQL(statement, values);
		} finally {
			DbConnector.close();
		}
	}
}
