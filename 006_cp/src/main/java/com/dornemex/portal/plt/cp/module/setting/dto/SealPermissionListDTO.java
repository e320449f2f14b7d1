/*
 * Adds a list of SealPermissionDTO entries to the inherited single-permission fields; the setter
 * keeps the given list reference, and the list is null until set.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

import java.util.List;

public class SealPermissionListDTO extends SealPermissionDTO {
	private List<SealPermissionDTO> sealPermissionList;

	public List<SealPermissionDTO> getSealPermissionList() {
		return sealPermissionList;
	}

	public void setSealPermissionList(List<SealPermissionDTO> sealPermissionList) {
		this.sealPermissionList = sealPermissionList;
	}
}
