package com.dornemex.portal.plt.portal.module.perm.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.OrgAdminService;
import com.dornemex.portal.biz.module.perm.service.OrgAdminTreeService;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class OrgF7Action extends BaseAction{
    
    /**
     * 序列化
     */
    private static final long serialVersionUID = -323378251031593793L;

    /** 用户组 Service */
    private GroupService groupService = (GroupService) PortalServiceLocator.getBean("groupService");

    
    /**
     * Looked up under the bean name "orgAminService" exactly as written. The tree service below is
     * looked up the same way under "orgAminTreeService".
     */
    private OrgAdminService orgAminService = (OrgAdminService) PortalServiceLocator.getBean("orgAminService");
    
    private OrgAdminTreeService orgAminTreeService = (OrgAdminTreeService) PortalServiceLocator.getBean("orgAminTreeService");
    
    private OrgAdminDTO oaDto;
    
    /**
     * 获取组织CategoryAdmin
     */
    public void getOrgAdminJsonData(){
        // currentPage and pageSize each default to 1 when absent or empty. A non-numeric value
        // throws NumberFormatException, which this method does not catch.
        int currentPage=StringUtils.isEmpty(getRequest().getParameter("currentPage"))?1:Integer.parseInt(getRequest().getParameter("currentPage"));
        int pageSize=StringUtils.isEmpty(getRequest().getParameter("pageSize"))?1:Integer.parseInt(getRequest().getParameter("pageSize"));
        pagingParam.setPageSize(pageSize);
        pagingParam.setPageNo(currentPage);
        // The service result is serialized as it is, with no success flag added and no error
        // handling around the call.
        writeObjectData(JSONUtil.getJson4Object(orgAminService.getJsonData(getPortalContext(), pagingParam, oaDto)), ResponseContentTypeEnum.JSON);
    }

    /**
     * 搜索
     */
    public void getOrgAdminSearchData() {
        int currentPage = StringUtils.isEmpty(getRequest().getParameter("currentPage")) ? 1 : Integer.parseInt(getRequest().getParameter("currentPage"));

        int pageSize = StringUtils.isEmpty(getRequest().getParameter("pageSize")) ? 1 : Integer.parseInt(getRequest().getParameter("pageSize"));
        pagingParam.setPageSize(pageSize);
        pagingParam.setPageNo(currentPage);
        writeObjectData(JSONUtil.getJson4Object(orgAminService.getSearchData(getPortalContext(), pagingParam, oaDto)), ResponseContentTypeEnum.JSON);
    }

    /**
     * 查询已选数据
     */
    public void getOrgAdminSelectedData() {
        // oaDto is dereferenced directly, so it must be set before this call.
        writeObjectData(JSONUtil.getJson4Object(orgAminService.getSelectedData(getPortalContext(), oaDto.getSeletedIds())), ResponseContentTypeEnum.JSON);
    }
    
    /**
     * 获取组织CategoryAdmin
     */
    public void getOrgAdminTreeJsonData(){
        // Unlike the paged methods, the tree service receives only oaDto and no paging parameters.
        writeObjectData(JSONUtil.getJson4Object(orgAminTreeService.getJsonData(getPortalContext(), oaDto)), ResponseContentTypeEnum.JSON);
    }
    
    /**
     * 查询组织树
     */
    public void findOrgTree() {
        PortalContext ctx = this.getPortalContext();
        String id = getRequest().getParameter("id");

        JSONArray array = null;
        try {
            logger.info("Org Parent ====   "+id);

            if(!StringUtil.isEmpty(id)){
                // Every "@" in the id becomes "+", so "a@b" becomes "a+b". An empty or missing id
                // goes to the service unchanged.
                id = id.replaceAll("@", "+");
                logger.info("Org Parent replace ====   "+id);
            }
            List<GroupDTO> orgList = this.groupService.findGroupListByParentId(ctx, id);
            logger.info("orgList==="+orgList);
            // Passing false makes each node carry isParent, pId and open, which the lazily loaded
            // tree uses.
            array = buildOrgTreeArr(ctx, orgList, false);
        } catch (Exception e) {
            logger.info("Org Parent err ====   "+id);
            handleErr(e);
            // On any failure an empty array is written, so the client receives [] instead of an
            // error object.
            array = new JSONArray();
        }
        this.writeData2Response(getResponse(), array.toString());
    }

    /**
     * 搜索组织树
     */
    public void searchOrgTree() {
        PortalContext ctx = this.getPortalContext();
        JSONArray array = null;
        try {
            // Search results are built with isSearch true, so each node carries only id, name and
            // desc.
            List<GroupDTO> orgList = this.groupService.searchGroupListByName(ctx, getRequest().getParameter("name"));
            array = buildOrgTreeArr(ctx, orgList, true);
        } catch (Exception e) {
            handleErr(e);
            array = new JSONArray();
        }
        this.writeData2Response(getResponse(), array.toString());
    }
    
    /**
     * 组织F7弹出页
     * @return
     */
    public String orgF7WrapPage(){
        String uid = StringUtil.convNull( getRequest().getParameter("uid"));
        this.getRequest().setAttribute("uid", uid);
        String checkStyle = StringUtil.convNull(getRequest().getParameter("checkStyle"));
        if(StringUtil.isEmpty(checkStyle)){
            checkStyle="checkbox";
        }
        this.getRequest().setAttribute("checkStyle", checkStyle);
        return "success";
    }

    /********************  PRIVATE METHOD  START  **********************/
    
    /**
     * 将组织列表转换为树节点数组
     * @param orgList
     * @return
     */
    @SuppressWarnings("unchecked")
    private JSONArray buildOrgTreeArr(PortalContext ctx, List<GroupDTO> orgList, boolean isSearch) throws PortalBizException {
        JSONArray array = new JSONArray();
        JSONObject treeNode = null;
        // A null orgList throws a NullPointerException here, and both callers catch it and write
        // an empty array.
        for(GroupDTO org : orgList) {
            treeNode = new JSONObject();
            treeNode.put("id", org.getId());
            if(!isSearch) {
                // isParent is the negation of isLeaf, and each node starts collapsed.
                treeNode.put("isParent", !org.isLeaf());
                treeNode.put("pId", org.getParentId());
                treeNode.put("open", false);
            }
            String name = "";
            String desc = "";
            // A null name or desc is written as "", so every node has both keys with string
            // values.
            if(org.getName()!= null) {
                name=org.getName();;
            }
            if(org.getDesc() != null ) {
                desc = org.getDesc();
            }
            
            treeNode.put("name", name);
            treeNode.put("desc", desc);
            array.add(treeNode);
        }
        return array;
    } 
    
    /**
     * 将数据写回响应
     * @param response
     */
    private void writeData2Response(HttpServletResponse response, String data) {
        // The content type, with its charset, is set before getWriter is called, because a servlet
        // writer's encoding is fixed when the writer is obtained.
        response.setContentType("text/json;charset=utf-8");
        try {
            response.getWriter().write(data);
            response.getWriter().flush();
        } catch (IOException e) {
            // A write failure is only logged, and the caller is not told about it.
            logger.error("Response回写数据出错", e);
        }
    }
    
    /**
     * @return the oaDto
     */
    public OrgAdminDTO getOaDto() {
        return oaDto;
    }

    /**
     * @param oaDto the oaDto to set
     */
    public void setOaDto(OrgAdminDTO oaDto) {
        this.oaDto = oaDto;
    }

   
}
