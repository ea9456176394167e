/*
 * Adapter that binds SceneModeItem rows from a raw list into menu rows, taking the inflater and
 * orientation from its SceneListDialog host. Each bind finds the icon and label afresh, chooses
 * the icon by matching the item's name against scene mode constants and passes the host's
 * orientation to the icon.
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

class SceneModeAdapter extends BaseAdapter {

	/**
	 * Must hold only SceneModeItem objects, because getItemAt casts each element.
	 */
	ArrayList items;
	final SceneListDialog host;

	public SceneModeAdapter(SceneListDialog host, ArrayList items) {
		this.host = host;
		this.items = items;
	}

	public SceneModeItem getItemAt(int index) {
		return (SceneModeItem) items.get(index);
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
		// No view holder is kept, so findViewById runs on every bind, whether the row is new or
		// reused.
		if (convertView == null) {
			convertView = host.inflater
					.inflate(R.layout.menu_item_view, null);
		}

		SceneModeItem item = getItemAt(position);
		RotateImageView icon = (RotateImageView) convertView
				.findViewById(R.id.menu_item_image);

		// Each constant maps to its own drawable. A name that matches none of them keeps the icon
		// a reused row already showed, or the layout's default on a new row.
		if (item.name.equals(Parameters.SCENE_MODE_AUTO)) {
			icon.setImageResource(R.drawable.audo);
		}
		if (item.name.equals(Parameters.SCENE_MODE_PORTRAIT)) {
			icon.setImageResource(R.drawable.portrait);
		}
		
		if (item.name.equals(Parameters.SCENE_MODE_LANDSCAPE)) {
			icon.setImageResource(R.drawable.landscape);
		}
		if (item.name.equals(Parameters.SCENE_MODE_NIGHT)) {
			icon.setImageResource(R.drawable.night);
		}
		if (item.name.equals(Parameters.SCENE_MODE_SUNSET)) {
			icon.setImageResource(R.drawable.sunset);
		}
		if (item.name.equals(Parameters.SCENE_MODE_FIREWORKS)) {
			icon.setImageResource(R.drawable.fire_works);
		}
		if (item.name.equals(Parameters.SCENE_MODE_SPORTS)) {
			icon.setImageResource(R.drawable.sports);
		}
		if (item.name.equals(Parameters.SCENE_MODE_PARTY)) {
			icon.setImageResource(R.drawable.party);
		}
		if (item.name.equals(Parameters.SCENE_MODE_CANDLELIGHT)) {
			icon.setImageResource(R.drawable.candlelight);
		}
		if (item.name.equals(Parameters.SCENE_MODE_HDR)) {
			icon.setImageResource(R.drawable.hdr);
		}

		// The orientation is read at bind time, so rows show a new orientation only after the list
		// is rebound.
		icon.setOrientation(host.orientation, true);

		TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
		text.setText(item.name);

		// The activated state is set on every bind, so a recycled row does not keep a stale highlight.
		convertView.setActivated(item.checked);

		return convertView;
	}

}
