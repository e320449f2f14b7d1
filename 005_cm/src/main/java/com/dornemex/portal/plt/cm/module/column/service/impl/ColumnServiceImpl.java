/*
 * Saves a content column from a ColumnDto and keeps its portlet and picture in step. columnSave
 * loads the column by ID or makes a new ID, and sets the status of the portlet definitions tied to
 * that ID from the effect flag. It then copies and defaults every setting onto the record, uploads
 * a picture if one came with the request, and saves through the content manager. Finally it
 * reloads the saved record and generates a portlet from it. uploadFile calls deleteColumnPicture
 * first, and both are keyed by the column ID, so each upload first removes the attachment found
 * for that ID.
 */
package com.dornemex.portal.plt.cm.module.column.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.AttachmentFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.eas.base.attachment.IBoAttchAsso;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.attachment.common.SimpleAttachmentInfo;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMColumnFactory;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.ColumnTypeEnum;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMColumn;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.cp.eip.cm.LinkPicShowTypeEnum;
import com.dornemex.eas.cp.eip.cm.PicShowTypeEnum;
import com.dornemex.eas.cp.eip.cm.ScrollTypeEnum;
import com.dornemex.eas.cp.eip.cm.web.ColumnAndClassHandle;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.plt.cm.module.column.dto.ColumnDto;
import com.dornemex.portal.plt.cm.module.column.dto.FileModel;
import com.dornemex.portal.plt.cm.module.column.service.ColumnService;
import com.dornemex.util.StringUtils;

import java.util.Locale;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

