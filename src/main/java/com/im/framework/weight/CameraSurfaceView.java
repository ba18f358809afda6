/*
 * Runs a camera preview inside a SurfaceView using the old android.hardware.Camera API. The
 * SurfaceHolder callbacks drive the camera's life: surfaceCreated opens the chosen camera, applies
 * flash, focus and JPEG settings and starts the preview, and surfaceDestroyed releases it. The two
 * flags are read only in surfaceCreated, so they must be set before the surface is created to take
 * effect. startPreview and takePicture do nothing while no camera is open.
 */
package com.im.framework.weight;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 相机预览：surface 建好后按设置打开前/后摄像头和闪光灯并开始预览，surface 销毁时释放相机。
 * 拍照交给 {@link Camera#takePicture}；拍完预览会停，调用方再调 {@link #startPreview()}。
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurfaceView";
    /**
     * This is null whenever the camera is not open. Every public camera call checks it first.
     */
    private Camera mCamera;
    private boolean mFlashlightOn;
    private boolean mSwitchCamera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFlashlightOn(boolean on) {
        mFlashlightOn = on;
    }

    /**
     * @param switchCamera true 用前置摄像头
     */
    public void setSwitchCamera(boolean switchCamera) {
        mSwitchCamera = switchCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            int facing = mSwitchCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // Opening can throw when the camera is busy or the permission is missing. The catch
            // below handles that.
            mCamera = Camera.open(findCamera(facing));
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = mFlashlightOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            // getSupportedFlashModes returns null on devices without a flash. The mode is set only
            // when it is listed.
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is used only if the device supports it. Otherwise the
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            // All changes are applied in one setParameters call.
            mCamera.setParameters(parameters);
            // 竖屏预览
            mCamera.setDisplayOrientation(90);
            // The preview surface must be attached before startPreview.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            // Any failure leaves mCamera null, so the other methods become no-ops.
            releaseCameraAndPreview();
        }
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            // This fills the same CameraInfo object on each pass.
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // When no camera faces the requested way, camera 0 is used. With no cameras at all,
        // Camera.open(0) throws, and surfaceCreated catches it.
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released with the surface, so another app can use it while this view is
        // gone.
        releaseCameraAndPreview();
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (mCamera != null) {
            mCamera.takePicture(shutter, raw, jpeg);
        }
    }

    public void releaseCameraAndPreview() {
        if (mCamera != null) {
            // Stopping the preview before release follows the Camera API's order.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
