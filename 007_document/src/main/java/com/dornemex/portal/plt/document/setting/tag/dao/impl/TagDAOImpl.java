/*
 * Implements both tag queries on the inherited findList by building FieldFilter conditions.
 * findTagList serves the paged list, always excludes state 2 and sorts newest-updated first by
 * default. fildTagList finds name clashes for duplicate checks and picks the name column from the
 * context locale.
 */
package com.dornemex.portal.plt.document.setting.tag.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.tag.dao.TagDAO;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;

import java.util.List;

public class TagDAOImpl extends DMBaseDAOImpl<Tag> implements TagDAO {

	public PagingResult<Tag> findTagList(Tag tag,PagingParam pagingParam,String labelName)throws DataAccessException {
		PagingResult<Tag> pagingResult = null;
		try{
			// With no sort field given, the paging parameter is changed in place, so the caller
			// also sees lastUpdateTime descending.
			if (StringUtil.isEmpty(pagingParam.getSortField())) {
				pagingParam.setSortField("lastUpdateTime");
				pagingParam.setOrder(OrderEnum.DESC);
			}
			// A null or empty labelName adds no name filter; otherwise it becomes a substring
			// match, so "fin" is searched as "%fin%" in nameL2.
			if(labelName==null||"".equals(labelName)){
				pagingResult = this.findList(tag, pagingParam,
						new FieldFilter("state", "<> ", 2)
				);
			}else{
				pagingResult = this.findList(tag, pagingParam,
					new FieldFilter("nameL2", "like", "%" + labelName + "%"),
					new FieldFilter("state", "<> ", 2)
			);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return pagingResult;
	}
	
	public List<Tag> fildTagList(Context context,Tag tag)throws DataAccessException{
		List<Tag> list = null;
		String lang= context.getLocale().toString();
		String sqlName="";
		String lableName="";
		// Locale "l1" picks nameL1 and "l2" picks nameL2; any other locale falls through to
		// nameL3, and the tag's value in that same column is compared.
		if(lang.equals("l1")){
			sqlName="nameL1";
			lableName=tag.getNameL1();
		}else if(lang.equals("l2")){
			sqlName="nameL2";
			lableName=tag.getNameL2();
		}else{
			sqlName="nameL3";
			lableName=tag.getNameL3();
		}
		// With no id, every tag with the name counts; with an id, that tag is excluded, so an
		// update that keeps its own name finds no clash.
		if(StringUtil.isEmpty(tag.getId())){
			list = this.findList(new FieldFilter(sqlName, "=", lableName));
		}else{
			list = this.findList(new FieldFilter("id", "<>", tag.getId()),new FieldFilter(sqlName, "=", lableName));
		}
		return list;
	}
}
