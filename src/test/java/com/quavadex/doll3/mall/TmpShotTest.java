package com.quavadex.doll3.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.MallRoutes;
import com.quavadex.doll3.ui.mall.GoodsDetailActivity;
import com.quavadex.doll3.ui.mall.NewMallFragment;
import com.quavadex.doll3.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/mallshot-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        Host.backend();
        Host.signIn("13800000099");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(100);
        main.loadRootFragment(R.id.fl_container, new NewMallFragment());
        Host.settle(2000);
        shot(main.getWindow().getDecorView(), "mall");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        i.putExtra("dollId", MallRoutes.mall(Host.backend()).goods.get(0).getDollId());
        Activity d = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        Host.settle(2000);
        shot(d.getWindow().getDecorView(), "goods");
    }
}
