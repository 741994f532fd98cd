/*
 * Shows stored images as thumbnails loaded with Glide, one row per file path. Each row has delete
 * and share buttons, and each button opens a YES/NO dialog. Delete removes the file from disk and
 * its path from the list, then redraws. Share first runs the file through the media scanner, and
 * once the scan completes, ShareScanListener opens a chooser carrying the scanned content URI and
 * a text line. The path list is the caller's own list object, so removals here also change it.
 */
package com.sollaVel.dslrcamera.DSLR.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private static LayoutInflater inflater = null;
	private Activity activity;
	ArrayList<String> paths = new ArrayList<>();
	SparseBooleanArray checkedItems;

	public GalleryAdapter(Activity act, ArrayList<String> imagePaths) {
		activity = act;
		this.paths = imagePaths;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		checkedItems = new SparseBooleanArray(
				imagePaths.size());
	}


	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the path, so callers that need the path must read it from
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.list_gallary, parent, false);
			holder = new ViewHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
			holder.deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
			holder.shareButton = (ImageView) view.findViewById(R.id.imgShare);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// New listeners are attached on every bind so that a recycled row acts on the position it
		// now shows, not the one it showed when first inflated.
		holder.shareButton.setOnClickListener(new ShareClickListener(
				position));
		holder.deleteButton
				.setOnClickListener(new DeleteClickListener(position));
		Glide.with(activity).load(paths.get(position))
				.centerCrop().crossFade().into(holder.iconView);
		System.gc();

		return view;
	}

	/**
	 * The share intent is sent from the scan callback rather than here, because it needs the URI
	 * the media scanner hands back for the path.
	 */
	public void shareFile(String share, String pathToImage) {
		MediaScannerConnection.scanFile(activity,
				new String[] { pathToImage }, null, new ShareScanListener(share));
	}

	static class ViewHolder {
		ImageView iconView;
		ImageView deleteButton;
		ImageView shareButton;
	}

	class DeleteClickListener implements View.OnClickListener {
		final int position;

		DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity);
			dialogBuilder.setTitle("Confirm Delete...");
			dialogBuilder
					.setMessage("Are you sure you want delete this?");
			dialogBuilder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// The path is removed from the list even when the file is already gone
							// or the delete fails, so the row disappears in every case.
							File file = new File(paths.get(position));
							if (file.exists())
								file.delete();
							paths.remove(position);
							// After the redraw, later rows shift down by one and get listeners
							// with their new positions. A dialog still open on an old position
							// would act on whatever path now sits there.
							notifyDataSetChanged();
							if (paths.size() == 0) {
								Toast.makeText(activity,
										"No Image Found..", Toast.LENGTH_LONG)
										.show();
							}
						}
					});
			dialogBuilder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});

			dialogBuilder.show();
		}
	}

	class ShareClickListener implements View.OnClickListener {
		final int position;

		ShareClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity);
			dialogBuilder.setTitle("Confirm Share...");
			dialogBuilder
					.setMessage("Are you sure you want Share this?");
			dialogBuilder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// The text is the app name followed by the store link. The path is
							// read when YES is pressed, not when the row was bound.
							shareFile(AppConstants.appName + " Created By : "+ AppConstants.storeUrl, paths.get(position));
						}
					});
			dialogBuilder.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});

			dialogBuilder.show();
		}
	}

	class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
		/**
		 * The message text that is sent alongside the file.
		 */
		final String shareText;

		ShareScanListener(String share) {
			shareText = share;
		}

		public void onScanCompleted(String path, Uri uri) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText); shareIntent.putExtra(Intent.EXTRA_STREAM, uri); shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
		}
	}

}
