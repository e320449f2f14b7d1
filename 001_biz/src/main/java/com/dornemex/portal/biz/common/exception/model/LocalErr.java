package com.dornemex.portal.biz.common.exception.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 按当前语言取出的错误信息，用于返回给页面
 */
public class LocalErr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String msg;

	private String desc;

	private ErrLevelEnum errorLevel;

	private String[] suggests;

	private String stackInfo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ErrLevelEnum getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(ErrLevelEnum errorLevel) {
		this.errorLevel = errorLevel;
	}

	public String[] getSuggests() {
		return suggests;
	}

	public void setSuggests(String[] suggests) {
		this.suggests = suggests;
	}

	public String getStackInfo() {
		return stackInfo;
	}

	public void setStackInfo(String stackInfo) {
		this.stackInfo = stackInfo;
	}

	@Override
	public String toString() {
		return "LocalErr[code=" + code + ", msg=" + msg + ", desc=" + desc + ", errorLevel=" + errorLevel
				+ ", suggests=" + Arrays.toString(suggests) + ", stackInfo=" + stackInfo + "]";
	}
}
