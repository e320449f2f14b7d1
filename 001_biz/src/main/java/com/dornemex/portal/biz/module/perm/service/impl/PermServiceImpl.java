/*
 * Works out which portal pages and portlets the logged-in user may see, using permission data kept
 * per context in PortalCache. The refresh methods (getPermLlist, getPermEasWebList,
 * getPermOADynamicList, getPermSHRWebList, getPermGUILinkList) load permissions from groupService
 * or easService, store them in PortalCache, and then clear the matching per-user flag through
 * portalCacheFlagService. findPermSession runs only the refreshes whose flags are set, while
 * refreshMenu runs four of them unconditionally. The filters selectPermPageList and
 * findPermPortletList only read those cache entries, so they see current data only after a refresh
 * has run for the same context. A license flag from PortalCache switches both filters to fixed
 * allow-lists of ids.
 */
package com.dornemex.portal.biz.module.perm.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.basedata.org.CtrlUnitCollection;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.enums.ResTypeEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.frame.entity.PortalCacheFlag;
import com.dornemex.portal.biz.module.frame.service.PortalCacheFlagService;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.common.json.LinkNodeExt;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;
import com.dornemex.portal.biz.module.perm.common.json.PermInfo;
import com.dornemex.portal.biz.module.perm.dto.CuInfoDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.PermService;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.common.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
public class PermServiceImpl implements PermService
{
	
	/**
	 * Source of a user's permission rows; set through the setter and dereferenced without a null
	 * check.
	 */
	private GroupService groupService;
	
	/**
	 * Supplies the external-link permission maps, keyed by external id.
	 */
	private EASService easService;
	
	/**
	 * Holds per-user flags that say which permission caches must be reloaded.
	 */
	private PortalCacheFlagService portalCacheFlagService;
	
