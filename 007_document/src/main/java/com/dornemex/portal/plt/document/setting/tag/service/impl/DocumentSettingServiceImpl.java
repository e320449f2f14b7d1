/*
 * Implements tag maintenance over a TagDAO that is supplied through setTagDAO. The four write
 * methods wrap DataAccessException in PortalBizException with code "300". The class-level
 * transaction rolls back on BizException. Listing and creating read the EAS Context from the
 * portal context's meta info under "eas_context", and listing uses it for raw SQL lookups in
 * T_PM_USER.
 */
package com.dornemex.portal.plt.document.setting.tag.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.tag.dao.TagDAO;
import com.dornemex.portal.plt.document.setting.tag.dto.TagDTO;
import com.dornemex.portal.plt.document.setting.tag.entity.Tag;
import com.dornemex.portal.plt.document.setting.tag.service.DocumentSettingService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
public class DocumentSettingServiceImpl implements DocumentSettingService {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private TagDAO tagDAO;
	
	/**
	 * Joins a caller's transaction if there is one and otherwise runs without one, read-only.
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public PagingResult<TagDTO> findTagDTOList(PortalContext ctx,
			PagingParam pagingParam,String labelName) throws PortalBizException {
		PagingResult<TagDTO> pagingResult = new PagingResult<TagDTO>();
		try {
			Tag entiry = new Tag();		
			PagingResult<Tag> srcPagingResult = tagDAO.findTagList(entiry, pagingParam, labelName);			
			// The total comes from the DAO query, which excludes only state 2. The loop below
			// keeps only states 1 and 0, so a page may hold fewer records than the total suggests.
			pagingResult.setPagingParam(srcPagingResult.getPagingParam());
			pagingResult.setTotalCount(srcPagingResult.getTotalCount());
			List<TagDTO> records=new ArrayList<TagDTO> ();
			List<Tag> tagList = srcPagingResult.getRecords();
			Tag tag;
			String creatorName;
			String updaterName;
			Context context =(Context)ctx.getMetaInfo().get("eas_context");
			for(int i=0,length=tagList.size();i<length;i++){
				tag=tagList.get(i);
				// Only enabled (1) and not-enabled (0) tags become DTOs; any other state is
				// skipped.
				if(!(tag.getState().equals(1)||tag.getState().equals(0))){
					continue;
				}
				creatorName="";
				updaterName="";
				// Each kept tag costs two queries, one for the creator and one for the last
				// updater. A missing user row or a null FName_L2 leaves that name as an empty
				// string.
				String sql = "select FNumber,FName_L2  from T_PM_USER where FID = ?";
				IRowSet row = DbUtil.executeQuery(context, sql, new Object[]{tag.getCreatorID()});
				if(row.next()){
					creatorName = row.getString("FName_L2");
				}
				row = DbUtil.executeQuery(context, sql, new Object[]{tag.getLastUpdateUserID()});
				if(row.next()){
					updaterName = row.getString("FName_L2");
				}
				if(creatorName == null){
					creatorName="";
				}
				if(updaterName == null){
					updaterName="";
				}
				TagDTO tagDTO= new TagDTO(tag, creatorName, updaterName);
				records.add(tagDTO);
			}			
			pagingResult.setRecords(records);
			return pagingResult;
		}catch(Exception e){
			// Any exception, from the DAO or the user lookups, is logged by message only and
			// rethrown with code "300".
			logger.error(e.getMessage());
			throw new PortalBizException("300",e);

		}
	}

	public void setTagDAO(TagDAO tagDAO) {
		this.tagDAO = tagDAO;
	}
	public Tag modifyDocLabelState(PortalContext context,String labelId) throws PortalBizException {
		Tag tag = null;
		try {
			tag = this.tagDAO.findById(labelId);			
			if(tag!=null){
				tag.setPortalContext(context);
				// Toggles the state: 1 becomes 0, and any other value, including 2, becomes 1.
				if(tag.getState().intValue()==1){
					tag.setState(0);
				}else{
					tag.setState(1);
				}
			}
			tag = tagDAO.update(tag);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			throw new PortalBizException("300", e1);
		}
		return tag;
	}

	/**
	 * Removes the row, not a state change to 2; failures are printed and rethrown.
	 */
	public void delLabel(PortalContext context,String labelId) throws PortalBizException {
		try {
			tagDAO.deleteById(labelId);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			throw new PortalBizException("300", e1);
		}
	}

	public Tag createTag(PortalContext ctx, TagDTO tagDTO) throws PortalBizException {
		Tag tag = tagDTO.getTag();
		try {
			tag.setPortalContext(ctx);
			// A new tag always starts enabled, whatever state the DTO carried.
			tag.setState(1);
			Context context =(Context)ctx.getMetaInfo().get("eas_context");
			// The control unit is taken from the EAS context, so any value supplied in the DTO is
			// overwritten.
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();
			tag.setControlUnitID(controlUnitID);
			String creatorID = ctx.getLoginUser().getId();
			String lastUpdateUserID = creatorID;			
			// The login user is both creator and last updater. The two timestamps are taken
			// separately and can differ by a millisecond.
			Timestamp createTime = new Timestamp((new java.util.Date()).getTime());
			Timestamp lastUpdateTime = new Timestamp((new java.util.Date()).getTime());

			tag.setLastUpdateTime(lastUpdateTime);
			tag.setLastUpdateUserID(lastUpdateUserID);
			tag.setCreateTime(createTime);
			tag.setCreatorID(creatorID);
			
			// On a data access failure a PortalBizException is thrown.
			tag = tagDAO.create(tag);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			throw new PortalBizException("300", e1);
		}
		return tag;
	}
	public Tag updateTag(PortalContext context, TagDTO tagDTO)throws PortalBizException {

		Tag tag = tagDTO.getTag();
		tag.setPortalContext(context);
		try {
			// Only the update audit fields are set here; every other field comes from the DTO's
			// Tag as supplied.
			String lastUpdateUserID = context.getLoginUser().getId();
			Timestamp lastUpdateTime = new Timestamp((new java.util.Date()).getTime());
			tag.setLastUpdateTime(lastUpdateTime);
			tag.setLastUpdateUserID(lastUpdateUserID);
			// The DAO's returned entity is not used; the caller gets the DTO's own Tag carrying
			// the new audit values.
			tagDAO.update(tag);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			throw new PortalBizException("300", e1);
		}
		return tag;
	}
	public Tag findTagById(PortalContext ctx,String labelId) throws PortalBizException {
		Tag tag = null;
		try {
			tag = this.tagDAO.findById(labelId);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return tag;
	}
	
	public boolean checkLableName(Context context,String id,String lableName)throws DataAccessException {
		Tag tag = new Tag();
		tag.setId(id);
		tag.setName(lableName);
		// Any match means the name is taken, so the result is true only when the list is empty.
		List<Tag> tagList = tagDAO.fildTagList(context, tag);		
		int size=tagList.size();
		if(size>0){
			return false;
		}
		return true;
	}

}
