/*
 * Records camera video with microphone audio to a file through Android's MediaRecorder, behind a
 * shared singleton. Callers pass a Camera and an output file, call prepareRecording, then start
 * and stop. Preparing unlocks the camera for the recorder and release relocks it. stop also clears
 * the camera, so setCamera is needed before each new recording.
 */
package com.tencent.authsdk.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.IOException;

public class CameraRecorder {
    /**
     * Set by prepareRecording and cleared by release; start and stop do nothing while it is null.
     */
    private MediaRecorder recorder;
    private File outputFile;
    private Camera camera;
    private boolean frontFacing;
    public static CameraRecorder instance;

    private CameraRecorder() {
    }

    public static synchronized CameraRecorder getInstance() {
        if (instance == null)
            instance = new CameraRecorder();
        return instance;
    }

    /**
     * Looks up the profile for camera id CAMERA_FACING_FRONT, trying 480p, then 720p, then the
     * lowest quality; null means none exists and the recorder keeps its own defaults.
     */
    private CamcorderProfile getProfile() {
        CamcorderProfile camcorderProfile = null;
        if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT,
                CamcorderProfile.QUALITY_480P)) {
            camcorderProfile = CamcorderProfile
                    .get(Camera.CameraInfo.CAMERA_FACING_FRONT,
                            CamcorderProfile.QUALITY_480P);
        } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_720P)) {
            camcorderProfile = CamcorderProfile
                    .get(Camera.CameraInfo.CAMERA_FACING_FRONT,
                            CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile.hasProfile(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_LOW)) {
            camcorderProfile = CamcorderProfile
                    .get(Camera.CameraInfo.CAMERA_FACING_FRONT,
                            CamcorderProfile.QUALITY_LOW);
        }
        return camcorderProfile;
    }

    public void setCamera(Camera camera, boolean frontFacing) {
        this.frontFacing = frontFacing;
        this.camera = camera;
    }

    public void setOutputFile(File file) {
        this.outputFile = file;
    }

    /**
     * Sets up the recorder in the order MediaRecorder requires: camera, sources, output format,
     * size and rates, encoders, output file, then prepare. Returns true only when prepare
     * succeeds; a failure while setting the sources or preparing releases the recorder, and a null
     * output file returns false without preparing.
     */
    @TargetApi(11)
    public boolean prepareRecording(boolean useLowQuality) {

        boolean prepared = false;
        recorder = new MediaRecorder();
        // MediaRecorder can only use an unlocked camera; release locks it again.
        camera.unlock();
        recorder.setCamera(camera);
        if (frontFacing) {
            recorder.setOrientationHint(270);
        } else {
            recorder.setOrientationHint(90);
        }
        // For two listed manufacturer and model pairs the front camera uses 90 degrees instead of
        // 270.
        if((Build.MANUFACTURER.equalsIgnoreCase("motorola") && Build.MODEL.equalsIgnoreCase("Nexus 6")) || (Build.MANUFACTURER.equalsIgnoreCase("Huawei") && Build.MODEL.equalsIgnoreCase("Nexus 6P"))){
            if(frontFacing){
                recorder.setOrientationHint(90);
            }
        }
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        } catch (RuntimeException e) {
            e.printStackTrace();
            release();
            return false;
        }

        try {

            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // The frame size is fixed at 640x480 in both branches.
            recorder.setVideoSize(640, 480);

            // Low quality uses fixed values: 30 fps, 640 kbps video and mono 64 kbps audio at 44.1
            // kHz.
            if (useLowQuality) {
                recorder.setVideoFrameRate(30);
                recorder.setAudioSamplingRate(44100);
                recorder.setAudioEncodingBitRate(64000);
                recorder.setAudioChannels(1);
                recorder.setVideoEncodingBitRate(640000);
            } else {
                CamcorderProfile profile = getProfile();
                if (profile != null) {
                    recorder.setVideoEncodingBitRate(profile.videoBitRate);
                    recorder.setVideoFrameRate(profile.videoFrameRate);
                    recorder.setAudioSamplingRate(profile.audioSampleRate);
                    recorder.setAudioEncodingBitRate(profile.audioBitRate);
                    recorder.setAudioChannels(profile.audioChannels);
                }
            }
        } catch (Exception err) {
            // If any setting above throws, the profile values are tried instead.
            err.printStackTrace();
            CamcorderProfile profile = getProfile();
            if (profile != null) {
                recorder.setVideoEncodingBitRate(profile.videoBitRate);
                recorder.setVideoFrameRate(profile.videoFrameRate);
                recorder.setAudioSamplingRate(profile.audioSampleRate);
                recorder.setAudioEncodingBitRate(profile.audioBitRate);
                recorder.setAudioChannels(profile.audioChannels);
            }
        }

        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        if (outputFile != null) {
            recorder.setOutputFile(outputFile.getPath());
            try {
                recorder.prepare();
                prepared = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                release();
            } catch (IOException e) {
                e.printStackTrace();
                release();
            }
        }

        return prepared;
    }

    /**
     * Resets, frees and drops the recorder and relocks the camera; with no recorder held it does
     * nothing.
     */
    public void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    public void start() {
        if (recorder != null) {
            recorder.start();
        }
    }

    /**
     * MediaRecorder.stop throws when no valid data was captured, for example right after start, so
     * the unusable file is deleted; the recorder is released either way.
     */
    public void stop() {
        try {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException stopError) {
                    stopError.printStackTrace();
                    outputFile.delete();
                }
            }
            release();
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