	/**
	 * Returns the id column of each row from groupService, then userId, then a fixed role id. The
	 * array is sized rs.size()+2, so for 3 rows it has length 5: indexes 0–2 hold the rows, 3
	 * holds userId and 4 holds the fixed id.
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public String[] getPermIds(PortalContext ctx, String userId)
			throws PortalBizException
	{
		
		try {
		int ilength = 0;
		IRowSet rs = groupService.findPermIdByUserId(ctx, userId,"20");
		
		String[] permIds = new String[rs.size()+2];
		
		if(rs != null){
			while(rs.next()){
				permIds[ilength] = rs.getString("fid");
				ilength++;
			}
		}
		
		permIds[ilength] = userId;
		ilength++;

		//固定附加的角色 ID
		permIds[ilength] = "da276ac7-95b4-46a6-b6dd-737a2373b7e9";
		return permIds; 
		
		} catch (PortalBizException e) {
			// Both the service failure and a row-reading SQLException are wrapped with the same
			// code "300".
			throw new PortalBizException("300",e);
		} catch (SQLException se){
			throw new PortalBizException("300",se);
		}
	
	}


	/**
	 * Returns new Page copies in input order; pages that fail their check are dropped.
	 * EXTERNAL_LINK, EXTERNAL_LINK_G, EXTERNAL_LINK_OA and EXTERNAL_LINK_SHR pages are kept only
	 * if their external id is a key in the matching cached map. Every other node type goes through
	 * the license check and then the cached PermRefRes list.
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<Page> selectPermPageList(PortalContext ctx,List<Page> pageList, Map<String, Object> permMap, String userId)
			throws PortalBizException
	{
		
		List<Page> newList = new ArrayList<Page>();
		//每次取缓存中已初始化权限的资源进行校验
		List<PermRefRes> permList = PortalCache.getPortalPagePerm(ctx);
		// Only non-null values are tested, so these maps work as sets of allowed external ids.
		// Both EXTERNAL_LINK and EXTERNAL_LINK_G pages are checked against easLinkList.
		Map<String,String> easLinkList = PortalCache.getEasWebListPerm(ctx);
		Map<String,String> oaLinkList = PortalCache.getOADynamicListPerm(ctx);
		Map<String,String> shrLinkList = PortalCache.getSHRWebListPerm(ctx);

		
		for(Page page : pageList){
			
			boolean result = false;	//default : false.
			
			//外部节点,对eas 内置外部节点网页,eas 动态报表和eas GUI页面进行权限控制,而门户自身外部节点不控制
			if(page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK) || page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_G)){
					//eas web 资源
					try
					{
						// If nodeExt is null or fails to parse, the exception is caught here. The
						// page is then left out and its id is printed, and the loop moves on to
						// the next page.
						ELinkNodeExt nodeExt = new ELinkNodeExt(page.getNodeExt().toString());
						String pageId = easLinkList.get(nodeExt.getExternalId());
						if(pageId != null){
							// Allowed external pages always get view true and edit false; their
							// edit right is never read from PermInfo.
							Page newPage = this.setPage4Perm(page, true,false);
							newList.add(newPage);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						System.out.println("菜单解析异常："+ page.getId());
					}
					

				
			}else if(page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_OA)){
				try
				{
					ELinkNodeExt nodeExt = new ELinkNodeExt(page.getNodeExt().toString());
					String pageId = oaLinkList.get(nodeExt.getExternalId());
					if(pageId != null){
						Page newPage = this.setPage4Perm(page, true,false);
						newList.add(newPage);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					System.out.println("菜单解析异常："+ page.getId());
				}
				

			
		}else if(page.getNodeType().equals(NodeTypeEnum.EXTERNAL_LINK_SHR)){
			try
			{
				ELinkNodeExt nodeExt = new ELinkNodeExt(page.getNodeExt().toString());
				String pageId = shrLinkList.get(nodeExt.getExternalId());
				if(pageId != null){
					Page newPage = this.setPage4Perm(page, true,false);
					newList.add(newPage);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("菜单解析异常："+ page.getId());
		}
				
			
			
		}else{
			// Without a license, each non-PLAN page is shown read-only only if its id is in the
			// no-license list. PLAN pages, and all pages when a license exists, fall through to
			// permission matching.
			Context context = (Context)ctx.getMetaInfo().get("eas_context");
			//判断系统是否具备各应用模块
			if(!PortalCache.getLicenseFlag(context) && !page.getNodeType().equals(NodeTypeEnum.PLAN)){
				
				//无许可时部分页面默认显示
				if(needAddToPageList(page.getId())){
					Page newPage = this.setPage4Perm(page, true,false);
					newList.add(newPage);
				}
			}else{
				
				// A match needs both the same id and the same type name. The first matching ref
				// decides the edit flag, parsed from its stored permInfo string, and the break
				// means later duplicate refs are ignored.
				for(PermRefRes ref : permList)
				{
					if(page.getId().equals(ref.getResId()) && page.getNodeType().toString().equals(ref.getResType().toString()))
					{
							PermInfo pi = new PermInfo(ref.getPermInfo());
						
						Page newPage = this.setPage4Perm(page, true,pi.isEdit());
						newList.add(newPage);
						result = true;
						break;
					}
				}
				
				// A page with no matching ref is still shown read-only when its permViewCtrl is
				// false. For example, a page with permViewCtrl=false and no ref is copied with
				// view=true and edit=false, while one with permViewCtrl=true is dropped.
				if(!result && !page.getPermViewCtrl()){
					Page newPage = this.setPage4Perm(page, true,false);
					newList.add(newPage);
				}
			}

		}
			
		}
		
		return newList;
	}
	
	/**
	 * Returns true only when the id is a key mapped to a non-empty value. The lookup map is
	 * rebuilt on each call.
	 */
	private boolean needAddToPageList(String id){
		boolean result = false;
		Map<String,String> map = getNolicenseDisplayPageList();
		
		if(!StringUtil.isEmpty(map.get(id))){
			result = true;
		}
		
		return result;
	}
	
