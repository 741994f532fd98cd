package com.sollaVel.dslrcamera.DSLR.Cameradata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.sollaVel.dslrcamera.DSLR.Activity.Crop2Activity;

import java.io.File;

/**
 * Takes the photo through the device's camera app, which writes it to a file of this app's.
 * A photo taken leaves that file in capturedImage for Crop2Activity; a cancelled one only closes
 * this screen.
 */
public class CameraActivity extends AppCompatActivity {

    public static File capturedImage;

    private File photoFile() {
        return new File(getCacheDir(), "capture.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera app is open waits for its result.
        if (savedInstanceState == null) {
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            capturedImage = photoFile();
            startActivity(new Intent(this, Crop2Activity.class));
        }
        finish();
    }
}
