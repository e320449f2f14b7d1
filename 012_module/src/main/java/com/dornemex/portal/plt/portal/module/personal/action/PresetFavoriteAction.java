/*
 * Serves the ajax requests behind the preset favorites screen, where a role is given a preset list
 * of favorite pages. The request binds presetInfoDTO, presetFav and presetFavPageList through the
 * setters before an action method runs. Each public action reads them, calls the preset, page or
 * role service and writes one ajax reply through writeAjaxData: a success flag with data, or a
 * failure with handleErr's message. Only the favorite type "function" loads a tree and a saved
 * page list; other types get an empty added list and take their source list from the preset
 * service. savePresetFav parses the client's packed page string into PresetFavPageList rows before
 * handing them to the service.
 */
package com.dornemex.portal.plt.portal.module.personal.action;

import com.dornemex.bos.sql.util.StringUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.biz.module.personal.dto.PresetInfoDTO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;
import com.dornemex.portal.biz.module.personal.service.PresetService;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;
import com.dornemex.portal.plt.iservice.common.enums.NodeTypeEnum;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 预置个人收藏
 *
 */
public class PresetFavoriteAction extends BaseAction {

    private static final long serialVersionUID = 1L;


    /**
     * Service beans are looked up from the locator once, when each action instance is built.
     */
    private PresetService presetService = (PresetService) PortalServiceLocator.getBean("presetService");
    private PresetInfoDTO presetInfoDTO;
    private PresetFav presetFav;
    /**
     * Packed page list sent by the client, with entries split by ';' and fields by ',';
     * savePresetFav parses it.
     */
    private String presetFavPageList;
    private PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
    private RoleService roleService = (RoleService) PortalServiceLocator.getBean("roleService");


