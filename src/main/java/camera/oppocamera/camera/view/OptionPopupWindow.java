/*
 * A list popup that shows option labels and reports the chosen value string. The key picks which
 * saved setting marks the current row. items are the labels shown, and values are the parallel
 * strings that are compared with that setting and passed to the callback on a tap. A tap dismisses
 * the popup and then calls the callback. The OrientationTracker runs only between showAtLocation
 * and dismiss.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import camera.oppocamera.cameraoppof5.R;
import camera.oppocamera.camera.activity.StringCallback;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.mode.PhotoPreviewController;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class OptionPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PageSwitchListener, OrientationSnapListener {
    private PhotoPreviewController host;
    private MenuRootView rootView;

    private ListView listView;

    private int itemWidth;
    private int orientation;  //当前方向

    private OrientationTracker orientationListener;
    LayoutInflater inflater;

    private ArrayList items;
    private ArrayList values;
    private StringCallback callback;


    @SuppressLint("InflateParams")
    public OptionPopupWindow(String key, PhotoPreviewController preview, ArrayList items, ArrayList values, StringCallback callback) {
        super(preview.activity);
        this.items = items;
        this.values = values;
        this.callback = callback;
        host = preview;
        inflater = LayoutInflater.from(preview.activity);
        rootView = (MenuRootView) inflater.inflate(R.layout.menu_list_view, null);
        listView = (ListView) rootView.findViewById(R.id.menu_list);

        // Any key other than the four below leaves "0" as the value to look for.
        String itemValue = "0";
        if (key.equals("time")) {
            itemValue = CameraPrefs.getTimer();
        }
        if (key.equals("shooting")) {
            itemValue = CameraPrefs.getBurstMode();
        }
        if (key.equals("photo")) {
            itemValue = CameraPrefs.getPhotoSetting();
        }
        if (key.equals("video")) {
            itemValue = CameraPrefs.getVideoSetting();
        }

        // This is -1 when the saved value is not in values, and the adapter then highlights
        // nothing.
        int selectItem = values.indexOf(itemValue);

        listView.setAdapter(new OptionListAdapter(this, items, selectItem));
        listView.setOnItemClickListener(this);
        setContentView(rootView);

        itemWidth = ScreenUtils.getScreenWidth(host.activity) / 4;

        updateArrows(false);

        rootView.setOnScrollListener(this);

        // Height counts at most seven rows of 57dp, plus 80dp for the rest of the layout. At
        // density 3 with five items that is 5 × 171 + 240 = 1095 pixels, and a longer list is
        // capped at seven rows.
        int size = items.size();
        if (size > 7) {
            size = 7;
        }
        int menuWidth = (int) (itemWidth * 3.6f);
        int menuHeight = (int) (size * dpToPx(host.activity, 57f) + dpToPx(host.activity, 80f));
        setWidth(menuWidth);
        setHeight(menuHeight);

        setBackgroundDrawable(preview.activity.getResources().getDrawable(R.drawable.menu_bg));
        setOutsideTouchable(true);
        setFocusable(true);

        orientationListener = new OrientationTracker(preview.activity, this);
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 57dp at density
        // 2.625 is 149.625, plus 0.5, giving 150.
        return (int) (density * dp + 0.5f);
    }

    private void updateArrows(boolean allowForward) {

    }


    @Override
    public void onOrientationSnapped(int orientation, boolean animation) {
        this.orientation = orientation;
    }

    @Override
    public void onPageSwitch(int page) {

    }

    @Override
    public void dismiss() {
        orientationListener.disable();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (R.id.menu_raw_left == v.getId()) {


        } else if (R.id.menu_raw_right == v.getId()) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // values must be at least as long as items, because a tap on any shown row indexes values
        // by the same position.
        callback.onValue((String) values.get(position));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        orientationListener.enable();
    }

}
