/*
 * Pairs a status, created with every wrapper, and typed data.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public final class ResultWrapper<T> {
	public ResultStatus status = new ResultStatus();
	public T data;
}
