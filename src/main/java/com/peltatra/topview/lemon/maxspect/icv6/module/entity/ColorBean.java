/*
 * Mutable holder for a size (height, width, picSize) and three color progress values, with plain
 * getters and setters and no range checks; every int starts at 0 until set.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module.entity;

public class ColorBean {
	private int height;//高
	private int width;//宽
	private int redProgress;//红色进度
	private int blueProgress;
	private int greenProgress;
	private int picSize;//图表大小

	
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}	

	public int getWidth() {
		return width;
	}

	/**
	 * The parameter is named weight, but its value is stored in width.
	 */
	public void setWidth(int weight) {
		this.width = weight;
	}	
	public int getRedProgress() {
		return redProgress;
	}

	public void setRedProgress(int redProgress) {
		this.redProgress = redProgress;
	}

	public int getBlueProgress() {
		return blueProgress;
	}

	public void setBlueProgress(int blueProgress) {
		this.blueProgress = blueProgress;
	}

	public int getGreenProgress() {
		return greenProgress;
	}

	public void setGreenProgress(int greenProgress) {
		this.greenProgress = greenProgress;
	}
	public int getPicSize() {
		return picSize;
	}

	public void setPicSize(int picSize) {
		this.picSize = picSize;
	}
}
