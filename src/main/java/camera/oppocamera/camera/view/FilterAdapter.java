/*
 * Adapter that feeds FilterItem rows to a grid in FilterMenuWindow. Each bind inflates or reuses a
 * row and keeps its views in a FilterViewHolder, which is stored as the row's tag and also in the
 * window's shared holder field. It then picks an icon by matching the item's name, passes the
 * window's orientation to the icon and marks checked items as activated.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.hardware.Camera.Parameters;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;

class FilterAdapter extends BaseAdapter {

	/**
	 * Raw list that must hold only FilterItem objects, because getItemAt casts each element and
	 * anything else throws ClassCastException.
	 */
	ArrayList items;
	final FilterMenuWindow host;

	public FilterAdapter(FilterMenuWindow host, ArrayList items) {
		this.host =host;
		this.items = items;
	}

	public FilterItem getItemAt(int index) {
		return (FilterItem) items.get(index);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id names a different item after the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = host.inflater.inflate(R.layout.filter_item_view,
					null);

			// The holder goes into the window's field, not a local. Both branches set it before
			// the code below reads it, so during this call the field always refers to the row
			// being bound.
			host.holder = new FilterViewHolder(host);
			host.holder.icon = (RotateImageView) convertView
					.findViewById(R.id.menu_item_image);
			host.holder.label = (TextView) convertView
					.findViewById(R.id.menu_item_text);
			convertView.setTag(host.holder);
		} else {
			host.holder = (FilterViewHolder) convertView.getTag();
		}

		FilterItem item = getItemAt(position);

		// Names are tested with independent ifs, and some share a drawable: None and auto both
		// show none, and warm-fluorescent reuses the fluorescent icon. A name that matches no
		// branch keeps the icon a reused row already showed, or the layout's default on a new row.
		if (item.name.equals("None")) {
			host.holder.icon.setImageResource(R.drawable.none);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_AUTO)) {
			host.holder.icon.setImageResource(R.drawable.none);
		}
		
		if (item.name.equals("Invert")) {
			host.holder.icon.setImageResource(R.drawable.lnvert);
		}
		
		if (item.name.equals("Hue")) {
			host.holder.icon.setImageResource(R.drawable.hue);
		}
		if (item.name.equals("Sepia")) {
			host.holder.icon.setImageResource(R.drawable.sepia);
		}
		
		if (item.name.equals("Grayscale")) {
			host.holder.icon.setImageResource(R.drawable.grayscale);
		}
		if (item.name.equals("Sharpness")) {
			host.holder.icon.setImageResource(R.drawable.sharpness);
		}
		if (item.name.equals("Sobel Edge Detection")) {
			host.holder.icon.setImageResource(R.drawable.sobel_edge_detection);
		}
		if (item.name.equals("Emboss")) {
			host.holder.icon.setImageResource(R.drawable.emboss);
		}
		if (item.name.equals("Lookup (Amatorka)")) {
			host.holder.icon.setImageResource(R.drawable.mlookup_amatorka);
		}
		if (item.name.equals("Sketch")) {
			host.holder.icon.setImageResource(R.drawable.sketch);
		}
		if (item.name.equals("Smooth Toon")) {
			host.holder.icon.setImageResource(R.drawable.smooth_toon);
		}
		if (item.name.equals("Swirl")) {
			host.holder.icon.setImageResource(R.drawable.swirl);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_INCANDESCENT)) {
			host.holder.icon.setImageResource(R.drawable.incandescent);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_FLUORESCENT)) {
			host.holder.icon.setImageResource(R.drawable.fluorescent);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_DAYLIGHT)) {
			host.holder.icon.setImageResource(R.drawable.daylight);
		}
		
		if (item.name.equals(Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT)) {
			host.holder.icon.setImageResource(R.drawable.cloudy_daylight);
		}
		
		if (item.name.equals("Saturation")) {
			host.holder.icon.setImageResource(R.drawable.saturation);
		}
		
		if (item.name.equals(Parameters.WHITE_BALANCE_WARM_FLUORESCENT)) {
			host.holder.icon.setImageResource(R.drawable.fluorescent);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_TWILIGHT)) {
			host.holder.icon.setImageResource(R.drawable.twilight);
		}
		if (item.name.equals(Parameters.WHITE_BALANCE_SHADE)) {
			host.holder.icon.setImageResource(R.drawable.shade);
		}
		if (item.name.equals("RGB")) {
			host.holder.icon.setImageResource(R.drawable.rgb);
		}
		if (item.name.equals("manual-cct")) {
			host.holder.icon.setImageResource(R.drawable.manual_cct);
		}

		// The orientation is read from the window at bind time, which is why the window rebinds
		// every row after it snaps to a new orientation.
		host.holder.icon.setOrientation(host.orientation, true);
		host.holder.label.setText(item.name);
		// The activated state is reset on every bind, so a reused row never keeps the previous
		// item's highlight.
		convertView.setActivated(item.checked);

		return convertView;
	}
}
