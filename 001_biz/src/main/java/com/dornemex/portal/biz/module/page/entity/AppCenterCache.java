/*
 * JPA entity that keeps binary app center tree cache blobs for one user id, three of them paired
 * with Boolean flags, plus a string that is never written to the table. Every field passes
 * unchanged through its getter and setter, so any rule tying a level's content to its flag lives
 * in the calling code.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "T_JP_AppCenterCache")
public class AppCenterCache extends CoreBaseEntity {
	/**
	 * User key capped at 44 characters, the same width used for user ids in several other entities
	 * of this package.
	 */
	@Column(name = "FUserId", length = 44)
	private String userId;
	
	@Column(name = "FContent_L1")
    private byte[] treeContentL1;
	
	@Column(name = "FContent_L2")
    private byte[] treeContentL2;
	
	@Column(name = "FContent_L3")
    private byte[] treeContentL3;
	
	@Column(name = "FtwoToThreeMemuId")
    private byte[] twoToThreeMemuId;
	
	@Column(name = "FtreeToFourMemuId")
    private byte[] treeToFourMemuId;
	
	@Column(name = "FoneToTowMemuId")
    private byte[] oneToTowMemuId;
	
	@Column(name = "FappcenterTree")
    private byte[] appcenterTree;
	
	/**
	 * Wrapper Booleans can load as null, so callers must test for null before unboxing; null and
	 * false are distinct states.
	 */
	@Column(name = "FCacheL1Flag")
    private Boolean cacheL1Flag;
	
	@Column(name = "FCacheL2Flag")
    private Boolean cacheL2Flag;
	
	@Column(name = "FCacheL3Flag")
    private Boolean cacheL3Flag;
	
	/**
	 * Transient, so it lives only in memory and is null on every entity freshly loaded from the
	 * table.
	 */
	@Transient
	private String  treeContent;

	/**
	 * The getters and setters pass the same array reference in and out, so changing the array's
	 * contents changes this entity's state without a setter call.
	 */
	public byte[] getAppcenterTree() {
		return appcenterTree;
	}

	public void setAppcenterTree(byte[] appcenterTree) {
		this.appcenterTree = appcenterTree;
	}

	public byte[] getOneToTowMemuId() {
		return oneToTowMemuId;
	}

	public void setOneToTowMemuId(byte[] oneToTowMemuId) {
		this.oneToTowMemuId = oneToTowMemuId;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public byte[] getTreeContentL1() {
		return treeContentL1;
	}

	public void setTreeContentL1(byte[] treeContentL1) {
		this.treeContentL1 = treeContentL1;
	}

	public byte[] getTreeContentL2() {
		return treeContentL2;
	}

	public void setTreeContentL2(byte[] treeContentL2) {
		this.treeContentL2 = treeContentL2;
	}

	public byte[] getTreeContentL3() {
		return treeContentL3;
	}

	public void setTreeContentL3(byte[] treeContentL3) {
		this.treeContentL3 = treeContentL3;
	}

	public byte[] getTwoToThreeMemuId() {
		return twoToThreeMemuId;
	}

	public void setTwoToThreeMemuId(byte[] twoToThreeMemuId) {
		this.twoToThreeMemuId = twoToThreeMemuId;
	}

	public byte[] getTreeToFourMemuId() {
		return treeToFourMemuId;
	}

	public void setTreeToFourMemuId(byte[] treeToFourMemuId) {
		this.treeToFourMemuId = treeToFourMemuId;
	}

	public String getTreeContent() {
		return treeContent;
	}

	public void setTreeContent(String treeContent) {
		this.treeContent = treeContent;
	}

	public Boolean getCacheL1Flag() {
		return cacheL1Flag;
	}

	public void setCacheL1Flag(Boolean cacheL1Flag) {
		this.cacheL1Flag = cacheL1Flag;
	}

	public Boolean getCacheL2Flag() {
		return cacheL2Flag;
	}

	public void setCacheL2Flag(Boolean cacheL2Flag) {
		this.cacheL2Flag = cacheL2Flag;
	}

	public Boolean getCacheL3Flag() {
		return cacheL3Flag;
	}

	public void setCacheL3Flag(Boolean cacheL3Flag) {
		this.cacheL3Flag = cacheL3Flag;
	}
	 
}
