package com.dornemex.portal.biz.common.entity;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Transient;

/**
 * 树形基础实体：层级、排序、路径（/根ID/.../本节点ID）、父节点ID、是否隐藏
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.JOINED)
public class TreeBaseEntity extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "FNodeLevel")
	private Integer nodeLevel;

	@Column(name = "FNodeOrder")
	private Integer nodeOrder;

	@Column(name = "FNodePath", length = 800)
	private String nodePath;

	@Column(name = "FParentNodeId", length = 44)
	private String parentNodeId;

	@Column(name = "FHidden")
	private Boolean hidden;

	/** 新增时用来计算路径与层级的父节点 */
	@Transient
	private transient TreeBaseEntity parentNode;

	public Integer getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(Integer nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	public Integer getNodeOrder() {
		return nodeOrder;
	}

	public void setNodeOrder(Integer nodeOrder) {
		this.nodeOrder = nodeOrder;
	}

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * 设置父节点：父节点ID与层级立即更新，路径在本节点ID确定后（持久化前）生成
	 */
	public void setParentNode(TreeBaseEntity parentNode) {
		this.parentNode = parentNode;
		if (parentNode != null) {
			this.parentNodeId = parentNode.getId();
			this.nodeLevel = (parentNode.getNodeLevel() == null ? 0 : parentNode.getNodeLevel()) + 1;
			if (getId() != null) {
				this.nodePath = parentNode.getNodePath() + "/" + getId();
			}
		}
	}

	/**
	 * node 是否为本节点的下级节点（按路径判断）
	 */
	public boolean hasChildNode(TreeBaseEntity node) {
		return node != null && nodePath != null && node.getNodePath() != null
				&& node.getNodePath().startsWith(nodePath + "/");
	}

	@PrePersist
	private void prePersist4TreeBaseEntity() {
		if (parentNode != null) {
			nodePath = parentNode.getNodePath() + "/" + getId();
		} else if (nodePath == null) {
			nodePath = "/" + getId();
		}
		if (nodeLevel == null) {
			nodeLevel = 0;
		}
		if (hidden == null) {
			hidden = false;
		}
	}
}
