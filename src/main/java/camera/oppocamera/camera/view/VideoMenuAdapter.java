package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;

/**
 * Feeds one page of VideoMenuPopup's grid, drawing each VideoMenuItem as an icon turned to the
 * popup's snapped orientation, a title, and an activated highlight when selected.
 */
class VideoMenuAdapter extends BaseAdapter {
	ArrayList items;
	final VideoMenuPopup owner;

	public VideoMenuAdapter(VideoMenuPopup menuPopup, ArrayList items) {
		super();
		owner = menuPopup;
		this.items = items;
	}

	public VideoMenuItem getMenuItem(int position) {
		// Unchecked cast, so the raw list must contain only VideoMenuItem objects.
		return (VideoMenuItem) items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no position is ever requested.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field of a recycled cell, including rotation and activated state, is set again
		// below.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.menu_item_view, null);
		}
		VideoMenuItem item = getMenuItem(position);
		RotateImageView image = (RotateImageView) convertView.findViewById(R.id.menu_item_image);
		// The popup's current angle is read on each bind, so notifyDataSetChanged rotates every
		// visible icon.
		image.setOrientation(owner.orientation, true);
		image.setImageResource(item.iconResId);
		TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
		text.setText(item.title);
		// The activated state is the visual highlight for selected; the grid resets the selected one.
		convertView.setActivated(item.selected);
		return convertView;
	}
}
