package com.meltavan.isme;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): boots the app as Android starts it, the manifest's application
 * and then its launcher activity, under Robolectric, with the back-end stand-in on loopback. It
 * follows the screens the app opens, runs the steps given in -Dsteps (separated by ';':
 * {@code type:<view id>=<text>}, {@code tap:<view id>}, {@code text:<words>}: a finger on those words
 * (a row of a list, a tab), {@code back}, and {@code code:<view id>}: the person types there the check
 * code the back end sent last by SMS), then prints what the shown screen holds and writes a PNG of
 * it to target/screen.png.
 * <p>
 * Its name does not end in Test, so {@code mvn test} runs it only when asked with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        Phone.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Phone.stopBackend();
    }

    @Test
    public void start() throws Exception {
        Phone phone = Phone.start();
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("step: " + step);
            if (step.equals("back")) {
                phone.back();
            } else if (step.startsWith("tap:")) {
                phone.tap(step.substring(4));
            } else if (step.startsWith("text:")) {
                phone.tapText(step.substring(5));
            } else if (step.startsWith("code:")) {
                phone.type(step.substring(5), Phone.backend().accounts().sentCheckCode());
            } else if (step.startsWith("type:")) {
                String[] idAndText = step.substring(5).split("=", 2);
                phone.type(idAndText[0], idAndText.length > 1 ? idAndText[1] : "");
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
        }
        phone.print();
        File png = new File("target/screen.png");
        phone.png(png);
        System.out.println("png: " + png.getAbsolutePath());
    }
}
