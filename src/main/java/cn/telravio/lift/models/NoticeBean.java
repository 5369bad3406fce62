package cn.telravio.lift.models;

/**
 * One message of the member's notice list and its time.
 */
public class NoticeBean {
	private String content;
	/**
	 * createTime is a plain string; it is shown as it is and not parsed here.
	 */
	private String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
