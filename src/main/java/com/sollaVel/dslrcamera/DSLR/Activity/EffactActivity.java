package com.sollaVel.dslrcamera.DSLR.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sollaVel.dslrcamera.DSLR.View.FilterLook;
import com.sollaVel.dslrcamera.DSLR.View.FilterProvider;
import com.sollaVel.dslrcamera.DSLR.adapter.FilterAdapter;
import com.sollaVel.dslrcamera.DSLR.model.FilterItem;
import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Effects screen: EditImageActivity.currentBitmap through the look picked in the list. Next
 * replaces currentBitmap with the picture in that look; Back leaves it as it was.
 */
public class EffactActivity extends BaseActivity implements View.OnClickListener {

    private GPUImageView imageView;
    private FilterAdapter filterAdapter;
    private List<FilterItem> filters;

    /**
     * The list's selected position starts at 0, so the picture starts in the first look.
     */
    private void showLook(int position) {
        filterAdapter.setSelectedPosition(position);
        filterAdapter.notifyDataSetChanged();
        imageView.setFilter(FilterLook.createFilter(this, filters.get(position).getRawResId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effact);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());

        Bitmap picture = EditImageActivity.currentBitmap;
        imageView = (GPUImageView) findViewById(R.id.effact_Image);
        imageView.setImage(picture);

        // The list shows each look on a small copy of the picture.
        int previewWidth = 120;
        Bitmap preview = Bitmap.createScaledBitmap(picture, previewWidth,
                Math.max(1, previewWidth * picture.getHeight() / picture.getWidth()), true);
        filters = FilterProvider.getInstance().getFilters();
        filterAdapter = new FilterAdapter(this, filters, preview);
        GridView filterList = (GridView) findViewById(R.id.effact_List);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLook(position);
            }
        });
        showLook(0);

        findViewById(R.id.effact_Back).setOnClickListener(this);
        findViewById(R.id.effact_Next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.effact_Next) {
            // The look is rendered off screen on a filter of its own, since a filter set up for
            // the view's surface cannot be drawn elsewhere.
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(FilterLook.createFilter(this,
                    filters.get(filterAdapter.getSelectedPosition()).getRawResId()));
            EditImageActivity.currentBitmap = gpuImage.getBitmapWithFilterApplied(EditImageActivity.currentBitmap);
        }
        finish();
    }
}
