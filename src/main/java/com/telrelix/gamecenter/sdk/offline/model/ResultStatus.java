/*
 * Result code and message; code starts at -10000 until a caller assigns it.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public final class ResultStatus {
	public int code = -10000;
	public String message;
}
