/*
 * Serves the portlet-setting admin pages over HTTP: paged listing, state change, deletion,
 * create-or-update from request parameters, and a detail view. Each public method reads request
 * parameters and calls the document service bean with the portal context, or the EAS factories for
 * detail. It then reports the outcome through the inherited writeAjaxData or writePagingResult
 * helpers. Business errors are caught and turned into an error reply rather than propagated. The
 * detail view converts the stored record through portletSetToPortletSetDto, which flattens linked
 * categories into comma-joined strings and builds a multilingual JSON name.
 */
package com.dornemex.portal.plt.document.setting.portlet.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.dm.CategoryFactory;
import com.dornemex.eas.cp.dm.CategoryInfo;
import com.dornemex.eas.cp.dm.PortletSetCatCollection;
import com.dornemex.eas.cp.dm.PortletSetCatInfo;
import com.dornemex.eas.cp.dm.PortletSetFactory;
import com.dornemex.eas.cp.dm.PortletSetInfo;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.document.common.util.DocumentServiceLocator;
import com.dornemex.portal.plt.document.setting.portlet.dto.PortletSetDTO;
import com.dornemex.portal.plt.document.setting.portlet.entity.PortletSet;
import com.dornemex.portal.plt.document.setting.portlet.service.PortletSetService;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portlet设置Action
 * 
 */

public class PortletSetAction extends BaseAction {

	private static final Logger logger = LoggerFactory.getLogger(PortletSetAction.class);
	private PortletSet portletSet;//Portlet设置对象
	
	private PortletSetDTO portletSetDto;
	
    /**
     * Looked up once per action instance; the list, state, delete and save methods all go through
     * this service.
     */
    PortletSetService portletSetService=(PortletSetService)DocumentServiceLocator.getBean("portletSetService");
    
	private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
	
	/**
	 * @return portletSet
     */
	public PortletSet getPortletSet() {
		return portletSet;
	}

	/**
	 * @param portletSet
	 */
	public void setPortletSet(PortletSet portletSet) {
		this.portletSet = portletSet;
	}
	
	/**
	 * @return portletSetDto
     */
	public PortletSetDTO getPortletSetDto() {
		return portletSetDto;
	}

	/**
	 * @param portletSetDto
	 */
	public void setPortletSetDto(PortletSetDTO portletSetDto) {
		this.portletSetDto = portletSetDto;
	}
	
	/**
	 * 查询portlet列表
	 * 
	 * @throws Exception
	 */
	public void findPortletSetList() throws Exception {
		// 获取参数---portletOrCatName
		String portletOrCatName=getRequest().getParameter("portletOrCatName");

		PagingResult<PortletSetDTO> pagingResult;
		try {
			// pagingParam is inherited from the base action; the free-text filter may be null when
			// the parameter is absent.
			pagingResult= portletSetService.findPortletDTOList(getPortalContext(), pagingParam,portletOrCatName);
		} catch (PortalBizException e) {
			logger.error("findSpaceList  err===== " +e);
			// On a business error the client still gets a well-formed paging reply, just with an
			// empty result.
			pagingResult= new PagingResult<PortletSetDTO>();
		}
		writePagingResult(pagingResult);
	}
	
	/**
	 * 修改Portlet设置状态
	 *
	 * @return
	 * @throws Exception
	 */
	public String modifyPortletSetState() throws Exception {

		try {
			// 参数为portletSetId
			String portletSetId = getRequest().getParameter("portletSetId");
			// The state change itself is decided by the service; this method only reports success,
			// or the handled error from handleErr.
			portletSetService.modifyPortletSetState(getPortalContext(), portletSetId);
			writeAjaxData(true, null, null);
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
		}
		// The reply body was already written by writeAjaxData, so nothing is returned to the
		// caller.
		return null;
	}
	
