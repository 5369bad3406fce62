package cn.telravio.lift.models;

/**
 * Base of the server's answers: result tells success, text is the message to show.
 */
public class SuperModel {
	/**
	 * result is false when never set, so a missing value reads as failure.
	 */
	private boolean result;
	private String text;

	public boolean isResult() {
		return result;
	}

	public String getText() {
		return text;
	}
}
