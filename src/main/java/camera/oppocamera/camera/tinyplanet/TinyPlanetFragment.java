package camera.oppocamera.camera.tinyplanet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Dialog titled by the "title" argument that shows the picture at the "uri" argument bent into a
 * tiny planet: the picture's bottom edge becomes the centre and its top edge the rim.
 */
public class TinyPlanetFragment extends DialogFragment {

	private static final int MAX_SIZE = 512;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		view.setImageBitmap(loadPlanet(Uri.parse(getArguments().getString("uri"))));
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title"))
				.setView(view).create();
	}

	/**
	 * Null when the picture cannot be read.
	 */
	private Bitmap loadPlanet(Uri uri) {
		Bitmap source = null;
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			try {
				source = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return source == null ? null : project(source, Math.min(MAX_SIZE, source.getWidth()));
	}

	/**
	 * Polar projection onto a size x size square: the angle around the centre picks the column
	 * and the distance from it the row; corners outside the circle stay transparent.
	 */
	private static Bitmap project(Bitmap source, int size) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] in = new int[width * height];
		source.getPixels(in, 0, width, 0, 0, width, height);
		int[] out = new int[size * size];
		float radius = size / 2f;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				float dx = x + 0.5f - radius;
				float dy = y + 0.5f - radius;
				double r = Math.sqrt(dx * dx + dy * dy) / radius;
				if (r > 1)
					continue;
				double angle = (Math.atan2(dy, dx) + Math.PI) / (2 * Math.PI);
				int column = Math.min(width - 1, (int) (angle * width));
				int row = Math.min(height - 1, (int) ((1 - r) * height));
				out[y * size + x] = in[row * width + column];
			}
		}
		return Bitmap.createBitmap(out, size, size, Bitmap.Config.ARGB_8888);
	}
}
