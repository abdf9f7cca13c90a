/*
 * Shows a dialog listing banner images in a vertical list; tapping an image opens that banner's
 * link, and the close icon cancels the dialog. The list given to the constructor is only read in
 * onCreate, when initRv hands it to the adapter after the views are bound.
 */
package com.quavadex.zhuawawa.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.entity.BannerEntity;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.support.widget.divider.ItemDivider;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ActionDialog extends BaseDialog {

    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.iv_close) ImageView ivClose;

    List<BannerEntity> data = new ArrayList<>();

    public ActionDialog(@NonNull Context context,List<BannerEntity> data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action);
        // Binding must follow setContentView so the annotated fields resolve against the dialog's
        // layout; initRv uses rvContent right after.
        ButterKnife.bind(this);

        initRv();
        RxViewHelper.getInstence().clicks(ivClose, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // cancel rather than dismiss, so any cancel listener runs before the dialog
                // closes.
                cancel();
            }
        });
    }

    private void initRv() {

        SingleAdapter<BannerEntity> adapter = new SingleAdapter<BannerEntity>(new DataDisplayer<BannerEntity>(getContext(), R.layout.item_banner) {
            @Override
            public void bindData(BaseViewHolder holder, LayoutWrapper<BannerEntity> wrapper, BannerEntity item, int position) {

                ImageView iv = (ImageView) holder.getView(R.id.iv);

                GlideUtils.setImageViewByThumb(getContext(), item.getImagePath(), R.drawable.default_avatar, iv);
                // A click is registered each time a row is bound, capturing that position's item
                // so the link matches the shown banner.
                RxViewHelper.getInstence().clicks(iv, aVoid ->
                        CommonHelper.gotoLink(getContext(), item.getLink(), true));
            }
        });

        rvContent.setAdapter(adapter);
        rvContent.addItemDecoration(new ItemDivider(getContext(), R.color.translucent, R.dimen.dp10, 1));
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Data is handed over last, once the adapter, divider and layout manager are attached, so
        // rows can be laid out as soon as they exist.
        adapter.setData(data);

    }

}
