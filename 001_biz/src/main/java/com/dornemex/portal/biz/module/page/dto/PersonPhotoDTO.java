package com.dornemex.portal.biz.module.page.dto;

/**
 * A person's photo: the photo row id, the person id and the image URL.
 */
public class PersonPhotoDTO {

	/**
	 * id is the photo row's key and personId is the person's. The two are different keys and not
	 * interchangeable.
	 */
	private String id;

	private String personId;

	private String imgPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
