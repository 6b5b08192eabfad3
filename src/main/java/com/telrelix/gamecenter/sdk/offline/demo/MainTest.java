/*
 * A demo screen built entirely in code: a vertical layout holds a weighted scroll view, and the
 * scroll view's one vertical container stacks one button per feature. Every button shares the same
 * fill-width params and gets its own click listener; the exit button finishes the activity. After
 * the view tree becomes the content view, the SDK is initialised with this activity and the value
 * 254. A Handler shows a short toast for messages whose what is 3. The context field is set at the
 * start of onCreate and read later by getOperatorName.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class MainTest extends Activity implements OnClickListener {

    /**
     * Assigned to the activity itself in onCreate; getOperatorName dereferences it, so calling
     * that method before onCreate runs would throw a NullPointerException.
     */
    Context context = null;
    private ScrollView scrollView = null;
    private LinearLayout buttonContainer;
    /**
     * The same instance is passed to every button below rather than a copy per button: full width,
     * with height wrapped to the content.
     */
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    /**
     * Kept as fields so the buttons stay reachable after onCreate returns.
     */
    private Button popupButton = null;
    private Button operatorTreeButton = null;
    private Button genericTreeButton = null;
    private Button shakeButton = null;
    private Button chatRoomButton = null;
    private Button simCardButton = null;
    private Button exitButton = null;
    private Button mailButton = null;
    private Button captchaButton = null;
    private Button newYearDownloadButton = null;
    private Button newYearButton = null;//新年活动

    /**
     * 检查SIM卡的IMSI，但运营商标识始终返回CM
     */
    public final String getOperatorName() {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null, for example without a SIM, which is why the check below
        // tests both null and the empty string.
        String imsi = phoneManager.getSubscriberId();

        if (imsi != null && !"".equals(imsi)) {
            // The branch bodies are empty, so matching a prefix has no effect: an IMSI starting
            // 46001 takes the second branch and still ends at return "CM".
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {// 中国移动
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {// 中国联通
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {// 中国电信
            } else {
            }
        }
        return "CM";
    }

    /**
     * The Handler is created while the activity is constructed and binds to the looper of that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Only message code 3 produces a toast; any other code is ignored.
            if (msg.what == 3) {
                Toast.makeText(getApplicationContext(), "\u5a31\u4e50\u4e4b\u4e4b\u5b50,\u8bf7\u6b63\u786e\u586b\u5199\u4f60\u7684\u90ae\u7bb1\u5730\u5740\uff01",
                        Toast.LENGTH_SHORT).show();
            }
        }

    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any widget is made, because every view below is constructed with this
        // context.
        context = this;

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setText(Html.fromHtml("<font color=\"#FFFFFF\">\u5927\u5bb6\u597d</font>"));

        scrollView = new ScrollView(context);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the scroll view take whatever vertical space the main layout has left.
        param.weight = 1;
        scrollView.setLayoutParams(param);

        // FrameLayout params are used because ScrollView is a FrameLayout, so its child is
        // measured against FrameLayout rules and fills it in both directions.
        android.widget.FrameLayout.LayoutParams fparam = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setLayoutParams(fparam);

        Button loginButton = new Button(context);
        // Only this button gets an id and the activity itself as listener, so the activity's
        // onClick receives it with id 1.
        loginButton.setId(1);// 登录
        loginButton.setText("登录");
        loginButton.setLayoutParams(buttonParams);
        loginButton.setOnClickListener(this);
        // Added before all the others, so it sits at the top of the list.
        buttonContainer.addView(loginButton);
        // 新年活动下载
        newYearDownloadButton = new Button(context);
        newYearDownloadButton.setText("新年活动----下载");
        newYearDownloadButton.setLayoutParams(buttonParams);
        newYearDownloadButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        //新年活动
        newYearButton = new Button(context);
        newYearButton.setText("新年活动");
        newYearButton.setLayoutParams(buttonParams);
        newYearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        //sim卡相关
        simCardButton = new Button(context);
        simCardButton.setText("sim卡");
        simCardButton.setLayoutParams(buttonParams);
        simCardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        chatRoomButton = new Button(context);
        chatRoomButton.setText("聊天室");
        chatRoomButton.setLayoutParams(buttonParams);
        chatRoomButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        mailButton = new Button(context);
        mailButton.setText("邮件系统");
        mailButton.setLayoutParams(buttonParams);
        mailButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        captchaButton = new Button(context);
        captchaButton.setText("验证码");
        captchaButton.setLayoutParams(buttonParams);
        captchaButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        exitButton = new Button(context);
        exitButton.setText("退出游戏");// 退出游戏
        exitButton.setLayoutParams(buttonParams);
        exitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish closes the activity, which in turn leads to onDestroy.
                finish();
            }
        });

        popupButton = new Button(context);
        popupButton.setText("弹框");
        popupButton.setLayoutParams(buttonParams);
        popupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        genericTreeButton = new Button(context);
        genericTreeButton.setText("摇钱树----通用版");
        genericTreeButton.setLayoutParams(buttonParams);
        genericTreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        shakeButton = new Button(context);
        shakeButton.setText("摇一摇");
        shakeButton.setLayoutParams(buttonParams);
        shakeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        operatorTreeButton = new Button(context);
        operatorTreeButton.setText("摇钱树----运营商版本");
        operatorTreeButton.setLayoutParams(buttonParams);
        operatorTreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The order of these addView calls sets the top-to-bottom order of the buttons under the
        // login button.
        buttonContainer.addView(newYearDownloadButton);
        buttonContainer.addView(newYearButton);
        buttonContainer.addView(chatRoomButton);
        buttonContainer.addView(shakeButton);
        buttonContainer.addView(genericTreeButton);
        buttonContainer.addView(operatorTreeButton);
        buttonContainer.addView(popupButton);
        buttonContainer.addView(captchaButton);
        buttonContainer.addView(mailButton);
        buttonContainer.addView(exitButton);


        // A ScrollView may hold only one direct child, so all buttons go in through this
        // container.
        scrollView.addView(buttonContainer);

        mainLayout.addView(scrollView);
        // The content view is set only after the whole tree is built.
        setContentView(mainLayout);

        // The SDK is initialised last, once the screen is in place, with this activity and the
        // value 254.
        SdkAPI.initAPI(this, 254);
    }

    @Override
    protected void onDestroy() {
        System.exit(0);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Logged under the tag "debug" after the superclass call.
        Log.d("debug", "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
