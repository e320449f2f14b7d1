/*
 * Gathers in one object what a content view needs: text fields, creator and times, column and
 * class ids and names, a click count, the document body and preview URL, read markers, ordering
 * and one attachment. Every accessor is a direct get or set, so the object holds no logic and is
 * filled field by field by whoever builds it. String fields start null and clicks starts at 0.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;

public class ContentDTO {
	private String id;
	private String title;
	private String summary;
	private String keyWord;
	private String createName;
	/**
	 * The four creation-time fields are kept side by side as text, and nothing here derives one
	 * from another, so each has to be set on its own; setting createTime leaves the other three
	 * unchanged.
	 */
	private String createTime;
	private String createTime2;
	private String createTime3;
	private String createTime4;
	private String canCopy;
	private String fileId;
	private String filePath;
	private String columnName;
	private String className;
	/**
	 * displayNew and isDisplayNew are two separate fields with no link between them here, so a
	 * reader has to know which one its source filled.
	 */
	private String displayNew;
	private String isDisplayNew;
	private String columnType;
	/**
	 * clicks is the only numeric field; as a primitive int it reads 0 when never set, which cannot
	 * be told apart from a real count of zero.
	 */
	private int clicks;
	/**
	 * The accessors for this field and for iscomment are getContenttype and getIscomment, spelled
	 * unlike columnType and classId, and bean-style binding has to use those exact names.
	 */
	private String contenttype;
	private String docContent;
	private String contentSwfUrl;
	private String iscomment;
	private String classId;
	private String columnId;
	private String status;
	private String readId;
	/**
	 * readId and readed are both strings, so a read state is compared as text, unlike the boolean
	 * read flags of the latest-item DTOs.
	 */
	private String readed;
	private String orders;
	/**
	 * A single AttachmentDTO is held, and the setter stores the reference it is given, so changes
	 * made to that object after setting show through the getter.
	 */
	private AttachmentDTO attachmentDTO;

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime2() {
		return createTime2;
	}

	public void setCreateTime2(String createTime2) {
		this.createTime2 = createTime2;
	}

	public String getCreateTime3() {
		return createTime3;
	}

	public void setCreateTime3(String createTime3) {
		this.createTime3 = createTime3;
	}

	public String getCreateTime4() {
		return createTime4;
	}

	public void setCreateTime4(String createTime4) {
		this.createTime4 = createTime4;
	}

	public String getCanCopy() {
		return canCopy;
	}

	public void setCanCopy(String canCopy) {
		this.canCopy = canCopy;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDisplayNew() {
		return displayNew;
	}

	public void setDisplayNew(String displayNew) {
		this.displayNew = displayNew;
	}

	public String getIsDisplayNew() {
		return isDisplayNew;
	}

	public void setIsDisplayNew(String isDisplayNew) {
		this.isDisplayNew = isDisplayNew;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public String getContenttype() {
		return contenttype;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public String getDocContent() {
		return docContent;
	}

	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}

	public String getContentSwfUrl() {
		return contentSwfUrl;
	}

	public void setContentSwfUrl(String contentSwfUrl) {
		this.contentSwfUrl = contentSwfUrl;
	}

	public String getIscomment() {
		return iscomment;
	}

	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReadId() {
		return readId;
	}

	public void setReadId(String readId) {
		this.readId = readId;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public AttachmentDTO getAttachmentDTO() {
		return attachmentDTO;
	}

	public void setAttachmentDTO(AttachmentDTO attachmentDTO) {
		this.attachmentDTO = attachmentDTO;
	}
}
