package com.obvarex.mypage.utils;

/**
 * Posted on the event bus to close the screen whose simple class name it carries.
 */
public class FinishEvent {

	private String name;

	public FinishEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
