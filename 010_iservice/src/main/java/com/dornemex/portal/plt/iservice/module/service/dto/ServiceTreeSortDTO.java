/*
 * Carries one tree reordering request: a TreeSortTypeEnum value plus node ids. It has no logic, so
 * the consumer decides how each sort type uses those ids.
 */
package com.dornemex.portal.plt.iservice.module.service.dto;

import com.dornemex.portal.plt.iservice.common.enums.TreeSortTypeEnum;

public class ServiceTreeSortDTO {
        
    /* 排序类型 */
    private TreeSortTypeEnum treeSortType;    
    
    /** 主要目标节点id */
    private String nodeId;
    
    /** 目标节点的父节点id */
    private String targetNodePid;
    
    /** 待排序目标同级节点id */
    private String nodeIds;

    public TreeSortTypeEnum getTreeSortType() {
        return treeSortType;
    }

    public void setTreeSortType(TreeSortTypeEnum treeSortType) {
        this.treeSortType = treeSortType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getTargetNodePid() {
        return targetNodePid;
    }

    public void setTargetNodePid(String targetNodePid) {
        this.targetNodePid = targetNodePid;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    /**
     * Several sibling ids travel in this one String, and no separator is fixed here, so the code
     * that builds it and the code that splits it must agree.
     */
    public void setNodeIds(String nodeIds) {
        this.nodeIds = nodeIds;
    }
}
