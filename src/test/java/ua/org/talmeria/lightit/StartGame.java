package ua.org.talmeria.lightit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the launcher activity of the manifest in Robolectric and
 * writes pictures of its window to target/start.png (the logo) and target/start_menu.png (after
 * the 5 s logo). Not one of the tests: surefire runs it only when asked with -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		// The launcher is read from the manifest, so this follows any change there.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ua.org.talmeria.lightit");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		picture(activity, "target/start.png");
		// The logo lasts 5 s, as JobsTest shows.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		picture(activity, "target/start_menu.png");
	}

	static void picture(Activity activity, String file) throws Exception {
		View window = activity.getWindow().getDecorView();
		// The window must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// target must exist, or FileOutputStream throws.
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}
}
