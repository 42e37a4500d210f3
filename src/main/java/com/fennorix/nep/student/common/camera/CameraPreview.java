/*
 * Ties the device camera to this surface's lifecycle: the camera is opened when the surface is
 * created, its preview is (re)started when the surface changes, and it is released when the
 * surface is destroyed. autoFocus and takePicture act only while a camera is held, and report to
 * the FocusView and the listener.
 */
package com.fennorix.nep.student.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机取景：画面显示在这个 SurfaceView 上；可对焦、拍照（照片数据交给 CameraStatusListener）与重新取景
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private FocusView focusView;
    private CameraStatusListener listener;

    /** 拍照结果 */
    public interface CameraStatusListener {
        void onPictureTaken(byte[] data);
    }

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering for surface callbacks is what makes the camera open and release with the
        // surface.
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(CameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open takes the first back-facing camera and returns null if there is none, in
            // which case every other method does nothing.
            camera = Camera.open();
            if (camera != null) {
                // Rotates only the on-screen preview by 90 degrees for a portrait display; the
                // picture bytes are not rotated by this call.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException | RuntimeException e) {
            // Opening fails when the camera is busy or access is denied; the camera is released
            // and left null.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        restartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 重新开始取景 */
    public void restartPreview() {
        // The camera stops its preview after takePicture, so this call is needed before the next
        // shot.
        if (camera != null) {
            camera.startPreview();
        }
    }

    /** 对焦，对焦框显示过程与结果 */
    public void autoFocus() {
        if (camera == null) {
            return;
        }
        if (focusView != null) {
            focusView.beginFocus();
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera cam) {
                if (focusView != null) {
                    focusView.endFocus(success);
                }
            }
        });
    }

    /** 拍照：照片数据交给 CameraStatusListener.onPictureTaken */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                if (listener != null) {
                    listener.onPictureTaken(data);
                }
            }
        });
    }
}