	/**
	 * 删除
	 * @return
	 * @throws Exception
	 */
	public String delPortletSet()throws Exception {
		try {
			// 参数为portletSetId
			String portletSetId = getRequest().getParameter("portletSetId");
			// Deletion is delegated to the service; failures surface only as a PortalBizException
			// mapped to an error reply.
			portletSetService.delPortletSet(getPortalContext(), portletSetId);
			writeAjaxData(true, null, null);
		} catch (PortalBizException PE) {
			logger.error(PE.getMessage());
			writeAjaxData(false, handleErr(PE), null);
		}
		return null;
	}
	
	
	/**
	 * 保存
	 * 
	 * @return
	 */
	public String savePortletSet() {
		LocalErr localErr = null;
		// All settings arrive as raw strings; the numeric ones are parsed below and must be
		// integer text.
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		String catId=getRequest().getParameter("catId");
		String catName=getRequest().getParameter("catName");
		String isIncludeSub=getRequest().getParameter("isIncludeSub");
		String isShowCat=getRequest().getParameter("isShowCat");
		String isShowAuthor=getRequest().getParameter("isShowAuthor");
		String isShowDate=getRequest().getParameter("isShowDate");
		String showRows=getRequest().getParameter("showRows");
		String showColumns=getRequest().getParameter("showColumns");
		String scrollType=getRequest().getParameter("scrollType");
		String displayCount=getRequest().getParameter("displayCount");
		WebContextUtil.getEasContext(getRequest());
		
		boolean succ = false;
		try {
				// An empty id means a new record; otherwise the stored record is loaded and every
				// field is overwritten with the request values.
				if (StringUtil.isEmpty(id)){
			        PortletSet portletSet=new PortletSet();
	
					portletSet.setName(name);
					// Integer.valueOf throws NumberFormatException for a missing or non-numeric
					// flag such as "yes"; the broad catch below turns that into a failure reply.
					portletSet.setIsIncludeSub(Integer.valueOf(isIncludeSub));
					portletSet.setIsShowAuthor(Integer.valueOf(isShowAuthor));
					portletSet.setIsShowCat(Integer.valueOf(isShowCat));
					portletSet.setIsShowDate(Integer.valueOf(isShowDate));
					portletSet.setScrollType(Integer.valueOf(scrollType));
					portletSet.setShowRows(Integer.valueOf(showRows));
					portletSet.setShowColumns(Integer.valueOf(showColumns));
					// The submitted category name is kept in the second-language description
					// field.
					portletSet.setDescriptionL2(catName);
					portletSet.setDisplayCount(Integer.valueOf(displayCount));
			        PortletSetDTO portletSetDTO=new PortletSetDTO(portletSet,null,null);
			        // The category id is carried on the DTO, not the entity, so the service can
			        // handle the category link separately.
			        portletSetDTO.setCatId(catId);
			        portletSet=portletSetService.createPortletSet(getPortalContext(), portletSetDTO);
				}else{
					PortletSet portletSet=portletSetService.findPortletSetById(getPortalContext(), id);
					portletSet.setName(name);
					portletSet.setIsIncludeSub(Integer.valueOf(isIncludeSub));
					portletSet.setIsShowAuthor(Integer.valueOf(isShowAuthor));
					portletSet.setIsShowCat(Integer.valueOf(isShowCat));
					portletSet.setIsShowDate(Integer.valueOf(isShowDate));
					portletSet.setScrollType(Integer.valueOf(scrollType));
					portletSet.setShowRows(Integer.valueOf(showRows));
					portletSet.setShowColumns(Integer.valueOf(showColumns));
					portletSet.setDescriptionL2(catName);
					portletSet.setDisplayCount(Integer.valueOf(displayCount));
			        PortletSetDTO portletSetDTO = new PortletSetDTO(portletSet,null,null);
			        portletSetDTO.setCatId(catId);
			        portletSet =portletSetService.updatePortletSet(getPortalContext(), portletSetDTO);
				}
				succ = true;
			writeAjaxData(succ, null, null);
		} catch (Exception e) {
			localErr = handleErr(e);
			writeAjaxData(false, localErr, null);
		}
		return null;
		
		
	}

