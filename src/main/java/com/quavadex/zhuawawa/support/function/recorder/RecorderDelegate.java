/*
 * Drives screen recording for one activity: it binds to RecordService, asks the user for capture
 * permission, and later uploads the recordings. initRecorder opens the system consent screen, and
 * the activity must forward its onActivityResult here. That callback stores the granted result,
 * sets canRecorder, and publishes 1 (granted) or 2 (denied) on a BehaviorSubject. startRecorder
 * and stopRecorder do nothing until permission is granted, and they assume the service connection
 * has already delivered recordService. uploadFile sends each recorded file to object storage and
 * then reports its link for the order.
 */
package com.quavadex.zhuawawa.support.function.recorder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.base.LifeDelegate;
import com.quavadex.zhuawawa.support.dto.api.DollInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.function.oss.OssHelper;
import com.quavadex.zhuawawa.support.net.core.BaseScheduler;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.LogUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RecorderDelegate extends LifeDelegate {

    private static final int RECORD_REQUEST_CODE = 101;
    private boolean canRecorder = false;
    private RecordService recordService;
    /**
     * The result code and intent from the consent screen, kept so a projection can be created on
     * each startRecorder call.
     */
    int  resultCode;
    Intent data;
    /**
     * Because this is a BehaviorSubject, it replays the latest permission outcome to subscribers
     * that arrive after the result.
     */
    private BehaviorSubject<Integer> requestRecorderSubject = BehaviorSubject.create();
    private MediaProjection mediaProjection;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.print("连接录屏服务");
            RecordService.RecordBinder recordBinder = (RecordService.RecordBinder) service;
            // Until this runs, recordService is null, and startRecorder, stopRecorder and
            // uploadFile would throw on it.
            recordService = recordBinder.getRecordService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            LogUtil.print("断开录屏服务");
        }
    };
    private MediaProjectionManager projectionManager;

    public RecorderDelegate(BaseActivity activity) {
        super(activity);
        projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Binding with BIND_AUTO_CREATE creates the service if needed, and the connection
        // completes asynchronously.
        bindService();
    }

    @Override
    public void onDestroy() {
        // Balances the bind made in the constructor.
        getActivity().unbindService(connection);
    }

    public void initRecorder() {

        LogUtil.print("请求录屏");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        final Intent captureIntent = projectionManager.createScreenCaptureIntent();
        getActivity().startActivityForResult(captureIntent, RECORD_REQUEST_CODE);

    }

    public void startRecorder(int orderId) {


        LogUtil.print("开始录屏");

        if (!canRecorder) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }





        // A new projection is made from the stored consent on each call, because
        // RecordService.stopRecord stops the previous one.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);


        recordService.setMediaProject(mediaProjection);

        // The boolean result is ignored, so failures show up only in RecordService's log.
        recordService.startRecord(orderId);
    }

    public void stopRecorder() {
        LogUtil.print("结束录屏");
        if (!canRecorder) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }


        // Checking isRunning first skips the stop when no session started, for example after
        // startRecord failed.
        if (recordService.isRunning()) {
            recordService.stopRecord();

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (requestCode != RECORD_REQUEST_CODE) {
            return;
        }
        // Any result other than RESULT_OK, including cancellation, counts as denial and disables
        // recording.
        if (resultCode == getActivity().RESULT_OK) {
            LogUtil.print("回调时触发");
            this.resultCode = resultCode;
            this.data = data;
            canRecorder = true;
            requestRecorderSubject.onNext(1);
        }else {
            canRecorder = false;
            requestRecorderSubject.onNext(2);
        }
    }

    private void bindService() {
        Intent intent = new Intent(getActivity(), RecordService.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public BehaviorSubject<Integer> getRequestRecorderSubject() {
        return requestRecorderSubject;
    }

    public void uploadFile() {

        LogUtil.print("上传录屏");
        // Every stored entry is uploaded on each call, and the list isn't cleared here, so a
        // second call sends earlier files again.
        for (RecorderFileEntity recorderFileEntity : recordService.getFileEntities()) {
            eachUploadFile(recorderFileEntity.getOrderId(),recorderFileEntity.getOutputFilePath());
        }

    }

    /**
     * Uploads one file, then links it to its order. Both steps run as one chain, so an upload
     * error skips the update, and errors from either step reach onError.
     */
    private void eachUploadFile(int orderId,String outputFilePath) {
        String envDir = "product";

        String userDir = BaseApplication.getInstance().getCurrentUser().getUsername();
        String fileName = new File(outputFilePath).getName();
        String destFile = envDir+ File.separator + "game"+File.separator+userDir+File.separator+fileName;
        // flatMap starts the link update only after the upload emits its PutObjectResult.
        OssHelper.uploadVideoRx(outputFilePath,destFile).flatMap(new Func1<PutObjectResult, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(PutObjectResult putObjectResult) {
                return updateVideoLink(destFile,orderId);
            }
        }).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

                LogUtil.print("更新视频成功:"+ OssHelper.getEndpoint()+File.separator+destFile);

            }

            @Override
            public void onError(Throwable e) {

                LogUtil.print("更新视频失败:"+ destFile +"\n"
                +e.getMessage());

                LogUtil.printException(e);


            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.print("更新视频");
            }
        });



    }

    private Observable<BaseResponse> updateVideoLink(String destFile, int orderId) {

        // The public link joins the endpoint to the same key used for the upload.
        String link = OssHelper.getEndpoint()+File.separator+destFile;
        LogUtil.print("上传文件成功:"+link);
        // The request is subscribed on the scheduler returned by BaseScheduler.web().
        return NetClient.getInstance().getService(DollInterface.class).updateVideoLink(orderId, link)
                .subscribeOn(BaseScheduler.web());
    }
}
