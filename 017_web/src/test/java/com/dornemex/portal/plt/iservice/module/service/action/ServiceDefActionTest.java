package com.dornemex.portal.plt.iservice.module.service.action;

import static com.dornemex.portal.plt.iservice.module.service.action.IServiceData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.web.JobTestCase;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;

/** 010-01 service tree administration and the flowchart image upload. */
public class ServiceDefActionTest extends JobTestCase {
    private static final String A = "/plt_iservice/service/", V = "/WEB-INF/fragments/service/";

    @Before
    public void admin() throws Exception {
        seed();
        signIn("administrator", "admin");
    }

    private String save(String type, String parent, String name, String state, String... more) throws Exception {
        String[] p = {"serviceDefinition.nodeType", type, "serviceDefinition.parentNodeId", parent, "serviceDefinition.state", state,
            "serviceDefinition.displayName", "{\"en\":\"" + name + "\",\"zh_CN\":\"" + name + "\",\"zh_TW\":\"" + name + "\"}"};
        String[] all = java.util.Arrays.copyOf(p, p.length + more.length);
        System.arraycopy(more, 0, all, p.length, more.length);
        view(A + "saveService.action", all);
        return ((ServiceDefinition) request.getAttribute("serviceDefinition")).getId();
    }

    private JSONObject node(JSONArray nodes, String id) {
        return nodes.getJSONObject(col(nodes, "id").indexOf(id));
    }

    @Test
    public void savedNodesMakeTheTree() throws Exception {
        String cat = save("CATEGORY", ROOT, "Tree cat", "ENABLE");
        assertEquals(V + "servicedef/category.jsp", response.getForwardedUrl());
        String svc = save("URL", cat, "Tree svc", "DISABLE");
        assertEquals(V + "servicedef/service.jsp", response.getForwardedUrl());
        JSONArray top = JSON.parseArray(body(A + "findServiceList4Tree.action"));
        assertEquals(ROOT, top.getJSONObject(0).getString("id"));
        assertTrue(node(top, cat).getBooleanValue("isParent"));
        JSONObject s = JSON.parseArray(body(A + "findServiceList4Tree.action", "id", cat)).getJSONObject(0);
        assertEquals(svc, s.getString("id"));
        assertEquals(cat, s.getString("pId"));
        assertEquals("Tree svc(禁用)", s.getString("name"));
        assertFalse(s.getBooleanValue("isParent"));
        save("URL", cat, "Tree svc 2", "ENABLE", "serviceDefinition.id", svc);
        assertEquals("Tree svc 2", JSON.parseArray(body(A + "findServiceList4Tree.action", "id", svc)).getJSONObject(0).getString("name"));
    }

    @Test
    public void deletedNodesLeaveTheLists() throws Exception {
        String cat = save("CATEGORY", ROOT, "Off cat", "DISABLE");
        assertTrue(col(call(A + "findAllService.action").getJSONArray("result"), "id").contains(cat));
        assertTrue(call(A + "deleteService.action", "serviceDefinition.id", cat).getBooleanValue("success"));
        assertEquals("DELETED", value("SELECT FState FROM T_JP_ServiceDefinition WHERE FId = ?", cat));
        assertFalse(col(call(A + "findAllService.action").getJSONArray("result"), "id").contains(cat));
        assertTrue(call(A + "deleteService.action", "serviceDefinition.id", "ist-none").getBooleanValue("success"));
    }

    @Test
    public void busyNodesAreNotDeleted() throws Exception {
        JSONObject r = call(A + "deleteService.action", "serviceDefinition.id", CAT);
        assertFalse(r.getBooleanValue("success"));
        assertEquals("iservice_106", r.getJSONObject("errinfo").getString("code"));
        String svc = save("URL", CAT, "Busy svc", "ENABLE");
        sql("INSERT INTO T_JP_ServiceInstance (FId, FCreator, FLastUpdater, FCreateTime, FStartTime, FServiceDefId, FUserId, FState, FMarkFlag)"
                + " VALUES (?, 'x', 'x', NOW(), NOW(), ?, ?, 'RUNNING', 'NO')", id("ist-ins"), svc, ADMIN);
        assertEquals("iservice_105", call(A + "deleteService.action", "serviceDefinition.id", svc).getJSONObject("errinfo").getString("code"));
    }