	/**
	 * 查看详情
	 *
	 * @return
	 * @throws Exception
	 */
	public String findPortletSet() throws Exception {
		LocalErr localErr = null;
		String id = getRequest().getParameter("portletSetId");
		// Detail lookup uses the EAS context and factory directly instead of the portal service.
		Context ctx = WebContextUtil.getEasContext(getRequest());

		try {
			// With no id the reply is a plain failure with no error object.
			if (!StringUtil.isEmpty(id)){
				// BOSUuid.read parses the id text; a malformed id throws and is reported through
				// the catch below.
				PortletSetInfo portletSet_ = PortletSetFactory.getLocalInstance(ctx).getPortletSetInfo(new ObjectUuidPK(BOSUuid.read(id)));
				PortletSetDTO portletSetDTO=portletSetToPortletSetDto(ctx, portletSet_);
				writeAjaxData(true, null, portletSetDTO);

			}else{
				writeAjaxData(false, null, null);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			localErr = handleErr(ex);
			writeAjaxData(false, localErr, null);
		}
		return null;
	}
	
	/**
	 * Maps the stored EAS record to the page DTO; a null record yields a DTO around a blank
	 * PortletSet with no category data.
	 */
	private PortletSetDTO portletSetToPortletSetDto(Context ctx,PortletSetInfo portletSetInfo) throws EASBizException, BOSException{
		PortletSet portletSet=new PortletSet();
		
		PortletSetDTO portletSetDto=new PortletSetDTO(portletSet,null,null);
		if(portletSetInfo==null){
			return portletSetDto;
		}
		String id=portletSetInfo.getId().toString();
		// Names are read for locales l1, l2 and l3 and later packed into one JSON string as en,
		// zh_CN and zh_TW.
		String nameL1=portletSetInfo.getName(new Locale("l1"));
		String nameL2=portletSetInfo.getName(new Locale("l2"));
		String nameL3=portletSetInfo.getName(new Locale("l3"));
		int showColumns=portletSetInfo.getShowColumns();
		int showRows=portletSetInfo.getShowRows();
		// The scroll type is stored as an enum; its numeric value is what the page uses.
		int scrollType=portletSetInfo.getScrollType().getValue();
		boolean isInclideSub=portletSetInfo.isIsIncludeSub();
		boolean isIsShowAuthor=portletSetInfo.isIsShowAuthor();
		boolean isIsShowCat=portletSetInfo.isIsShowCat();
		boolean isShowDate=portletSetInfo.isIsShowDate();
		int displayCount = portletSetInfo.getDisplayCount();
		PortletSetCatCollection pscc=portletSetInfo.getCat();
		String catIds="";
		String catNames="";
		// Each linked category is reloaded through CategoryFactory to get its name, one lookup per
		// link.
		for(int i=0;i<pscc.size();i++){
			PortletSetCatInfo portletSetCatInfo=pscc.get(i);
			CategoryInfo categoryInfo=portletSetCatInfo.getCategory();
			String catId=categoryInfo.getId().toString();	
			CategoryInfo categoryInfo_ = CategoryFactory.getLocalInstance(ctx).getCategoryInfo(new ObjectUuidPK((categoryInfo.getId())));
			String catName=categoryInfo_.getName();
			// Each id and name is followed by a comma; e.g. two categories give "a,b," which is
			// trimmed to "a,b" further down.
			catIds+=catId+",";
			catNames+=catName+",";
		}
		portletSet.setId(id);
		portletSet.setName(getComplexString(nameL1, nameL2, nameL3));
		// Boolean flags are sent as 1 or 0 to match the integer form the save method parses.
		portletSet.setIsIncludeSub(isInclideSub==true?new Integer(1):new Integer(0));
		portletSet.setIsShowAuthor(isIsShowAuthor==true?new Integer(1):new Integer(0));
		portletSet.setIsShowCat(isIsShowCat==true?new Integer(1):new Integer(0));
		portletSet.setIsShowDate(isShowDate==true?new Integer(1):new Integer(0));
		portletSet.setShowColumns(new Integer(showColumns));
		portletSet.setShowRows(new Integer(showRows));
		portletSet.setScrollType(new Integer(scrollType));
		portletSet.setDisplayCount(new Integer(displayCount));
		// Only strips the trailing comma when at least one category was added; no links leave both
		// strings empty.
		portletSetDto.setCatId(catIds.length()>0? catIds.substring(0, catIds.length() - 1):catIds);	
		portletSetDto.setCatNames(catNames.length()>0?catNames.substring(0, catNames.length() - 1):catNames);	
		return portletSetDto;
	}

	private String getComplexString(String en, String cn, String tw) {
		// Nulls become empty strings; e.g. ("A", null, "B") produces
		// {"en":"A","zh_CN":"","zh_TW":"B"}.
		return "{\"en\":\"" + (en == null ? "" : en) + "\",\"zh_CN\":\""
				+ (cn == null ? "" : cn) + "\",\"zh_TW\":\""
				+ (tw == null ? "" : tw) +"\"}";
	}
	/**
	 * 返回给客户端数据
	 *
	 * @param skey
	 * @param svalue
	 * @throws Exception
	 */
	private void writeData(String skey, String svalue) throws Exception {
		// Wraps a single key and value in a JSON object before writing it out.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(skey, svalue);
		writeData2Response(jsonObj.toString());
	}
	
	/**
	 * 把结果写到响应里
	 *
	 * @param data
	 */
	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		// Sets a UTF-8 JSON content type; a write failure is only logged, so the caller never sees
		// it.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response回写数据出错", e);
		}
	}
}
