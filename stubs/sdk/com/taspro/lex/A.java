package com.taspro.lex;

import android.app.Activity;

/**
 * Stand-in for an outside ad SDK that no registry serves: the activities hand themselves to it
 * on create. It shows no ads and does nothing.
 */
public class A {

	public static void f(Activity activity) {
	}
}
