/*
 * Reads two values from AppConstants: editedBitmap for the picture on screen and savedImagePath
 * for sharing, so both must be set before this screen starts. Share hands the saved file to
 * GalleryAdapter.shareFile with a caption of the app name and store link. Home replaces the whole
 * task with a new home screen.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.DSLR.adapter.GalleryAdapter;
import com.sollaVel.dslrcamera.R;

import java.util.ArrayList;

/**
 * Shows the picture the editor has just saved, shares it, or goes home.
 */
public class SaveShare extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        ((ImageView) findViewById(R.id.iv_Saved_Image)).setImageBitmap(AppConstants.editedBitmap);
        findViewById(R.id.btn_Share).setOnClickListener(this);
        findViewById(R.id.btn_Home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Share:
                // Shared the way the gallery list shares a saved picture.
                new GalleryAdapter(this, new ArrayList<String>()).shareFile(
                        AppConstants.appName + " Created By : " + AppConstants.storeUrl,
                        AppConstants.savedImagePath);
                break;
            case R.id.btn_Home:
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                // Clearing the task drops every screen under this one, the editor screens
                // included, so Back from the new home screen leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
