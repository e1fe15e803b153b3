/*
 * Walks a new tourist through the main screen's red packet. The first dialog shows the configured
 * amount, and opening it shows a doubling offer written with two decimals. Taking the offer adds
 * 3000 points on the server and shows the doubled amount. The user is parsed from the server's own
 * JSON into UserManager, so the app's token and fields match the server record.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.dialogShowing;
import static testing.AppTestSupport.freshBackend;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.UserManager;

import com.alibaba.fastjson.JSON;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walker.R;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
import stub.backend.State;

import testing.Screens;

/** The new user's red packet on the main screen, and its doubling. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {


    @Test
    public void newUserRedPacketPaysAndDoublesThroughVideos() {
        freshBackend();
        // A random device id gives a tourist not shared with other runs.
        State.User user = BackendServer.state().newTourist(UUID.randomUUID().toString());
        UserManager.saveUser(JSON.parseObject(user.toJson().toJSONString(), UserBean.class));
        AdShowFlag.saveStatus(1);
        ConfigBean.redPacketAmt = "0.3";
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        Dialog packet = dialogShowing(R.id.iv_open, 0);
        assertEquals("0.3", ((TextView) packet.findViewById(R.id.tv_88)).getText().toString());
        // The count of shown dialogs is taken before each click and passed to dialogShowing, so
        // each lookup moves past the dialogs already shown.
        int shown = ShadowDialog.getShownDialogs().size();
        packet.findViewById(R.id.iv_open).performClick();
        Dialog more = dialogShowing(R.id.tv_button, shown);
        assertEquals("0.30", ((TextView) more.findViewById(R.id.tv_money)).getText().toString());

        int before = user.point;
        shown = ShadowDialog.getShownDialogs().size();
        more.findViewById(R.id.tv_button).performClick();
        Dialog result = dialogShowing(R.id.tv_money, shown);
        assertEquals(before + 3000, user.point);
        // 0.3 is shown as 0.30 and doubles to 0.60, while the server adds exactly 3000 points to
        // what it held before.
        assertEquals("0.60", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
    }
}
