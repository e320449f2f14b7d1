/*
 * Holds one file words record as twelve String fields, each with a getter and setter. No value is
 * validated, converted or derived, so the setters store exactly what they receive, null included.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class FileWordsDto {
	private String id;
	private String fileWordsName;
	/**
	 * Stored on its own: setting the prefix, separator or suffix fields does not update this
	 * preview, so the code that fills it must keep them consistent.
	 */
	private String fileWordsPreView;
	/**
	 * A String rather than a boolean, so any text can be stored and callers must agree on which
	 * value means enabled.
	 */
	private String isEnable;
	private String fileNumberPre;
	private String fileWordsPre;
	/**
	 * Free text too; this class does not restrict it to a fixed set of types.
	 */
	private String wordsType;
	private String fileNumberSuf;
	private String seperate;
	private String numberPre;
	private String numberSuf;
	private String orgunits;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFileWordsName() {
		return fileWordsName;
	}
	public void setFileWordsName(String fileWordsName) {
		this.fileWordsName = fileWordsName;
	}
	public String getFileWordsPreView() {
		return fileWordsPreView;
	}
	public void setFileWordsPreView(String fileWordsPreView) {
		this.fileWordsPreView = fileWordsPreView;
	}
	public String getIsEnable() {
		return isEnable;
	}
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
	public String getFileNumberPre() {
		return fileNumberPre;
	}
	public void setFileNumberPre(String fileNumberPre) {
		this.fileNumberPre = fileNumberPre;
	}
	public String getFileWordsPre() {
		return fileWordsPre;
	}
	public void setFileWordsPre(String fileWordsPre) {
		this.fileWordsPre = fileWordsPre;
	}
	public String getWordsType() {
		return wordsType;
	}
	public void setWordsType(String wordsType) {
		this.wordsType = wordsType;
	}
	public String getFileNumberSuf() {
		return fileNumberSuf;
	}
	public void setFileNumberSuf(String fileNumberSuf) {
		this.fileNumberSuf = fileNumberSuf;
	}
	public String getSeperate() {
		return seperate;
	}
	public void setSeperate(String seperate) {
		this.seperate = seperate;
	}
	public String getNumberPre() {
		return numberPre;
	}
	public void setNumberPre(String numberPre) {
		this.numberPre = numberPre;
	}
	public String getNumberSuf() {
		return numberSuf;
	}
	public void setNumberSuf(String numberSuf) {
		this.numberSuf = numberSuf;
	}
	public String getOrgunits() {
		return orgunits;
	}
	public void setOrgunits(String orgunits) {
		this.orgunits = orgunits;
	}
}
