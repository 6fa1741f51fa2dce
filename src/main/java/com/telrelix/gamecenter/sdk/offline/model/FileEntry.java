package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Plain holder for the metadata of one downloadable file.
 */
public final class FileEntry {
	/** 文件的地址 */
	public String url;
	/** 文件的md5 */
	public String md5;
	/** 文件大小 */
	public int size;
	/** 返回码 */
	public int code;
	/** 本地的名字 */
	public String name;
	/** 本地的路径 */
	public String path;
}
