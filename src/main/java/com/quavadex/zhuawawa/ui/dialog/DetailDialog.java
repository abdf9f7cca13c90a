/*
 * Shows one doll machine's details: its theme name, its three dimensions, a swipeable pager of its
 * images with a page indicator, and a close button. The entity must be supplied through setData
 * before the dialog is first shown, because onCreate reads it directly.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.helper.BaseViewPagerAdapter;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.widget.bannerview.ViewPagerIndicator;

import java.util.List;

public class DetailDialog extends BaseDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_banner)
    ViewPager viewBanner;
    @BindView(R.id.view_indicator)
    ViewPagerIndicator viewIndicator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;

    private DollMachineEntity data;

    public void setData(DollMachineEntity data) {
        this.data = data;
    }

    public DetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail);
        ButterKnife.bind(this);
        tvName.setText(data.getThemeName());
        // Dimensions are inserted as the entity returns them. For example, 30, 20 and 40 give
        // "长：30  宽：20  高：40", with two spaces between the parts.
        tvSize.setText(String.format("长：%s  宽：%s  高：%s", data.getLength(), data.getWidth(), data.getHeight()));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        List<View> views = CommonHelper.createImageViews(getContext(), data.getImageList());

        viewBanner.setAdapter(new BaseViewPagerAdapter(views));

        viewIndicator.setViewPager(viewBanner);
        // The indicator is told the page count explicitly, here the number of image views built,
        // so it matches the adapter's pages.
        viewIndicator.refreshIndicator(views.size());
    }
}
