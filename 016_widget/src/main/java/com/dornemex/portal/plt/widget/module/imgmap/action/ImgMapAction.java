/*
 * Serves the admin pages for image-map widgets. It lists, edits, saves, deletes, designs,
 * publishes and unpublishes ImgMap records through ImgMapService, and adds two helpers for
 * choosing link targets. openDesigner loads the record's attachment as a FileModel into the
 * session key last_upload_img, which uploads may later replace. publish hands whatever that key
 * holds to the service and then removes it, so a design session runs openDesigner, any uploads,
 * then publish. Page methods set request attributes and return a result name, while the void
 * methods answer through writePagingResult or writeAjaxData with a success flag and handleErr's
 * LocalErr.
 */
package com.dornemex.portal.plt.widget.module.imgmap.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PubFileServiceFacade;
import com.dornemex.portal.biz.module.page.dto.MenuItemInfo;
import com.dornemex.portal.biz.module.page.dto.PageDTO;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.pub.dto.FileModel;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.widget.common.util.WidgetServiceLocator;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;
import com.dornemex.portal.plt.widget.module.imgmap.service.ImgMapService;
import com.dornemex.util.StringUtils;

import java.util.List;

/**
 * @description : 图片导航组件的Action
 *
 */
public class ImgMapAction extends BaseAction{

	private static final long serialVersionUID = 5161366962256933885L;

	private PageDTO pageDto;

	public PageDTO getPageDto() {
		return pageDto;
	}

	public void setPageDto(PageDTO pageDto) {
		this.pageDto = pageDto;
	}

	private ImgMapService imgMapService;

	private PubFileServiceFacade pubFileServiceFacade;

	private PortletCategoryService portletCategoryService;

	private PortletDefinitionServiceFacade portletDefinitionServiceFacade;
	
	private EASService easService;
	
	public ImgMapAction(){
		// Services are looked up from the locators when the action is built; the setters below can
		// replace two of them afterwards.
		imgMapService = (ImgMapService) WidgetServiceLocator.getBean("imgMapService");
		pubFileServiceFacade = PortalServiceFacade.getPubFileServiceFacade();
		portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");
		portletDefinitionServiceFacade = PortalServiceFacade.getPortletDefinitionServiceFacade();
		easService = (EASService) PortalServiceLocator.getBean("easService");
	}
	
	public void setEasService(EASService easService) {
		this.easService = easService;
	}

	public void setImgMapService(ImgMapService imgMapService) {
		this.imgMapService = imgMapService;
	}

	/**
	 * 页面功能：分页查询图片导航信息
	 * 
	 */
	public void findList() {
		PortalContext ctx = this.getPortalContext();
		PagingResult<ImgMap> imgMaps = null;
		try {
			imgMaps = imgMapService.findList(ctx, this.pagingParam);
		} catch (Exception ex) {
			// On failure an empty PagingResult is written in its place, so the client gets a
			// paging response on either path.
			this.handleErr(ex);
			imgMaps = new PagingResult<ImgMap>();
		}
		this.writePagingResult(imgMaps);
	}
	
	/**
	 * 页面功能：打开ImgMap内容，供编辑
	 * 
	 * @return openImgMap
	 */
	public String openImgMap() {
		String id = getRequest().getParameter("id");
		ImgMap imgMap = null;
		// A null id means a new record. A non-null id that is not a UUID returns a null result
		// name before any attribute is set.
		if( id != null ) {
			if(!FilterSpecialCharactersTool.isUUID(id)){
				return null;
			}
			try {
				imgMap = imgMapService.findById(this.getPortalContext(), id);
				PortletDefinition portletDefinition = portletDefinitionServiceFacade.findPortletDefinitionById(this.getPortalContext(), imgMap.getPortletId());
				getRequest().setAttribute("portletDefinition", portletDefinition);
			} catch (PortalBizException e) {
				// If findById or the definition lookup throws, imgMap may still be null, and it is
				// set as the attribute below anyway.
				this.handleErr(e);
			}
		} else {
			imgMap = new ImgMap();
			// A new record gets an empty id, and name and desc get JSON objects with an empty
			// value for each of zh_CN, en and zh_TW, ready for per-language input.
			imgMap.setId("");
			imgMap.setName("{\"zh_CN\":\"\",\"en\":\"\",\"zh_TW\":\"\"}");
			imgMap.setDesc("{\"zh_CN\":\"\",\"en\":\"\",\"zh_TW\":\"\"}");
		}
		
		try {
			// Categories sorted by categoryName ascending are loaded for both new and existing
			// records.
			List<PortletCategory> portletCategoryList = portletCategoryService.findCategoryList(this.getPortalContext(), "categoryName", "ASC");
			getRequest().setAttribute("portletCategoryList", portletCategoryList);
		} catch (PortalBizException e) {
			this.handleErr(e);
		}
		
		getRequest().setAttribute("imgMap", imgMap);
		return "openImgMap";
	}
	
