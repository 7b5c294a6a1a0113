/*
 * Runs a camera preview on a SurfaceView and decodes one preview frame at a time until a code is
 * found. The camera opens once the surface exists and the fragment is resumed, whichever comes
 * second, and closes on pause or when the surface goes. Each frame is requested as a one-shot
 * callback and decoded on a single background thread. The outcome is posted back to the main
 * thread, which either requests the next frame or stops and reports the result. The scanning flag
 * gates each of these steps.
 */
package com.meltavan.zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面：相机预览，逐帧解码，识别到后回调并暂停，restartScan 后继续。相机打不开时回调
 * onAnalyzeFailed
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so frames decode one at a time in order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    private boolean scanning;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // A frame arriving after scanning stops is dropped. No next frame is requested, so the
            // one-shot chain ends here.
            if (data == null || cam == null || !scanning) {
                return;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            decodeFrame(data, size.width, size.height);
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view;
        // A LAYOUT_ID argument picks the layout. Otherwise a bare FrameLayout is used.
        if (args != null && args.containsKey(CodeUtils.LAYOUT_ID)) {
            view = inflater.inflate(args.getInt(CodeUtils.LAYOUT_ID), container, false);
        } else {
            view = new FrameLayout(inflater.getContext());
        }
        SurfaceView surfaceView = findSurface(view);
        // Without a SurfaceView in the layout, one is added at index 0, behind the other children.
        // The root must then be a ViewGroup.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(inflater.getContext());
            ((ViewGroup) view).addView(surfaceView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        return view;
    }

    /**
     * Depth-first in child order, starting with the root itself. The first SurfaceView found is
     * used.
     */
    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // Covers a surface that appears after onResume has already run.
        if (isResumed()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // A second call, from whichever of onResume and surfaceCreated comes later, does nothing.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            // Rotates only the on-screen preview. The frame buffers still arrive in sensor
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // Releases a half-opened camera and leaves scanning false. The failure callback fires
            // on each failed open.
            closeCamera();
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
            return;
        }
        scanning = true;
        requestFrame();
    }

    private void closeCamera() {
        scanning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            // A one-shot callback covers a single frame. The next request is made only after that
            // frame's decode finds no code.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private void decodeFrame(final byte[] data, final int width, final int height) {
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                // The whole frame is the scan area. Only the luminance plane at the start of data
                // is read.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                        0, 0, width, height, false);
                final String result = CodeUtils.decode(source);
                final Bitmap frame = result == null ? null : Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No code found, so the next frame is asked for. requestFrame checks
                        // camera and scanning itself, so the chain stops after a pause.
                        if (result == null) {
                            requestFrame();
                        } else if (scanning) {
                            scanning = false;
                            if (analyzeCallback != null) {
                                analyzeCallback.onAnalyzeSuccess(frame, result);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 识别到结果后扫码暂停，调用此方法继续扫码
     */
    public void restartScan() {
        // Works only while the camera is open and a result has paused scanning. Calling it while
        // already scanning starts no second frame chain.
        if (camera != null && !scanning) {
            scanning = true;
            requestFrame();
        }
    }
}
