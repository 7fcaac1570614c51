/*
 * A plain holder for a clip's playback state: file name, message text, current time, and a
 * start/stop window. getDuration and isValid are both derived from that window.
 */
package com.luck.newversionslowmotion.ui;

public class VideoPlayerState {

	private String filename;
	private String messageText;

	private int currentTime = 0;
	private int start = 0;
	private int stop = 0;

	public VideoPlayerState() {

	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	/**
	 * Clears only the window; currentTime, filename and messageText keep their values.
	 */
	public void reset() {

		this.start = this.stop = 0;
	}

	public int getDuration() {
		// For example, start 2000 and stop 5000 give 3000; after reset both are 0 and the duration
		// is 0.
		return stop - start;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public boolean isValid() {
		// An empty or reversed window, such as start equal to stop, counts as invalid.
		return stop > start;
	}
}
