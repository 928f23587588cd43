package com.zalvivan.instapp16929android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric, as a device would, against the content server replacement on
 * loopback: it launches the launcher activity, follows the screens it opens until the app rests,
 * prints the resting screen's texts and writes its picture to target/screen.png.
 *
 * mvn -q test-compile exec:exec@run-app
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run extends ScreenTestCase {

		@Test
		public void run() throws Exception {
			Activity screen = startApp();
			System.out.println("Resting screen: " + screen.getClass().getSimpleName());
			for (String text : shownTexts(screen)) {
				System.out.println("  " + text);
			}

			View view = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			OutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Picture: target/screen.png");
		}
	}
}
