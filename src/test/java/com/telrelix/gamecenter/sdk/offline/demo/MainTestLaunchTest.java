/*
 * Robolectric tests that start MainTest with the package's launch intent. They check the buttons
 * it shows, that setup ran the SDK init, that the exit button finishes the activity, the operator
 * name, and that a second init keeps the stored uid and regTime. Each call to launch builds and
 * fully sets up a fresh activity.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts MainTest as Android does, from the launcher. MainTest is never destroyed: its onDestroy exits the JVM. */
@RunWith(RobolectricTestRunner.class)
public class MainTestLaunchTest {

    static MainTest launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent gives the activity the same intent a tap on the launcher icon would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainTest.class, intent).setup().get();
    }

    private static List<Button> buttons(MainTest activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Walks a fixed nesting: content root, its first child layout, the scroll view, then the
        // container of buttons; any change to MainTest's view nesting breaks these casts.
        ViewGroup mainLayout = (ViewGroup) content.getChildAt(0);
        ViewGroup scrollView = (ViewGroup) mainLayout.getChildAt(0);
        ViewGroup container = (ViewGroup) scrollView.getChildAt(0);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child of the container is cast to Button, so a child that is not a Button
            // throws ClassCastException.
            buttons.add((Button) container.getChildAt(i));
        }
        return buttons;
    }

    @Test
    public void launcherShowsTheButtonsAndInitialisesTheSdk() {
        List<String> texts = new ArrayList<>();
        for (Button button : buttons(launch())) {
            texts.add(button.getText().toString());
        }
        System.out.println("MainTest is up: " + texts);
        assertEquals(Arrays.asList("登录", "新年活动----下载", "新年活动", "聊天室", "摇一摇", "摇钱树----通用版",
                "摇钱树----运营商版本", "弹框", "验证码", "邮件系统", "退出游戏"), texts);
        // The test expects MainTest's setup to have called initAPI with game id 254.
        assertEquals(254, Global.gameId);
        assertNotNull(SdkAPI.getUid());
    }

    @Test
    public void exitButtonFinishesTheActivity() {
        MainTest activity = launch();
        List<Button> buttons = buttons(activity);
        // The exit button is taken to be the container's last child, matching the last label in
        // the list asserted above.
        buttons.get(buttons.size() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void operatorNameReadsTheImsiAndIsCm() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The subscriber id is set before launch so MainTest reads it; getOperatorName is expected
        // to map it to CM.
        shadowOf(tm).setSubscriberId("460011234567890");
        assertEquals("CM", launch().getOperatorName());
    }

    @Test
    public void secondInitKeepsTheUserIdAndRegistrationTime() throws InterruptedException {
        launch();
        String uid = SdkAPI.getUid();
        long regTime = Global.regTime;
        // Zeroing regTime makes the check below show that the second launch reloads it from
        // preferences instead of keeping the static value.
        Global.regTime = 0;
        // The pause means a new registration would get a later timestamp, so equal values show
        // that no new uid or time was written.
        Thread.sleep(5);
        launch();
        assertEquals(uid, SdkAPI.getUid());
        assertEquals(regTime, Global.regTime);
    }
}
