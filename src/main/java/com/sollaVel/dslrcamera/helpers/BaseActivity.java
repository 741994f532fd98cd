package com.sollaVel.dslrcamera.helpers;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the editing screens. setupBaseLayout binds baseContainer, the content view that the
 * screens hand to the ad-banner and analytics helpers; call it after setContentView.
 */
public class BaseActivity extends AppCompatActivity {
    protected ViewGroup baseContainer;

    protected void setupBaseLayout() {
        baseContainer = (ViewGroup) findViewById(android.R.id.content);
    }
}
