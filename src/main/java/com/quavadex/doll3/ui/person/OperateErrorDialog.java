/*
 * Dialog listing the messages of the given error entries. Tapping a row passes that row's index to
 * CallBack and then cancels the dialog. The cancel view closes the dialog without a callback. Both
 * BaseDialog hooks at the end return true.
 */
package com.quavadex.doll3.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.http.api.ErrorEntity;

import java.util.List;

public class OperateErrorDialog extends BaseDialog {


    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.list)
    ListView list;
    /**
     * Both are set in the constructor and used by every row click; callBack is invoked directly,
     * so it must not be null.
     */
    private final List<ErrorEntity> data;
    private final CallBack callBack;

    public OperateErrorDialog(@NonNull Context context, List<ErrorEntity> data,CallBack callBack) {
        super(context);
        this.data=data;
        this.callBack=callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operate_error);
        ButterKnife.bind(this);

        CommonAdapter<ErrorEntity> adatper = new CommonAdapter<ErrorEntity>(getContext(), R.layout.dialog_operate_error_item) {
            @Override
            public void setItemView(CommonViewHolder holder, ErrorEntity entity, final int position) {
                TextView tv=(TextView) holder.getView(R.id.tv);
                tv.setText(entity.getErrorMsg());
                // Only the last row has no divider. With 3 entries, positions 0 and 1 get the
                // bottom divider and position 2 gets none. Both branches set the background
                // because list rows are reused.
                if (position==data.size()-1){
                    tv.setBackgroundDrawable(null);
                }else {
                    tv.setBackgroundResource(R.drawable.divider1_bottom);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dialog is cancelled and receives the index
                        // into the constructor's data list.
                        callBack.onSelected(position);
                        cancel();

                    }
                });

            }


        };
        list.setAdapter(adatper);
        adatper.setData(data);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });


    }

    @Override
    public boolean ifNeedBottom() {
        return true;
    }

    @Override
    public boolean ifNeedFullScreen() {
        return true;
    }

    /**
     * Receives the index of the tapped entry within the list given to the constructor.
     */
    public interface CallBack{
        void onSelected(int position);
    }
}
