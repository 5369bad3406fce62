package cn.telravio.lift.models;

/**
 * A maintenance organisation of the company wheel.
 */
public class Company {
	/**
	 * Nothing here assigns these fields, so either getter may return null.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