public class ColumnServiceImpl implements ColumnService{
	/**
	 * 栏目添加与修改
	 * @param columnDto 参数dto
	 * @param request   获取上下文
	 * @return 栏目id
	 * @throws Exception
	 */
	@Override
	public String columnSave(ColumnDto columnDto,HttpServletRequest request)throws Exception {
		// The EAS context comes from the request, and every factory and database call below runs
		// in it.
		Context ctx=WebContextUtil.getEasContext(request);
		String fID = null;
		if (!StringUtils.isEmpty(columnDto.getID())) {
			// Every space becomes '+' before BOSUuid.read, because a '+' sent raw in a
			// form-encoded parameter arrives as a space.
			fID = columnDto.getID().replaceAll(" ", "+");
		}
		IContentManage iManage=ContentManageFactory.getLocalInstance(ctx);
		CMColumnInfo columnInfo=new CMColumnInfo();
		ICMColumn iColumn = CMColumnFactory.getLocalInstance(ctx);
		if(!StringUtils.isEmpty(fID)){
			columnInfo=(CMColumnInfo)iColumn.getValue(new ObjectUuidPK(BOSUuid.read(fID)));
			if(columnInfo == null)
			{
				// Returning here, before the status updates, leaves portlet definitions and
				// attachments untouched when the ID no longer matches a record.
				return "";//查不出数据，及数据被删除，返回提示用户
			}			
		}else{
			//后台默认生成ID，“后台”为了参照现有的生成ID规则
    		BOSUuid buID = BOSUuid.create(columnInfo.getBOSType());
    		// The ID is fixed before saving because the portlet status update and the picture
    		// upload below both key on fID.
    		fID = buID.toString();
    		columnInfo.setId(buID);
		}
		
		//节点的启用禁用（修改操作）
		String ksql;
		// Portlet status follows the effect flag straight away, before the column itself is saved.
		// The LIKE search uses fID. A null effect reads as false here too, which agrees
		// with the null defaulting done further down.
		if(Boolean.valueOf(columnDto.getEffect())){
			// For this one column ID, compared against the DTO's ID as sent, a single fixed
			// portlet definition row is updated by its Fid instead of searching preferences.
			if("tSFimQEREADgAAD5wKgSr7n/tuc=".equals(columnDto.getID())){					
				ksql = "update T_JP_PortletDefinition a set fstatus='ENABLE' where Fid = 'ce1deb7a-cb64-4c06-b862-a2c75d779db0'";
				DbUtil.execute(ctx, ksql);
			}
			else{
				// Matches every portlet definition whose preferences text contains the column ID
				// anywhere, so all portlets made for it change together.
				ksql = "update T_JP_PortletDefinition a set fstatus='ENABLE' where FPreferences like ?";
				DbUtil.execute(ctx, ksql, new Object[]{"%" + fID + "%"});
			}
		}else{
			if("tSFimQEREADgAAD5wKgSr7n/tuc=".equals(columnDto.getID())){
				ksql = "update T_JP_PortletDefinition a set fstatus='DISABLE' where Fid = 'ce1deb7a-cb64-4c06-b862-a2c75d779db0'";
				DbUtil.execute(ctx, ksql);
			}
			else{
				ksql = "update T_JP_PortletDefinition a set fstatus='DISABLE' where FPreferences like ?";
				DbUtil.execute(ctx, ksql, new Object[]{"%" + fID + "%"});
			}
		}
		
		// Boolean.valueOf yields false for null or any text other than "true" in any letter case,
		// so omitted flags store false.
		columnInfo.setProcessInfo(columnDto.getProcessInfo());
		columnInfo.setShowInNotice(Boolean.valueOf(columnDto.getShowInNotice()));
		columnInfo.setDisplayClass(Boolean.valueOf(columnDto.getDisplayClass()));
		
		//显示内容（名称，备注，宽度。。。）赋值
        columnInfo.setName(columnDto.getColumnName(), new Locale("L1"));
		// The same name is written for locales L1, L2 and L3 and as the default name, and the
		// description below likewise, so all three locales show identical text.
		columnInfo.setName(columnDto.getColumnName(), new Locale("L2"));
		columnInfo.setName(columnDto.getColumnName(), new Locale("L3"));
		columnInfo.setName(columnDto.getColumnName());
		columnInfo.setDescription(columnDto.getDesc(), new Locale("L1"));
		columnInfo.setDescription(columnDto.getDesc(), new Locale("L2"));
		columnInfo.setDescription(columnDto.getDesc(), new Locale("L3"));
		columnInfo.setContentWidth(columnDto.getContentWidth());
		columnInfo.setContentHight(columnDto.getContentHight());
		columnInfo.setDescription(columnDto.getDesc());
		columnInfo.setReadroleIds(columnDto.getReadRightIDs());
		columnInfo.setAdminRoleIds(columnDto.getClassAdminIDs());
		// These writes also change the caller's DTO, so after the call any of the three flags that
		// arrived null reads "false".
		if(columnDto.getEffect()==null)
			columnDto.setEffect("false");
		if(columnDto.getCreatPortlet()==null)
			columnDto.setCreatPortlet("false");
		if(columnDto.getCuFilter()==null)
			columnDto.setCuFilter("false");
		columnInfo.setEffect(Boolean.valueOf(columnDto.getEffect()));
		columnInfo.setCreatPortlet(Boolean.valueOf(columnDto.getCreatPortlet()));
		columnInfo.setCuFilter(Boolean.valueOf(columnDto.getCuFilter()));
		columnInfo.setDisplayMore(Boolean.valueOf(columnDto.getIsDisplayMore()));
		
        int tempColCount=0;
        try {
            // Trace: "" gives 0, and then 1 is stored; "4" gives 4; "abc" or a null value throws,
            // and the catch stores 1.
            tempColCount=Integer.parseInt(columnDto.getColCount().equals("")?"0":columnDto.getColCount()) ;
            columnInfo.setColCount(tempColCount==0?1:tempColCount) ;
        } catch (Exception e1) {
            columnInfo.setColCount(1) ;
        }
        try {
            columnInfo.setInNewPortlet(Boolean.valueOf(columnDto.getInNewPortlet())) ;
        } catch (Exception e2) {
            columnInfo.setInNewPortlet(false) ;
        }
        
        try {
            // Empty text gives 5, but "0" is stored as 0, unlike displayCount below, where 0 is
            // also replaced by 5.
            columnInfo.setScrollCount(Integer.parseInt(columnDto.getScrollCount().equals("")?"5":columnDto.getScrollCount())) ;
        } catch (Exception e) {
            columnInfo.setScrollCount(5) ;
        }
        try {
        	// Both "" and "0" end as 5; a null or unparsable value lands in the catch and also
        	// gives 5.
        	int tempDisplayCount=Integer.parseInt(columnDto.getDisplayCount().equals("")?"5":columnDto.getDisplayCount()) ;
            columnInfo.setDisplayCount(tempDisplayCount==0?5:tempDisplayCount) ;
        } catch (Exception ee) {
            columnInfo.setDisplayCount(5) ;
        }
        try {
            columnInfo.setCanContribute(Boolean.valueOf(columnDto.getCanContribute())) ;
            // The sub-edit value survives only while contribution is on; turning contribution off
            // clears the stored value to null.
            if (Boolean.valueOf(columnDto.getCanContribute())) {
                columnInfo.setSubEditOrWorkFlow(columnDto.getSubEdit()) ;
            } else {
                columnInfo.setSubEditOrWorkFlow(null) ;
            }
        } catch (Exception e2) {
            columnInfo.setCanContribute(false) ;
        }
        try {
            columnInfo.setDisplayDate(Boolean.valueOf(columnDto.getDisplayDate())) ;
        } catch (Exception e2) {
           columnInfo.setDisplayDate(false) ;
        }
        try {
            columnInfo.setPublishToDesktop(Boolean.valueOf(columnDto.getPublishToDesktop())) ;
        } catch (Exception e2) {
            columnInfo.setPublishToDesktop(false) ;
        }
        try {
            columnInfo.setPublishToXTtop(Boolean.valueOf(columnDto.getPushToXT())) ;
        } catch (Exception e2) {
           columnInfo.setPublishToDesktop(false) ;
        }
        columnInfo.setDisplayAuthor(Boolean.valueOf(columnDto.getDisplayAuthor())) ;
        FileModel tempFile = columnDto.getPicFile();
        // A length of 0 or 1 skips the upload and keeps the picture the loaded record already had.
        // A failed upload stores the "" that uploadFile returns.
        if(tempFile != null && tempFile.getLength() > 1){
            columnInfo.setColumnPicture(uploadFile(ctx, fID, tempFile, request));
        }
        //显示内容赋值end
        
    	if (columnDto.getScrollType() != null && !"".equals(columnDto.getScrollType()) && !"undefined".equals(columnDto.getScrollType())) {
    		columnInfo.setScrollType(ScrollTypeEnum.getEnum(columnDto.getScrollType()));			
		}else{
			// Null, empty or the literal text "undefined" all fall back to STATIC, and the same
			// three values trigger the defaults in the checks below.
			columnInfo.setScrollType(ScrollTypeEnum.STATIC);
		}
    	
    	// This parse has no catch, so a non-numeric view count propagates NumberFormatException
    	// out of columnSave; by then the portlet status update above has already run.
    	if (columnDto.getViewCount() != null && !"".equals(columnDto.getViewCount()) && !"undefined".equals(columnDto.getViewCount())) {
    		columnInfo.setViewCount(Integer.parseInt(columnDto.getViewCount()));			
		}else{
			columnInfo.setViewCount(5);
		}
    	if (columnDto.getColumnType() != null && !"".equals(columnDto.getColumnType()) && !"undefined".equals(columnDto.getColumnType())) {
    		columnInfo.setColumnType(ColumnTypeEnum.getEnum(columnDto.getColumnType()));			
		}else{
			columnInfo.setColumnType(ColumnTypeEnum.COMMON);
		}
    	if (columnDto.getPicShowType() != null && !"".equals(columnDto.getPicShowType()) && !"undefined".equals(columnDto.getPicShowType())) {
    		// Each code is tested separately. A non-empty code other than "10" to "50" sets
    		// nothing, so an edited column keeps its stored layout and a new record keeps whatever
    		// CMColumnInfo starts with.
    		if(columnDto.getPicShowType().equals("10")){
    			columnInfo.setPicShowType(PicShowTypeEnum.UP_DOWN_TITLE);
    		}
    		if(columnDto.getPicShowType().equals("20")){
    			columnInfo.setPicShowType(PicShowTypeEnum.UP_DOWN_NO_TITLE);
    		}
    		if(columnDto.getPicShowType().equals("30")){
    			columnInfo.setPicShowType(PicShowTypeEnum.LEFT_RIGHT);
    		}
    		if(columnDto.getPicShowType().equals("40")){
    			columnInfo.setPicShowType(PicShowTypeEnum.WHOLE);
    		}
    		if(columnDto.getPicShowType().equals("50")){
    			columnInfo.setPicShowType(PicShowTypeEnum.WHOLE_1);
    		}
			
		}else{//默认方式
			columnInfo.setPicShowType(PicShowTypeEnum.UP_DOWN_TITLE);
		}
    	
    	if (columnDto.getLinkPicShowType() != null && !"".equals(columnDto.getLinkPicShowType()) && !"undefined".equals(columnDto.getLinkPicShowType())) {
    		// Same pattern for codes "10" to "30": any other non-empty code leaves the stored link
    		// display type unchanged.
    		if(columnDto.getLinkPicShowType().equals("10")){
    			columnInfo.setLinkPicShowType(LinkPicShowTypeEnum.ONLYTEXT);
    		}
    		if(columnDto.getLinkPicShowType().equals("20")){
    			columnInfo.setLinkPicShowType(LinkPicShowTypeEnum.ONLYPIC);
    		}
    		if(columnDto.getLinkPicShowType().equals("30")){
    			columnInfo.setLinkPicShowType(LinkPicShowTypeEnum.TEXTWITHPIC);
    		}
			
		}else{//默认方式
			columnInfo.setLinkPicShowType(LinkPicShowTypeEnum.ONLYTEXT);
		}
    	
        // The record is reloaded by the returned key so generateNewPortlet works from what was
        // stored rather than from the object built here.
        IObjectPK pk = iManage.saveColumnInfo(columnInfo);
        columnInfo = (CMColumnInfo) iColumn.getValue(new ObjectUuidPK(BOSUuid.read(pk.toString())));
        //根据栏目定义一个portlet
        ColumnAndClassHandle.generateNewPortlet(ctx, columnInfo);
		// Callers receive the saved key as text; "" comes back only when an edited column was not
		// found.
		return pk.toString();
	}
	