	/**
	 * 页面功能：保存图片导航信息<br>
	 * 
	 * 保存图片导航信息中包括了：图片导航名称、描述信息、分类和图标
	 */
	public void save() {
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		String desc = getRequest().getParameter("desc");
		String categoryId = getRequest().getParameter("categoryId");
		String icon = getRequest().getParameter("icon");
		
		// A non-empty id updates the stored record, overwriting name, desc, category and icon with
		// the request values as given. Otherwise a new record is created with status ENABLE, and
		// the created object is returned in the ajax data.
		if(id != null && !"".equals(id)) {
			try {
				ImgMap imgMap = imgMapService.findById(this.getPortalContext(), id);
				imgMap.setName(name);
				imgMap.setDesc(desc);
				imgMap.setCategoryId(categoryId);
				imgMap.setIcon(icon);
				imgMapService.update(this.getPortalContext(), imgMap);
				this.writeAjaxData(true, null, null);
			} catch (PortalBizException e) {
				this.writeAjaxData(false, this.handleErr(e), null);
			}
		} else {
			ImgMap imgMap = new ImgMap();
			imgMap.setName(name);
			imgMap.setDesc(desc);
			imgMap.setStatus(StatusEnum.ENABLE);
			imgMap.setCategoryId(categoryId);
			imgMap.setIcon(icon);
			try {
				ImgMap ig = imgMapService.create(this.getPortalContext(), imgMap);
				this.writeAjaxData(true, null, ig);
			} catch (PortalBizException e) {
				this.writeAjaxData(false, this.handleErr(e), null);
			}
		}
	}
	
	/**
	 * 页面功能：删除图片导航<br>
	 * 
	 * 前置条件：id存在、id不为空
	 */
	public void delete() {
		String id = getRequest().getParameter("id");
		// With a null or empty id nothing is written to the response.
		if (id != null && !"".equals(id)) {
			try {
				imgMapService.delete(this.getPortalContext(), id);
			} catch (PortalBizException e) {
				this.writeAjaxData(false, this.handleErr(e), null);
				return;
			}
			this.writeAjaxData(true, null, null);
		}

	}
	
