/*
 * Lets the user pick an image and then edit it. onCreate wires the seek bar and two buttons to
 * this activity, then at once starts the system image picker with request code 1. onActivityResult
 * passes a picked URI to handlePickedUri when the result is RESULT_OK, and otherwise finishes the
 * activity, so cancelling the picker closes the screen. The seek bar callbacks are empty, and only
 * the save button has a branch in onClick.
 */
package camera.oppocamera.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import camera.oppocamera.cameraoppof5.R;

import com.taspro.lex.A;

public class ActivityGallery extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		A.f(this);
		setContentView(R.layout.activity_gallery);
		((SeekBar) findViewById(R.id.seekBar))
				.setOnSeekBarChangeListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);
		findViewById(R.id.button_save).setOnClickListener(this);
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 must match the case in onActivityResult; any other code falls through to
		// the superclass.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_save:
			generateFileName();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void generateFileName() {
		long dateTaken = System.currentTimeMillis();
		new StringBuilder(String.valueOf(dateTaken)).append(".jpg").toString();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				handlePickedUri(data.getData());
			} else {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void handlePickedUri(Uri uri) {

	}
}
