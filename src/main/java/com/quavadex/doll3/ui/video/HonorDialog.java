/*
 * Shows a dialog with an image loaded from the icon of the HonorMessage passed in. A placeholder
 * drawable shows until the image arrives, and tapping the container view closes the dialog.
 */
package com.quavadex.doll3.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.notify.HonorMessage;

public class HonorDialog extends BaseDialog {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.container)
    View container;

    /**
     * Read only in onCreate, where getIcon is called on it, so a null message throws there.
     */
    private final HonorMessage honorMessage;

    public HonorDialog(@NonNull Context context, HonorMessage honorMessage) {
        super(context);
        this.honorMessage = honorMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_honor);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // image and container stay null until then.
        ButterKnife.bind(this);
        ImageLoaderManager.setImageWithPlaceHolder(image,honorMessage.getIcon(),R.drawable.honor_popup_placeholder);
        container.setOnClickListener(v->{
            cancel();
        });

    }
}
