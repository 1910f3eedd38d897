/*
 * The code never names the next component itself; each one is taken from an intent the app
 * produced, loaded by class name through classOf. The manifest's launch intent gives the splash,
 * the service intent the splash started gives the music service, and the activity the splash
 * started gives the main screen. The service gets the fixed music length from
 * MediaPlayerServiceTest, and MainActivityTest.idle advances the clock frame by frame. The splash
 * is saved at 1.5 s, its finishing state is printed at 7.1 s, and the main screen is saved 2 s
 * after it starts.
 */
package com.solsalin.myweddinginvitation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way a phone does, with Robolectric as its host: the launcher activity, the
 * service it starts and the activity it hands off to, saving what each screen shows under
 * target/screens/. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MediaPlayerServiceTest.giveTheMusicItsLength();
        // If the manifest has no launcher activity this gives null, and classOf then fails with a
        // NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(classOf(launch, Activity.class), launch).setup().get();
        System.out.println("started " + splash.getLocalClassName());

        Intent music = shadowOf(splash).getNextStartedService();
        Service service = Robolectric.buildService(classOf(music, Service.class), music).create().startCommand(0, 1).get();
        System.out.println("started " + service.getClass().getSimpleName());

        MainActivityTest.idle(1500);
        save(splash, "splash");
        // 1.5 s plus 5.6 s is 7.1 s of clock, past the 7 s hand-off that SplashActivityTest
        // expects, so a started activity should be waiting.
        MainActivityTest.idle(5600);
        System.out.println("splash finishing: " + splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(classOf(next, Activity.class), next).setup().get();
        System.out.println("started " + main.getLocalClassName());
        MainActivityTest.idle(2000);
        save(main, "main");
    }

    private static <T> Class<? extends T> classOf(Intent intent, Class<T> type) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not a subtype of type.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
    }

    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the class's native graphics mode, this draw renders real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
