/*
 * Builds a popup list of scene names and checks the one stored in preferences, or "auto" when none
 * is stored. A pick dismisses the popup, stores the chosen name and restarts the host's preview.
 * The popup's size comes from a quarter of the screen width. While the popup is shown, an
 * orientation tracker passes each snapped orientation into the orientation field and redraws the
 * list. showAtLocation enables the tracker and dismiss disables it, so it runs only between those
 * two calls.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene list popup, the current scene checked. A pick stores the scene and restarts the preview,
 * which applies it.
 */
public class SceneListDialog extends PopupWindow implements AdapterView.OnItemClickListener,
		OrientationSnapListener {
	private PhotoPreviewController host;
	private SceneModeAdapter adapter;
	private OrientationTracker orientationListener;
	LayoutInflater inflater;
	/**
	 * Last snapped orientation; the adapter turns each icon by it.
	 */
	int orientation;

	@SuppressLint("InflateParams")
	public SceneListDialog(PhotoPreviewController preview, List<String> scenes) {
		super(preview.activity);
		host = preview;
		inflater = LayoutInflater.from(preview.activity);
		View rootView = inflater.inflate(R.layout.menu_list_view, null);
		ListView listView = (ListView) rootView.findViewById(R.id.menu_list);

		String current = CameraPrefs.getSceneMode("auto");
		ArrayList items = new ArrayList();
		for (String scene : scenes) {
			SceneModeItem item = new SceneModeItem(this, scene, 0);
			// Items are checked by plain string equality, so a name repeated in scenes is checked
			// each time it appears, and nothing is checked when the stored scene is not in the
			// list.
			item.checked = scene.equals(current);
			items.add(item);
		}
		adapter = new SceneModeAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(rootView);

		// For example, a screen 1080 px wide gives an itemWidth of 270, so the popup is 972 px
		// wide and 1215 px tall.
		int itemWidth = ScreenUtils.getScreenWidth(preview.activity) / 4;
		setWidth((int) (itemWidth * 3.6f));
		setHeight((int) (itemWidth * 4.5f));
		setBackgroundDrawable(preview.activity.getResources().getDrawable(R.drawable.menu_bg));
		// With a background drawable set, a touch outside dismisses the popup through the
		// overridden dismiss, which also stops the tracker; being focusable lets the back key
		// dismiss it too.
		setOutsideTouchable(true);
		setFocusable(true);
		orientationListener = new OrientationTracker(preview.activity, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// The scene must be stored before startPreview runs, because restarting the preview is
		// what applies it.
		CameraPrefs.setSceneMode(adapter.getItemAt(position).name);
		host.cameraController.startPreview();
	}

	@Override
	public void onOrientationSnapped(int orientation, boolean animation) {
		this.orientation = orientation;
		// Redrawing the list makes the adapter turn each icon by the new orientation.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void dismiss() {
		orientationListener.disable();
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The tracker starts only once the window is shown, and the overridden dismiss turns it
		// off again.
		orientationListener.enable();
	}
}