    /**
     * presetInfoDTO must be bound with a non-null presetFav; otherwise the NullPointerException is
     * caught and sent as a failure reply.
     */
    public void findPresetMap() {
        try {
            Map<String,Object> presetMap = new HashMap<String,Object> ();

            // Only the "function" type has a tree, so other types get a reply without treeList.
            if("function".equals(presetInfoDTO.getPresetFav().getFavType())){
                presetMap.put("treeList", presetService.getTreeList(getPortalContext(),presetInfoDTO));
            }

            // getAddedFav may also put activeType into presetMap, so the map is passed in and is
            // written out only after this call.
            presetMap.put("addList", getAddedFav(presetInfoDTO.getPresetFav().getFavType(), presetMap));
            writeAjaxData(true, null, presetMap);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    /**
     * Turns service definitions into a flat JSON array of tree nodes linked by id and pId,
     * skipping the one fixed id below; getBizType is not read.
     */
    private String getJSON4BizPage(PortalContext ctx,List<ServiceDefinition> svList,String getBizType) {
        JSONArray arr = new JSONArray();
        JSONObject obj = null;
        for (int i = 0; i < svList.size(); i++) {
            ServiceDefinition sd = svList.get(i);
            if(!"65d3a274-3739-40a4-8522-7ead1b238d01".equals(sd.getId())) {
                obj = new JSONObject();
                obj.put("id", sd.getId());
                obj.put("pId", sd.getParentNodeId());
                obj.put("t",sd.getNodeType().toString());
                obj.put("name", getLocaleDisplayName(ctx, sd.getDisplayName()));
                obj.put("pathInfo", sd.getNodePath());
                obj.put("icon", null);
                boolean bl = false;
                // A node is a leaf unless it is ROOT or CATEGORY, so a node of any other type gets
                // isLeaf true.
                if (!sd.getNodeType().equals(NodeTypeEnum.ROOT)
                        && !sd.getNodeType().equals(NodeTypeEnum.CATEGORY)) {
                    bl = true;
                }
                obj.put("isLeaf", bl);
                arr.add(obj);
            }
        }
        return arr.toString();
    }

    /**
     * Looks up the role's preset favorite for the type and, for "function", reads its saved pages;
     * any exception is logged and the list built so far is returned, possibly empty.
     */
    private List<AddedPageDTO> getAddedFav(String favType, Map<String,Object> presetMap) {
        List<AddedPageDTO> addList = new ArrayList<AddedPageDTO> ();
        try {
            PresetFav entity = new PresetFav();
            entity.setRoleId(presetInfoDTO.getPresetFav().getRoleId());
            entity.setFavType(favType);

            // A null result means the role has no preset for this type, so the empty list is
            // returned and activeType is left out.
            PresetFav pf = presetService.findPresetFav(getPortalContext(), entity);

            if (pf != null) {
                IRowSet rs = null;

                if("function".equals(favType)) {
                    rs = pageService.findPresetFavPageList(getPortalContext(), pf.getId());
                }

                // rs stays null for types other than "function", so those types return no pages
                // even when a preset exists.
                if (rs != null) {
                    while (rs.next()) {
                        AddedPageDTO ap = new AddedPageDTO();
                        ap.setId(rs.getString("fid"));
                        ap.setDisplayName(getLocaleDisplayName(getPortalContext(), rs.getString("displayName")));
                        ap.setSourceName(getLocaleDisplayName(getPortalContext(), rs.getString("description")));
                        ap.setSourceId(rs.getString("sourceId"));
                        addList.add(ap);
                    }
                }

                presetMap.put("activeType", pf.getActiveType());
            }
        }catch(Exception e){
            this.logger.error(e.getMessage());
        }

        return addList;
    }

    /**
     * Resolves a stored multi-locale display name into the text for the context's locale through
     * DisplayName.
     */
    private String getLocaleDisplayName(PortalContext ctx, String displayName) {
        String locale = ctx.getLocale().toString();
        DisplayName dn = new DisplayName(displayName, locale);
        return dn.getLocaleText();
    }

    /**
     * Replies with the role list plus the sources the user can pick from: business pages for
     * "function", otherwise the sourceList entry of the preset service's map.
     */
    public void findRoleAndSource() {
        try {
            Map<String,Object> presetMap = new HashMap<String,Object> ();

            presetMap.put("roleList", getRoleList(getPortalContext()));
            if("function".equals(presetInfoDTO.getPresetFav().getFavType())) {
                List<Page> pageList = pageService.findBizList4PresetFav(getPortalContext());
                presetMap.put("sourceList", pageList);
            } else { // the service tree, as 001's preset service reads it through 010
                presetMap.put("sourceList", presetService.findRoleAndSource(getPortalContext(), presetInfoDTO).get("sourceList"));
            }

            writeAjaxData(true, null, presetMap);
        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    /**
     * Fetches only the first page of up to 1000 roles; a PortalBizException is logged and gives
     * null, so roleList is then null in the reply.
     */
    private List<Role> getRoleList(PortalContext ctx) {
        PagingParam pagingParam = new PagingParam();
        pagingParam.setPageNo(1);
        pagingParam.setPageSize(1000);

        try {
            return roleService.findRoleList(ctx, pagingParam, null).getRecords();
        } catch (PortalBizException e) {
            this.logger.error(e.getMessage());
            return null;
        }
    }


    /**
     * Writes the tree only for the "function" type; for any other type no reply is written at all.
     */
    public void getTreeList() {
        try {
            if("function".equals(presetInfoDTO.getPresetFav().getFavType())){
                writeAjaxData(true, null, presetService.getTreeList(getPortalContext(),presetInfoDTO));
            }

        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    /**
     * Each entry needs at least four comma-separated fields, pageId,order,isNew,sourceId;
     * "p1,2,true,s9" gives order 2, isNew true and source s9. Fewer fields or a non-numeric order
     * throws, and the whole save is answered as a failure.
     */
    public void savePresetFav() {
        try {
            List<PresetFavPageList> pageList = new ArrayList<PresetFavPageList> ();
            // A null or empty string saves the preset with no pages.
            if(!StringUtil.isEmpty(presetFavPageList)){
                String[] favPageList = presetFavPageList.split(";");
                for(int i=0;i<favPageList.length;i++){
                    PresetFavPageList pf = new PresetFavPageList();
                    String[] favPage = favPageList[i].split(",");
                    pf.setPageId(favPage[0]);
                    pf.setOrderNumber(Integer.parseInt(favPage[1]));
                    // Only the exact text "true" sets isNew; anything else is false.
                    pf.setIsNew("true".equals(favPage[2])?true:false);
                    pf.setPortalContext(getPortalContext());
                    pf.setSourceId(favPage[3]);
                    pageList.add(pf);
                }
            }

            writeAjaxData(true, null, presetService.savePresetFav(getPortalContext(),presetFav, pageList));

        } catch (Exception e) {
            writeAjaxData(false, handleErr(e), null);
        }
    }

    public PresetInfoDTO getPresetInfoDTO() {
        return presetInfoDTO;
    }

    public void setPresetInfoDTO(PresetInfoDTO presetInfoDTO) {
        this.presetInfoDTO = presetInfoDTO;
    }

    public PresetFav getPresetFav() {
        return presetFav;
    }

    public void setPresetFav(PresetFav presetFav) {
        this.presetFav = presetFav;
    }


    public String getPresetFavPageList() {
        return presetFavPageList;
    }


    public void setPresetFavPageList(String presetFavPageList) {
        this.presetFavPageList = presetFavPageList;
    }


}
