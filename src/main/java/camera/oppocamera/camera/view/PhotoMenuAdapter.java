/*
 * Feeds one page of PhotoMenuPopup's grid: each cell shows a PhotoMenuItem's icon and title, with
 * the icon turned to the popup's current snapped orientation and the cell activated when the item
 * is selected.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;

class PhotoMenuAdapter extends BaseAdapter {
	// 需要显示的item列表
	ArrayList items;
	// adapter父容器
	final PhotoMenuPopup owner;

	/**
	 * 构造方法中初始化
	 */
	public PhotoMenuAdapter(PhotoMenuPopup menuPopup, ArrayList items) {
		super();
		owner = menuPopup;
		this.items = items;
	}

	/**
	 * 根据索引获取对应的item
	 */
	public PhotoMenuItem getMenuItem(int position) {
		// Unchecked cast from the raw list, so the list must hold only PhotoMenuItem objects.
		return (PhotoMenuItem) items.get(position);
	}

	/**
	 * 返回列表大小
	 */
	@Override
	public int getCount() {
		// A null list reads as empty, so the grid never asks for a position.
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

	/**
	 * 每个子项的显示
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is rebound in full below, rotation included, so it never keeps another
		// item's look.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.menu_item_view, null);
		}
		PhotoMenuItem item = getMenuItem(position);
		RotateImageView image = (RotateImageView) convertView.findViewById(R.id.menu_item_image);
		// 根据方向显示图片
		image.setOrientation(owner.orientation, true);
		image.setImageResource(item.iconResId);
		TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
		text.setText(item.title);
		// The activated state is the visual highlight for selected; the grid resets the selected one.
		convertView.setActivated(item.selected);
		return convertView;
	}
}
