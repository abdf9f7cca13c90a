/*
 * Feedback form that collects a message and a contact detail and sends both to the server.
 * Text-change subscriptions copy each box into a String field on every edit. The send button
 * checks those fields instead of reading the views, so the fields are the only input the submit
 * path uses. Focus changes on either box swap the two background drawables. A request that passes
 * both checks goes through AccountInterface.commitFeedback, and on success the screen shows a
 * toast and closes itself.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.CheckUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;

public class SuggestionActivity extends BaseActivity {

   
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.idea_content)
    EditText ideaContent;
    @BindView(R.id.touch_number)
    EditText touchNumber;
    @BindView(R.id.send_btn)
    AutoScaleImageButton sendBtn;

    /**
     * Stays null until the first text change in its box, so submitting without typing hands null
     * to CheckUtil.
     */
    private String str_content;
    private String str_contact_way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, aVoid -> {
            finish();
        });
        RxViewHelper.getInstence().clicks(sendBtn, aVoid -> {
            doCommitContent();
        });

        RxTextView.afterTextChangeEvents(ideaContent).subscribe(textViewAfterTextChangeEvent -> {
            str_content = textViewAfterTextChangeEvent.editable().toString();
        });

        RxTextView.afterTextChangeEvents(touchNumber).subscribe(textViewAfterTextChangeEvent -> {
            str_contact_way = textViewAfterTextChangeEvent.editable().toString();
        });

        // The focus flag is ignored, so any gain or loss of focus on this box gives it the active
        // drawable and gives the other box the plain one.
        RxView.focusChanges(ideaContent).subscribe(aBoolean -> {
            doContentChange();
        });

        RxView.focusChanges(touchNumber).subscribe(aBoolean -> {
            doContactWayChange();
        });

    }

    private void doContactWayChange() {
        ideaContent.setBackgroundResource(R.drawable.shape_number);
        touchNumber.setBackgroundResource(R.drawable.shape_fankui);
    }

    private void doContentChange() {
        ideaContent.setBackgroundResource(R.drawable.shape_fankui);
        touchNumber.setBackgroundResource(R.drawable.shape_number);
    }

    /**
     * Checks the message before the contact detail, so with both empty only the message prompt
     * appears. The request is built only when both strings pass CheckUtil.isValidate.
     */
    private void doCommitContent() {
        if (!CheckUtil.isValidate(str_content)) {
            ToastHelper.toast("请输入反馈内容");
        } else if (!CheckUtil.isValidate(str_contact_way)) {
            ToastHelper.toast("请输入联系方式");
        } else {
            // BaseTransformer receives this activity and true. Only onSuccess is overridden, so a
            // failed request is left to BaseSubscriber and the screen stays open with the typed
            // text intact.
            NetClient.getInstance().getService(AccountInterface.class).commitFeedback(str_content, str_contact_way).compose(new BaseTransformer<>(SuggestionActivity.this, true)).subscribe(new BaseSubscriber<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    ToastHelper.toast("提交成功");
                    SuggestionActivity.this.finish();
                }
            });
        }
    }


}
