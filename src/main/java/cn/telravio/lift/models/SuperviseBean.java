package cn.telravio.lift.models;

/**
 * One supervision (a press to finish a work): what it is about, who sent it, to whom, when.
 */
public class SuperviseBean {
	private String title;
	private String senderName;
	private String receiverName;
	/**
	 * All fields are strings; createTime is not parsed, and any field may be null.
	 */
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
