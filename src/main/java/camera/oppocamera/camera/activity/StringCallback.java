/*
 * Single-method callback that receives a String value.
 */
package camera.oppocamera.camera.activity;

public interface StringCallback {

	void onValue(String value);

}
