/*
 * Holds one exported numbering-rule file: its file name and its text content, both null until
 * set.
 */
package kd.bos.coderule.api;

import kd.sdk.annotation.SdkPublic;

/**
 * <p>编号规则导出文件类</p>
 */
@SdkPublic
public class CoderuleFile {
	/**
	 * 文件名称
	 */
	private String fileName = null;
	/**
	 * 文件内容
	 */
	private String content = null;

	/**
	 * <p> 获取文件名称</p>
	 * @return 文件名称
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * <p> 设置文件名称</p>
	 * @param fileName 文件名称
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * <p> 获取文件内容</p>
	 * @return 文件内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * <p> 设置文件内容</p>
	 * @param content 文件内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

}
