/*
 * Centered dialog listing grab records in a RecyclerView, each row showing the player's round
 * avatar, nickname, a formatted time and a fixed badge image. The record list must be given
 * through setData before the dialog is first shown, because onCreate hands it to the adapter once.
 * Later setData calls only change the field and do not reach the adapter.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.entity.RecordEntity;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.RelativeDateFormat;
import com.quavadex.zhuawawa.support.utils.DensityUtil;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.support.widget.divider.FootDivider;
import com.quavadex.zhuawawa.support.widget.divider.HeadDivider;
import com.quavadex.zhuawawa.support.widget.divider.ItemDivider;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;

import java.util.List;

public class GrabRecordDialog extends BaseDialog {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private List<RecordEntity> data;

    public GrabRecordDialog(@NonNull Context context) {
        super(context);
    }

    public void setData(List<RecordEntity> data) {
        this.data = data;
    }

    @Override
    public void init(@NonNull Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomAnim);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dp2px(context, 500);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grab_record_v3);
        ButterKnife.bind(this);

        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));

        SingleAdapter<RecordEntity> adapter = new SingleAdapter<>(new DataDisplayer<RecordEntity>(getContext(),R.layout.item_grab_record) {
            @Override
            public void bindData(BaseViewHolder holder, LayoutWrapper<RecordEntity> wrapper, RecordEntity item, int position) {
                // The cast assumes iv_avatar in item_grab_record is an ImageView; default_avatar
                // is passed to the round-image loader as its default drawable.
                ImageView view = (ImageView) holder.getView(R.id.iv_avatar);
                GlideUtils.setRoundImageView(getContext(),item.getAvatar(), R.drawable.default_avatar, view);
                holder.setText(R.id.tv_name,item.getNickname());
                // The record's add time is reduced to its millisecond value through getTime, and
                // that number is what RelativeDateFormat formats for the row.
                holder.setText(R.id.tv_time, RelativeDateFormat.format(item.getAddTime().getTime()));
                holder.setImage(R.id.iv_yeah, R.drawable.yeah);
            }
        });

        rvContent.setAdapter(adapter);
        // The three dividers are added with identical color, size and final argument, so changing
        // the list's spacing means changing all three calls.
        rvContent.addItemDecoration(new HeadDivider(getContext(), R.color.translucent, R.dimen.dp10, 1));
        rvContent.addItemDecoration(new ItemDivider(getContext(), R.color.translucent, R.dimen.dp10, 1));
        rvContent.addItemDecoration(new FootDivider(getContext(), R.color.translucent, R.dimen.dp10, 1));

        // Data is applied after the adapter and decorations are attached, and it is whatever list
        // setData stored before the dialog was created.
        adapter.setData(data);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    private void gotoVideo(RecordEntity item) {
        CommonHelper.gotoLink(getContext(), WebPageConfig.videoPlay + item.getId());
    }
}
