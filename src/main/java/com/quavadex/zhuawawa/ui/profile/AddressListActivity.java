/*
 * Shows the delivery addresses returned by getDeliveryAddressList in a vertical list and sends
 * both adding and editing to AddressAddActivity. onCreate binds the views, builds the adapter,
 * wires the two buttons and then fetches the list, whose result goes straight into the adapter.
 * The add/edit form is started with request code 1. A RESULT_OK return for that code triggers a
 * fresh fetch, so the list shows the change without any local edit of the adapter's data.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.DeliveryAddress;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;

import java.util.List;

import rx.functions.Action1;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.address_add_btn)
    AutoScaleImageButton addressAddBtn;

    @BindView(R.id.content_view)
    RecyclerView recyclerView;
    /**
     * Created once in initView and filled only by initData's success callback, it holds whatever
     * list the last successful fetch returned.
     */
    private SingleAdapter<DeliveryAddress> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_list);
        // Binding must come before initView and initListener, which read the bound fields.
        // initView must also run before initData so that adapter exists when the response arrives.
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleAdapter<>(new DataDisplayer<DeliveryAddress>(this,
                R.layout.item_delivery_address_v3) {
            @Override
            public void bindData(BaseViewHolder holder, LayoutWrapper<DeliveryAddress> layoutWrapper,
                                 final DeliveryAddress item, int position) {
                holder.setText(R.id.name, item.getName());
                // Area and address are joined with no separator, so an area of "AB" and an address
                // of "12" display as "AB12".
                holder.setText(R.id.address, item.getArea() + item.getAddress());
                holder.setText(R.id.phone_number, item.getMobile());
                // Both branches set visibility because rows are recycled: a holder that last
                // showed a default address must hide the marker again for a non-default one. Only
                // 0 hides it; any other value shows it.
                if (item.getIsDefault() == 0) {
                    holder.setVisibility(R.id.moRen, View.GONE);
                } else
                    holder.setVisibility(R.id.moRen, View.VISIBLE);
                // item is final, so the click opens the editor for the address bound to this row
                // at bind time.
                RxViewHelper.getInstence().clicks(holder.getView(R.id.update_btn), new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        gotoAddressAdd(item);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxViewHelper.getInstence().clicks(addressAddBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                gotoAddressAdd(null);
            }
        });
    }

    /**
     * A null address opens the form in add mode. A non-null one is passed under the
     * "DeliveryAddress" extra with the update flag. Request code 1 is the value onActivityResult
     * tests for.
     */
    final void gotoAddressAdd(DeliveryAddress address) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        if (address != null) {
            intent.putExtra("DeliveryAddress", address);
            intent.putExtra("FLAG", AddressAddActivity.Flag_UPD);
        } else {
            intent.putExtra("FLAG", AddressAddActivity.Flag_ADD);
        }
        startActivityForResult(intent, 1);
    }

    private void initData() {
        // Each call issues a new request. onSuccess is the only override here, so a request that
        // never succeeds leaves the previous rows on screen.
        NetClient.getInstance().getService(AccountInterface.class).getDeliveryAddressList()
                .compose(new BaseTransformer<BaseResponse<List<DeliveryAddress>>>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<List<DeliveryAddress>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DeliveryAddress>> response) {
                        adapter.setData(response.getData());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled form or a different request code leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initData();
        }
    }
}
