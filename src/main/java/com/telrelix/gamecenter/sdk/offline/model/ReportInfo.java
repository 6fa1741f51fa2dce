package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Plain holder for a report's type, reason, extra text, target name and content.
 */
public final class ReportInfo {
	private int reportType;
	private String reason;
	private String extra;
	private String targetName;
	/**
	 * @return the reportType
	 */
	public final int getReportType() {
		return reportType;
	}
	/**
	 * @param reason the reason to set
	 */
	public final void setReason(String reason) {
		this.reason = reason;
	}
	/**
	 * @param reportType the reportType to set
	 */
	public final void setReportType(int reportType) {
		this.reportType = reportType;
	}
	
	/**
	 * @return the reason
	 */
	public final String getReason() {
		return reason;
	}
	/**
	 * @param extra the extra to set
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	/**
	 * @return the extra
	 */
	public final String getExtra() {
		return extra;
	}
	/**
	 * @param targetName the targetName to set
	 */
	public final void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	/**
	 * @return the targetName
	 */
	public final String getTargetName() {
		return targetName;
	}
	/**
	 * Declared after the other accessors but treated the same as the other fields.
	 */
	private String content;
	/**
	 * @param content the content to set
	 */
	public final void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the content
	 */
	public final String getContent() {
		return content;
	}
}
