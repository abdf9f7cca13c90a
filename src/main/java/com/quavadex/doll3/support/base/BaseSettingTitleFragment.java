package com.quavadex.doll3.support.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen with a title bar (back button and title) above its own content, createContentId().
 * The content is put under the bar before the views are bound, so a screen binds its own views
 * as usual; then init() runs. The back button calls onClickBack(), which leaves the screen.
 */
public abstract class BaseSettingTitleFragment extends BaseViewFragment {
    @BindView(R.id.setting_title_back)
    ImageView titleBack;
    @BindView(R.id.setting_title_text)
    TextView titleText;

    private View root;
    private Unbinder titleUnbinder;

    protected abstract int createContentId();

    @Override
    public int createLayoutId() {
        return R.layout.fragment_base_setting_title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(createLayoutId(), container, false);
        FrameLayout content = root.findViewById(R.id.setting_title_content);
        inflater.inflate(createContentId(), content, true);
        titleUnbinder = ButterKnife.bind(this, root);
        init();
        return root;
    }

    @Override
    public void init() {
        super.init();
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    @Override
    public View getRootView() {
        return root;
    }

    public void setTilte(String title) {
        titleText.setText(title);
    }

    public void onClickBack() {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (titleUnbinder != null) {
            titleUnbinder.unbind();
            titleUnbinder = null;
        }
    }
}
