/*
 * Round-trips a sign-in link through a QR image. CodeUtils renders the link to a 300 by 300
 * bitmap, and the test writes it as a PNG to a temporary file. analyzeBitmap then decodes the file
 * by its path and reports through its callback. Native graphics mode makes the bitmap drawing and
 * decoding run for real, not as no-op shadows.
 */
package com.meltavan.zxing.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * A QR code holding a sign-in link is read back as the same link, which the scanner then takes
 * apart by its query parameters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeUtilsTest {

    /**
     * The rule creates a fresh folder for each test and deletes it, with the image, afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void qrImageOfALinkDecodesToTheLink() throws Exception {
        String url = "https://app.example/h/scan?type=signin&erUuid=3f2a9c&userUuid=u-17";
        File image = folder.newFile("code.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        CodeUtils.createImage(url, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(image.toPath(), png.toByteArray());
        // Stays null if neither callback runs, and a failed decode writes "failed", so either case
        // fails the equality check.
        final String[] read = new String[1];

        // The assert right after this call expects the callback to have run before analyzeBitmap
        // returns.
        CodeUtils.analyzeBitmap(image.getAbsolutePath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                read[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
                read[0] = "failed";
            }
        });

        assertEquals(url, read[0]);
    }
}
