/*
 * Shows a dialog listing price options, each row showing an image, a gold amount, a memo and a
 * price button. Tapping a price button emits that row's PriceEntity on chargeSubject, and the
 * close icon cancels the dialog. The adapter is built in onCreate, so initDialog must be called
 * only after the dialog has been created, for example after show().
 */
package com.quavadex.zhuawawa.ui.account.dialog;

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
import com.quavadex.zhuawawa.support.entity.PriceEntity;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 充值弹窗
 */

public class DialogCharge extends BaseDialog {

    /**
     * These fields are package-visible so that the binding class can assign them.
     */
    @BindView(R.id.dialog_charge_content_recView)
    RecyclerView recyclerView;
    @BindView(R.id.dialog_charge_cancel)
    ImageView dialogChargeCancel;

    private SingleAdapter<PriceEntity> adapter;
    private List<PriceEntity> priceEntities;
    /**
     * A BehaviorSubject replays its latest item, so a subscriber added after a tap still receives
     * the last chosen entity.
     */
    private BehaviorSubject chargeSubject=BehaviorSubject.create();

    public DialogCharge(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_v3);
        ButterKnife.bind(this);
        initView();
        // cancel() also fires any cancel listener before dismissing, unlike a plain dismiss.
        RxViewHelper.getInstence().clicks(dialogChargeCancel, new Action1() {
            @Override
            public void call(Object o) {
                cancel();
            }
        });
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new SingleAdapter<>(new DataDisplayer<PriceEntity>(getContext(),R.layout.item_charge_money_v3) {
            @Override
            public void bindData(BaseViewHolder holder, LayoutWrapper<PriceEntity> data, final PriceEntity item, int position) {
                holder.setImage(R.id.dialog_charge_coin_img,item.getImageId());
                holder.setText(R.id.dialog_charge_coin_num,item.getGold());
                holder.setText(R.id.dialog_charge_coin_remark,item.getMemo());
                // The price is shown with a currency sign before it.
                holder.setText(R.id.dialog_charge_coin_btn,"\u00A5"+item.getPrice());
                RxViewHelper.getInstence().clicks(holder.getView(R.id.dialog_charge_coin_btn), new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // item is the final entity for this row, so the tap emits the row that was
                        // bound.
                        chargeSubject.onNext(item);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The same list reference is kept and sorted in place, so the caller's list is reordered too.
     */
    public void initDialog(List<PriceEntity> data){
        priceEntities=data;
        doSort();
        adapter.setData(priceEntities);
    }

    private void doSort(){
        // A null or empty list is left unsorted and is still passed to the adapter.
        if (priceEntities!=null&&priceEntities.size()>0){
            Collections.sort(priceEntities, new Comparator<PriceEntity>() {
                @Override
                public int compare(PriceEntity o1, PriceEntity o2) {
                    // Sorts in ascending order of price: prices 6 and 30 give -24, so the 6 row
                    // comes first.
                    return (int)(o1.getPrice()-o2.getPrice());
                }
            });
        }
    }

    /**
     * Gives callers the subject itself, so they can subscribe to the price taps.
     */
    public BehaviorSubject<PriceEntity> getChargeSubject() {
        return chargeSubject;
    }
}
