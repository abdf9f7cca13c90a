/*
 * A feedback form with a back image and a submit text. Submitting reads the feedback text and the
 * contact field, and stops with a toast if either one fails CheckUtil.isValidate. Otherwise it
 * sends both values to the server on an io thread, handles the reply on the main thread, shows a
 * success toast and pops this fragment.
 */
package com.quavadex.doll3.ui.setting;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.util.CheckUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 建议页面
 */

public class SuggestionFragment extends BaseViewFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.idea_content)
    EditText ideaContent;
    @BindView(R.id.touch_number)
    EditText touchNumber;

    @Override
    public void init() {
        super.init();
        RxViewHelper.clicks(back, view -> pop());
        RxViewHelper.clicks(setting, view -> doCommitContent());
    }

    private void doCommitContent() {
        String ideaContentS = ideaContent.getText().toString();
        String touchNumberS = touchNumber.getText().toString();

        // The content is checked before the contact, so when both are empty only the feedback
        // prompt is shown.
        if (!CheckUtil.isValidate(ideaContentS)) {
            ToastHelper.toast("请输入反馈内容");
            return;
        }

        if (!CheckUtil.isValidate(touchNumberS)) {
            ToastHelper.toast("请输入联系方式");
            return;
        }

        // The request is made on an io thread and its result is delivered on the main thread, so
        // the toast and pop in onNext run on the UI thread.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .commitFeedback(ideaContentS,touchNumberS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    // Only onNext is overridden, so any error is left to BaseObserver's own
                    // handling. Because pop happens only here, the form stays open after a
                    // failure.
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        ToastHelper.toast("提交成功");
                        SuggestionFragment.this.pop();
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_suggestion;
    }
}
