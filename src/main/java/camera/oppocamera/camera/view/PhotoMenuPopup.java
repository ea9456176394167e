/*
 * Two-page settings menu for photo mode. A ViewSwitcher holds two GridViews, each fed by a
 * PhotoMenuAdapter whose items come from string-array resources. Their highlights are computed
 * once, in the constructor, from CameraPrefs and the camera parameters. Pages change through the
 * arrow buttons or through onPageSwitch, the PageSwitchListener entry point this popup registers
 * on its root view. A cell click first dismisses the popup, then either toggles a preference or
 * opens a sub-popup whose StringCallback writes the choice back to CameraPrefs. Orientation
 * tracking runs only while the menu is shown, and each snapped angle is kept for the adapters so
 * the icons rotate.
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import camera.oppocamera.camera.ModePanel;
import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.cameraoppof5.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class PhotoMenuPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PageSwitchListener, OrientationSnapListener {
	// 第一层需要的数据adapter
	private PhotoMenuAdapter preAdapter;
	/**
	 * Package-private so PhotoMenuAdapter can inflate each grid cell with the same inflater this
	 * popup uses for its root layout.
	 */
	LayoutInflater inflater;
	// 最外层的容器
	private MenuRootView rootView;
	// 两层分别为一个grid,在两个grid之间有一个可以切换的
	private ViewSwitcher switcher;
	// 第一层的view
	private GridView preGrid;
	// 第二层的view
	private GridView backGrid;
	// 往第二层滚动的时候需要改变显示的箭头
	private View leftArrow;
	// 往第一层滚动的时候需要改变显示的箭头
	private View rightArrow;
	// 第二层需要的adapter
	private PhotoMenuAdapter backAdapter;
	// 屏幕定向的监听
	private OrientationTracker orientationTracker;
	// 上一个方向
	int orientation;
	/**
	 * Source of the activity, the camera controller, and the anchor view that every sub-popup
	 * opened from onItemClick is centred over.
	 */
	private PhotoPreviewController cameraFeatureHost;
	/**
	 * A quarter of the screen width in pixels; the popup's width and height are fixed multiples of
	 * it.
	 */
	private int cellSize;

	// 初始化这个view
	@SuppressLint("InflateParams")
	public PhotoMenuPopup(PhotoPreviewController host) {
		super(host.activity);
		// 保存父控制器
		cameraFeatureHost = host;
		// 加载一个布局解释类
		inflater = LayoutInflater.from(host.activity);
		// 使用这个布局解析类来解析这个布局文件
		rootView = (MenuRootView) inflater.inflate(R.layout.menu_view, null);
		// 添加这个最外层的控件
		setContentView(rootView);
		cellSize = ScreenUtils.getScreenWidth(host.activity) / 4;
		// 使用的是VIewSwitcher进行切换
		switcher = (ViewSwitcher) rootView.findViewById(R.id.menu_switcher);

		// 添加上一层控件
		preGrid = (GridView) rootView.findViewById(R.id.menu_grid_pre);
		// 添加adapter
		preAdapter = new PhotoMenuAdapter(this, createPreItems());
		// Both grids share this popup as their click listener; onItemClick tells them apart by the
		// switcher's current child id rather than by the parent argument.
		preGrid.setAdapter(preAdapter);
		preGrid.setOnItemClickListener(this);
		// 添加下一层控件
		backGrid = (GridView) rootView.findViewById(R.id.menu_grid_back);
		// and adapter
		backAdapter = new PhotoMenuAdapter(this, createBackItems());
		backGrid.setAdapter(backAdapter);
		backGrid.setOnItemClickListener(this);

		leftArrow = rootView.findViewById(R.id.menu_raw_left);
		leftArrow.setOnClickListener(this);
		rightArrow = rootView.findViewById(R.id.menu_raw_right);
		rightArrow.setOnClickListener(this);
		// The menu starts on the first page, so the right arrow shows and the left one is hidden.
		setArrowsVisible(false);
		// 在最外层添加scroll的监听
		rootView.setOnScrollListener(this);
		// 修改边框的长宽
		setWidth((int) (cellSize * 3.6f));
		setHeight((int) (cellSize * 2.5f));
		// 设置上边的背景
		setBackgroundDrawable(host.activity.getResources().getDrawable(R.drawable.menu_bg));
		// 设置可以被获取的点击事件
		setOutsideTouchable(true);
		// The orientation tracker created next stays disabled until showAtLocation enables it, and
		// dismiss disables it again, so the sensor is only watched while the menu is on screen.
		setFocusable(true);
		// 创建一个方向监听
		orientationTracker = new OrientationTracker(host.activity, this);
	}

	/**
	 * Exactly one arrow is visible at a time: true shows the left arrow for going back from the
	 * second page, and false shows the right arrow for moving on from the first.
	 */
	private void setArrowsVisible(boolean left) {
		// 设置左边箭头的可用性
		leftArrow.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
		// 同样
		rightArrow.setVisibility(left ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * names and icons are parallel arrays, so icons must have at least as many entries as names.
	 * Each icon entry is resolved by getIdentifier with no default type, so it must name its own
	 * resource type; an entry that does not resolve yields 0.
	 */
	private ArrayList createPreItems() {
		// 拿到菜单的名字，是一个string数组（R.array.menu_pre_names）
		String[] names = cameraFeatureHost.activity.getResources().getStringArray(R.array.menu_pre_names);
		// 同样拿到需要的icon
		String[] icons = cameraFeatureHost.activity.getResources().getStringArray(R.array.menu_pre_icons);
		ArrayList ret = new ArrayList();
		// 将该items的值赋给返回值
		for (int i = 0; i < names.length; ++i) {
			// 循环创建一个对象，然后添加到列表
			PhotoMenuItem item = new PhotoMenuItem(this, names[i], cameraFeatureHost.activity.getResources().getIdentifier(icons[i], null,
					cameraFeatureHost.activity.getPackageName()));
			ret.add(item);
			// Highlights are fixed here by index, so the order of menu_pre_names must match these
			// cases and the cases in onItemClick; any position past 5 keeps the true set by the
			// PhotoMenuItem constructor.
			switch (i) {
				case 0:
					item.selected = false;
					break;
				case 1:
					// 判断是否开启了连拍。直接从CameraPrefs类中取出数据。设置给被选中属性
					item.selected = CameraPrefs.isContinuousShooting();
					break;
				case 2:
					// 滤镜不是auto的时候高亮
					item.selected = !CameraPrefs.getFilter().equals("auto");
					break;
				// With scene mode "hdr", both cell 3 and cell 4 are highlighted, because cell 4
				// lights for any mode other than "auto"; with "night", for instance, only cell 4
				// is.
				case 3:
					// hdr是否已经打开
					item.selected = "hdr".equals(CameraPrefs.getSceneMode("auto"));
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

	/**
	 * Builds the second page the same way from menu_back_names and menu_back_icons, under the same
	 * parallel-array and getIdentifier rules as createPreItems.
	 */
	private ArrayList createBackItems() {
		// 拿到菜单的名字，是一个string数组（R.array.menu_back_names）
		String[] names = cameraFeatureHost.activity.getResources().getStringArray(R.array.menu_back_names);
		// 同样拿到需要的icon
		String[] icons = cameraFeatureHost.activity.getResources().getStringArray(R.array.menu_back_icons);
		ArrayList ret = new ArrayList();
		// 将该items的值赋给返回值
		for (int i = 0; i < names.length; ++i) {
			// 循环创建一个对象，然后添加到列表
			PhotoMenuItem item = new PhotoMenuItem(this, names[i], cameraFeatureHost.activity.getResources().getIdentifier(icons[i], null,
					cameraFeatureHost.activity.getPackageName()));
			ret.add(item);
			switch (i) {
				// Cell 0 is highlighted when the saved exposure differs from the camera's minimum:
				// with a minimum of -4, a saved 0 lights it and a saved -4 does not. Without a
				// camera controller it keeps its default of true.
				case 0:
					// 根据最小和默认两个数据进行判断
					if (cameraFeatureHost != null && cameraFeatureHost.cameraController != null && item != null) {
						item.selected = cameraFeatureHost.cameraController.getParameters().getMinExposureCompensation() != CameraPrefs.getExposure();
					}

					break;
				case 1:
					// 定时拍摄开没开启。0是关
					item.selected = !"0".equals(CameraPrefs.getTimer());
					break;
				case 2:
					// 同样是判断开启不是连拍
					item.selected = !"1".equals(CameraPrefs.getBurstMode());
					break;
				case 3:
					item.selected = CameraPrefs.isLocationEnabled();
					break;
			}
		}
		return ret;
	}

	/**
	 * 切换view
	 */
	public void switchPage(int index) {
		// 当前显示的grid
		int id = switcher.getCurrentView().getId();
		// Nothing happens when the requested page is already showing or when the index is neither
		// 0 nor 1. With two children in the switcher, showPrevious and showNext each simply swap
		// pages, and the animation pair set just before the call gives the slide direction.
		if ((index == 0) && (id != R.id.menu_grid_pre)) {
			// 更新状态
			setArrowsVisible(false);
			// 设置切换动画
			switcher.setInAnimation(AnimationUtils.loadAnimation(cameraFeatureHost.activity, R.anim.left_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(cameraFeatureHost.activity, R.anim.right_out));

			switcher.showPrevious();
		}
		// 同样这里进行处理
		else if ((index == 1) && (id != R.id.menu_grid_back)) {
			setArrowsVisible(true);
			switcher.setInAnimation(AnimationUtils.loadAnimation(cameraFeatureHost.activity, R.anim.right_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(cameraFeatureHost.activity, R.anim.left_out));

			switcher.showNext();
		}
	}

	/**
	 * Keeps the snapped angle in orientation, which PhotoMenuAdapter reads when it binds each
	 * icon; notifying both adapters rebinds every visible cell, so the icons rotate at once. The
	 * flag argument is not read.
	 */
	@Override
	public void onOrientationSnapped(int orientation, boolean flag) {
		this.orientation = orientation;
		// 刷新一下下列表
		preAdapter.notifyDataSetChanged();
		backAdapter.notifyDataSetChanged();
	}

	/**
	 * 滑动切换页面的时候调用
	 */
	@Override
	public void onPageSwitch(int pageIndex) {
		// Only pages 0 and 1 exist; any other index is dropped here before reaching switchPage.
		if (pageIndex == 0) {
			switchPage(0);
		} else if (pageIndex == 1) {
			switchPage(1);
		}
	}

	/**
	 * Disables the tracker before the window closes; onItemClick closes through here as well, so
	 * closing after a click also stops tracking.
	 */
	@Override
	public void dismiss() {
		// 关闭定向监听
		orientationTracker.disable();
		super.dismiss();
	}

	/**
	 * The left arrow returns to the first page and the right arrow moves to the second; any other
	 * view is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.menu_raw_left == v.getId()) {
			// 当是左边的view的时候，用换一页，向左
			switchPage(0);
		} else if (R.id.menu_raw_right == v.getId()) {
			switchPage(1);
		}
	}

	/**
	 * The popup is dismissed before acting, and dismissing does not change the switcher, so its
	 * current child still tells which page was tapped. The position is an index within that page's
	 * grid, in the item order from createPreItems or createBackItems.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 点击过后就关闭菜单
		dismiss();

		int currentId = switcher.getCurrentView().getId();

		if (R.id.menu_grid_pre == currentId) {
			switch (position) {
				case 0:
					// 重置一下当前状态
					cameraFeatureHost.enterFilterMode();
					// 打开模式选择.直接创建一个并且插入
					ModePanel modePanel = new ModePanel();
					cameraFeatureHost.activity.setUiController(modePanel);

					break;
				case 1:
					// 进行设置，和当前的状态翻转连拍
					CameraPrefs.setContinuousShooting(!CameraPrefs.isContinuousShooting());
					break;
				case 2:
					// 设置一下滤镜
					FilterMenuWindow window = new FilterMenuWindow(cameraFeatureHost);
					// Every sub-popup is centred over the host's controller view with no offset.
					window.showAtLocation(cameraFeatureHost.getControllers(), Gravity.CENTER, 0, 0);
					break;
				// Toggles between "hdr" and "auto". Turning HDR on needs "hdr" in the camera's
				// supported scene modes, and a null list counts as none; in that case a toast
				// shows and the method returns before the preference or the preview is touched.
				case 3:
					// 判断是不是HDR。如果不是的话需要进行判断
					if (!CameraPrefs.getSceneMode("auto").equals("hdr")) {
						// 判断设备是否可以hdr
						List<String> sceneModes = cameraFeatureHost.cameraController.getParameters().getSupportedSceneModes();
						if (sceneModes == null || !sceneModes.contains("hdr")) {
							// 不能支持 HDR
							Toast.makeText(cameraFeatureHost.activity, R.string.can_not_support_hdr, Toast.LENGTH_LONG).show();
							return;
						}
						// 如果支持的话则进行切换
						CameraPrefs.setSceneMode("hdr");
					} else {
						// 设置成自动模式
						CameraPrefs.setSceneMode("auto");
					}
					// 更新参数
					cameraFeatureHost.cameraController.startPreview();
					break;
				case 4:
					// 获取可支持的场景类型在这里
					String[] scenes = cameraFeatureHost.activity.getResources().getStringArray(R.array.screen_list);
					List<String> sceneList = cameraFeatureHost.cameraController.getParameters().getSupportedSceneModes();
					// A camera without scene modes lists none.
					if (sceneList == null)
						sceneList = new ArrayList<String>();
					// Keeps only the camera-supported modes that also appear in screen_list, in
					// the camera's order: camera modes [auto, night, hdr] with screen_list [hdr,
					// auto] give [auto, hdr]. A repeated entry in screen_list adds the mode twice.
					List<String> supportedSceneList = new ArrayList<String>();
					for (String item : sceneList) {
						for (String items : scenes) {
							if (items.equals(item))
								supportedSceneList.add(item);
						}
					}

					SceneListDialog sceneListDialog = new SceneListDialog(cameraFeatureHost, supportedSceneList);
					sceneListDialog.showAtLocation(cameraFeatureHost.getControllers(), Gravity.CENTER, 0, 0);
					break;
				case 5:
					// 设置一下分辨率
					List<Camera.Size> list = cameraFeatureHost.cameraController.getParameters().getSupportedPictureSizes();
					cameraFeatureHost.activity.getResources().getStringArray(R.array.photo_size);
					ArrayList sizeNames = new ArrayList();
					// Only sizes under 2000 pixels on both sides are offered: 1920 x 1080 stays,
					// while 2048 x 1536 is dropped because its width reaches 2000. Each label,
					// such as "1920 x 1080", is also the value PhotoSizeListener stores.
					for (Camera.Size item : list) {
						// 过滤掉大于2000的项
						if (item.width < 2000 && item.height < 2000) {
							sizeNames.add(item.width + " x " + item.height);
						}
					}

					new OptionPopupWindow("photo", cameraFeatureHost, sizeNames, sizeNames, new PhotoSizeListener(this)).showAtLocation(
							cameraFeatureHost.getControllers(), Gravity.CENTER, 0, 0);
					break;
			}
		} else if (R.id.menu_grid_back == currentId) {
			switch (position) {
				case 0:
					// The exposure slider gets the camera's full compensation range and starts at
					// the saved exposure before it is shown.
					Camera.Parameters parameters = cameraFeatureHost.cameraController.getParameters();
					cameraFeatureHost.setExposureRange(parameters.getMinExposureCompensation(), parameters.getMaxExposureCompensation());
					cameraFeatureHost.setExposureProgress(CameraPrefs.getExposure());
					cameraFeatureHost.showExposureSlider();
					break;
				case 1:
					// 第一步先获取时间的范围
					String[] timeList = cameraFeatureHost.activity.getResources().getStringArray(R.array.preference_timer_values);
					String[] timeNameList = cameraFeatureHost.activity.getResources().getStringArray(R.array.preference_timer_entries);
					// Display names come from the entries array and stored values from the values
					// array, copied in array order so that index i of one list pairs with index i
					// of the other; both arrays need the same length and order.
					ArrayList nameList1 = new ArrayList();
					ArrayList valueList1 = new ArrayList();
					for (String str : timeNameList) {
						nameList1.add(str);
					}
					for (String str : timeList) {
						valueList1.add(str);
					}

					new OptionPopupWindow("time", cameraFeatureHost, nameList1, valueList1, new PhotoTimerListener(this)).showAtLocation(
							cameraFeatureHost.getControllers(), Gravity.CENTER, 0, 0);
					break;
				case 2:
					// 获取列表
					String[] burstList = cameraFeatureHost.activity.getResources().getStringArray(R.array.preference_burst_mode_values);
					String[] burstNameList = cameraFeatureHost.activity.getResources().getStringArray(R.array.preference_burst_mode_entries);
					// Uses the same index pairing as the timer cell, with the burst-mode entries
					// and values; PhotoBurstListener stores the chosen value.
					ArrayList nameList2 = new ArrayList();
					ArrayList valueList2 = new ArrayList();
					for (String str : burstNameList) {
						nameList2.add(str);
					}
					for (String str : burstList) {
						valueList2.add(str);
					}

					new OptionPopupWindow("shooting", cameraFeatureHost, nameList2, valueList2, new PhotoBurstListener(this)).showAtLocation(
							cameraFeatureHost.getControllers(), Gravity.CENTER, 0, 0);
					break;
				case 3:
					CameraPrefs.setLocationEnabled(!CameraPrefs.isLocationEnabled());
					cameraFeatureHost.activity.setupGpsTracker();
					break;
			}
		}
	}

	/**
	 * Shows the window first, then enables the tracker. The same tracker is reused on every show,
	 * so its last snapped angle carries over and a callback comes only when the device snaps to a
	 * different angle; until then the icons keep the stored orientation, which starts at 0.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// 开启定向监听
		orientationTracker.enable();
	}

}
