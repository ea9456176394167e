package com.c.a;

import android.content.Context;

/**
 * Stand-in for an outside analytics SDK that no registry serves: a is the session pause and b the
 * session resume that CameraActivity reports. Nothing is recorded or sent.
 */
public class b {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
