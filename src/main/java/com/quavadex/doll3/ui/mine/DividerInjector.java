/*
 * Applies a DividerConfig to a list row's view with id root, setting its background color, height
 * and four margins from the config.
 */
package com.quavadex.doll3.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavadex.doll3.R;

import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class DividerInjector implements SlimInjector<DividerConfig> {
    @Override
    public void onInject(final DividerConfig data, IViewInjector injector) {
        injector.with(R.id.root, new IViewInjector.Action() {
            @Override
            public void action(View view) {
                // The cast requires the root view to be a direct RecyclerView child;
                // setLayoutParams afterwards makes the new height and margins take effect.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                view.setBackgroundColor(data.getColor());
                params.height = data.getHeight();
                params.setMargins(data.getLeftMargin(),data.getTopMargin(),data.getRightMargin(),data.getBottomMargin());
                view.setLayoutParams(params);
            }
        });
    }
}
