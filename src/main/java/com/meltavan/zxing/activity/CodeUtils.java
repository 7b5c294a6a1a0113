/*
 * Static helpers around ZXing. One passes a custom layout to CaptureFragment through its
 * arguments, one reads a code from an image file, and one draws a QR code into a bitmap. Both
 * decode overloads end in one MultiFormatReader call with the shared hints from ZXingLibrary, and
 * both turn a not-found result into null. CaptureFragment uses the LuminanceSource overload for
 * camera frames.
 */
package com.meltavan.zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具：扫码界面参数、解析图片中的二维码、生成二维码
 */
public final class CodeUtils {

    /**
     * Arguments key read by CaptureFragment.onCreateView.
     */
    static final String LAYOUT_ID = "layout_id";

    private CodeUtils() {
    }

    /**
     * 扫码结果回调
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * 为扫码界面设置定制化布局；布局中的第一个 SurfaceView 用作相机预览
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * 解析图片文件中的二维码
     */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        Bitmap bitmap;
        // Runs on the caller's thread and calls back before returning. A missing file gives
        // onAnalyzeFailed instead of an exception. So does data that BitmapFactory cannot read as
        // an image.
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        String result = bitmap == null ? null : decode(bitmap);
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /**
     * 生成二维码图片，黑码白底
     */
    public static Bitmap createImage(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // Turns the checked encoding error into an unchecked one for callers.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index y*width+x: at width 100, x=3 and y=2 lands at 203. Set modules
                // become opaque black and the rest opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /** 解码；没有找到码时为 null */
    static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // Not-found, checksum and format failures are all ReaderException subclasses, so each
            // maps to null. A new reader per call means concurrent callers share no reader state.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), ZXingLibrary.hints()).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
