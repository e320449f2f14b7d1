/*
 * Request handlers for content-management templates: page actions set request attributes and
 * return a result name, while ajax actions answer through writeAjaxData. Each handler builds the
 * EAS Context from the current request and obtains the ICMTemplate or ICMClass service from its
 * factory before reading or writing records. Stored templates are copied field by field into
 * CmTemplateDto objects (id, title, desc, content). Saving strips a fixed set of characters from
 * the inputs before adding or updating a record. Deleting is refused while any class still points
 * at the template.
 */
package com.dornemex.portal.plt.cm.module.template.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMTemplateCollection;
import com.dornemex.eas.cp.eip.cm.CMTemplateFactory;
import com.dornemex.eas.cp.eip.cm.CMTemplateInfo;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMTemplate;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.template.dto.CmTemplateDto;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

public class TemplateAction extends BaseAction {

	/**
	 * Returns "noLicense" when the license check for CMLicenseName.licenseClassName fails, so the
	 * manager page is not shown; otherwise "success".
	 */
	public String templateManager() {
		// 判断是否有授权
		boolean hasLicense = LicenseTool.checkLicense(getRequest(),
				CMLicenseName.licenseClassName);
		if (!hasLicense) {
			return "noLicense";
		}
		// A fresh random UUID is set as the uid attribute on every call, giving each page load its
		// own value.
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		return "success";
	}

	/**
	 * 跳转模板明细页面
	 */
	public String toTemplateDetail() {
		getRequest().setAttribute("uid", UUID.randomUUID().toString());
		String templateId = getRequest().getParameter("id");

		// The DTO is put in the request even when id is empty or loading fails, so in those cases
		// the detail page receives an empty DTO.
		CmTemplateDto cmTemplateDto = new CmTemplateDto();
		if (!StringUtils.isEmpty(templateId)) {

			Context ctx = WebContextUtil.getEasContext(getRequest());

			try {
				ICMTemplate iCMTemplate = CMTemplateFactory
						.getLocalInstance(ctx);
				// BOSUuid.read throws UuidException for an id that cannot be parsed; it is caught
				// below along with the lookup errors.
				CMTemplateInfo cmTemplate = iCMTemplate
						.getCMTemplateInfo(new ObjectUuidPK(BOSUuid
								.read(templateId)));

				cmTemplateDto.setId(cmTemplate.getId().toString());
				cmTemplateDto.setTitle(cmTemplate.getTitle());
				cmTemplateDto.setDesc(cmTemplate.getDesc());
				cmTemplateDto.setContent(cmTemplate.getContent());

			} catch (BOSException e) {
				e.printStackTrace();
			} catch (EASBizException e) {
				e.printStackTrace();
			} catch (UuidException e) {
				e.printStackTrace();
			}

		}

		getRequest().setAttribute("cmTemplateDto", cmTemplateDto);
		return "success";
	}

	/**
	 * Same lookup as toTemplateDetail, but the DTO is written as ajax data instead of a request
	 * attribute.
	 */
	public void getTemplateById() {
		String templateId = getRequest().getParameter("id");

		CmTemplateDto cmTemplateDto = new CmTemplateDto();
		if (!StringUtils.isEmpty(templateId)) {
			Context ctx = WebContextUtil.getEasContext(getRequest());

			try {
				ICMTemplate iCMTemplate = CMTemplateFactory
						.getLocalInstance(ctx);
				CMTemplateInfo cmTemplate = iCMTemplate
						.getCMTemplateInfo(new ObjectUuidPK(BOSUuid
								.read(templateId)));

				cmTemplateDto.setId(cmTemplate.getId().toString());
				cmTemplateDto.setTitle(cmTemplate.getTitle());
				cmTemplateDto.setDesc(cmTemplate.getDesc());
				cmTemplateDto.setContent(cmTemplate.getContent());
				writeAjaxData(true, null, cmTemplateDto);
			} catch (BOSException e) {
				e.printStackTrace();
			} catch (EASBizException e) {
				e.printStackTrace();
			} catch (UuidException e) {
				e.printStackTrace();
			}
		}

	}

	public void getTemplateTree() {

		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());

			ICMTemplate iCMTemplate = CMTemplateFactory.getLocalInstance(ctx);

			// Fetches every template sorted by title ascending; the result is a flat list, not a
			// nested structure.
			CMTemplateCollection cMTemplateCollection = iCMTemplate
					.getCMTemplateCollection("order by title asc");

			List<CmTemplateDto> templateDtoList = new ArrayList<CmTemplateDto>();

			for (int i = 0; i < cMTemplateCollection.size(); i++) {
				CmTemplateDto cmTemplateDto = new CmTemplateDto();
				cmTemplateDto.setId(cMTemplateCollection.get(i).getId()
						.toString());
				cmTemplateDto.setTitle(cMTemplateCollection.get(i).getTitle());
				cmTemplateDto.setDesc(cMTemplateCollection.get(i).getDesc());
				cmTemplateDto.setContent(cMTemplateCollection.get(i)
						.getContent());

				templateDtoList.add(cmTemplateDto);

			}

