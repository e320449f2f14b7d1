/*
 * A named preference holding a list of values, each passed through JSONUtil.encodeJsonStr before
 * it is stored.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

public class Preference extends JsonField {
	private String name;
	private List<String> values;


	/**
	 * Both constructors create the list, so addValue can be called right away.
	 */
	public Preference() {
		this.values = new ArrayList<String>();
	}


	public Preference(String name, String value) {
		this.name = name;
		this.values = new ArrayList<String>();
		addValue(value);
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public List<String> getValues() {
		return values;
	}


	/**
	 * Encodes each value into a new list, so the caller's list is never stored; null leaves the
	 * current values in place.
	 */
	public void setValues(List<String> values) {
		if(values!=null){
			List<String> encodeValues=new ArrayList<String>();
			for(String value:values){
				encodeValues.add(JSONUtil.encodeJsonStr(value));
			}
			this.values = encodeValues;
		}
	}


	public void addValue(String value) {
		this.values.add(JSONUtil.encodeJsonStr(value));
	}

	@Override
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}

}
