/*
 * Two-page settings menu for video mode, built like the photo menu: a ViewSwitcher holds two
 * GridViews fed by VideoMenuAdapter. The first page comes from the video menu arrays and the
 * second from the same back-page arrays the photo menu uses. Highlights are computed once, in the
 * constructor, from CameraPrefs. A cell click dismisses the popup, then either toggles a
 * preference or opens a VideoOptionPopupWindow whose StringCallback stores the choice. The
 * orientation tracker runs only between showAtLocation and dismiss, and each snapped angle is kept
 * in orientation so the adapter can rotate the icons.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import camera.oppocamera.camera.mode.VideoMode;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class VideoMenuPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PageSwitchListener, OrientationSnapListener {
	/**
	 * Package-private so VideoQualityListener can reach the mode and have it reapply its profile
	 * after a quality change.
	 */
	VideoMode cameraModule;
	private Camera camera;
	/**
	 * Shared with VideoMenuAdapter, which inflates each grid cell with it.
	 */
	LayoutInflater inflater;
	// 上一层的数据
	private VideoMenuAdapter preAdapter;
	// 下一层的数据
	private VideoMenuAdapter backAdapter;
	private MenuRootView rootView;
	// 两个Grid不同的viewswitcher进行切换
	private ViewSwitcher switcher;
	// 第一层的grid
	private GridView preGrid;
	// 第二层的grid
	private GridView backGrid;
	// 向左移动的时候需要隐藏的箭头
	private View leftArrow;
	// 向右移动的时候需要隐藏的箭头
	private View rightArrow;
	// 方向监听
	private OrientationTracker orientationTracker;
	// 最后的角度
	int orientation;
	/**
	 * A quarter of the screen width; the popup size is fixed in these units.
	 */
	private int cellSize;

	/** 构造方法 */
	@SuppressLint("InflateParams")
	public VideoMenuPopup(VideoMode module, Camera camera) {
		super(module.activity);
		this.cameraModule = module;
		this.camera = camera;
		inflater = LayoutInflater.from(module.activity);
		rootView = (MenuRootView) inflater.inflate(R.layout.menu_view, null);
		// 设置上边的view
		setContentView(rootView);

		cellSize = ScreenUtils.getScreenWidth(module.activity) / 4;
		// viewswitcher 用来切入切出不同的视图
		switcher = (ViewSwitcher) rootView.findViewById(R.id.menu_switcher);
		// 第一个视图
		preGrid = (GridView) rootView.findViewById(R.id.menu_grid_pre);
		// Adapter
		preAdapter = new VideoMenuAdapter(this, createPreItems());
		// 为grid添加adapter
		preGrid.setAdapter(preAdapter);
		// 添加listener
		preGrid.setOnItemClickListener(this);

		// 第二个视图
		backGrid = (GridView) rootView.findViewById(R.id.menu_grid_back);
		// adapter
		backAdapter = new VideoMenuAdapter(this, createBackItems());
		// 为second添加adapter
		backGrid.setAdapter(backAdapter);
		// Both grids share this listener; onItemClick tells the pages apart by the switcher's
		// current child id.
		backGrid.setOnItemClickListener(this);

		leftArrow = rootView.findViewById(R.id.menu_raw_left);
		leftArrow.setOnClickListener(this);
		rightArrow = rootView.findViewById(R.id.menu_raw_right);
		rightArrow.setOnClickListener(this);
		rightArrow.setVisibility(View.INVISIBLE);
		leftArrow.setVisibility(View.INVISIBLE);
		setArrowsVisible(false);
		// 滑动效果
		rootView.setOnScrollListener(this);
		// 设置总的layout的长宽
		setWidth((int) (cellSize * 3.6f));
		// Example: a cellSize of 270 gives 972 by (int)(270 * 1.2f) = 324 pixels, about one row of
		// cells, against 2.5 cells for the photo menu.
		setHeight((int) (cellSize * 1.2f));
		// 设置背景
		setBackgroundDrawable(module.activity.getResources().getDrawable(R.drawable.menu_bg));
		// set focusable and touchable
		setOutsideTouchable(true);
		// The tracker created next stays disabled until showAtLocation enables it.
		setFocusable(true);
		// 设置方向监听
		orientationTracker = new OrientationTracker(module.activity, this);
	}

	private void setArrowsVisible(boolean left) {
	}

	/** 创建上一层需要的数据 */
	private ArrayList createPreItems() {
		// names and icons are parallel arrays, resolved as in the photo menu: icons needs at least
		// as many entries as names, and an icon entry that getIdentifier cannot resolve yields 0.
		String[] names = cameraModule.activity.getResources().getStringArray(R.array.menu_pre_video_names);
		String[] icons = cameraModule.activity.getResources().getStringArray(R.array.menu_pre_video_icons);
		ArrayList ret = new ArrayList();
		for (int i = 0; i < names.length; ++i) {
			VideoMenuItem item = new VideoMenuItem(this, names[i], cameraModule.activity.getResources().getIdentifier(icons[i], null,
					cameraModule.activity.getPackageName()));
			ret.add(item);
			// Position 2 and any position past 5 match no case and keep the true set by the
			// VideoMenuItem constructor.
			switch (i) {
				case 0:
					// Here "selected" only controls the selected highlight in the adapter. Quality
					// "0" shows this cell unhighlighted.
					item.selected = !"0".equals(CameraPrefs.getVideoQuality());
					break;
				case 1:
					item.selected = true;
					break;
				// Cell 3 is highlighted while the scene mode is not "hdr", and cell 4 while it is
				// not "auto": mode "auto" lights only cell 3, mode "hdr" only cell 4, and any
				// other mode lights both.
				case 3:
					item.selected = !"hdr".equals(CameraPrefs.getSceneMode("auto"));
					break;
				case 4:
					// 限制一下，只开启非自动拍摄的模式
					item.selected = !"auto".equals(CameraPrefs.getSceneMode("auto"));
					break;
				case 5:
					item.selected = true;
					break;
			}
		}
		return ret;
	}

	/** 创建下一层需要的数据 */
	private ArrayList createBackItems() {
		// The back page reuses menu_back_names and menu_back_icons; position 0 and any position
		// past 3 keep their default highlight.
		String[] names = cameraModule.activity.getResources().getStringArray(R.array.menu_back_names);
		String[] icons = cameraModule.activity.getResources().getStringArray(R.array.menu_back_icons);
		ArrayList ret = new ArrayList();
		for (int i = 0; i < names.length; ++i) {
			VideoMenuItem item = new VideoMenuItem(this, names[i], cameraModule.activity.getResources().getIdentifier(icons[i], null,
					cameraModule.activity.getPackageName()));
			ret.add(item);
			switch (i) {
				// Cell 1 uses the same video quality test as cell 0 of the first page, so a
				// quality of "0" leaves it plain.
				case 1:
					item.selected = !"0".equals(CameraPrefs.getVideoQuality());
					break;
				case 2:
					item.selected = !"1".equals(CameraPrefs.getBurstMode());
					break;
				case 3:
					item.selected = CameraPrefs.isLocationEnabled();
					break;
			}
		}
		return ret;
	}

	/** 切换视图，分为向左和向右 */
	public void switchPage(int dir) {
		// Nothing happens when the requested page is already current or when dir is neither 0 nor
		// 1; the animation pair set before the swap picks the slide direction.
		int currentId = switcher.getCurrentView().getId();
		if ((dir == 0) && (currentId != R.id.menu_grid_pre)) {
			setArrowsVisible(false);
			switcher.setInAnimation(AnimationUtils.loadAnimation(cameraModule.activity, R.anim.left_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(cameraModule.activity, R.anim.right_out));
			switcher.showPrevious();
		} else if (dir == 1 && currentId != R.id.menu_grid_back) {
			setArrowsVisible(true);
			switcher.setInAnimation(AnimationUtils.loadAnimation(cameraModule.activity, R.anim.right_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(cameraModule.activity, R.anim.left_out));
			switcher.showNext();
		}
	}

	/**
	 * 方向发生变化的时候需要调用的内容
	 */
	@Override
	public void onOrientationSnapped(int orientation, boolean animate) {
		// 保存最后的方向，然后更新两个Adapter
		this.orientation = orientation;
		// The animate flag is not read; VideoMenuAdapter always passes true to RotateImageView.
		preAdapter.notifyDataSetChanged();
		backAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageSwitch(int whichPage) {

	}

	/**
	 * Disables the tracker before closing, so the sensor is only watched while the popup shows;
	 * onItemClick also closes through here.
	 */
	@Override
	public void dismiss() {
		// 关闭定向监听
		orientationTracker.disable();
		super.dismiss();
	}

	/** view的点击事件 */
	@Override
	public void onClick(View v) {
		// The left arrow goes to the first page and the right arrow to the second; other views are
		// ignored.
		if (R.id.menu_raw_left == v.getId()) {
			// 当是左边的view的时候，用换一页，向左
			switchPage(0);
		} else if (R.id.menu_raw_right == v.getId()) {
			switchPage(1);
		}
	}

	/** grid中item的点击事件 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Dismissing first does not change the switcher, so the page check below still sees the
		// page that was tapped.
		dismiss();
		// On the first page the position is shifted by 2 before matching, so positions 2 and up
		// match no case and only close the menu.
		int currentId = switcher.getCurrentView().getId();
		// 视频第一层
		if (R.id.menu_grid_pre == currentId) {
			// 第一个item打开录像时间，第二个item打开视频质量
			switch (position + 2) {
				case 1:
					CameraPrefs.setContinuousShooting(!CameraPrefs.isContinuousShooting());
					break;
				case 2:
					ArrayList nameList = new ArrayList();
					ArrayList valueList = new ArrayList();
					// The timer arrays are reused for the recording-time choices: entries become
					// the names, and values become the strings VideoTimeListener stores, paired by
					// index.
					String[] videoTimeValues = cameraModule.activity.getResources().getStringArray(R.array.preference_timer_values);
					String[] videoTimeNames = cameraModule.activity.getResources().getStringArray(R.array.preference_timer_entries);
					for (String name : videoTimeNames) {
						nameList.add(name);
					}
					for (String value : videoTimeValues) {
						valueList.add(value);
					}
					new VideoOptionPopupWindow("video time", cameraModule, nameList, valueList, new VideoTimeListener(this)).showAtLocation(
							cameraModule.getControllers(), Gravity.CENTER, 0, 0);
					break;
				case 3:
					camera.getParameters().getSupportedPreviewSizes();
					ArrayList codes = new ArrayList();
					ArrayList labels = new ArrayList();

					List<String> qualities = cameraModule.getQualityOptions();
					// Only the quality codes "6", "5", "4", "1" and "0" are offered, each with a
					// fixed label, in the order getQualityOptions returns them; other codes are
					// skipped. Example: options ["6", "5", "3"] give codes ["6", "5"] and labels
					// ["1080P", "720P"].
					for (String quality : qualities) {
						if (quality.equals("6")) {
							codes.add(quality);
							labels.add("1080P");
						}
						if (quality.equals("5")) {
							codes.add(quality);
							labels.add("720P");
						}
						if (quality.equals("4")) {
							codes.add(quality);
							labels.add("480P");
						}
						if (quality.equals("1")) {
							codes.add(quality);
							labels.add("HIGH");
						}
						if (quality.equals("0")) {
							codes.add(quality);
							labels.add("LOW");
						}
					}

					// Labels are passed as the names and codes as the values, so
					// VideoQualityListener receives a code string such as "5", which it parses as
					// an int.
					new VideoOptionPopupWindow("video", cameraModule, labels, codes, new VideoQualityListener(this)).showAtLocation(
							cameraModule.getControllers(), Gravity.CENTER, 0, 0);
					break;
			}
		}
		// 第二层
		else if (R.id.menu_grid_back == currentId) {
			// Only cell 3 acts on the back page, flipping the location preference; other cells
			// just close the menu.
			switch (position) {
				case 3:
					CameraPrefs.setLocationEnabled(!CameraPrefs.isLocationEnabled());
					break;
			}
		}
	}

	/**
	 * Shows the window, then starts tracking; the tracker is reused across shows, so only a change
	 * from its last snapped angle triggers onOrientationSnapped.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		orientationTracker.enable();
	}

}
