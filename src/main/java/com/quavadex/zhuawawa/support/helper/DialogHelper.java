/*
 * Each method builds a dialog for the given context, passes it the data and shows it at once.
 * DetailDialog receives a single doll machine and GrabRecordDialog receives a list of records.
 */
package com.quavadex.zhuawawa.support.helper;

import android.content.Context;

import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.entity.RecordEntity;
import com.quavadex.zhuawawa.ui.dialog.DetailDialog;
import com.quavadex.zhuawawa.ui.dialog.GrabRecordDialog;

import java.util.List;

public class DialogHelper {


    public static void showDetailDialog(Context context, DollMachineEntity data) {
        final DetailDialog detailDialog = new DetailDialog(context);
        detailDialog.setData(data);
        detailDialog.show();
    }

    public static void showRecordDialog(Context context, List<RecordEntity> data) {
        final GrabRecordDialog grabRecordDialog = new GrabRecordDialog(context);
        grabRecordDialog.setData(data);
        grabRecordDialog.show();
    }
}
