package com.taspro.lex;

import android.app.Activity;

/**
 * Stand-in for an outside ad SDK's start call that no registry serves; it does nothing.
 */
public class ZikZak {

	public static void init(Activity activity) {
	}
}
