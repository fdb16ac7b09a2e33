/*
 * Runs the app end to end from a plain JUnit entry point. start first checks by class name that
 * the application and launcher classes can be loaded. If they can, it runs the nested Host test
 * through JUnitCore and fails when Host fails. Host stores a loopback AppService URL as the
 * default site setting, grants the listed permissions, resolves the launcher, then walks at most
 * ten activities, waiting up to a minute on each for the next one. The screenshot directory can be
 * moved with the screenshot.dir system property.
 */
package com.pelronix.carambola;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: `mvn -B -q test -Dtest=AppLaunch`. Resolves the manifest's LAUNCHER activity, starts it under
 * Robolectric (the app's host), follows each activity it starts and saves a screenshot of every screen it reaches
 * under target/screenshots/. Until the application class and the launcher are built, it says which files they wait for.
 */
public class AppLaunch {
  /**
   * Both classes are named as strings and checked through built(), so this test compiles and runs
   * before either class exists.
   */
  static final String APP = "com.pelronix.carambola.app.AppController";
  static final String LAUNCHER = "com.pelronix.carambola.activity.TKSplashScreen";

  @Test
  public void start() throws Exception {
    if (!built(APP) || !built(LAUNCHER)) {
      // Lines starting with # and blank lines are dropped, and the rest are joined with a newline
      // and two spaces so each sits indented under the heading.
      String waiting = Files.readAllLines(Paths.get("not-yet-built.txt")).stream()
          .filter(l -> !l.startsWith("#") && !l.isEmpty()).collect(Collectors.joining("\n  "));
      System.out.println("AppLaunch: " + (built(APP) ? "" : APP + " ") + (built(LAUNCHER) ? "" : LAUNCHER + " ")
          + "not built yet; the files still waiting for the build:\n  " + waiting);
      return;
    }
    // Host runs in its own JUnitCore pass, so the Robolectric runner is only started once both
    // classes load; each failure's trace is printed before asserting success.
    Result r = JUnitCore.runClasses(Host.class);
    r.getFailures().forEach(f -> System.out.println(f.getTrace()));
    assertTrue(r.wasSuccessful());
  }

  static boolean built(String name) {
    try {
      // Passing false for initialize only checks that the class loads, so no static initializer of
      // the app's classes runs here.
      Class.forName(name, false, AppLaunch.class.getClassLoader());
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w411dp-h891dp-xhdpi")
  public static class Host {
    @Test
    public void launch() throws Exception {
      // the app's server is the AppService stand-in on loopback; the auto-login screen's site setting points at it
      String url = appservice.AppService.start(0);
      com.pelronix.carambola.preference.TKPrefs.INSTANCE.putString("default_siteURL", url);
      org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
      app.grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
          android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
          android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE);
      TestSupport.INSTANCE.startHost();
      String pkg = RuntimeEnvironment.getApplication().getPackageName();
      // The intent is limited to the app's own package, and resolveActivity returns null when no
      // activity declares MAIN plus LAUNCHER, which the assert below reports.
      Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
      ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
      assertNotNull("no LAUNCHER activity in the manifest", ri);
      intent.setClassName(pkg, ri.activityInfo.name);
      // Screen numbers start at 1 and prefix the file names, e.g. 1-TKSplashScreen.png; the walk
      // ends on a null intent or after screen 10.
      for (int screen = 1; intent != null && screen <= 10; screen++) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and then the main looper is
        // drained so posted work has run.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The next intent is taken before the screenshot, so each image shows the screen as it
        // stood when it opened the next one (or when the minute ran out).
        intent = next(activity);
        save(activity, screen + "-" + cls.getSimpleName());
        if (intent != null && intent.getComponent() == null) intent = null; // a system screen (browser, picker)
      }
      appservice.AppService.stop();
      TestSupport.INSTANCE.forgetGlideRequests();
    }

    /** The next screen the app opens within a minute; on the auto-login screen the user taps Accept once it is enabled. */
    static Intent next(Activity activity) throws InterruptedException {
      // Wall-clock deadline of 60,000 ms; with the 100 ms sleep below that is at most about 600
      // polls.
      long end = System.currentTimeMillis() + 60_000;
      while (System.currentTimeMillis() < end) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow
        // rather than the activity's, so both are checked.
        if (started == null) started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) return started;
        View accept = activity.findViewById(R.id.accept_button);
        // Clicked on every poll while enabled and shown; this only matters on screens that have an
        // accept_button.
        if (accept != null && accept.isEnabled() && accept.isShown()) accept.performClick();
        Thread.sleep(100);
      }
      // Null ends the walk in launch, since the loop condition needs a non-null intent.
      return null;
    }

    static void save(Activity activity, String name) throws Exception {
      View root = activity.getWindow().getDecorView();
      int w = activity.getResources().getDisplayMetrics().widthPixels;
      int h = activity.getResources().getDisplayMetrics().heightPixels;
      // Measuring with EXACTLY at the display size makes the decor view fill the configured screen
      // even if the window has not laid it out yet.
      root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, w, h);
      Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bmp));
      File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
      // The result of mkdirs is ignored; an existing directory is simply reused.
      dir.mkdirs();
      File png = new File(dir, name + ".png");
      try (OutputStream out = new FileOutputStream(png)) {
        // PNG is lossless, so the quality value has no effect; a false return from compress fails
        // the test.
        assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
      }
      System.out.println("AppLaunch: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
    }
  }
}
