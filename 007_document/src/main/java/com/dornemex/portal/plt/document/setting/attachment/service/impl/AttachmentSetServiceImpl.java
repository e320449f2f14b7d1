/*
 * Stores and reads attachment-type upload settings: a paged listing with creator and updater
 * names, lookup by id, creation, update, an on/off state toggle, deletion, and a summary string of
 * the active upload limits. Lookup, create, update, toggle and delete go through the injected
 * AttachmentSetDAO. The listing and the limit summary run SQL through DbUtil against the platform
 * Context, which is stored under "eas_context" in the portal context's meta info. The class-level
 * transaction rolls back on BizException. Most failures are wrapped as PortalBizException with
 * code "300".
 */
package com.dornemex.portal.plt.document.setting.attachment.service.impl;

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
import com.dornemex.portal.plt.document.setting.attachment.dao.AttachmentSetDAO;
import com.dornemex.portal.plt.document.setting.attachment.dto.AttachmentSetDTO;
import com.dornemex.portal.plt.document.setting.attachment.entiry.AttachmentSet;
import com.dornemex.portal.plt.document.setting.attachment.service.AttachmentSetService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * FileName：AttachmentSetServiceImpl.java
 */
@Transactional( rollbackFor = BizException.class )
public class AttachmentSetServiceImpl implements AttachmentSetService
{
	private final Logger logger = LoggerFactory.getLogger( getClass() );
	/**
	 * Injected through setAttachmentSetDAO and must be set before any method that uses it is
	 * called.
	 */
	private AttachmentSetDAO attachmentSetDAO;
    /**
     * 附件设置分页查询
     */
    @Override
    @Transactional( propagation = Propagation.SUPPORTS, readOnly = true )
    public PagingResult<AttachmentSetDTO> findAttachmentDTOList(PortalContext ctx, PagingParam pagingParam,String attachmentFormat) throws PortalBizException
    {
    	
    		PagingResult<AttachmentSetDTO> pagingResult = new PagingResult<AttachmentSetDTO>();
    		try
		    {
	    		// No field of this criteria entity is set, so only pagingParam and
	    		// attachmentFormat carry caller input to the DAO.
	    		AttachmentSet entiry = new AttachmentSet();
				  // 根据条件查询记录，获得分页查询结果
				PagingResult<AttachmentSet> srcPagingResult =attachmentSetDAO.findAtachmentSetList(entiry, pagingParam,attachmentFormat);
				pagingResult.setPagingParam(srcPagingResult.getPagingParam());
				pagingResult.setTotalCount(srcPagingResult.getTotalCount());
				List<AttachmentSetDTO> records = new ArrayList<AttachmentSetDTO>();
				List<AttachmentSet> attachmentSetList = srcPagingResult.getRecords(); 
				// The platform Context is needed by DbUtil for the user-name lookups below.
				Context context = (Context) ctx.getMetaInfo().get("eas_context") ;  
				
				for(AttachmentSet attachmentSet :attachmentSetList)
				{
					String creatorName = "";
					String updaterName = "";
					// Two queries run for each record, one for the creator and one for the last
					// updater, so a page of 20 records costs 40 extra queries.
					String sql = "select FNumber,FName_L2 from T_PM_USER where FID = ?";
					IRowSet row = DbUtil.executeQuery(context, sql, new Object[] { attachmentSet.getCreatorID() });
					// If no user row matches the id, the name stays "".
					if ( row.next() )
					{
						creatorName = row.getString("FName_L2");
					}
					row = DbUtil.executeQuery(context, sql, new Object[] { attachmentSet.getLastUpdateUserID() });
					if ( row.next() )
					{
						updaterName = row.getString("FName_L2");
					}
					// getString can return null when FName_L2 is empty, so the DTO is always given
					// non-null names.
					if ( creatorName == null )
					{
						creatorName = "";
					}
					if ( updaterName == null )
					{
						updaterName = "";
					}
					AttachmentSetDTO attachmentDTO = new AttachmentSetDTO(attachmentSet, creatorName, updaterName);
					records.add(attachmentDTO);
				}
				pagingResult.setRecords(records);
				return pagingResult;
			} 
		    catch (Exception e)
			{
				// Any failure is wrapped with code "300" and the partly built page is discarded,
				// including a cast failure or a missing "eas_context" entry. The log records only
				// the message.
				logger.error( e.getMessage() );
                throw new PortalBizException( "300", e );
			}
    	
    }
	public void setAttachmentSetDAO(AttachmentSetDAO attachmentSetDAO) {
		this.attachmentSetDAO = attachmentSetDAO;
	}
	public AttachmentSetDAO getAttachmentSetDAO() {
		return attachmentSetDAO;
	}
	@Override
	public AttachmentSet findAttachmentSetById(PortalContext ctx, String id) throws PortalBizException {
		AttachmentSet attachmentSet = null;
		
		// Unlike the other methods, a DataAccessException here is printed and null is returned
		// instead of an exception.
		try {
			attachmentSet = this.attachmentSetDAO.findById(id);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
	
		return attachmentSet;


	}
	@Override
	public AttachmentSet modifyAttachmentSetState(PortalContext context,
			String id) throws PortalBizException {
		AttachmentSet attachmentSet = null;
		
		try {
			attachmentSet = this.attachmentSetDAO.findById(id);
			if(attachmentSet!=null){
				attachmentSet.setPortalContext(context);
				// The state toggles between 1 and 0: 1 becomes 0, and 0 or any other value becomes
				// 1.
				if((attachmentSet.getState()).intValue()==1)
					attachmentSet.setState(0);
				else
					attachmentSet.setState(1);
			}
			
			// The entity returned by the DAO is the one handed back to the caller.
			attachmentSet = this.attachmentSetDAO.update(attachmentSet);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException( "300", e );
		}
		
		return attachmentSet;
	}
	@Override
	public void delAttachmentSet(PortalContext context, String id)
			throws PortalBizException {
		try {
			// A delete failure is printed and rethrown as PortalBizException.
			this.attachmentSetDAO.deleteById(id);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException( "300", e );
		}
	}	

	@Override
	public AttachmentSet createAttachmentSet(PortalContext ctx,AttachmentSetDTO attachmentSetDTO) throws PortalBizException {
		AttachmentSet attachmentSet = attachmentSetDTO.getAttachmentSet();
		try {
			//新增为生效
			attachmentSet.setState(1);
			Context context = (Context) ctx.getMetaInfo().get("eas_context") ;
			// The owning control unit is the current control unit of the platform context.
			String controlUnitID = ContextUtil.getCurrentCtrlUnit(context).getId().toString();
			attachmentSet.setControlUnitID(controlUnitID);
			// The login user becomes both creator and last updater. The two timestamps come from
			// separate Date calls, so they can differ by a few milliseconds.
			String creatorID = ctx.getLoginUser().getId();
			String lastUpdateUserID = creatorID;
			Timestamp createTime =  new Timestamp( new Date().getTime() );
			Timestamp lastUpdateTime =  new Timestamp( new Date().getTime() );
			attachmentSet.setLastUpdateTime(lastUpdateTime);
			attachmentSet.setLastUpdateUserID(lastUpdateUserID);
			attachmentSet.setCreateTime(createTime);
			attachmentSet.setCreatorID(creatorID);
			attachmentSet.setPortalContext(ctx);
			
			attachmentSet = this.attachmentSetDAO.create(attachmentSet);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException( "300", e );
		}
		
		return attachmentSet;
	

	}
	@Override
	public AttachmentSet updateAttachmentSet(PortalContext context,
			AttachmentSetDTO attachmentSetDTO) throws PortalBizException {
		// Only the context and the audit fields are set here; state, creator and the other fields
		// are saved exactly as they arrive in the DTO's entity.
		AttachmentSet attachmentSet = attachmentSetDTO.getAttachmentSet();
		
		try {
			attachmentSet.setPortalContext(context);
			String lastUpdateUserID = context.getLoginUser().getId();
			Timestamp lastUpdateTime =  new Timestamp( new Date().getTime() );
			attachmentSet.setLastUpdateTime(lastUpdateTime);
			attachmentSet.setLastUpdateUserID(lastUpdateUserID);
			// The DAO's return value is ignored; the caller gets the DTO's entity carrying the new
			// audit values.
			this.attachmentSetDAO.update(attachmentSet);
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw new PortalBizException( "300", e );
		}
		return attachmentSet;
		
	}
	// 获取正在生效的上传文件的规则
	@Override
	public String getLimitFileRules(PortalContext context) throws PortalBizException {
		Context ctx = (Context) context.getMetaInfo().get("eas_context") ;
		
		// Reads every active row (fstate = 1), with no filter by control unit.
		String sql = "select ftotalsize, fattachmentformat, funit from T_DM_AttachmentSet where fstate = 1";
		StringBuffer rtnVal = new StringBuffer();
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql);
			while(rowSet.next()) {
				String attachmentFormat = rowSet.getString("fattachmentformat");
				// Size and unit are joined directly: "10" and "MB" give "10MB". A null column
				// appears as the text "null".
				String limitSize = rowSet.getString("ftotalsize") + rowSet.getString("funit");
				
				// Rows (docx, 10MB) and (pdf, 5MB) build "docx:10MB,pdf:5MB,".
				rtnVal.append(attachmentFormat + 
						":" + limitSize + ",");
            }
		} catch (Exception e) {
			// Query errors are printed and swallowed, so rows read before the failure are still
			// returned.
			e.printStackTrace();
		}
		
		// With no active rows the result is "". This check also keeps substring from being called
		// with an end index of -1.
		if (rtnVal.length() == 0) {
			return "";
		}
		// Drops the trailing comma, turning "docx:10MB,pdf:5MB," into "docx:10MB,pdf:5MB".
		return rtnVal.toString().substring(0, rtnVal.length() - 1);
	}
}
