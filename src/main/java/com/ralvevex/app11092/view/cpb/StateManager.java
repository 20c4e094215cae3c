/*
 * Takes a snapshot of a CircularProgressButton's enabled flag and progress. saveProgress refreshes
 * only the progress. checkState sets the button's own current progress again if it differs from
 * the snapshot, and otherwise sets its enabled flag again if that differs.
 */
package com.ralvevex.app11092.view.cpb;

class StateManager {
	
	private boolean mIsEnabled;
	private int mProgress;
	
	public StateManager(CircularProgressButton button) {
		mIsEnabled = button.isEnabled();
		mProgress = button.getProgress();
	}

	public void saveProgress(CircularProgressButton button) {
		mProgress = button.getProgress();
	}

	public boolean isEnabled() {
		return mIsEnabled;
	}

	public int getProgress() {
		return mProgress;
	}

	public void checkState(CircularProgressButton button) {
		if (button.getProgress() != getProgress()) {
			button.setProgress(button.getProgress());
		} else if (button.isEnabled() != isEnabled()) {
			button.setEnabled(button.isEnabled());
		}
	}
	
}
