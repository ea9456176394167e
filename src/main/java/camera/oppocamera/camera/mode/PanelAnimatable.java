package camera.oppocamera.camera.mode;

/**
 * Animation state of a PanelLayout.
 */
interface PanelAnimatable {

	boolean isZoomed();

	boolean isScrolling();

	boolean isFading();

	boolean isSetAnimating();
}
