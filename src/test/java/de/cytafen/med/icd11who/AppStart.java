/*
 * Runs the whole start-up path in one test method. The package manager's launch intent names the
 * activity class, which is loaded by name and driven through setup before the main looper is
 * drained. Only after that idle step are the list's rows and the window's size read, so both
 * reflect what the activity posted while starting.
 */
package de.cytafen.med.icd11who;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start, not one of the tests: launches the manifest's launcher activity under
 * Robolectric, prints the rows that its list shows and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws a ClassCastException if the manifest names a class that is not an
		// Activity, so that case fails here.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs everything the activity posted to the main looper during setup, so the list and
		// layout are read in their settled state.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(R.id.lvFoundDRGitems);
		for (int i = 0; i < list.getCount(); i++) {
			// Each item is read as a cursor, and the columns are looked up by name rather than by
			// position.
			Cursor row = (Cursor) list.getItemAtPosition(i);
			System.out.println(row.getString(row.getColumnIndex("xCode")) + "  " + row.getString(row.getColumnIndex("xBez")));
		}

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws on a zero width
		// or height. With GraphicsMode NATIVE, draw renders real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the test run's working directory. The target
		// directory must already exist, or FileOutputStream throws.
		try (FileOutputStream png = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("screen saved as target/start.png");
	}
}