    @Test
    public void sortMovesAndNumbersNodes() throws Exception {
        String from = save("CATEGORY", ROOT, "From", "ENABLE"), to = save("CATEGORY", ROOT, "To", "ENABLE");
        String a = save("URL", from, "A", "ENABLE"), b = save("URL", to, "B", "ENABLE");
        assertTrue(call(A + "sortTreeNode.action", "serviceTreeSortDTO.treeSortType", "leaf2Category", "serviceTreeSortDTO.nodeId", a,
                "serviceTreeSortDTO.targetNodePid", to, "serviceTreeSortDTO.nodeIds", b + ",," + a).getBooleanValue("success"));
        assertEquals(to, value("SELECT FParentNodeId FROM T_JP_ServiceDefinition WHERE FId = ?", a));
        assertEquals(3, count("SELECT FNodeOrder FROM T_JP_ServiceDefinition WHERE FId = ?", a));
        assertEquals(1, count("SELECT FNodeOrder FROM T_JP_ServiceDefinition WHERE FId = ?", b));
    }

    @Test
    public void nodeInfoPageByNodeType() throws Exception {
        assertEquals(V + "servicedef/root.jsp", view(A + "showNodeInfo.action", "serviceDefinition.nodeType", "ROOT", "pltInsId", "p1"));
        assertEquals("p1", request.getAttribute("pltInsId"));
        assertEquals(V + "servicedef/category.jsp", view(A + "showNodeInfo.action", "serviceDefinition.nodeType", "CATEGORY",
                "serviceDefinition.parentNodeId", CAT));
        ServiceDefinition d = (ServiceDefinition) request.getAttribute("serviceDefinition");
        assertEquals("DISABLE", d.getState().name());
        assertEquals(CAT, d.getParentNodeId());
        assertEquals(V + "servicedef/service.jsp", view(A + "showNodeInfo.action", "serviceDefinition.nodeType", "URL", "serviceDefinition.id", SVC1));
        assertEquals("img-" + SVC1, ((ServiceDefinition) request.getAttribute("serviceDefinition")).getWorkflowImg());
        assertEquals(V + "error.jsp", view(A + "showNodeInfo.action", "serviceDefinition.id", SVC1));
    }

    @Test
    public void menuSelector() throws Exception {
        assertEquals(V + "servicedef/easMenuSelector.jsp", view(A + "showEasMenuSelector.action", "pltInsId", "p2", "serviceDefinition.id", SVC1));
        assertEquals("p2", request.getAttribute("pltInsId"));
    }

    @Test
    public void uploadedImageBecomesTheFlowchart() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        upload(A + "uploadTempImg.action", "flow.png", "image/png", png.toByteArray());
        assertEquals(V + "uploadResult.jsp", response.getForwardedUrl());
        assertEquals(Boolean.TRUE, request.getAttribute("success"));
        body(A + "showTempImg.action");
        assertEquals("image/png", response.getContentType());
        assertEquals(png.size(), response.getContentAsByteArray().length);
        String svc = save("URL", CAT, "Flow svc", "ENABLE", "updateFlag", "true");
        String img = (String) value("SELECT FWorkflowImg FROM T_JP_ServiceDefinition WHERE FId = ?", svc);
        assertEquals("FLOWCHART", value("SELECT FDocType FROM T_JP_ServiceDocument WHERE FId = ? AND FServiceDefId = ?", img, svc));
        upload(A + "uploadTempImg.action", "flow.png", "image/png", "not an image".getBytes());
        assertEquals(Boolean.FALSE, request.getAttribute("success"));
        assertEquals("405", ((LocalErr) request.getAttribute("localErr")).getCode());
    }
}
