/*
 * A popup with two grid pages in a ViewSwitcher. The first page lists the camera's white balances
 * with auto first. The second lists entries from resource arrays, with their checked state taken
 * from the saved timer, burst and HEIF settings. Both grids share one item-click handler. The
 * OrientationTracker runs between showAtLocation and dismiss, and each snapped orientation is
 * stored and followed by a rebind of both grids. FilterAdapter reads the package-private inflater,
 * holder and orientation fields.
 */
package camera.oppocamera.camera.view;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import camera.oppocamera.cameraoppof5.R;
import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.util.ScreenUtils;
import camera.oppocamera.camera.mode.PhotoPreviewController;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class FilterMenuWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PageSwitchListener, OrientationSnapListener {
	private PhotoPreviewController host;
	private MenuRootView rootView;
	private ViewSwitcher switcher;

	private GridView preGrid;
	private GridView backGrid;
	private FilterAdapter preAdapter;
	private FilterAdapter backAdapter;

	private View leftButton;
	private View rightButton;

	private int itemWidth;
	/**
	 * Last snapped orientation; it stays 0 until the tracker reports one.
	 */
	int orientation;

	private List<String> supportedWhiteBalances;
	private Camera camera;
	private List<String> whiteBalances;

	private OrientationTracker orientationListener;
	LayoutInflater inflater;
	/**
	 * Scratch holder written by both adapters; it is meaningful only during a single getView call.
	 */
	FilterViewHolder holder;

	@SuppressLint("InflateParams")
	public FilterMenuWindow(PhotoPreviewController preview) {
		super(preview.activity);

		host = preview;
		inflater = LayoutInflater.from(preview.activity);
		rootView = (MenuRootView) inflater.inflate(R.layout.filter_view, null);
		setContentView(rootView);

		itemWidth = ScreenUtils.getScreenWidth(host.activity) / 4;

		switcher = (ViewSwitcher) rootView.findViewById(R.id.menu_switcher);

		// 初始化白平衡页
		preGrid = (GridView) rootView.findViewById(R.id.menu_grid_pre);
		// The white balance page must be built first, because buildWhiteBalanceItems assigns the
		// camera field that the supported-list read below dereferences.
		preAdapter = new FilterAdapter(this, buildWhiteBalanceItems());
		preGrid.setAdapter(preAdapter);
		preGrid.setOnItemClickListener(this);

		// 初始化第二页
		backGrid = (GridView) rootView.findViewById(R.id.menu_grid_back);
		backAdapter = new FilterAdapter(this, buildFilterItems());
		backGrid.setAdapter(backAdapter);
		backGrid.setOnItemClickListener(this);

		// 初始化页面左右导航
		leftButton = rootView.findViewById(R.id.menu_raw_left);
		leftButton.setOnClickListener(this);
		rightButton = rootView.findViewById(R.id.menu_raw_right);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.INVISIBLE);
		updateArrows(false);
		supportedWhiteBalances = camera.getParameters()
				.getSupportedWhiteBalance();

		rootView.setOnScrollListener(this);
		// Sizes come from a quarter of the screen width. On a 1080-pixel screen itemWidth is 270,
		// the width is 270 × 3.6 = 972 and the height is 270 × 1.7 × 1.62 = 743 after truncation.
		int menuWidth = (int) (itemWidth * 3.6f);
		int menuHeight = (int) (itemWidth * 1.7 * 1.62f);
		setWidth(menuWidth);
		setHeight(menuHeight);

		setBackgroundDrawable(preview.activity.getResources().getDrawable(
				R.drawable.menu_bg));
		setOutsideTouchable(true);
		setFocusable(true);

		orientationListener = new OrientationTracker(preview.activity, this);
	}

	/**
	 * 构建白平衡选项
	 */
	private ArrayList buildWhiteBalanceItems() {
		whiteBalances = new ArrayList<String>();

		camera = host.getCamera();
		// Auto is added first and skipped in the supported list, so it appears once and always at
		// position 0, even when the camera does not list it.
		whiteBalances.add(Camera.Parameters.WHITE_BALANCE_AUTO);
		supportedWhiteBalances = camera.getParameters()
				.getSupportedWhiteBalance();
		for (String item : supportedWhiteBalances) {
			if (!item.equals(Camera.Parameters.WHITE_BALANCE_AUTO)) {
				whiteBalances.add(item);
			}
		}

		ArrayList list = new ArrayList();
		for (int i = 0; i < whiteBalances.size(); i++) {
			FilterItem item = new FilterItem(this, whiteBalances.get(i),
					1);
			list.add(item);
			// Only the entry equal to the saved white balance is checked; if none match, nothing
			// on this page is checked.
			if (item.name.equals(CameraPrefs.getWhiteBalance())) {
				item.checked = true;
			} else {
				item.checked = false;
			}
		}

		return list;

	}

	private void updateArrows(boolean allowForward) {

	}

	private ArrayList buildFilterItems() {
		// Names and icon names are paired by index, so the icon array must be at least as long as
		// the name array. getIdentifier with a null type needs each icon entry in type/name form
		// and returns 0 when nothing matches.
		String[] names = host.activity.getResources().getStringArray(
				R.array.menu_back_names);
		String[] icons = host.activity.getResources().getStringArray(
				R.array.menu_back_icons);

		ArrayList list = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			FilterItem item = new FilterItem(this, names[i], host.activity
					.getResources().getIdentifier(icons[i], null,
							host.activity.getPackageName()));
			list.add(item);
			// 初始化状态
			switch (i) {
			case 1:
				item.checked = !"0".equals(CameraPrefs.getTimer());
				break;

			case 2:
				item.checked = !"1".equals(CameraPrefs.getBurstMode());
				break;

			case 3:
				item.checked = CameraPrefs.isHeifEnabled();
				break;
			}
		}
		return list;
	}

	public void switchPage(int pageIndex) {
		// The current child's id decides the move, so asking for the page already shown does
		// nothing. Page 0 slides in from the left and page 1 from the right.
		int current = switcher.getCurrentView().getId();
		if (pageIndex == 0 && current != R.id.menu_grid_pre) {
			updateArrows(false);
			switcher.setInAnimation(AnimationUtils.loadAnimation(
					host.activity, R.anim.left_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(
					host.activity, R.anim.right_out));
			switcher.showPrevious();

		} else if (pageIndex == 1 && current != R.id.menu_grid_back) {
			updateArrows(true);
			switcher.setInAnimation(AnimationUtils.loadAnimation(
					host.activity, R.anim.right_in));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(
					host.activity, R.anim.left_out));
			switcher.showNext();
		}
	}

	@Override
	public void onOrientationSnapped(int orientation,
			boolean animation) {
		this.orientation = orientation;
		// Rebinding makes getView read the new orientation for every visible icon.
		preAdapter.notifyDataSetChanged();
		backAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageSwitch(int page) {
	}

	@Override
	public void dismiss() {
		// Tracking stops before the window closes and showAtLocation restarts it, so shows and
		// dismisses pair up.
		orientationListener.disable();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (R.id.menu_raw_left == v.getId()) {
			switchPage(0);
		} else if (R.id.menu_raw_right == v.getId()) {
			switchPage(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both grids share this handler. The popup closes first, then a white balance from the
		// first grid is applied to the camera and saved; the second grid's rows are no white
		// balances.
		dismiss();

		if (parent.getId() == R.id.menu_grid_pre) {
			Camera.Parameters params = camera.getParameters();
			// position indexes whiteBalances directly, which matches the first grid's order
			// because both were filled in the same loop.
			params.setWhiteBalance(whiteBalances.get(position));
			camera.setParameters(params);
			CameraPrefs.setWhiteBalance(whiteBalances.get(position));
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		orientationListener.enable();
	}

}
