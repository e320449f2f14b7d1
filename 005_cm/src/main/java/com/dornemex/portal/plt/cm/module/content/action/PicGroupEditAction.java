/*
 * Serves AJAX requests for picture-group content: saving it as a draft or an edit, posting it,
 * loading its metadata, listing its images and removing one image. The save and post handlers
 * share one path. Request parameters go into a PicGroupDto through buildPicGroupDto, which
 * dtoToContentInfoPicGroup turns into a CMContentInfo. Class, column and process fields are then
 * filled from the stored class record, and the content service writes the record. Image rows live
 * in T_CM_PicGroupImg, keyed by content id, and saveImgList replaces them all after the content
 * record is written. Every public handler reports its outcome through writeAjaxData as a success
 * flag, an error and a payload.
 */
package com.dornemex.portal.plt.cm.module.content.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMColumnFactory;
import com.dornemex.eas.cp.eip.cm.CMColumnInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.ContentActionHandle;
import com.dornemex.eas.cp.eip.cm.ContentStatus;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMColumn;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.SourceEnum;
import com.dornemex.eas.cp.eip.cm.web.service.PublishContent;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cm.common.util.CMContentImgHandle;
import com.dornemex.portal.plt.cm.module.content.dto.PicAttachmentDto;
import com.dornemex.portal.plt.cm.module.content.dto.PicGroupDto;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.sf.json.JSONArray;

/**
 * 图组内容保存Action
 * 
 */
public class PicGroupEditAction extends BaseAction {

