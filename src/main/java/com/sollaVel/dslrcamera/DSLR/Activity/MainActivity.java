package com.sollaVel.dslrcamera.DSLR.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.DSLR.Cameradata.CameraActivity;
import com.sollaVel.dslrcamera.DSLR.adapter.GalleryAdapter;
import com.sollaVel.dslrcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Home screen: the Camera button starts a new photo, and the list shows the photos saved so far,
 * newest first.
 */
public class MainActivity extends AppCompatActivity {

    private ListView galleryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        galleryList = (ListView) findViewById(R.id.lv_Gallery);
        findViewById(R.id.btn_Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CameraActivity.class));
            }
        });

        // The editor saves under external storage, which needs this permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Lists the saved photos again each time the screen shows, so photos saved or deleted
     * meanwhile are taken into account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        File dir = new File(Environment.getExternalStorageDirectory(),
                AppConstants.appFolder + "/" + AppConstants.albumFolder);
        ArrayList<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Saved names are the save time, yyyyMMdd_HHmmss, so reverse name order is newest first.
        Collections.sort(paths, Collections.<String>reverseOrder());
        galleryList.setAdapter(new GalleryAdapter(this, paths));
    }
}