	//无许可时仍显示的页面
	private Map<String,String> getNolicenseDisplayPageList(){
		// Each key is mapped to itself, so a non-empty get() result acts as a set-membership test.
		Map<String,String> map = new HashMap<String,String>();
		map.put("9c404817-9a16-49a6-8fd6-20dfe8b4ea4d", "9c404817-9a16-49a6-8fd6-20dfe8b4ea4d");
		map.put("794be440-6c72-4de7-9ee2-4125795e3005", "794be440-6c72-4de7-9ee2-4125795e3005");
		map.put("eb64cf78-1a55-4e67-bb04-b81c96010a89", "eb64cf78-1a55-4e67-bb04-b81c96010a89");
		map.put("19911d49-3f9a-45f0-8408-ca0d0da6c8de", "19911d49-3f9a-45f0-8408-ca0d0da6c8de");
		
		return map;
	}
	
	
	/**
	 * Builds a new Page from the source fields with the given view and edit flags, so the caller's
	 * list of pages is never modified.
	 */
	private Page setPage4Perm(Page page, boolean viewCtrl,boolean editCtrl)
	{
		Page newPage = new Page();
		newPage.setDescription(page.getDescription());
		newPage.setDisplayName(page.getDisplayName());
		newPage.setHidden(page.getHidden());
		newPage.setIcon(page.getIcon());
		newPage.setId(page.getId());
		newPage.setNodeLevel(page.getNodeLevel());
		newPage.setNodeOrder(page.getNodeOrder());
		newPage.setNodePath(page.getNodePath());
		newPage.setNodeType(page.getNodeType());
		newPage.setPageNumber(page.getPageNumber());
		newPage.setParentNodeId(page.getParentNodeId());
		newPage.setResLevel(page.getResLevel());
		newPage.setSettingInfo(page.getSettingInfo());
		newPage.setStatus(page.getStatus());
		newPage.setUserId(page.getUserId());
		newPage.setPermViewCtrl(viewCtrl);
		newPage.setPermEditCtrl(editCtrl);
		newPage.setPreferences(page.getPreferences());
		
		String nodeExt = page.getNodeExt();
		
		// For an SSO link the url is routed through the portal SSO servlet. The original url is
		// appended URL-encoded. The rewrite applies only to the copy's node ext.
		if(page.getNodeType().equals(NodeTypeEnum.LINK)&& page.getNodeExt() != null){
			// getSso() is null-checked before unboxing. String.valueOf turns a null url into the
			// literal text "null" before it is encoded.
			LinkNodeExt ext = new LinkNodeExt(nodeExt);         
			if(ext.getSso() != null && ext.getSso()){
				ext.setUrl("/portal/openSSOUrlServlet?url="+encodeParam(String.valueOf(ext.getUrl())));
				nodeExt = ext.toString();
			}
		}
		
		// pageUrl is copied unchanged; only the url inside the copy's nodeExt is rewritten.
		newPage.setPageUrl(page.getPageUrl());
		newPage.setNodeExt(nodeExt);
		
		return newPage;
	}
	
	

