/*
 * Scans barcodes from the camera preview. The camera opens when the surface is created and is
 * released when the surface goes away, when the activity pauses, or when a code is found. Each
 * preview frame is decoded with one shared MultiFormatReader, and the first text found is returned
 * to the caller before the activity finishes.
 */
package com.fennorix.nep.student.common.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码：相机取景，逐帧识别二维码；识别出后把内容放在 "code" 里返回（RESULT_OK）并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String RESULT_CODE = "code";
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; it returns null on devices without one, and then
            // no preview starts.
            camera = Camera.open();
            if (camera != null) {
                // Rotates only the on-screen preview; frames passed to onPreviewFrame keep the
                // sensor orientation.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // Any failure leaves the camera released and the screen without a preview.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The frame size is read from the camera on every frame rather than cached.
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            deliver(text);
        }
    }

    /**
     * 识别一帧（YUV 亮度在前）中的二维码；没有时为 null
     */
    String decode(byte[] data, int width, int height) {
        try {
            // The whole frame is used, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            // No code in this frame; the next frame is tried.
            return null;
        } finally {
            // Clears the state kept by decodeWithState, so each frame is decoded on its own.
            reader.reset();
        }
    }

    /** 返回识别出的内容 */
    void deliver(String text) {
        // Releasing first removes the preview callback, so no further frames are decoded after a
        // result.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra(RESULT_CODE, text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }
}
