/*
 * Keeps a per-user click counter for each function id. savePersonalCountClick looks up the row
 * matching both ids through findClickByUserIdOrgId, then either raises that row's hits by one and
 * updates it, or creates a new row with one hit. Each public method runs in a Spring transaction
 * that also rolls back on the checked BizException.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PersonalCountClickDAO;
import com.dornemex.portal.biz.module.personal.entity.PersonalCountClick;
import com.dornemex.portal.biz.module.personal.service.PersonalCountClickService;
import com.dornemex.util.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
@Service
public class PersonalCountClickServiceImpl implements PersonalCountClickService{

	@Autowired
	PersonalCountClickDAO personalCountClickDAO;

	@Override
	public PersonalCountClick findClickByUserIdOrgId(String userId, String id) throws DataAccessException {
		List<PersonalCountClick> list=personalCountClickDAO.findList(new Filter[]{
				new FieldFilter("userId","=",userId),
				new FieldFilter("comFunctionId","=",id)
				});
		// When several rows match, only the first the DAO returns is used; a null or empty result
		// yields null.
		if(list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public void savePersonalCountClick(String userId, String id) throws DataAccessException {
		// An empty user id or function id records nothing and raises no error.
		if(StringUtils.isEmpty(userId)||StringUtils.isEmpty(id)) {
			return;
		}
		PersonalCountClick oldClick=findClickByUserIdOrgId(userId,id);
		// A found row without an id counts as absent, so a fresh row is created instead.
		if(oldClick!=null&&oldClick.getId()!=null) {
			// For example, a stored count of 4 is written back as 5.
			oldClick.setHits(oldClick.getHits()+1);
			personalCountClickDAO.update(oldClick);
		}else {
			PersonalCountClick newClick=new PersonalCountClick();
			newClick.setHits(1);
			newClick.setUserId(userId);
			newClick.setComFunctionId(id);
			personalCountClickDAO.create(newClick);
		}
	}
}
