package com.apus.camera.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.views.camerapreview.CameraFaceSwapView;

/**
 * Stand-in for the face-swap camera fragment: shows the camera screen's layout and runs its
 * CameraFaceSwapView (sets itself on it, resumes and pauses the capture), keeps which camera faces
 * the user and whether HDR is on, switches cameras and starts the capture animation.
 */
public class FaceSwapCameraFragment extends Fragment {
    private CameraFaceSwapView cameraView;
    private boolean frontCamera;
    private boolean hdrEnabled;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_swap_camera, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cameraView = view.findViewById(R.id.camera_view);
        cameraView.setCameraFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.resumeCapture();
        cameraView.startCamera();
    }

    @Override
    public void onPause() {
        cameraView.pauseCapture();
        cameraView.release();
        super.onPause();
    }

    public CameraFaceSwapView getCameraView() {
        return cameraView;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Opens the camera facing the other way. */
    public void onClickSwitchCamera() {
        frontCamera = !frontCamera;
        cameraView.reopenCamera();
    }

    public void onCaptureStart() {
        cameraView.beginCapture();
    }

    public boolean isHdrEnabled() {
        return hdrEnabled;
    }

    public void setHdrEnabled(boolean enabled) {
        hdrEnabled = enabled;
    }
}
