/*
 * Shows a machine's detail image in a zoomable view. The machine entity is stored in the fragment
 * arguments by newInstance and read back in onAttach. init then downloads the image to a file with
 * Glide and hands that file's URI to the scale view.
 */
package com.quavadex.doll3.ui.game.second;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.util.LogUtil;

import java.io.File;

public class GameDetailFragment extends BaseViewFragment{

    @BindView(R.id.detail)
    SubsamplingScaleImageView detail;
    /**
     * Set in onAttach from the arguments, and init dereferences it, so the fragment must be
     * created through newInstance.
     */
    private MachineDetailEntity dollMachineEntity;
    private BaseRecyclerAdapter<String> adapter;


    @Override public int createLayoutId() {
        return R.layout.fragment_game_detail;
    }

    public static GameDetailFragment newInstance(MachineDetailEntity dollMachineEntity) {
        Bundle bundle = new Bundle();
        GameDetailFragment fragment = new GameDetailFragment();
        // This key must match the one read in onAttach.
        bundle.putSerializable("dollMachine", dollMachineEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dollMachineEntity = (MachineDetailEntity) getArguments().getSerializable("dollMachine");
    }

    @Override
    public void init() {
        super.init();
        // Glide is bound to the application context, so the request follows the application
        // lifecycle. downloadOnly yields a cached file rather than a decoded bitmap, and the scale
        // view loads the image from that file.
        Glide.with(BaseApplication.getInstance()).load(dollMachineEntity.getDetailImg())
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        LogUtil.print("下载图片成功："+resource.getAbsolutePath());
                        // The download can finish after the view has been unbound and detail set
                        // to null; the result is then dropped.
                        if (detail != null) {
                            detail.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        }
                    }
                });

    }

}
