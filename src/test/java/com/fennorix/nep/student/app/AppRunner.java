/*
 * Runs the program from its launcher screen against local sync and push servers and reports where
 * it ends up. run starts StandIns and builds FormalSplashActivity with a launcher intent. Every 50
 * ms it drains the main looper and builds whatever activity the current screen started, following
 * the chain screen by screen for 20 s. Any throwable ends the chain but is kept, and the servers
 * are always stopped. The last screen's visible text is then printed by collectText and drawn by
 * writePicture and draw into a PNG, in a folder that buildDir finds from Robolectric's test
 * config.
 */
package com.fennorix.nep.student.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.nep.student.business.pageandlogin.defaultpage.FormalSplashActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as Android would: the stand-ins, then GlobalApplication (from the manifest)
 * and the launcher FormalSplashActivity; follows the screens it starts until it stops or 20 s
 * pass, then prints the visible text of the screen reached and writes start-screen.png (a plan
 * of the shown views and their text) into the build folder.
 * Run: mvn -o -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {

    @Test
    public void run() throws Exception {
        StandIns standIns = StandIns.start();
        Throwable stop = null;
        Activity screen = null;
        try {
            // ACTION_MAIN with CATEGORY_LAUNCHER gives the splash screen the same intent a
            // home-screen launch would.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            screen = Robolectric.buildActivity(FormalSplashActivity.class, launcher).setup().get();
            long end = System.currentTimeMillis() + 20000;
            // The loop always runs the full 20 s, even when no new screen appears, so that starts
            // posted with a delay are still caught; only a throwable cuts it short.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity consumes the recorded intent, so each start is followed
                // once. Intents without a component are skipped.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // The started class is loaded by name and built with the same intent, so its
                    // extras reach the new screen. The previous screen is not finished or
                    // destroyed.
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("[start] " + screen.getClass().getSimpleName() + " -> " + c.getSimpleName());
                    screen = Robolectric.buildActivity(c, next).setup().get();
                }
                Thread.sleep(50);
            }
        } catch (Throwable t) {
            stop = t;
        } finally {
            standIns.stop();
        }
        // The request count shows whether the app reached the sync server before the chain
        // stopped.
        System.out.println("[start] sync requests answered by the stand-in: " + standIns.sync.getRequests().size());
        System.out.println("[start] screen: " + (screen == null ? "none" : screen.getClass().getName()));
        if (screen != null) {
            View root = screen.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.print(text);
            File png = new File(buildDir(), "start-screen.png");
            writePicture(root, png);
            System.out.println("[start] picture: " + png);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[start] last toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stop != null) {
            System.out.println("[start] stopped by: " + stop);
            // Prints only the first stack frame from the project's own package prefix, which is
            // the app code closest to the failure; library frames above it are skipped.
            for (StackTraceElement e : stop.getStackTrace()) {
                if (e.getClassName().startsWith("com.fennorix")) {
                    System.out.println("[start]   at " + e);
                    break;
                }
            }
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not shown, together with its
     * whole subtree. A text view with text adds an indented line, and an empty EditText adds its
     * hint in brackets, so the output follows layout order.
     */
    private static void collectText(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                out.append("  ").append(t.getText()).append('\n');
            } else if (v instanceof EditText && t.getHint() != null) {
                out.append("  [").append(t.getHint()).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectText(g.getChildAt(i), out);
            }
        }
    }

    /** Each shown view as an outlined box at its place on the screen, text views with their text. */
    private static void writePicture(View root, File png) throws Exception {
        // Math.max(1, ...) keeps BufferedImage from throwing on a root with zero width or height,
        // which is the case if the window was never laid out.
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(root, g);
        g.dispose();
        ImageIO.write(image, "png", png);
    }

    private static void draw(View v, Graphics2D g) {
        if (!v.isShown()) {
            return;
        }
        // The position is taken relative to the window, which fits the picture because the picture
        // has the decor view's size.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        g.setColor(Color.LIGHT_GRAY);
        // drawRect covers width + 1 by height + 1 pixels, so one is taken off to keep the outline
        // inside the view. Math.max keeps a zero-sized view at a single point instead of a
        // negative size.
        g.drawRect(at[0], at[1], Math.max(0, v.getWidth() - 1), Math.max(0, v.getHeight() - 1));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Draws the text if there is any; for an empty EditText it draws the hint in gray
            // instead. An empty plain TextView draws no text.
            CharSequence s = t.getText().length() > 0 ? t.getText() : (v instanceof EditText ? t.getHint() : null);
            if (s != null) {
                g.setColor(t.getText().length() > 0 ? new Color(t.getCurrentTextColor()) : Color.GRAY);
                // The font is 80% of the Android text size with a floor of 10; for example, a 20
                // px text size draws at 16. The baseline sits at half the view height plus 5, but
                // at least 12, so short views still show their text.
                g.setFont(g.getFont().deriveFont(Math.max(10f, t.getTextSize() * 0.8f)));
                g.drawString(s.toString(), at[0] + 4, at[1] + Math.max(12, v.getHeight() / 2 + 5));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), g);
            }
        }
    }

    /**
     * Reads Robolectric's test_config.properties from the classpath and goes up two folders from
     * the resource APK's path; for example, a/b/c/app.apk gives a/b. A missing resource or
     * property makes this throw.
     */
    private static File buildDir() throws Exception {
        Properties p = new Properties();
        try (InputStream in = RuntimeEnvironment.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            p.load(in);
        }
        return new File(p.getProperty("android_resource_apk")).getParentFile().getParentFile();
    }
}
