/*
 * Launches SplashActivity as the launcher would and checks its delayed hand-off to MainActivity,
 * its behaviour across recreation and its back button. Time moves only when the paused main looper
 * is idled, so the 5 second delay is tested on both sides of its edge.
 */
package jim.stylisheditor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The splash and the app's start: the launcher from the manifest, MyApplication first.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private SplashActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's application class must be MyApplication, created before any activity.
		assertTrue(app instanceof MyApplication);
		// The intent comes from the manifest's launcher entry, so the cast also checks that
		// SplashActivity is the launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	@Test
	public void splashOpensMainActivityAfterItsDelay() {
		SplashActivity splash = launch();
		ShadowActivity shadow = shadowOf(splash);
		// At 4900 ms the delay has not run out and nothing has started; 100 ms more reaches 5000
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadow.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// MainActivity enters with the alpha animation, and the splash finishes.
		assertEquals(R.anim.alpha, shadow.getPendingTransitionEnterAnimationResourceId());
		assertTrue(splash.isFinishing());
		System.out.println("Started " + splash.getString(R.string.app_name) + ": MainActivity is on screen");
	}

	@Test
	public void rotatingTheSplashStartsMainActivityOnce() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// recreate destroys the splash and builds a new one; after 5000 ms exactly one
		// MainActivity start may be seen, not one from each instance.
		splash.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		ShadowActivity shadow = shadowOf(splash.get());
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void backOnTheSplashCancelsTheStartAndExits() {
		SplashActivity splash = launch();
		SecurityManager previous = System.getSecurityManager();
		// A SecurityManager that throws on System.exit turns the exit into an exception the test
		// can catch. checkPermission allows everything else, so the old manager can be put back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			assertThrows("System.exit", SecurityException.class, splash::onBackPressed);
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(splash.isFinishing());
		// 6000 ms is past the delay, and still nothing may start once back has been pressed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
