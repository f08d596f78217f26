/*
 * Splash screen on a white background; when onSplashStop is called it starts AppActivity and
 * finishes itself, so Back does not return here.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.Color;

import com.elteza.sdk.inner.ui.Activity.MYXSplashActivity;

public class QuickSplashActivity extends MYXSplashActivity {
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
