package cn.telravio.lift.models;

import java.io.Serializable;

/**
 * A file attached to a daily work; url is where the picture is served.
 */
public class FileItem implements Serializable {
	/**
	 * Its one String field lets the item travel as a Serializable.
	 */
	private String url;

	public String getUrl() {
		return url;
	}
}