	/**
	 * 异步保存图组
	 */
	@SuppressWarnings("unchecked")
	public void savePicGroupContent() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		PicGroupDto picGroupDto = buildPicGroupDto();
		String operType = getRequest().getParameter("operType");
		String columnType = this.getRequest().getParameter("columnType");
		String imgList = getRequest().getParameter("imgList");
		try {
			// Each element of the imgList JSON array is mapped onto a PicAttachmentDto by property
			// name, before any of the id checks below run.
			JSONArray jsonArray = JSONArray.fromObject(imgList);
			List<PicAttachmentDto> picAttaList = (List<PicAttachmentDto>) JSONArray
					.toList(jsonArray, PicAttachmentDto.class);
			// The id is required even for new content, because the client supplies the UUID and
			// dtoToContentInfoPicGroup reads it with BOSUuid.read.
			if (StringUtils.isEmpty(picGroupDto.getId())) {
				writeAjaxData(false, null, "contentId is null");
				return;
			}
			if (StringUtils.isEmpty(picGroupDto.getClassId())) {
				writeAjaxData(false, null, "ClassId is null");
				return;
			}
			String classId = picGroupDto.getClassId();
			// A '+' in a form-encoded value decodes to a space, so an id sent unencoded as "ab+cd"
			// arrives as "ab cd" and is restored here before the class lookup.
			classId = classId.replaceAll(" ", "+");
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			CMClassInfo classInfo = (CMClassInfo) iCMClass
					.getValue(new ObjectUuidPK(classId));
			// Only the presence of columnType is checked; its value is not used anywhere else in
			// this method.
			if (!StringUtil.isEmpty(columnType)) {
				// Any operType other than "add", including a missing one, takes the update branch.
				if ("add".equals(operType)) {
					// 新增
					com.dornemex.eas.cp.eip.cm.CMContentInfo info = this
							.dtoToContentInfoPicGroup(picGroupDto);
					info.setClassID(classInfo.getId());
					info.setColumnID(classInfo.getColumnID());
					// New content always starts as a draft here; posting goes through
					// postPicGroupEditor.
					info.setStatus(ContentStatus.DRAFT);
					String isContribute = picGroupDto.getIsContribute();
					// Only the exact string "true" marks the content as a contribution; any other
					// value, or none, counts as newly added.
					if (isContribute != null && "true".equals(isContribute)) {
						info.setSource(SourceEnum.CONTRIBTE);
					} else {
						info.setSource(SourceEnum.ADDNEW);
					}
					info.setProcessInfo(ContentActionHandle
							.getCmColumnProcess(ctx, classInfo.getColumnID()
									.toString()));
					// The key returned by addnew is not used, because the id was already set from
					// the DTO.
					CMContentFactory.getLocalInstance(ctx)
							.addnew(info).toString();
					// 保存图片列表
					saveImgList(picAttaList, picGroupDto.getId());
					this.writeAjaxData(true, null, null);
				} else {
					// 修改
					com.dornemex.eas.cp.eip.cm.CMContentInfo info = this
							.dtoToContentInfoPicGroup(picGroupDto);
					info.setClassID(classInfo.getId());
					info.setColumnID(classInfo.getColumnID());
					info.setProcessInfo(ContentActionHandle
							.getCmColumnProcess(ctx, classInfo.getColumnID()
									.toString()));
					com.dornemex.eas.cp.eip.cm.ICMContent iCMC = com.dornemex.eas.cp.eip.cm.CMContentFactory
							.getLocalInstance(ctx);
					// The stored record is read before update so that its status and last update
					// time from before the edit are still available afterwards.
					IObjectPK tempPk = new ObjectUuidPK(BOSUuid
							.read(picGroupDto.getId()));
					com.dornemex.eas.cp.eip.cm.CMContentInfo tempInfo = (com.dornemex.eas.cp.eip.cm.CMContentInfo) iCMC
							.getValue(tempPk);
					iCMC.update(tempPk, info);
					// 如果直接修改已发布内容的话 执行发布
					if (com.dornemex.eas.cp.eip.cm.ContentStatus.PUBLISH
							.equals(tempInfo.getStatus())) {
						// This pattern matches the JDBC timestamp escape used in the SQL below,
						// for example 2020-01-02 03:04:05.
						SimpleDateFormat sDate = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String nowTimeStr = sDate.format(tempInfo
								.getLastUpdateTime());
						// 将FLastUpdateTime恢复为修改前的时间后再发布
						String updateSql = "update t_cm_content set FLastUpdateTime= {ts'"
								+ nowTimeStr
								+ "'} where FID='"
								+ info.getId().toString() + "'";
						DbUtil.execute(ctx, updateSql);
						// A publish failure is printed and swallowed, so the client still receives
						// success and the image list is still saved.
						try {
							PublishContent pInfo = new PublishContent();
							// The snapshot read before the update is what gets passed to
							// publishing.
							pInfo.addContent(ctx, tempInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// 保存图片列表
					saveImgList(picAttaList, picGroupDto.getId());
					// The update branch replies with the content id, while the add branch replies
					// with null data.
					this.writeAjaxData(true, null, picGroupDto.getId());
				}
			} else {
				// 如果没有栏目类型，报错
				this.writeAjaxData(false, null, "columnType is null");
			}
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 直接发布(图组)
	 */
	public void postPicGroupEditor() {
		PicGroupDto picGroupDto = buildPicGroupDto();
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String columnType = this.getRequest().getParameter("columnType");
		String operType = this.getRequest().getParameter("operType");
		String imgList = getRequest().getParameter("imgList");

		// mark becomes true only for a new record and later decides between addnew and update when
		// the content is not posted.
		boolean mark = false;
		try {
			JSONArray jsonArray = JSONArray.fromObject(imgList);
			@SuppressWarnings("unchecked")
			List<PicAttachmentDto> picAttaList = (List<PicAttachmentDto>) JSONArray
					.toList(jsonArray, PicAttachmentDto.class);

			if (StringUtils.isEmpty(picGroupDto.getClassId())) {
				writeAjaxData(false, null, "ClassId is null");
				return;
			}
			String classId = picGroupDto.getClassId();
			classId = classId.replaceAll(" ", "+");
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			CMClassInfo classInfo = (CMClassInfo) iCMClass
					.getValue(new ObjectUuidPK(classId));
			if (!StringUtils.isEmpty(columnType)) {
				CMContentInfo info = this.dtoToContentInfoPicGroup(picGroupDto);
				info.setClassID(classInfo.getId());
				info.setColumnID(classInfo.getColumnID());
				info.setProcessInfo(ContentActionHandle
						.getCmColumnProcess(ctx, classInfo.getColumnID()
								.toString()));
				String isContribute = picGroupDto.getIsContribute();
				// operType is the receiver of equals here, so the request must include it.
				if (operType.equals("add")) {
					mark = true;
					if (isContribute != null && "true".equals(isContribute)) {
						info.setSource(SourceEnum.CONTRIBTE);
					} else {
						info.setSource(SourceEnum.ADDNEW);
					}
				}
				// ifPost and ifPostEditor must both be sent; if both are "true", EDIT wins because
				// it is set second.
				if (picGroupDto.getIfPost().equals("true")) {
					info.setStatus(ContentStatus.POST);
				}
				if (picGroupDto.getIfPostEditor().equals("true")) {
					info.setStatus(ContentStatus.EDIT);
				}
				// When posting, post handles both new and existing content, and the addnew and
				// update calls are skipped.
				if (picGroupDto.getIfPost().equals("true")) {
					// 发布相当于帮他们提交
					CMContentFactory.getLocalInstance(ctx).post(info);
				} else {
					if (mark) {
						// The source was already set above for new content; it is set again here
						// with the same rule.
						if (isContribute != null && "true".equals(isContribute)) {
							info.setSource(SourceEnum.CONTRIBTE);
						} else {
							info.setSource(SourceEnum.ADDNEW);
						}
						CMContentFactory.getLocalInstance(ctx).addnew(info);
					} else {
						// An existing record is updated under the id from the DTO.
						CMContentFactory.getLocalInstance(ctx).update(
								new ObjectUuidPK(BOSUuid.read(picGroupDto
										.getId())), info);
					}
				}
				// Images are replaced after whichever content call ran, so an empty imgList clears
				// every image row.
				saveImgList(picAttaList, picGroupDto.getId());
				this.writeAjaxData(true, null, null);
			} else {
				this.writeAjaxData(false, null, "columnType is null");
			}
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 获取图组DTO实体
	 * 
	 * @return
	 */
	private PicGroupDto buildPicGroupDto() {
		// Missing request parameters become null fields; columnId is copied, but the save paths
		// take the column from the class record instead.
		PicGroupDto picGroupDto = new PicGroupDto();
		picGroupDto.setId(getRequest().getParameter("id"));
		picGroupDto.setClassId(getRequest().getParameter("classId"));
		picGroupDto.setClassName(getRequest().getParameter("className"));
		picGroupDto.setColumnId(getRequest().getParameter("columnId"));
		picGroupDto.setTitle(getRequest().getParameter("title"));
		picGroupDto.setKeyWord(getRequest().getParameter("keyWord"));
		picGroupDto.setIsContribute(getRequest().getParameter("isContribute"));
		picGroupDto.setIfPost(getRequest().getParameter("ifPost"));
		picGroupDto.setIfPostEditor(getRequest().getParameter("ifPostEditor"));
		// This sets isContribute a second time, from the same parameter.
		picGroupDto.setIsContribute(getRequest().getParameter("isContribute"));
		return picGroupDto;
	}

	/**
	 * 图组Dto 设置图组内容信息（公共部分）
	 * 
	 * @param picGroupDto
	 * @return
	 * @throws BOSException
	 * @throws EASBizException
	 */
	private CMContentInfo dtoToContentInfoPicGroup(PicGroupDto picGroupDto)
			throws EASBizException, BOSException {
		// The comment, mobile-push and show-as-new flags are forced off on every save, whatever
		// the stored record held before.
		CMContentInfo info = new CMContentInfo();
		info.setId(BOSUuid.read(picGroupDto.getId()));
		info.setTitle(picGroupDto.getTitle());
		info.setKeyword(picGroupDto.getKeyWord());
		info.setIsSendMobile(false);
		info.setIsComment(false);
		info.setDisplayNew(false);
		return info;
	}

	/**
	 * 根据contentId获取图片列表
	 */
	public void getImgsByContentId() throws EASBizException {
		String contentId = getRequest().getParameter("contentId");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		if (!StringUtil.isEmpty(contentId)) {
			try {

				// Rows are ordered by FOrder, so the client gets images in the order values they
				// were saved with.
				String sql = "select * from T_CM_PicGroupImg where fcontentid=? order by Forder";
				IRowSet rowSet = DbUtil.executeQuery(ctx, sql,
						new Object[] { contentId });
				List<PicAttachmentDto> pics = new ArrayList<PicAttachmentDto>();
				while (rowSet.next()) {
					PicAttachmentDto picDto = new PicAttachmentDto();
					String imgId = rowSet.getString("FImgId");
					String desc = rowSet.getString("FDescription");
					String mode = rowSet.getString("FImgMode");
					int order = rowSet.getInt("FOrder");
					picDto.setImgId(imgId);
					picDto.setContentId(contentId);
					picDto.setDescription(desc);
					picDto.setImgMode(mode);
					picDto.setOrder(order);

					// Each image's file path is looked up separately through CMContentImgHandle,
					// one call per row.
					String imgPath = CMContentImgHandle.getImgFilePath(imgId,
							ctx);
					picDto.setImgPath(imgPath);

					pics.add(picDto);
				}
				this.writeAjaxData(true, null, pics);

			} catch (BOSException e) {
				e.printStackTrace();
				this.writeAjaxData(false, handleErr(e), null);
			} catch (SQLException e) {
				e.printStackTrace();
				this.writeAjaxData(false, handleErr(e), null);
			}
		} else {
			// A missing contentId gets a failure reply with neither an error nor data.
			this.writeAjaxData(false, null, null);
		}
	}

	/**
	 * 删除图片
	 */
	public void removeImg() {
		String contentId = getRequest().getParameter("contentId");
		String imgId = getRequest().getParameter("imgId");
		Context ctx = WebContextUtil.getEasContext(getRequest());

		AttachmentServerManager acm = AttachmentManagerFactory
				.getServerManager(ctx);
		try {
			// The attachment association is removed first; if that throws, the T_CM_PicGroupImg
			// row is not deleted.
			acm.deleteOneAssociation(contentId, imgId);
			String deleteSql = "delete from T_CM_PicGroupImg where FContentId=? and FImgId=?";
			DbUtil.execute(ctx, deleteSql, new Object[] { contentId, imgId });
			this.writeAjaxData(true, null, null);
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * 保存图片信息
	 * 
	 * @param contentId
	 */
	private void saveImgList(List<PicAttachmentDto> picAttaList, String contentId) throws BOSException {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// The list is saved as a full replacement: all rows for the content are deleted first,
		// then one insert runs per DTO.
		String deleteSql = "delete from T_CM_PicGroupImg where FContentId=?";

		StringBuffer sb = new StringBuffer();
		sb.append("insert into T_CM_PicGroupImg (");
		sb.append("FID,FContentId, FImgId, FOrder, FDescription, FImgMode");
		sb.append(") values(?, ?, ?, ?, ?, ?)");
		try {
			DbUtil.execute(ctx, deleteSql, new Object[] { contentId });

			int size = picAttaList.size();
			for (int i = 0; i < size; i++) {
				PicAttachmentDto picAttachmentDto = picAttaList.get(i);
				// Each row gets a fresh random UUID as FID, independent of the content and image
				// ids.
				String id = UUID.randomUUID().toString();
				String imgId = picAttachmentDto.getImgId();
				String desc = picAttachmentDto.getDescription();
				// The order value comes from the client rather than from the list position;
				// entries sent with orders 3 then 1 are read back as 1 then 3.
				int order = picAttachmentDto.getOrder();
				String mode = picAttachmentDto.getImgMode();

				Object[] params = { id, contentId, imgId, order, desc, mode };
				DbUtil.execute(ctx, sb.toString(), params);
			}
		} catch (BOSException e) {
			e.printStackTrace();
			// Rethrowing lets the calling handler reply with a failure, even though the content
			// record has already been written by then.
			throw e;
		}
	}

	/**
	 * 根据id获取图组内容
	 */

	public void getPicGroupContent() {
		String id = getRequest().getParameter("id");
		// The id parameter must be present, and spaces are turned back into '+' as in the save
		// handlers.
		id = id.replaceAll(" ", "+");

		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			ICMContent iCMContent = CMContentFactory.getLocalInstance(ctx);
			CMContentInfo info = (CMContentInfo) iCMContent
					.getValue(new ObjectUuidPK(BOSUuid.read(id)));
			ICMColumn iCMColumn = CMColumnFactory.getLocalInstance(ctx);
			CMColumnInfo columnInfo = (CMColumnInfo) iCMColumn
					.getValue(new ObjectUuidPK(info.getColumnID()));
			CMClassInfo classInfo = CMClassFactory.getLocalInstance(ctx)
					.getCMClassInfo(new ObjectUuidPK(info.getClassID()));

			PicGroupDto picGroupDto = new PicGroupDto();
			picGroupDto.setId(id);
			picGroupDto.setClassId(classInfo.getId().toString());
			picGroupDto.setColumnId(columnInfo.getId().toString());
			picGroupDto.setTitle(info.getTitle());
			picGroupDto.setColumnName(columnInfo.getName());
			picGroupDto.setClassName(classInfo.getName());
			picGroupDto.setKeyWord(info.getKeyword());
			this.writeAjaxData(true, null, picGroupDto);
		} catch (BOSException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (UuidException e) {
			e.printStackTrace();
			this.writeAjaxData(false, handleErr(e), null);
		} catch (Exception e) {
			this.writeAjaxData(false, handleErr(e), null);
			e.printStackTrace();
		}
	}
}
