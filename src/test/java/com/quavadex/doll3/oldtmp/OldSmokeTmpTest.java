package com.quavadex.doll3.oldtmp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.ui.video.DialogDollDetails;
import com.quavadex.doll3.ui.video.dialog.UpdateDialog;
import com.quavadex.zhuawawa.ui.dialog.ChargeWayDialog;
import com.quavadex.zhuawawa.ui.dialog.ConfirmDialog;
import com.quavadex.zhuawawa.ui.login.dialog.DialogSpeech;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogBindAccount;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogPhotoSelect;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogUpdName;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogUpdSex;
import com.quavadex.zhuawawa.ui.doll.SwitchTitleLayout;
import com.quavadex.zhuawawa.ui.profile.AboutAppActivity;
import com.tencent.tmgp.zhuawawa.WBShareActivity;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OldSmokeTmpTest {
    @Test
    public void dialogsShow() {
        Host.backend();
        Host.signIn("13800000001");
        Activity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();

        for (Dialog d : new Dialog[]{new DialogSpeech(a), new DialogPhotoSelect(a), new DialogUpdName(a), new DialogUpdSex(a),
                new DialogBindAccount(a), new ConfirmDialog(a, "t", "m"), new ChargeWayDialog(a), new UpdateDialog(a, "x")}) {
            d.show();
            Host.settle(50);
            assertTrue(d.getClass().getSimpleName(), d.isShowing());
            d.dismiss();
        }
        DialogDollDetails dd = new DialogDollDetails(a);
        dd.show();
        Doll doll = new Doll();
        doll.setImageList(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        doll.setThemeName("Bear");
        dd.initShowDollDetail(doll);
        dd.findViewById(com.quavadex.doll3.R.id.doll_detail_share_btn).performClick();
        Host.settle(200);
        assertEquals(View.VISIBLE, dd.findViewById(com.quavadex.doll3.R.id.doll_share_content).getVisibility());
        new SwitchTitleLayout(a, null);
        Robolectric.buildActivity(AboutAppActivity.class).setup();
        Intent in = new Intent().putExtra("link", "http://127.0.0.1/x");
        WBShareActivity w = Robolectric.buildActivity(WBShareActivity.class, in).setup().get();
        Host.settle(200);
        Intent next = org.robolectric.Shadows.shadowOf(w).getNextStartedActivity();
        assertNotNull(next);
        Robolectric.buildActivity(WBShareActivity.class, in).setup().newIntent(next);
        Host.settle(200);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
