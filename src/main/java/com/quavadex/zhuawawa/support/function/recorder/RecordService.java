/*
 * Records the screen into a file on external storage by feeding a MediaRecorder through a virtual
 * display mirrored from a supplied MediaProjection. A caller binds through RecordBinder, hands
 * over a projection with setMediaProject, then pairs startRecord and stopRecord. The running flag
 * gates both calls, so a second start, or a stop without a start, returns false. Each successful
 * start adds its order id and output path to fileEntities, which callers read back for upload.
 */
package com.quavadex.zhuawawa.support.function.recorder;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;

import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.exception.BaseException;
import com.quavadex.zhuawawa.support.helper.TimeHelper;
import com.quavadex.doll3.support.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordService extends Service {

    private MediaProjection mediaProjection;

    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    /**
     * Recording uses half the screen size, read when the service object is constructed; for
     * example, a 1080x1920 display gives 540x960.
     */
    private int width = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels/2;
    private int height = BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels/2;
    /**
     * Grows by one entry per successful start, and nothing here removes entries.
     */
    private List<RecorderFileEntity> fileEntities;
    private HandlerThread serviceThread;

    public RecordService() {



    }

    public class RecordBinder extends Binder {

        public RecordService getRecordService(){

            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return new RecordBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();



        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();

        running = false;
        // One recorder serves every session: stopRecord resets it so startRecord can configure it
        // again, and onDestroy releases it.
        mediaRecorder = new MediaRecorder();


        fileEntities = new ArrayList<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceThread != null) {
            serviceThread.quit();
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }


    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }



    // Returns true once recording was attempted, even if setting up the recorder failed.
    public boolean startRecord(int orderId) {


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // A projection must be set first, and a session that is already running is not restarted.
        if (mediaProjection == null || running) {
            return false;
        }
        String saveDirectory = getSaveDirectory();
        if (saveDirectory == null) {
            return false;
        }

        try {




            // MediaRecorder requires this order: source, then output format, then encoder and size
            // settings, then output file, then prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(width, height);
            // The bit rate equals the pixel count, so 540x960 gives 518400 bits per second.
            mediaRecorder.setVideoEncodingBitRate(width * height);
            mediaRecorder.setVideoFrameRate(30);
            String outputFilePath = saveDirectory +TimeHelper.toFriendDate(System.currentTimeMillis())+ ".mp4";
            mediaRecorder.setOutputFile(outputFilePath);
            mediaRecorder.prepare();
            // The recorder's surface only exists after prepare, so the virtual display that
            // mirrors the screen into it is created here, before start.
            virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height,
                    BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(),
                    null, null);
            mediaRecorder.start();
            // running and the file entry are set only when every step above succeeded; an
            // exception skips both.
            running = true;
            fileEntities.add(new RecorderFileEntity(orderId,outputFilePath));

        } catch (Exception e) {
            LogUtil.printException(new BaseException("开始录屏失败",e));

        }

        return true;

    }

    public boolean stopRecord() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (!running) {


            return false;
        }
        // Cleared first so the service is marked idle even if stopping the recorder throws.
        running = false;

        try {
            // stop throws a RuntimeException when no valid data was received; it is logged and
            // cleanup still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            LogUtil.printException(new BaseException("停止录屏失败", e));
        }
        mediaRecorder.reset();
        virtualDisplay.release();
        // This ends the projection, so the next start needs a new one passed in through
        // setMediaProject.
        mediaProjection.stop();




        return true;
    }



    /**
     * Returns the ScreenRecord folder on external storage, with a trailing slash, creating it if
     * absent. Returns null when storage isn't mounted or the folder can't be created.
     */
    public String getSaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
           String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ScreenRecord/";
            File file = new File(tempPath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }

            LogUtil.print("录屏文件夹："+tempPath);
            return tempPath;
        } else {
            return null;
        }

    }

    /**
     * Returns the live list, not a copy, so callers also see entries added later.
     */
    public List<RecorderFileEntity> getFileEntities() {
        return fileEntities;
    }
}
