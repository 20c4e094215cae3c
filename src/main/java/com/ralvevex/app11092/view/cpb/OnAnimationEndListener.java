/*
 * Package-private callback with no arguments, run when an animation ends.
 */
package com.ralvevex.app11092.view.cpb;

interface OnAnimationEndListener {
	void onAnimationEnd();
}