	/**
	 * 打开图片设计器页面
	 */
	public String openDesigner() {
		String id = getRequest().getParameter("id");
		// An id that is not a UUID returns a null result name before any lookup.
		if(!FilterSpecialCharactersTool.isUUID(id)){
			return null;
		}
		if (!com.dornemex.util.StringUtils.isEmpty(id)) {
			try {
				ImgMap imgMap = imgMapService.findById(this.getPortalContext(), id);
				getRequest().setAttribute("id", id);
				getRequest().setAttribute("imgMap", imgMap);
				FileModel fileModel = this.pubFileServiceFacade.findFileModelByPubFileId(this.getPortalContext(), imgMap.getAttachmentId());
				// The stored attachment becomes the session's current image, so showTempImg and
				// publish use it until a new upload replaces it.
				getRequest().getSession().setAttribute("last_upload_img", fileModel);
			} catch (PortalBizException e) {
				this.handleErr(e);
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}

		return "imgMapDesigner";
	}

	/**
	 * 页面功能：发布图片导航<br>
	 * 
	 * 前置条件：id存在、id不为空<br>
	 */
	public void publish() {
		String id = getRequest().getParameter("id");
		// The posted HTML arrives with placeholder tokens, which are turned back into markup
		// before it is stored.
		String htmlContent = replaceSpecialCharacters(getRequest().getParameter("htmlContent"));
		String canvasContent = getRequest().getParameter("canvasContent");
		// With a null or empty id nothing is published, yet success is still reported below.
		if(id != null && !"".equals(id)) {
			try {
				ImgMap imgMap = imgMapService.findById(this.getPortalContext(), id);
				imgMap.setHtmlContent(htmlContent);
				imgMap.setCanvasContent( canvasContent );
				// This may be null if nothing was uploaded or the designer lookup failed; it is
				// passed to the service as it is.
				FileModel fileModel = (FileModel)getRequest().getSession().getAttribute("last_upload_img");
				imgMapService.publish(this.getPortalContext(), imgMap , fileModel);
				// The key is cleared only after a successful publish; on failure it stays, so a
				// retry reuses the same image.
				getRequest().getSession().removeAttribute("last_upload_img");
			} catch (PortalBizException e) {
				this.writeAjaxData(false, this.handleErr(e), null);
				return;
			} catch (Exception t) {
				t.printStackTrace();
				this.writeAjaxData(false, this.handleErr(t), null);
				return;
			}
		}
		this.writeAjaxData(true, null, null);
	}
	
	/**
	 * Each #SpecialCharN# token becomes the fragment paired with it, e.g. "#SpecialChar3#
	 * name=m#SpecialChar9#" becomes "<map name=m>". Null or empty input is returned unchanged.
	 */
	private String replaceSpecialCharacters(String htmlContent) {
		String realHtmlContent = htmlContent;
		if(!StringUtils.isEmpty(htmlContent)){
			realHtmlContent = htmlContent.replaceAll("#SpecialChar1#", "<img")
			.replaceAll("#SpecialChar2#", "</img>").replaceAll("#SpecialChar3#", "<map")
			.replaceAll("#SpecialChar4#", "</map>").replaceAll("#SpecialChar5#", "<area")
			.replaceAll("#SpecialChar6#", "</area>").replaceAll("#SpecialChar7#", "javascript:")
			.replaceAll("#SpecialChar8#", "<").replaceAll("#SpecialChar9#", ">");
		}
		return realHtmlContent;
	}
	
	public void getExternalLinkList() {
		String id = this.getRequest().getParameter("MainMenuItemId");
		StringBuilder sb = new StringBuilder();
		// The localized fname_l2 column is read under the alias fname, and the menu id is bound as
		// a parameter, not concatenated.
		sb.append("select fid, fname_l2 fname, flongnumber, fparent, flevel, fisleaf, fuiclassname,fimagepath,fuiclassparam,fuioprt,fopenmethod ");
		sb.append("from  T_PM_MainMenuItem where fid=?");
		PortalContext ctx = this.getPortalContext();
		// The database context for the query comes from the portal context's meta info under
		// eas_context.
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		MenuItemInfo item = new MenuItemInfo();
		try {
			IRowSet rs = DbUtil.executeQuery(context, sb.toString(), new Object[] { id });
			// Each row overwrites item, so the last row wins. With no matching row, an empty
			// MenuItemInfo is still sent with success true.
			while(rs.next()){
				item = new MenuItemInfo();
				item.setId(rs.getString("fid"));
				String name = rs.getString("fname");
				// A null name is sent as an empty string.
				if(name == null){
					name = "";
				}
				item.setName(name);
				item.setParentId(rs.getString("fparent"));
				item.setUiClassName(rs.getString("fuiclassname"));
				item.setLongNumber(rs.getString("flongnumber"));
				item.setLeaf(rs.getBoolean("fisleaf"));
				item.setLevel(rs.getInt("flevel"));
				item.setImagePath(rs.getString("fimagepath"));
				item.setUiClassParam(rs.getString("fuiclassparam"));
				item.setUiOprt(rs.getString("fuioprt"));
				item.setOpenMethod(rs.getString("fopenmethod"));
			}
			this.writeAjaxData(true, null, item);
		} catch (Exception e) {
			e.printStackTrace();
			this.writeAjaxData(false, this.handleErr(e), null);
		}
		
	}

	/**
	 * 页面功能：页面取消发布<br>
	 * 
	 * 前置条件：id存在、id不为空
	 */
	public void unpublish() {
		String id = getRequest().getParameter("id");
		// With a null or empty id nothing is unpublished, yet success is still reported.
		if(id != null && !"".equals(id)){
			try {
				ImgMap imgMap = imgMapService.findById(this.getPortalContext(), id);
				imgMapService.unpublish(this.getPortalContext(), imgMap);
			} catch (PortalBizException e) {
				this.writeAjaxData(false, this.handleErr(e), null);
				return;
			}
		}		
		this.writeAjaxData(true ,null ,null);		
	}
	
	/**
	 * 
	 * 打开选择EAS之后的按钮
	 * 
	 */
	public String showEasMenuSelector() {
		String insId = StringUtil.convNull(getRequest().getParameter("insId"));
		String targetType = StringUtil.convNull(getRequest().getParameter("targetType"));
		// Only the four known target types pass, compared case-insensitively and kept as given;
		// for example "foo" becomes "URL".
		if(!"EAS_GUI_BILL".equalsIgnoreCase(targetType) && !"EAS_WEB_BILL".equalsIgnoreCase(targetType)
				&& !"OA_WEB_BILL".equalsIgnoreCase(targetType) && !"URL".equalsIgnoreCase(targetType)){
			targetType = "URL";
		}
		
		// An insId that fails checkParamsValid returns a null result name, and no attributes are
		// set.
		if (!FilterSpecialCharactersTool.checkParamsValid(insId)) {
			return null;
		}
		
		getRequest().setAttribute("insId", insId);
		getRequest().setAttribute("targetType", targetType);
		 
		return "easMenuSelector";
	}
}
