/*
 * Backs a list of filter thumbnails in which every row shows the same preview bitmap through a
 * different look. The filter comes from the item's raw resource id. The row at selectedPosition is
 * highlighted. The adapter reads its list through getCount and getItem, so list changes show only
 * after the host redraws.
 */
package com.sollaVel.dslrcamera.DSLR.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.sollaVel.dslrcamera.DSLR.View.FilterLook;
import com.sollaVel.dslrcamera.DSLR.model.FilterItem;
import com.sollaVel.dslrcamera.R;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseAdapter {

    Context context;
    List<FilterItem> filters;
    private static LayoutInflater inflater = null;
    private Bitmap previewImage;
    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another index. The setter
     * does not redraw; the highlight moves only when the list next binds its rows.
     */
    private int selectedPosition;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public FilterAdapter(Context context, List<FilterItem> filters,Bitmap bitmap) {
        this.filters = filters;
        this.context = context;
        this.previewImage = bitmap;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int i) {
        return filters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // The row layout is inflated only when the list has no recycled view to offer. The
            // holder keeps the looked-up child views on the row's tag so rebinding skips
            // findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_effact, viewGroup, false);
                holder = new ViewHolder();
                holder.filterView = (GPUImageView) view.findViewById(R.id.small_filter);
                holder.container = (LinearLayout) view.findViewById(R.id.ll_main);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FilterItem filterItem = (FilterItem) getItem(position);
            // The bitmap and filter are set again on every bind, since a recycled row still shows
            // whatever item it held before. For the normal entry the resource id is 0.
            holder.filterView.setImage(previewImage);
            holder.filterView.setFilter(FilterLook.createFilter(context, filterItem.getRawResId()));

            if (selectedPosition == position) {
                //selected
                holder.container.setBackgroundResource(R.color.custom_main);
            } else {
                // Passing 0 clears the background, which removes a highlight left on a recycled
                // row that was once the selected one.
                holder.container.setBackgroundResource(0);
            }

            return view;
        }


    class ViewHolder {
        public GPUImageView filterView;
        public LinearLayout container;
    }

}
