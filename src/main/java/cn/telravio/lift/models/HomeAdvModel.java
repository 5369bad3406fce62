/*
 * Adds six public string fields to HomeSuperModel, accessed directly without getters.
 */
package cn.telravio.lift.models;

public class HomeAdvModel extends HomeSuperModel {
	public String title;
	public String content;
	public String bigpic;
	public String commentUrl;
	public String dc1;
	public String dc2;
}
