/*
 * Routed at '/app/goodsDetail', it reads the 'dollId' extra and loads GoodsDetailFragment for that
 * id into fl_container. A missing extra is passed on as null.
 */
package com.quavadex.doll3.ui.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;

@Route(path = "/app/goodsDetail")
public class GoodsDetailActivity extends BaseActivity {
    String dollId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        dollId = getIntent().getStringExtra("dollId");
        loadRootFragment(R.id.fl_container, GoodsDetailFragment.newInstance(dollId));

    }

}
