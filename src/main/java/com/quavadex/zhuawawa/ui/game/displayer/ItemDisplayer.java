/*
 * Binds one doll machine entity to a list row, filling in the state icon, name, description, theme
 * image and price text. It then decides whether tapping the row opens that machine's live room.
 * State 0 is treated as maintenance and leaves the row without navigation.
 */
package com.quavadex.zhuawawa.ui.game.displayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;

public class ItemDisplayer extends DataDisplayer<DollMachineEntity> {

    /**
     * 构造器
     * @param context   上下文
     * @param layoutRes 布局文件id
     */
    public ItemDisplayer(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void bindData(BaseViewHolder holder, LayoutWrapper<DollMachineEntity> layoutWrapper, DollMachineEntity item, int position) {
        ImageView ivState = (ImageView) holder.getView(R.id.item_doll_machine_state);
        CommonHelper.showState(ivState, item.getState());

        holder.setText(R.id.item_doll_matching_name, item.getThemeName());// 娃娃机名称
        holder.setText(R.id.item_doll_machine_desc, item.getIntroduce());// 文字描述
        holder.setImageUrl(R.id.item_doll_machine_theme_image, item.getThemeIcon());// 娃娃机主题图
        // The price is the gold cost followed by "/次", e.g. gold 10 shows "10/次".
        holder.setText(R.id.item_doll_machine_price, item.getGold() + "/次");// 抓取一次的价格

        // Any state other than 0 gets a listener that opens the live room for this item.
        if (item.getState() != 0) {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonHelper.gotoDollHome(getContext(), item);// 点击item跳转进入直播房间
                }
            });
        } else {// 维护中
            View rootView = holder.getRootView();
            rootView.setClickable(false);
            // The empty listener replaces any earlier click listener on the root view, so a tap on
            // a machine under maintenance does nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
            });
        }
    }

}
