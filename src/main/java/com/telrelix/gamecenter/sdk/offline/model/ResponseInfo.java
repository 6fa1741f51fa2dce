package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Holds a response code, message and data string.
 */
public final class ResponseInfo
{
	private String message;
	private String data;
	private int code;
	
	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final int getCode() {
		return code;
	}
}
