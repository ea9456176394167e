/*
 * Adapter for the video option list: each row shows one string, the row at selectedIndex gets a
 * highlight colour and every other row is white.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;

class VideoOptionListAdapter extends BaseAdapter {

	ArrayList items;
	/**
	 * Set from indexOf on the popup's values, so it is -1 when the saved value is missing and then
	 * no row is highlighted.
	 */
	int selectedIndex;
	final VideoOptionPopupWindow host;

	public VideoOptionListAdapter(VideoOptionPopupWindow host, ArrayList items, int selectedIndex) {
		this.host = host;
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	public String getItemAt(int index) {
		return (String) items.get(index);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = host.inflater.inflate(R.layout.mylistitem, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);

		// Both branches set a colour because rows are reused; without this, a recycled row would
		// keep its old highlight.
		if (position == selectedIndex) {
			text.setTextColor(Color.parseColor("#2acef7"));
		} else {
			text.setTextColor(Color.WHITE);
		}

		text.setText(getItemAt(position));
		return convertView;
	}

}
