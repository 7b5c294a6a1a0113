package com.sensetime.liveness.silent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;

import com.sensetime.liveness.silent.util.SimpleImageStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Stand-in for the SenseTime silent liveness screen (proprietary SDK, not served; the camera and
 * face detection are devices here). It returns at once: the face image is read from the file that
 * the system property {@code sensetime.liveness.image} names and stored in SimpleImageStore. The
 * result carries the same extras as the SDK's: RESULT_OK with "result_image_key" and
 * "result_face_rect" (the whole image), or RESULT_CANCELED with "result_info" and
 * "result_deal_error_inner" when there is no readable image.
 */
public class SilentLivenessActivity extends Activity {

    public static final String IMAGE_PROPERTY = "sensetime.liveness.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap face = null;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                face = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                face = null;
            }
        }
        Intent data = new Intent();
        if (face == null) {
            data.putExtra("result_info", "未检测到人脸");
            data.putExtra("result_deal_error_inner", true);
            setResult(RESULT_CANCELED, data);
        } else {
            String key = UUID.randomUUID().toString();
            SimpleImageStore.getInstance().put(key, face);
            data.putExtra("result_image_key", key);
            data.putExtra("result_face_rect", new Rect(0, 0, face.getWidth(), face.getHeight()));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
