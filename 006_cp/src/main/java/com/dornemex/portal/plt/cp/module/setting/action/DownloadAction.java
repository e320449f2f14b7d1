/*
 * Answers an AJAX request with whether the iWebOffice cab installer exists at a fixed path under
 * the EAS_HOME system property, sending that boolean as the success flag with no data.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.portal.biz.common.action.BaseAction;

import java.io.File;

/**
 * 第三方下载
 */
public class DownloadAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * 检查iWebOffice安装文件是否存在
	 */
	public void isIwebOfficeExist() {

		String emptyDocPath = "/server/deploy/easweb.ear/eas_web.war/dynform/trdActiveCtrls/iWebOffice2009.cab";
		String eas_home = System.getProperty("EAS_HOME");
		emptyDocPath = eas_home + emptyDocPath;
		File webOffice = new File(emptyDocPath);
		this.writeAjaxData(webOffice.exists(), null, null);
	}
}
