package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elteza.sdk.inner.base.LoginResult;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.IListener;
import com.valdara.fx.R;

/**
 * The game's activity. The game engine and its script are not part of this tree, so what the
 * channel SDK answers shows here as one line of text each.
 */
public class AppActivity extends Activity implements IListener {
    private TextView lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lines = new TextView(this);
        lines.setTextColor(Color.BLACK);
        lines.setTextSize(18);
        lines.setPadding(32, 32, 32, 32);
        lines.setText(getString(R.string.app_name));
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(lines);
        setContentView(scroll);

        ZJXBMetaUtils meta = ZJXBMetaUtils.getInstance();
        meta.initContext(this);
        ControlCenter.getInstance().setListener(this);
        ControlCenter.getInstance().inital(this, meta.getMetaInt("SUPER_APPID") + "", meta.getMetaString("SUPER_APPKEY"));
        ControlCenter.getInstance().onActivityCreate(this);
    }

    private void show(String line) {
        runOnUiThread(() -> lines.append("\n" + line));
    }

    @Override public void onResult(int code, String msg) { show("onResult " + code + " " + msg); }
    @Override public void onInit() { show("onInit"); }
    @Override public void onLoginResult(LoginResult result) { show("onLoginResult " + result.getUsername()); }
    @Override public void onLogout() { show("onLogout"); }
    @Override public void onPayResult(String orderId) { show("onPayResult " + orderId); }
    @Override public void onEnterGameResult() { show("onEnterGameResult"); }
    @Override public void onIDVerification() { show("onIDVerification"); }
    @Override public void onIDVerification(int age, String birthday) { show("onIDVerification " + age + " " + birthday); }

    @Override
    protected void onResume() {
        super.onResume();
        ControlCenter.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ControlCenter.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ControlCenter.getInstance().onActivityStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ControlCenter.getInstance().onActivityRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ControlCenter.getInstance().onActivityDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ControlCenter.getInstance().onActivityNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ControlCenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ControlCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
