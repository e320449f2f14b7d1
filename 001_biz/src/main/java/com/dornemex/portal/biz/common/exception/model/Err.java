/*
 * Holds one configured error (code, level, and message, description and suggestions in three
 * languages) plus the context parameters and throwable for one occurrence. The getters for
 * message, description and suggestions pass each language text through StringUtil.mergeByMap with
 * contextParams and store the result back, so reading them changes the object. Context params
 * should therefore be set before the first read. clone builds new text objects from those merged
 * texts but shares the context map and the throwable.
 */
package com.dornemex.portal.biz.common.exception.model;

import com.dornemex.portal.common.util.StringUtil;

import java.util.Map;

public class Err implements Cloneable {
	private String code;
	private ErrMsg msg;
	private ErrDesc desc;
	/**
	 * The no-argument constructor leaves this at BIZ; the five-argument constructor takes whatever
	 * is passed, including null.
	 */
	private ErrLevelEnum  errorLevel = ErrLevelEnum.BIZ;
	private ErrSuggest[] suggests;
	
	private Map<String,Object> contextParams;
	private Throwable throwable;
	
	public Err(){
		
	}
	
	public Err(String code, ErrMsg msg, ErrDesc desc,ErrLevelEnum errorLevel , ErrSuggest[] suggests){
		this.code = code;
		this.msg = msg;
		this.desc = desc;
		this.errorLevel = errorLevel;
		this.suggests = suggests;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Each call merges again over the text stored by the previous call, so whatever an earlier
	 * merge changed stays changed even if contextParams is replaced later.
	 */
	public ErrMsg getMsg() {
		
		if (msg != null){
			msg.setEn(StringUtil.mergeByMap(msg.getEn(), this.contextParams));
			msg.setZh_CN(StringUtil.mergeByMap(msg.getZh_CN(), this.contextParams));
			msg.setZh_TW(StringUtil.mergeByMap(msg.getZh_TW(), this.contextParams));
		}
		
		return msg;
	}
	public void setMsg(ErrMsg msg) {
		this.msg = msg;
	}

	public ErrLevelEnum getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(ErrLevelEnum errorLevel) {
		this.errorLevel = errorLevel;
	}

	public ErrDesc getDesc() {
		if (desc != null){
			desc.setEn(StringUtil.mergeByMap(desc.getEn(), this.contextParams));
			desc.setZh_CN(StringUtil.mergeByMap(desc.getZh_CN(), this.contextParams));
			desc.setZh_TW(StringUtil.mergeByMap(desc.getZh_TW(), this.contextParams));
		}
		return desc;
	}
	public void setDesc(ErrDesc desc) {
		this.desc = desc;
	}
	public ErrSuggest[] getSuggests() {
		
		if (suggests != null && suggests.length > 0 ){
			for(ErrSuggest suggest: suggests){
				suggest.setEn(StringUtil.mergeByMap(suggest.getEn(), this.contextParams));
				suggest.setZh_CN(StringUtil.mergeByMap(suggest.getZh_CN(), this.contextParams));
				suggest.setZh_TW(StringUtil.mergeByMap(suggest.getZh_TW(), this.contextParams));
			}
		}
		
		return suggests;
	}
	public void setSuggests(ErrSuggest[] suggests) {
		this.suggests = suggests;
	}
	public Map<String, Object> getContextParams() {
		return contextParams;
	}
	public void setContextParams(Map<String, Object> contextParams) {
		this.contextParams = contextParams;
	}
	public Throwable getThrowable() {
		return throwable;
	}
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
	
	@Override
	public Err clone() {
		ErrMsg errMsg = new ErrMsg(this.getMsg().getEn(), this.getMsg().getZh_CN(), this.getMsg().getZh_TW());
		ErrDesc errDesc = new ErrDesc(this.getDesc().getEn(), this.getDesc().getZh_CN(), this.getDesc().getZh_TW());
		// Each suggestion is copied, so the clone's merges do not change the source Err's.
		ErrSuggest[] suggests = this.getSuggests().clone();
		for (int i = 0; i < suggests.length; i++) {
			suggests[i] = new ErrSuggest(suggests[i].getEn(), suggests[i].getZh_CN(), suggests[i].getZh_TW());
		}
		Err err = new Err();
		err.setCode(this.getCode());
		err.setMsg(errMsg);
		err.setDesc(errDesc);
		err.setSuggests(suggests);
		// The same map object is shared, so changes to its entries are seen by both this Err and
		// the clone.
		err.setContextParams(this.getContextParams());
		err.setErrorLevel(this.getErrorLevel());
		err.setThrowable(this.getThrowable());
		
		return err;
	}
	

}
