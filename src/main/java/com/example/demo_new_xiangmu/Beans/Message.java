/*
 * Holds one notice's fields as strings with plain getters and setters; it shares its simple name
 * with android.os.Message, so code using both must qualify one.
 */
package com.example.demo_new_xiangmu.Beans;

/**
 * One notice: id, title, content, datatime and status ("2" means read). Not android.os.Message.
 */
public class Message {
	private String id;
	private String title;
	private String content;
	private String datatime;
	/**
	 * Kept as given; this class puts no rule on its value.
	 */
	private String status;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDatatime() {
		return datatime;
	}
	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
