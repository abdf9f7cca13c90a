/*
 * Captures camera frames through the Android camera2 API and hands them to the capturer's frame
 * observer as I420 byte arrays. startCapture picks a camera and posts openCamera to a private
 * camera thread. openCamera chooses a size and fps range and opens the device; its onOpened
 * callback builds an ImageReader-backed session and a repeating request, after which
 * onImageAvailable converts and forwards each frame. Shared state is guarded by lock, which is
 * also the wait/notify monitor: capturing stays true while a start is pending, and stopCapture
 * waits for it to clear before tearing down on the camera thread. Failures go through
 * handleStartError, which retries or reports, and a main-thread timeout covers each scheduled
 * open.
 */
package com.netease.nrtc.video.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AndroidException;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.netease.nrtc.base.IntSize;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.engine.core.ContextHolder;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.video.capture.FormatSelector;
import com.netease.nrtc.video.capture.FrameObserver;
import com.netease.nrtc.video.capture.VideoCapturerBase;
import com.netease.nrtc.video.capture.format.FpsRange;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Requires API 21, where camera2 first appeared. Registers as both a SurfaceTexture and an
 * ImageReader listener, but only the ImageReader callback does work, since onFrameAvailable is
 * empty.
 */
@TargetApi(21)
public final class Camera2Capturer extends VideoCapturerBase implements SurfaceTexture.OnFrameAvailableListener, ImageReader.OnImageAvailableListener {
    /**
     * Holds the requested facing at start; openCamera overwrites it with the real facing of the
     * opened camera, and every frame is tagged with it.
     */
    private boolean useFrontCamera;
    private CameraManager cameraManager;
    private String cameraId;
    /**
     * Format returned by findCameraId: YUV_420_888 in the ImageReader path, 0 otherwise. Used both
     * to look up output sizes and to create the ImageReader.
     */
    private int imageFormat;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Characteristics of the camera being opened, set in openCamera and read by session setup,
     * stabilization, focus and zoom, so all of those must run after openCamera.
     */
    CameraCharacteristics characteristics;
    /**
     * Runs on cameraThread. stopCapture nulls it before the thread quits, and setFocus, setZoom
     * and switchCamera test for null to detect a stopped capturer.
     */
    Handler cameraHandler;
    private HandlerThread cameraThread;
    private boolean flashAvailable = false;
    /**
     * Index into zoomRatios, where 0 means no crop; it is updated only after a new crop request
     * was accepted.
     */
    private int zoomIndex;
    private int maxZoomIndex;
    /**
     * Zoom factors in hundredths (100 = 1x), 100 entries built by initZoom, or null when the
     * reported maximum digital zoom is below 1.
     */
    private ArrayList<Float> zoomRatios;
    private Rect activeArrayRect;
    private Size pixelArraySize;
    /**
     * One builder reused for every request: session setup, zoom, flash and focus all mutate it and
     * rebuild previewRequest, so settings accumulate across calls.
     */
    CaptureRequest.Builder requestBuilder;
    /**
     * Last repeating request built; setFocus reads its AF mode and trigger.
     */
    private CaptureRequest previewRequest;
    /**
     * Whole frames per second reported with each frame: the chosen range's max divided by 1000.
     */
    private int outputFps;
    private int requestedFps;
    /**
     * Multiplier that brings device fps ranges into thousandths: 1000 when the device reports
     * plain fps, 1 when it already reports thousandths. It is divided out again when the AE target
     * range is set.
     */
    int fpsScale;
    /**
     * Chosen AE range, in thousandths of a frame per second.
     */
    FpsRange fpsRange;
    private IntSize requestedSize;
    private IntSize previewSize;
    /**
     * True only while a start or a post-switch restart is pending. onConfigured clears it on
     * success and handleStartError on final failure, so it does not mean the camera is running.
     */
    boolean capturing;
    /**
     * True from an accepted switchCamera call until the restart succeeds or fails, so only one
     * switch is in progress at a time.
     */
    boolean switching;
    /**
     * Remaining open attempts: 3 for startCapture and 1 for a switch. stopCapture sets it to 0 so
     * a pending failure is not retried.
     */
    private int startAttemptsLeft;
    /**
     * Optional per-frame hook, notified before each conversion and released on stop.
     */
    ImageProcessor imageProcessor;
    private ImageReader imageReader;
    /**
     * Reused across frames, grown when a frame needs more bytes, and dropped at stop.
     */
    private ByteBuffer frameBuffer;
    private int sensorOrientation;
    /**
     * Reset each time a session is configured, so onFirstFrame fires once per session, including
     * after a switch.
     */
    boolean firstFrameSent = false;
    /**
     * Guards start, stop and switch state and is the monitor stopCapture waits on; both the
     * success and the failure paths call notifyAll on it.
     */
    final Object lock = new Object();
    /**
     * Main-looper handler used only for the start timeout.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by scheduleOpen to fire 10 s after each scheduled open. It is removed once a session
     * is configured or an error is handled; if it fires, the attempt fails like any other start
     * error.
     */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            handleStartError("Camera failed to start within timeout.");
        }
    };
    /**
     * Receives device events on cameraHandler, the handler passed to openCamera.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(CameraDevice device) {
            // Stored before building the session, because createCaptureSession and its
            // onConfigured check both read cameraDevice.
            cameraDevice = device;
            createCaptureSession();
        }

        @Override
        public final void onDisconnected(CameraDevice device) {
            device.close();
            // Only clears the field if it still holds this device, so a late callback from an
            // older device does not drop a newer one.
            if(cameraDevice == device) {
                cameraDevice = null;
            }

            // handleStartError retries while a start is pending and attempts remain; otherwise it
            // reports the error.
            handleStartError("camera disconnected");
        }

        @Override
        public final void onError(CameraDevice device, int error) {
            device.close();
            if(cameraDevice == device) {
                cameraDevice = null;
            }

            handleStartError("camera error: " + error);
        }

        @Override
        public final void onClosed(CameraDevice device) {
            super.onClosed(device);
            // Tells the state listener when a close started by stopCaptureInternal has finished.
            notifyCameraClosed();
        }
    };
    /**
     * Passed with every repeating and single request; both overrides only call the superclass.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };
    int frameCounter = 0;

    @Override
    public final void initialize(Context context, boolean useFront, VideoCapturerBase.CapturerStateListener stateListener, VideoCapturerBase.CapturerCallback callback) {
        this.context = context;
        useFrontCamera = useFront;
        captureToTexture = false;
        this.stateListener = stateListener;
        this.callback = callback;
        cameraManager = (CameraManager)this.context.getSystemService(Context.CAMERA_SERVICE);
        Trace.debug("Camera2Capturer", "initialize, useFront=" + useFrontCamera + ", captureToTexture=" + captureToTexture);
    }

    @Override
    public final void startCapture(int width, int height, int fps) {
        if(context == null) {
            throw new RuntimeException("Camera2Capturer must be initialized before calling startCapture.");
        } else {
            synchronized(lock) {
                // Rejects a second start while one is pending or a session exists; a running
                // capturer must be stopped first, as changeCaptureFormat does.
                if(capturing || captureSession != null) {
                    Trace.warn("Camera2Capturer", "Capture is starting or started");
                    return;
                }

                Pair<String, Integer> camera;
                // Prefers the requested facing; findCameraId falls back to another camera with a
                // known facing. If there is none, the listener is told and capturing stays false.
                if((camera = findCameraId(useFrontCamera, null)) == null) {
                    Trace.error("Camera2Capturer", "No available camera");
                    if(stateListener != null) {
                        stateListener.onError("No available camera");
                    }
                    return;
                }

                cameraId = camera.first;
                imageFormat = camera.second.intValue();
                requestedSize = new IntSize(width, height);
                requestedFps = fps;
                capturing = true;
                // A fresh start gets three open attempts; handleStartError spends one per failure
                // and retries 500 ms later.
                startAttemptsLeft = 3;
                // Created lazily and kept across switches. stopCapture quits it, so the next start
                // creates a new one.
                if(cameraThread == null) {
                    cameraThread = new HandlerThread("camera2-capturer");
                    cameraThread.start();
                    cameraHandler = new Handler(cameraThread.getLooper());
                }

                scheduleOpen(0L);
                Trace.debug("Camera2Capturer", "startCapture: " + width + "x" + height + "@" + fps);
            }
        }
    }

    /**
     * Each call arms a fresh timeout of delayMs plus 10 s on the main thread and posts openCamera
     * to the camera thread after delayMs. For a 500 ms retry the timeout fires at 10.5 s unless a
     * configured session or a handled error removes it first.
     */
    private void scheduleOpen(long delayMs) {
        mainHandler.postDelayed(timeoutRunnable, delayMs + 10000L);
        cameraHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                openCamera();
            }
        }, delayMs);
    }

    /**
     * Runs on the camera thread from onOpened, after openCamera has filled previewSize, fpsRange
     * and characteristics. It builds one output surface, a request aimed at that surface, and a
     * session whose onConfigured installs the repeating request and completes the start.
     */
    final void createCaptureSession() {
        Surface surface;
        if(captureToTexture) {
            surfaceTexture = new SurfaceTexture(10);
            surfaceTexture.setOnFrameAvailableListener(this);
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
            surface = new Surface(surfaceTexture);
        } else {
            // At most two images can be held at once; onImageAvailable closes each one so the
            // reader can keep delivering. The listener runs on the camera thread.
            imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, imageFormat, 2);
            imageReader.setOnImageAvailableListener(this, cameraHandler);
            surface = imageReader.getSurface();
        }

        try {
            requestBuilder = cameraDevice.createCaptureRequest(3);
            requestBuilder.addTarget(surface);
            // With a null handler, session callbacks use the calling thread's looper, which here
            // is the camera thread because this runs from onOpened.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public final void onConfigured(CameraCaptureSession session) {
                    // A stop or error may have closed the device while the session was being
                    // configured; in that case the session is discarded instead of used.
                    if(cameraDevice == null) {
                        session.close();
                    } else {
                        Trace.debug("Camera2Capturer", "camera capture session configured done");
                        captureSession = session;

                        try {
                            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(1));
                            // Converts the chosen range back to device units. Example: a device
                            // range of 15..30 gives fpsScale 1000 and fpsRange 15000..30000, so
                            // 15..30 is set again.
                            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(Integer.valueOf(fpsRange.min / fpsScale), Integer.valueOf(fpsRange.max / fpsScale)));
                            requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(false));
                            int[] antibandingModes;

                            // A null list counts as no modes, which leaves the anti-banding mode
                            // at the template default.
                            int modeCount = (antibandingModes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES)) != null?antibandingModes.length:0;

                            for(int index = 0; index < modeCount; ++index) {
                                if(antibandingModes[index] == 3) {
                                    requestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, Integer.valueOf(3));
                                    Trace.debug("Camera2Capturer", "Using anti-banding auto mode");
                                    break;
                                }
                            }

                            requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, Integer.valueOf(1));
                            applyStabilization(requestBuilder);
                            applyAutoFocus(requestBuilder);
                            // Builds previewRequest from all the settings above and starts
                            // streaming. An exception here fails the start through
                            // handleStartError and skips the completion below.
                            applyRepeatingRequest();
                            Trace.debug("Camera2Capturer", "start set repeating request");
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                            handleStartError("Start set repeating request failed: " + e.getMessage());
                            return;
                        }

                        // On success the start timeout is cancelled, and the start is finished on
                        // the camera thread under lock.
                        mainHandler.removeCallbacks(timeoutRunnable);
                        cameraHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                synchronized(lock) {
                                    firstFrameSent = false;
                                    if(switching) {
                                        // reportStartResult reads cameraId, which
                                        // restartWithOtherCamera has already set to the new
                                        // camera.
                                        reportStartResult(true, null);
                                        switching = false;
                                    }

                                    if(capturing) {
                                        notifyCapturerStarted(true);
                                        capturing = false;
                                    }

                                    // Wakes stopCapture if it is waiting for this start to finish.
                                    lock.notifyAll();
                                }
                            }
                        });
                        // Sends one auto-focus trigger now that the session exists, if the request
                        // uses normal auto-focus.
                        setFocus();
                    }
                }

                @Override
                public final void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                    // handleStartError may schedule a new open for this failure.
                    handleStartError("camera capture session configured failed");
                }
            }, (Handler)null);
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            handleStartError("create camera capture session failed: " + e.getMessage());
        }

    }

    /**
     * Every settings change is applied by rebuilding previewRequest from requestBuilder and
     * replacing the repeating request; its callbacks arrive on the camera thread.
     */
    final void applyRepeatingRequest() throws CameraAccessException {
        previewRequest = requestBuilder.build();
        captureSession.setRepeatingRequest(previewRequest, captureCallback, cameraHandler);
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image;
        if((image = reader.acquireNextImage()) != null) {
            if(imageProcessor != null) {
                imageProcessor.onFrame();
            }
            // onFirstFrame fires before conversion, so it fires even if the first frame fails to
            // convert.
            if(stateListener != null && !firstFrameSent) {
                stateListener.onFirstFrame();
                firstFrameSent = true;
            }
            try {
                int width = image.getWidth();
                int height = image.getHeight();
                // The size comes from the image itself, which can differ from requestedSize
                // because openCamera picks a supported size.
                int frameSize = VideoUtils.getBufferSize(convertImageFormat(imageFormat), width, height);
                // Reallocates only when a frame is larger than the current buffer, so steady
                // streaming reuses one buffer.
                if(frameBuffer == null || frameBuffer.capacity() < frameSize) {
                    frameBuffer = ByteBuffer.allocateDirect(frameSize);
                }
                ((Buffer) frameBuffer).clear();
                SystemClock.elapsedRealtime();
                // Plane 0 is luma with its own row stride; planes 1 and 2 are chroma, and the
                // converter gets plane 1's row and pixel strides for both.
                if(VideoUtils.Android420ToI420(image.getPlanes()[0].getBuffer(),
                        image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getBuffer(),
                        image.getPlanes()[2].getBuffer(), image.getPlanes()[1].getRowStride(),
                        image.getPlanes()[1].getPixelStride(), width, height, frameBuffer.array()) != 0) {
                    Trace.error("Camera2Capturer", "Convert android420 to i420 error");
                    // The return still runs the finally block, so the image is closed and the
                    // frame is dropped.
                    return;
                }

                // frameSize is passed instead of the buffer capacity, since the buffer may be
                // larger than this frame.
                getObserver().onByteBufferFrameCaptured(frameBuffer.array(),
                        frameSize,
                        width, height, sensorOrientation, outputFps, convertImageFormat(imageFormat),
                        SystemClock.elapsedRealtime(), useFrontCamera);
            } catch (Exception e) {
                Trace.error("Camera2Capturer", "deliver frame error: " + e.getMessage());
            } finally {
                // Closing frees a reader slot; with only two slots, images left open would stop
                // delivery.
                image.close();
            }

        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
    }

    @Override
    public final void setFocus() {
        Trace.debug("Camera2Capturer", "setFocus");
        synchronized (lock) {
            if (cameraHandler != null) {
                cameraHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (lock) {
                            if (captureSession != null) {
                                Integer afMode = previewRequest.get(CaptureRequest.CONTROL_AF_MODE);
                                // A one-shot trigger is sent only in mode 1, which applyAutoFocus
                                // logs as normal auto-focus; in any other mode the call only logs
                                // an error.
                                if (afMode != null && afMode.intValue() == 1) {
                                    Integer previousTrigger;
                                    if ((previousTrigger = previewRequest.get(CaptureRequest.CONTROL_AF_TRIGGER)) == null) {
                                        previousTrigger = 0;
                                    }

                                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, Integer.valueOf(1));

                                    try {
                                        // A single capture rather than the repeating request, so
                                        // the trigger goes out once before the builder is
                                        // restored.
                                        captureSession.capture(requestBuilder.build(), captureCallback, cameraHandler);
                                    } catch (CameraAccessException e) {
                                        e.printStackTrace();
                                        Trace.error("Camera2Capturer", "setFocus failed: " + e.getMessage());
                                    } finally {
                                        // restore the trigger so the repeating request does not keep re-triggering
                                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, previousTrigger);
                                    }
                                    return;
                                }

                                Trace.error("Camera2Capturer", "setFocus failed: auto-focus mode off");
                            }

                        }
                    }


                });
            } else {
                Trace.error("Camera2Capturer", "setFocus failed: camera may not running");
            }

        }
    }

    @Override
    public final void setAutoFocus(boolean enabled) {
    }

    @Override
    public final void setZoom(final int zoom) {
        Trace.debug("Camera2Capturer", "setZoom -> " + zoom);
        if (zoomRatios != null) {
            if (zoom != zoomIndex) {
                if (zoom >= 0 && zoom <= maxZoomIndex) {
                    synchronized (lock) {
                        if (cameraHandler != null) {
                            cameraHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    synchronized (lock) {
                                        if (captureSession != null) {
                                            // Example: an active array of 4000x3000 at ratio 2.0
                                            // gives center (2000,1500), half sizes 1000 and 750,
                                            // and crop Rect(1000,750,3000,2250), a centered 2x
                                            // window.
                                            float ratio = zoomRatios.get(zoom) / 100.0F;
                                            Rect cropRegion = activeArrayRect;
                                            int centerX = cropRegion.width() / 2;
                                            int centerY = cropRegion.height() / 2;
                                            double halfWidth = (double) cropRegion.width() / (2.0D * (double) ratio);
                                            double halfHeight = (double) cropRegion.height() / (2.0D * (double) ratio);
                                            // The half sizes are truncated to int before the rect
                                            // is built.
                                            cropRegion = new Rect(centerX - (int) halfWidth, centerY - (int) halfHeight, centerX + (int) halfWidth, centerY + (int) halfHeight);
                                            requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);

                                            try {
                                                applyRepeatingRequest();
                                            } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                                                e.printStackTrace();
                                                Trace.error("Camera2Capturer", "setZoom failed: " + e.getMessage());
                                                return;
                                            }

                                            // Set only after the request was accepted, so
                                            // getCurrentZoom reflects the applied crop.
                                            zoomIndex = zoom;
                                        }

                                    }
                                }
                            });
                        } else {
                            Trace.error("Camera2Capturer", "setZoom failed: camera may not running");
                        }

                    }
                } else {
                    Trace.error("Camera2Capturer", "setZoom failed: invalid zoom value, expect 0-" + maxZoomIndex);
                    // Out-of-range indexes throw instead of being clamped.
                    throw new RuntimeException();
                }
            }
        } else {
            Trace.error("Camera2Capturer", "setZoom failed: not support");
        }

    }

    @Override
    public final int getCurrentZoom() {
        return zoomIndex;
    }

    @Override
    public final int getMaxZoom() {
        return maxZoomIndex;
    }

    @Override
    public final int setFlash(final boolean on) {
        Trace.debug("Camera2Capturer", "setFlash -> " + on);
        if(flashAvailable) {
            synchronized(lock) {
                if(captureSession != null) {
                    cameraHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // on selects FLASH_MODE 2 and off selects 0; the value stays in
                            // requestBuilder for every later request.
                            requestBuilder.set(CaptureRequest.FLASH_MODE, on?2:0);

                            try {
                                applyRepeatingRequest();
                            } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                                e.printStackTrace();
                                Trace.error("Camera2Capturer", "setFlash failed: " + e.getMessage());
                            }

                        }
                    });
                    return 0;
                } else {
                    Trace.error("Camera2Capturer", "setFlash failed: camera is not running");
                    return 1;
                }
            }
        } else {
            Trace.error("Camera2Capturer", "setFlash failed: not supported");
            return 2;
        }
    }

    @Override
    public final int switchCamera() {
        Trace.info("Camera2Capturer", "switchCamera");
        if(cameraManager == null) {
            Trace.error("Camera2Capturer", "Switch camera failed: not initialize");
            return -1;
        } else {
            try {
                if(cameraManager.getCameraIdList().length < 2) {
                    Trace.error("Camera2Capturer", "Switch camera failed: no camera to switch to");
                    return -1;
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                Trace.error("Camera2Capturer", "Switch camera failed: " + e.getMessage());
                return -1;
            }

            synchronized(lock) {
                if(switching) {
                    Trace.error("Camera2Capturer", "Switch camera failed: switch is already under processing");
                    return -1;
                } else if(!capturing && cameraHandler != null) {
                    cameraHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            restartWithOtherCamera();
                        }
                    });
                    // Refuses later switchCamera calls until onConfigured or handleStartError
                    // clears the flag.
                    switching = true;
                    return 0;
                } else {
                    Trace.error("Camera2Capturer", "Switch camera failed: not started");
                    return -1;
                }
            }
        }
    }

    /**
     * Runs on the camera thread. It tears down the current session and device, picks a camera
     * facing the other way from useFrontCamera, and schedules its open with a single attempt.
     */
    final void restartWithOtherCamera() {
        stopCaptureInternal();
        synchronized(lock) {
            Pair<String, Integer> camera;
            if((camera = findCameraId(!useFrontCamera, cameraId)) == null) {
                reportStartResult(false, "no camera to switch to");
                return;
            }

            cameraId = camera.first;
            imageFormat = camera.second.intValue();
            capturing = true;
            // Only one attempt, so the first failure goes through handleStartError straight to
            // onSwitchFailed.
            startAttemptsLeft = 1;
        }

        scheduleOpen(0L);
    }

    @Override
    public final void stopCapture() {
        Trace.debug("Camera2Capturer", "Stop capture");
        CountDownLatch latch = null;
        synchronized(lock) {
            if(capturing) {
                // Keeps handleStartError from scheduling another open while this stop waits.
                this.startAttemptsLeft = 0;
            }

            while(true) {
                if(!capturing) {
                    if(cameraHandler != null) {
                        latch = new CountDownLatch(1);
                        final CountDownLatch stopLatch = latch;
                        cameraHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                stopCaptureInternal();
                                stopLatch.countDown();
                            }
                        });
                    }
                    break;
                } else {
                    Trace.debug("Camera2Capturer", "Stop capture when start processing, so wait it");
                    // Releases lock while waiting; onConfigured and handleStartError call
                    // notifyAll after clearing capturing.
                    ThreadUtils.waitUninterruptibly(this.lock);
                }
            }
        }

        if(latch != null) {
            // Waiting outside the synchronized block lets camera-thread tasks that take lock keep
            // running meanwhile.
            ThreadUtils.awaitUninterruptibly(latch);
        }

        synchronized(lock) {
            if(cameraThread != null) {
                // Nulled before quitting, so later setFocus, setZoom and switchCamera see the
                // capturer as stopped.
                cameraHandler = null;
                cameraThread.quit();

                try {
                    // join makes sure no camera-thread task is still running when stop returns; an
                    // interrupt only ends the wait, and the field is still cleared.
                    cameraThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    cameraThread = null;
                }
            }

            FrameObserver observer = (FrameObserver)this.getObserver();
            if(observer != null) {
                // The observer hears onCapturerStopped whether or not a camera was open.
                observer.onCapturerStopped();
            }

        }
    }

    /**
     * Must run on the camera thread, or it throws. It closes the session, device, processor,
     * reader and texture in that order, so streaming stops before the surfaces go away. Each step
     * is skipped when its object is already null.
     */
    private void stopCaptureInternal() {
        Trace.debug("Camera2Capturer", "Stop capture internal");
        if(Thread.currentThread() != cameraHandler.getLooper().getThread()) {
            Trace.error("Camera2Capturer", "Check is on camera thread failed.");
            throw new RuntimeException("Not on camera thread.");
        } else {
            if(captureSession != null) {
                try {
                    // A failed abort is only logged; the session is still closed.
                    captureSession.abortCaptures();
                } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                    Trace.error("Camera2Capturer", "abortCaptures failed: " + e.getMessage());
                }

                captureSession.close();
                captureSession = null;
            }

            if(cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if(imageProcessor != null) {
                imageProcessor.release();
                imageProcessor = null;
            }

            if(imageReader != null) {
                // The listener is detached before close, so no callback touches a closed reader.
                imageReader.setOnImageAvailableListener((ImageReader.OnImageAvailableListener)null, (Handler)null);
                imageReader.close();
                imageReader = null;
                Trace.debug("Camera2Capturer", "Release image reader done");
            }

            if(surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null, null);
                surfaceTexture.release();
                surfaceTexture = null;
                Trace.debug("Camera2Capturer", "Release surface texture done");
            }

            frameBuffer = null;
            // A null cameraId marks that no camera is selected, which changeCaptureFormat checks.
            cameraId = null;
            Trace.info("Camera2Capturer", "Stop capture internal done");
        }
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int fps) {
        Trace.info("Camera2Capturer", "changeCaptureFormat: " + width + "x" + height + "@" + fps);
        synchronized(lock) {
            if(cameraId != null) {
                stopCapture();
                startCapture(width, height, fps);
            }

        }
    }

    @Override
    public final IVideoCapturer.Type getType() {
        return IVideoCapturer.Type.CAMERA2;
    }

    /**
     * Runs on the camera thread. It picks an output size near the request with FormatSelector,
     * converts fps ranges to thousandths and picks one for requestedFps, then records facing,
     * orientation, flash and zoom data. Finally it opens the device with callbacks on
     * cameraHandler, and onOpened continues in createCaptureSession. A missing size or fps list
     * ends in handleStartError.
     */
    final void openCamera() {
        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(this.cameraId);
            this.characteristics = cameraCharacteristics;
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            boolean formatFound = true;
            Size[] outputSizes;
            if(captureToTexture) {
                outputSizes = map.getOutputSizes(SurfaceTexture.class);
            } else {
                outputSizes = map.getOutputSizes(imageFormat);
            }

            if(outputSizes != null && outputSizes.length > 0) {
                ArrayList<IntSize> sizes = new ArrayList<IntSize>(outputSizes.length);

                for(Size size : outputSizes) {
                    sizes.add(new IntSize(size.getWidth(), size.getHeight()));
                }

                this.previewSize = FormatSelector.chooseSize(sizes, requestedSize.width, requestedSize.height);
                Trace.info("Camera2Capturer", "supported preview sizes: " + Arrays.toString(outputSizes));
                Range<Integer>[] ranges;
                if((ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)) != null && ranges.length > 0) {
                    // some devices report fps ranges in frames per second, others in frames per 1000 seconds
                    fpsScale = ranges[0].getUpper().intValue() < 1000?1000:1;
                    List<FpsRange> fpsRanges = new ArrayList<FpsRange>(ranges.length);

                    for(Range<Integer> range : ranges) {
                        fpsRanges.add(new FpsRange(range.getLower().intValue() * fpsScale, range.getUpper().intValue() * fpsScale));
                    }

                    this.fpsRange = FormatSelector.chooseFpsRange(fpsRanges, this.requestedFps);
                    this.outputFps = this.fpsRange.max / 1000;
                    Trace.info("Camera2Capturer", "supported fps ranges: " + fpsRanges);
                    Trace.debug("Camera2Capturer", "Using capture format: " + previewSize + "@" + fpsRange);
                } else {
                    handleStartError("No supported capture fps.");
                    formatFound = false;
                }
            } else {
                handleStartError("No supported capture size.");
                formatFound = false;
            }

            if(formatFound) {
                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // Uses the real facing of the chosen camera, which differs from the request when
                // findCameraId fell back.
                useFrontCamera = facing != null && facing.intValue() == 0;
                // These values are unboxed directly; a missing key throws NullPointerException,
                // which is caught below and fails the attempt.
                sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
                flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
                initZoom();
                StringBuilder description;
                (description = new StringBuilder()).append("id=").
                        append(cameraId).append(", facing=").append(useFrontCamera?"front":"back").
                        append(", orientation=").append(sensorOrientation).append(", zoom=").
                        append(maxZoomIndex).append(", hardwareLevel=");
                int hardwareLevel;
                // The numeric hardware levels are mapped to names for the log only.
                if((hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue()) == 2) {
                    description.append("LEGACY");
                } else if(hardwareLevel == 0) {
                    description.append("LIMITED");
                } else if(hardwareLevel == 1) {
                    description.append("FULL");
                } else if(hardwareLevel == 3) {
                    description.append("LEVEL_3");
                } else {
                    description.append("Unknown");
                }

                Trace.info("Camera2Capturer", "Opening camera: " + description.append(", flash=").append(flashAvailable).toString());
                // The listener hears the id before the asynchronous open; the result arrives in
                // cameraStateCallback.
                stateListener.onCameraOpening(cameraId);
                cameraManager.openCamera(cameraId, cameraStateCallback, cameraHandler);
            }
        } catch (CameraAccessException | NullPointerException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            handleStartError("setup camera error: " + e.getMessage());
        }

    }

    /**
     * Builds 100 zoom steps in hundredths: 100, then 98 evenly spaced values, then the maximum.
     * Example: a maximum digital zoom of 4.0 gives maxRatio 400 and step 3, so 100, 103, 106, ...,
     * 394, 400, with maxZoomIndex 99. A maximum below 1 disables zoom.
     */
    private void initZoom() {
        zoomIndex = 0;
        float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
        activeArrayRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        if(maxDigitalZoom >= 1.0F) {
            float maxRatio = maxDigitalZoom * 100.0F;
            float step = (maxRatio - 100.0F) / 100.0F;
            zoomRatios = new ArrayList<Float>();
            zoomRatios.add(Float.valueOf(100.0F));

            for(int index = 1; index < 99; ++index) {
                zoomRatios.add(Float.valueOf((float)index * step + 100.0F));
            }

            zoomRatios.add(Float.valueOf(maxRatio));
            maxZoomIndex = zoomRatios.size() - 1;
        } else {
            zoomRatios = null;
        }

    }

    /**
     * Returns the id and image format of a camera with the wanted facing, else the last examined
     * camera with a known but different facing, else null. It skips excludedId, cameras whose
     * characteristics cannot be read, and, in the ImageReader path, cameras without YUV_420_888
     * output. The format is 0 in the texture path. Example: ids "0" back and "1" front with
     * front=true give "1"; with only "0" present, "0" is the fallback.
     */
    private Pair<String, Integer> findCameraId(boolean front, String excludedId) {
        String[] cameraIds;
        try {
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Trace.error("Camera2Capturer", "getCameraIdList error: " + e.getMessage());
            return null;
        }

        if(cameraIds.length == 0) {
            Trace.error("Camera2Capturer", "No camera device or not support camera2 api");
            return null;
        } else {
            String matchedId = null;
            String fallbackId = null;
            int format = 0;

            for(String id : cameraIds) {
                if(id.equals(excludedId)) {
                    continue;
                }

                CameraCharacteristics cameraCharacteristics;
                try {
                    cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                    Trace.error("Camera2Capturer", "getCameraCharacteristics error: " + e.getMessage());
                    continue;
                }

                if(!captureToTexture) {
                    StreamConfigurationMap map;
                    if((map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) == null
                            || !map.isOutputSupportedFor(ImageFormat.YUV_420_888)) {
                        continue;
                    }

                    format = ImageFormat.YUV_420_888;
                }

                Integer facing;
                if((facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) != null) {
                    if(front && facing.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                        matchedId = id;
                        break;
                    }

                    if(!front && facing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                        matchedId = id;
                        break;
                    }

                    fallbackId = id;
                }
            }

            if(matchedId != null) {
                return new Pair<String, Integer>(matchedId, Integer.valueOf(format));
            } else if(fallbackId != null) {
                return new Pair<String, Integer>(fallbackId, Integer.valueOf(format));
            } else {
                return null;
            }
        }
    }

    /**
     * Prefers optical stabilization (mode 1 in the lens list) and turns video stabilization off.
     * Otherwise it uses video stabilization mode 1 with optical off, so one request never sets
     * both on.
     */
    final void applyStabilization(CaptureRequest.Builder builder) {
        int[] modes = this.characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if(modes != null) {
            for(int mode : modes) {
                if(mode == 1) {
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, Integer.valueOf(1));
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, Integer.valueOf(0));
                    Trace.info("Camera2Capturer", "Using optical stabilization.");
                    return;
                }
            }
        }

        modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if(modes != null) {
            for(int mode : modes) {
                if(mode == 1) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, Integer.valueOf(1));
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, Integer.valueOf(0));
                    Trace.info("Camera2Capturer", "Using video stabilization.");
                    return;
                }
            }
        }

        Trace.info("Camera2Capturer", "Stabilization not available.");
    }

    /**
     * Picks continuous video focus (3) when listed, else normal auto-focus (1), else leaves the
     * template's focus mode. The loop stops at the first 3, since nothing listed after it can
     * change the choice.
     */
    final void applyAutoFocus(CaptureRequest.Builder builder) {
        int[] modes;
        if((modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)) != null) {
            boolean continuousVideo = false;
            boolean auto = false;

            for(int mode : modes) {
                if(mode == 3) {
                    continuousVideo = true;
                    break;
                }

                if(mode == 1) {
                    auto = true;
                }
            }

            if(continuousVideo) {
                builder.set(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(3));
                Trace.info("Camera2Capturer", "Using continuous video auto-focus.");
                return;
            }

            if(auto) {
                builder.set(CaptureRequest.CONTROL_AF_MODE, Integer.valueOf(1));
                Trace.info("Camera2Capturer", "Using normal auto-focus.");
                return;
            }
        }

        Trace.info("Camera2Capturer", "Auto focus is not available.");
    }

    /**
     * Routes switch results to the capturer callback; on success it reports whether the newly
     * selected cameraId faces front.
     */
    final void reportStartResult(boolean success, String error) {
        if(this.callback != null) {
            if(success) {
                this.callback.onSwitchDone(isFrontCamera(this.cameraId));
            } else {
                this.callback.onSwitchFailed(error);
            }
        }

    }

    final void notifyCapturerStarted(boolean success) {
        FrameObserver observer = (FrameObserver)this.getObserver();
        if(observer != null) {
            observer.onCapturerStarted(success);
        }

    }

    /**
     * Central failure path, callable from any thread, that posts its work to the camera thread.
     * Under lock it tears down and spends one attempt. While a start is pending with attempts
     * left, it reopens after 500 ms; otherwise it reports the error, fails any switch or start,
     * clears both flags and wakes stopCapture. Example: startCapture grants 3 attempts, so the
     * first two failures retry and the third is reported.
     */
    final void handleStartError(final String error) {
        // Cancels this attempt's timeout; a retry arms a new one through scheduleOpen.
        mainHandler.removeCallbacks(timeoutRunnable);
        cameraHandler.post(new Runnable() {
            @Override
            public final void run() {
                Trace.error("Camera2Capturer", error);
                synchronized(lock) {
                    stopCaptureInternal();
                    // After stopCapture has zeroed the count this goes negative, which still fails
                    // the retry check.
                    --startAttemptsLeft;
                    if(capturing && startAttemptsLeft > 0) {
                        scheduleOpen(500L);
                        Trace.error("Camera2Capturer", "Start capture error, retry");
                    } else {
                        if(stateListener != null) {
                            stateListener.onError(error);
                        }

                        if(switching) {
                            reportStartResult(false, error);
                            switching = false;
                        }

                        if(capturing) {
                            notifyCapturerStarted(false);
                            capturing = false;
                        }

                        lock.notifyAll();
                    }
                }
            }
        });
    }

    final void notifyCameraClosed() {
        if(this.stateListener != null) {
            this.stateListener.onCameraClosed();
        }

    }

    @Override
    public final boolean isFrontCamera(String id) {
        CameraCharacteristics cameraCharacteristics;
        return (cameraCharacteristics = this.getCharacteristics(id)) != null
                && cameraCharacteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0;
    }

    /**
     * Falls back to ContextHolder's context when initialize has not run, so it also works before
     * setup. CameraAccessException is an AndroidException, so an access failure returns null.
     */
    private CameraCharacteristics getCharacteristics(String id) {
        CameraManager manager;
        if((manager = this.cameraManager) == null) {
            manager = (CameraManager)ContextHolder.context.getSystemService(Context.CAMERA_SERVICE);
        }

        try {
            return manager.getCameraCharacteristics(id);
        } catch (AndroidException e) {
            Trace.error("Camera2Capturer", "Get camera characteristics failed: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

}
