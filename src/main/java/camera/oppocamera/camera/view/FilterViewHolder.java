/*
 * Holds one grid row's label and icon views and is stored as that row's tag.
 */
package camera.oppocamera.camera.view;

import android.widget.TextView;

class FilterViewHolder {
	TextView label;
	RotateImageView icon;
	final FilterMenuWindow host;

	FilterViewHolder(FilterMenuWindow host){
		this.host=host;
	}
}
