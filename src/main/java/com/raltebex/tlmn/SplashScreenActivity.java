/*
 * Shows the splash layout, then after timeOut milliseconds opens AndroidLauncher with the enter
 * and exit transitions and finishes itself. The pending Runnable is removed when the activity is
 * destroyed.
 */
package com.raltebex.tlmn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * 2000 ms, used both as the launch delay and as the logo animation length.
     */
    private static int timeOut = 2000;
    private ImageView imageView;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_splashscreen);
        goToAndroidLauncher();
    }

    public void animationLogo(){
        Animation animation;
        animation = AnimationUtils.loadAnimation(this,R.anim.alpha);
        animation.setDuration(timeOut);
        imageView.startAnimation(animation);
    }

    public void goToAndroidLauncher(){
        handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, AndroidLauncher.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // Finished so that going back from the launcher does not return here.
                finish();
            }
        },timeOut);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens nothing and lets this activity go.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