			writeAjaxData(true, null, templateDtoList);
		} catch (BOSException e) {
			e.printStackTrace();
			// On a BOSException the client gets a failure flag with the handleErr message and no
			// list.
			writeAjaxData(false, handleErr(e), null);
		}
	}
	/**
	 * 根据分类id获取分类使用的模板内容
	 */
	public void getTemplateContenByClassId(){
		String classId = getRequest().getParameter("classId");
		String templateDoc = "";
		// A null or whitespace-only classId is answered with failure and empty content, without
		// any lookup.
		if(classId !=null && classId.trim().length() > 0){
			try {
				Context ctx = WebContextUtil.getEasContext(getRequest());
				//根据分类id 获取分类
				ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
				 CMClassInfo classInfo =  (CMClassInfo)iCMClass.getValue(new ObjectUuidPK(classId));
				 // Content is read only when the class exists and has a non-blank template ID;
				 // otherwise success is reported with templateDoc still empty.
				 if(null != classInfo && null != classInfo.getTemplateID() && !classInfo.getTemplateID().toString().equals("")){
					 ICMTemplate iCMTemplate = CMTemplateFactory.getLocalInstance(ctx);
					 CMTemplateInfo info = (CMTemplateInfo)iCMTemplate.getValue(new ObjectUuidPK(classInfo.getTemplateID()));
					 if(null != info){
						 templateDoc = info.getContent();
					 }
				 }
				writeAjaxData(true, null, templateDoc);
			}catch(Exception e){
				e.printStackTrace();
				// Any exception from the lookups is reported as failure, carrying whatever content
				// had been read before it.
				writeAjaxData(false, null, templateDoc);
			}
		}else{
			writeAjaxData(false, null, templateDoc);
		}
	}

	public void saveTemplate() {

		String id = getRequest().getParameter("id");
		String tempTitle = getRequest().getParameter("tempTitle");
		// Character class matching any of ' . < > ( ) = / * | ; every match is deleted, so a title
		// "a.b(c)" becomes "abc".
		String regex = "['.<>()=/*|]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(tempTitle);
		tempTitle = matcher.replaceAll("");

		String tempDesc = getRequest().getParameter("tempDesc");
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(tempDesc);
		tempDesc = matcher.replaceAll("");

		String tempContent = getRequest().getParameter("tempContent");
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(tempContent);
		tempContent = matcher.replaceAll("");
		// 解码
		String unEscapeHtmpContent = StringEscapeUtils.unescapeHtml(tempContent);

		// A second pass is needed because entities survive the first one: "&lt;b&gt;" keeps its &
		// and ; characters, unescapes to "<b>", and only then is stripped to "b".
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(unEscapeHtmpContent);
		unEscapeHtmpContent = matcher.replaceAll("");
		tempContent = unEscapeHtmpContent;
		// 防止xss 攻击
		if (tempContent.contains("alert")) {
			// 如果保存的内容包含非法字符
			writeAjaxData(false, null, "保存失败,存在非法字符");
			return;
		}
		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			ICMTemplate iCMTemplate = CMTemplateFactory.getLocalInstance(ctx);

			// An empty id means a new record, with an ID generated from the info's BOS type; any
			// other id is parsed and used to update that record.
			if (StringUtils.isEmpty(id)) {

				CMTemplateInfo cMTemplateInfo = new CMTemplateInfo();
				BOSUuid fid = BOSUuid.create(cMTemplateInfo.getBOSType());
				cMTemplateInfo.setId(fid);
				cMTemplateInfo.setTitle(tempTitle);
				cMTemplateInfo.setDesc(tempDesc);
				cMTemplateInfo.setContent(tempContent);

				// The primary key returned by addnew becomes the id sent back, so the client can
				// later save the same record as an update.
				id = iCMTemplate.addnew(cMTemplateInfo).toString();

			} else {
				if (iCMTemplate.exists(new ObjectUuidPK(BOSUuid.read(id)))) {
					CMTemplateInfo cMTemplateInfo = (CMTemplateInfo) iCMTemplate
							.getValue(new ObjectUuidPK(BOSUuid.read(id)));

					cMTemplateInfo.setTitle(tempTitle);
					cMTemplateInfo.setDesc(tempDesc);
					cMTemplateInfo.setContent(tempContent);

					// The existing record is loaded first and only title, desc and content are
					// replaced before update, so its other stored fields are kept.
					iCMTemplate.update(new ObjectUuidPK(BOSUuid.read(id)),
							cMTemplateInfo);
				}
			}

			// The response carries the id in both the create and the update case.
			writeAjaxData(true, null, id);

		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}

	/**
	 * Ajax codes: "0" when no id is given, "1" when a class still uses the template, success with
	 * no data after deletion.
	 */
	public void deleteTemplate() {

		Context ctx = WebContextUtil.getEasContext(getRequest());
		try {
			String id = getRequest().getParameter("id");
			if (StringUtils.isEmpty(id)) {
				writeAjaxData(false, null, "0");
			} else {
				ICMClass iCMClass = CMClassFactory
						.getLocalInstance(ctx);
				ICMTemplate iCMTemplate = CMTemplateFactory
						.getLocalInstance(ctx);
				// 只拼接解析后的合法id
				CoreBaseCollection infos = iCMClass
						.getCollection(" select templateID where templateID='"
								+ BOSUuid.read(id).toString() + "'");
				// Any class referencing this template ID blocks the delete.
				if (infos.size() > 0) {
					writeAjaxData(false, null, "1");
				} else {
					if (iCMTemplate.exists(new ObjectUuidPK(BOSUuid.read(id)))) {
						iCMTemplate.delete(new ObjectUuidPK(BOSUuid.read(id)));
						writeAjaxData(true, null, null);
					}
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (EASBizException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		} catch (UuidException e) {
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}

	}
}