	/**
	 * Deletes the column's current picture before checking the new file, so an invalid type or
	 * name, or any failure, both removes the old picture and returns "". On success the attachment
	 * gets a random numeric main name and the extension of the uploaded name. It is not shared and
	 * is bound to bizID.
	 */
	public String uploadFile(Context ctx, String bizID, FileModel file,HttpServletRequest request)
			throws EASBizException, BOSException {
		deleteColumnPicture(ctx,bizID);
		try{
			//文件类型与名称合法性校验
			if(FilterSpecialCharactersTool.checkImgValid(file.getUploadContentType())&&FilterSpecialCharactersTool.checkImgNameValid(file.getUploadFileName()))
			{
				//获取文件内容
				byte[] content = file.getUploadFileContent();
				SimpleAttachmentInfo sAttach = new SimpleAttachmentInfo();
				sAttach.setContent(content);
				//设置文件主名
		        java.util.Random random = new java.util.Random();
		        sAttach.setMainName(StringUtil4File.getMainFileName(String.valueOf(Math.abs(random.nextLong()))));
		        //文件扩展名
		        sAttach.setExtName(StringUtil4File.getExtendedFileName(file.getUploadFileName()));
		        sAttach.setIsShared(false);
		        AttachmentServerManager asm = AttachmentManagerFactory.getServerManager(ctx);
		        // bizID binds the attachment to the column, and deleteColumnPicture later searches
		        // by that same value.
		        String attachID = asm.addNewAttachment(ctx, bizID, sAttach);
		        return attachID;
			}
			else
			{
				return "";
			}
		}
        catch (Exception e) {
			// Every exception, including one from the attachment server, is printed and swallowed,
			// so the caller sees only the empty result.
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Finds attachment links whose boID equals seleID and deletes the attachment of the first one
	 * found. With no match nothing happens, and any further matches are left in place.
	 */
	public void deleteColumnPicture(Context ctx, String seleID) throws BOSException, EASBizException
	{
		IBoAttchAsso boAtt = null;
		BoAttchAssoInfo info = null;
		BoAttchAssoCollection cols = null;
		//创建一个EntityViewInfo对象
		com.dornemex.bos.metadata.entity.EntityViewInfo ev = new  com.dornemex.bos.metadata.entity.EntityViewInfo();
		//创建一个过滤对象
		com.dornemex.bos.metadata.entity.FilterInfo filter = new com.dornemex.bos.metadata.entity.FilterInfo();
		filter.getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("boID", seleID,com.dornemex.bos.metadata.query.util.CompareType.EQUALS));
		// The mask " #0 " applies the single filter item at index 0 on its own.
		filter.setMaskString(" #0 ");
		ev.setFilter(filter);
		boAtt = BoAttchAssoFactory.getLocalInstance(ctx);//其中BizObject为关系实体
		cols = boAtt.getBoAttchAssoCollection(ev);
		if (cols != null && cols.size() > 0) 
		{
			info = cols.get(0);
			BOSUuid attachID = info.getAttachment().getId();
			AttachmentFactory.getLocalInstance(ctx).delete(new ObjectUuidPK(attachID));
		}
	}
	
}