	/**
	 * Encodes the value as form-style UTF-8, so "a b&c" becomes "a+b%26c". Java requires every
	 * runtime to support UTF-8, so the checked exception is only rethrown as an unchecked one.
	 */
	private static String encodeParam(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Filters the portlets against the page-permission list cached by getPermLlist; no permissions
	 * are fetched here.
	 */
	@Override
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public List<PortletDefinition> findPermPortletList(PortalContext ctx,
			List<PortletDefinition> pltList, String userId)
			throws PortalBizException
	{
		List<PermRefRes> permList = PortalCache.getPortalPagePerm(ctx);
		List<PortletDefinition> resultList = this.matchPltIDAndPermId(ctx,pltList, permList);
		
		return resultList;
	}
							
	/**
	 * Unlicensed: only portlets in the fixed map are kept. Licensed: portlets with permViewCtrl
	 * false are kept, and the rest need a ref with the same resId. Unlike pages, resource type is
	 * not compared here.
	 */
	private List<PortletDefinition> matchPltIDAndPermId(PortalContext ctx,List<PortletDefinition> pltList,List<PermRefRes> permList) throws PortalBizException{
		
		List<PortletDefinition> newList = new ArrayList<PortletDefinition>();
		
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		//判断系统是否具备各应用模块
		if(!PortalCache.getLicenseFlag(context)){
			
			Map<String,String> map = getPermPortletMap();
			for(PortletDefinition pd : pltList)
			{
				if(!StringUtil.isEmpty(map.get(pd.getId()))){
					newList.add(pd);
				}
			}
			
		}else{
			
			for(PortletDefinition pd : pltList)
			{
				if(!pd.getPermViewCtrl()){
					newList.add(pd);
				}else{
					for(PermRefRes ref : permList){
						if(pd.getId().equals(ref.getResId())){
							newList.add(pd);
							break;
						}
					}
				}
			}
		}
		return newList;
	}
	
	//无许可时仍显示的 portlet
	private Map<String,String> getPermPortletMap(){
		// Same self-mapped set pattern as the page allow-list, but for portlet ids.
		Map<String,String> map = new HashMap<String,String>();
		map.put("45f8796f-470b-4599-bd04-31224fc76433", "45f8796f-470b-4599-bd04-31224fc76433");
		map.put("1ce03e54-19e6-4eb4-8d2f-b06be0f7038b", "1ce03e54-19e6-4eb4-8d2f-b06be0f7038b");
		return map;
	}


	/**
	 * The client flag triggers both the web and SHR refreshes, the OA flag triggers the OA
	 * refresh, and the page flag reloads page permissions. Each refresh clears its own flag only
	 * when it succeeds.
	 */
	@Override
	public void findPermSession(PortalContext ctx,boolean hasLicence) throws PortalBizException{
		String userId = ctx.getLoginUser().getId();
		PortalCacheFlag pcFlag = portalCacheFlagService.findPortalCacheFlagByUserId(ctx,userId);
		
		if(pcFlag.getClientFlag()){
			this.getPermEasWebList(ctx);
			this.getPermSHRWebList(ctx);
		}
		
		if(pcFlag.getOaFlag()){
			this.getPermOADynamicList(ctx);
		}
		
		if(pcFlag.getPageFlag()){
			this.getPermLlist(ctx,hasLicence);
		}
		
		
	}
	
	//刷新全部权限缓存
	@Override
	public void refreshMenu(PortalContext ctx,boolean hasLicence) throws PortalBizException{
		// Reloads page, web, OA and SHR permissions regardless of flags; the GUI list is not
		// refreshed here.
		this.getPermLlist(ctx,hasLicence);
		this.getPermEasWebList(ctx);
		this.getPermOADynamicList(ctx);
		this.getPermSHRWebList(ctx);
	}
	
	/**
	 * hasLicence picks between the licensed and no-license group queries. Each row becomes a
	 * PermRefRes, and an unknown FResType or FPermType name makes valueOf throw, which is wrapped
	 * as "216".
	 */
	@Override
	public List<PermRefRes> getPermLlist(PortalContext ctx, boolean hasLicence)
			throws PortalBizException
	{
		String userId = ctx.getLoginUser().getId();
		List<PermRefRes> permList = new ArrayList<PermRefRes>();
		
		try {
			IRowSet rs = null;
			
			if(hasLicence){
				rs = groupService.findPermIdByUserId(ctx, userId,"20");
			}else{
				rs = groupService.findPermIdByUserIdNoLicense(ctx, userId,"20");
			}
			
			if(rs != null){
				while(rs.next()){
					PermRefRes ref = new PermRefRes();
					ref.setResType(ResTypeEnum.valueOf(rs.getString("FResType")));
					ref.setResId(rs.getString("FResId"));
					ref.setPermType(PermTypeEnum.valueOf(rs.getString("FPermType")));
					ref.setPermId(rs.getString("FPermId"));
					ref.setPermInfo(rs.getString("FPermInfo"));
					permList.add(ref);
				}
			}
			
			// The cache is replaced before the page flag is cleared. If clearing the flag fails,
			// the new list stays cached, the flag stays set and "216" is thrown.
			PortalCache.setPortalPagePerm(ctx, permList);

			portalCacheFlagService.updatePageCacheFlag(ctx, userId,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new PortalBizException("216",e);
		}
		
		return permList;
	}


	/**
	 * Caches the EXTERNAL_LINK_G map and clears the client flag. Any exception is only printed:
	 * the method returns whatever guiList holds, which is empty if the fetch itself failed.
	 */
	@Override
	public Map<String,String> getPermGUILinkList(PortalContext ctx)
	{
		Map<String,String> guiList = new HashMap<String,String>();
		try
		{
			Context context = (Context)ctx.getMetaInfo().get("eas_context");
			guiList = easService.getPermessionArrayExt(context,NodeTypeEnum.EXTERNAL_LINK_G, false);
			PortalCache.setGUIListPerm(ctx, guiList);
			
			String userId = ctx.getLoginUser().getId();
			portalCacheFlagService.updateClientCacheFlag(ctx, userId,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				throw new PortalBizException("214",e);
			}
			catch (PortalBizException e1)
			{
			}
		}
		
		return guiList;
		
	}


	@Override
	public Map<String,String> getPermEasWebList(PortalContext ctx)
	{
		Map<String,String> easWebList = new HashMap<String,String>();
		try
		{
			Context context = (Context)ctx.getMetaInfo().get("eas_context");
			// This call alone passes true as the third argument; the OA, SHR and GUI fetches pass
			// false.
			easWebList = easService.getPermessionArrayExt(context,NodeTypeEnum.EXTERNAL_LINK, true);
			PortalCache.setEasWebListPerm(ctx, easWebList);
			
			String userId = ctx.getLoginUser().getId();
			portalCacheFlagService.updateClientCacheFlag(ctx, userId,false);
			
			//更新完成之后,重置收藏夹缓存
			PortalCache.setFavoriteList(ctx, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				throw new PortalBizException("213",e);
			}
			catch (PortalBizException e1)
			{
			}
		}
		
		return easWebList;
	}
	
	
	/**
	 * Refreshes the OA map and clears the OA flag. Errors are printed and not passed on, and the
	 * map is returned as it stands.
	 */
	@Override
	public Map<String,String> getPermOADynamicList(PortalContext ctx)
	{
		
		Map<String,String> oaList = new HashMap<String,String>();
		
		try
		{
			Context context = (Context)ctx.getMetaInfo().get("eas_context");
			oaList = easService.getPermessionArrayExt(context,NodeTypeEnum.EXTERNAL_LINK_OA, false);
			PortalCache.setOADynamicListPerm(ctx, oaList);
			
			String userId = ctx.getLoginUser().getId();
			portalCacheFlagService.updateOACacheFlag(ctx, userId,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				throw new PortalBizException("215",e);
			}
			catch (PortalBizException e1)
			{
			}
		}
		
		return oaList;
	}
	
	
	/**
	 * Mirrors the OA refresh for EXTERNAL_LINK_SHR and clears the SHR flag; it uses the same error
	 * code, "215".
	 */
	@Override
	public Map<String,String> getPermSHRWebList(PortalContext ctx){
		
		Map<String,String> shrList = new HashMap<String,String>();
		
		try
		{
			Context context = (Context)ctx.getMetaInfo().get("eas_context");
			shrList = easService.getPermessionArrayExt(context,NodeTypeEnum.EXTERNAL_LINK_SHR, false);
			PortalCache.setSHRWebListPerm(ctx, shrList);
			
			String userId = ctx.getLoginUser().getId();
			portalCacheFlagService.updateSHRCacheFlag(ctx, userId,false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				throw new PortalBizException("215",e);
			}
			catch (PortalBizException e1)
			{
			}
		}
		
		return shrList;
	}

	
	/**
	 * An empty pId lists top-level control units (level 1 with no parent); otherwise it lists the
	 * direct children of pId. Every entry is marked isParent "true" whether or not it has
	 * children, and exceptions propagate to the caller.
	 */
	@Override
	public List<CuInfoDTO> getCuF7List(Context ctx,String pId) throws Exception{
		    
		List<CuInfoDTO> cuList = new ArrayList<CuInfoDTO>();
		
		
			CtrlUnitCollection cc = null;
			if(StringUtil.isEmpty(pId)){
				cc = CtrlUnitFactory.getLocalInstance(ctx).getCtrlUnitCollection("where level = 1 and parent is null");
			}else{
				// Single quotes in pId are doubled, so the id a'b yields the clause where
				// parent='a''b'.
				cc = CtrlUnitFactory.getLocalInstance(ctx).getCtrlUnitCollection("where parent='"+pId.replace("'", "''")+"'");
			}
			
			for(int i =0; i< cc.size(); i++){
				CtrlUnitInfo ui = cc.get(i);
				
				CuInfoDTO cu = new CuInfoDTO();
				cu.setId(ui.getId().toString());
				cu.setName(ui.getName());
				cu.setDisplayname(ui.getDisplayName());
				cu.setIsParent("true");
				
				cuList.add(cu);
				
			}
		
		return cuList;
		
		
	}
	
	/**
	 * @param groupService the groupService to set
	 */
	public void setGroupService(GroupService groupService)
	{
		this.groupService = groupService;
	}


	/**
	 * @param easService the easService to set
	 */
	public void setEasService(EASService easService)
	{
		this.easService = easService;
	}


	/**
	 * @param portalCacheFlagService the portalCacheFlagService to set
	 */
	public void setPortalCacheFlagService(PortalCacheFlagService portalCacheFlagService)
	{
		this.portalCacheFlagService = portalCacheFlagService;
	}
}
