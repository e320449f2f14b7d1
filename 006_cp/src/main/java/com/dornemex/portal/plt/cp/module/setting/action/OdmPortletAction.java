/*
 * Saves and loads a portlet's row count as LatestPRS records, answering each request through
 * writeAjaxData. odmPortletSave replaces the record named by the id parameter with a new one
 * holding the posted row count and returns the new id. odmPortletLoad returns the id and row count
 * of the newest record for the current control unit, or 5 rows and an empty id when none is found.
 * The id that load returns is the one a later save deletes.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.odm.ILatestPRS;
import com.dornemex.eas.cp.odm.LatestPRSFactory;
import com.dornemex.eas.cp.odm.LatestPRSInfo;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OdmPortletAction extends BaseAction {
	private static final long serialVersionUID = 1L;

	/**
	 * portletRows is parsed before the try, so a missing or non-numeric value throws
	 * NumberFormatException out of the method with no AJAX reply. With a non-empty id the old
	 * record is deleted before the new one is added. Only BOSException and EASBizException are
	 * turned into a reply with succ false.
	 */
	public void odmPortletSave() {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		String id = getRequest().getParameter("id");
		String portletRows = getRequest().getParameter("portletRows");
		LatestPRSInfo info = new LatestPRSInfo();
		ContextUtil.getCurrentCtrlUnit(ctx);
		boolean succ = false;
		String result = "";
		info.setRows(Integer.parseInt(portletRows));
		try {
			ILatestPRS latestPRS = LatestPRSFactory.getLocalInstance(ctx);
			if (!StringUtils.isEmpty(id))
				latestPRS.delete(new ObjectUuidPK(id));
			String newId = latestPRS.addnew(info).toString();

			succ = true;
			result = newId;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, result);
	}

	private boolean isExist(LatestPRSInfo info) {
		return false;
	}

	/**
	 * The defaults stay in the reply when the query fails or finds nothing. Because the query
	 * sorts by createTime descending, element 0 is the newest record for this control unit.
	 */
	public void odmPortletLoad() {

		Map result = new HashMap();
		result.put("rows", 5);
		result.put("id", "");
		Context ctx = WebContextUtil.getEasContext(getRequest());
		CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
		CoreBaseCollection infos = null;
		boolean succ = false;
		LocalErr localErr = null;
		try {
			ILatestPRS latestPRS = LatestPRSFactory.getLocalInstance(ctx);
			infos = latestPRS.getCollection("select id, Rows where CU.id='"
					+ cu.getId().toString() + "' order by createTime desc");
			succ = true;
		} catch (BOSException e) {
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}

		if (null != infos && infos.size() > 0) {
			String id = ((LatestPRSInfo) infos.get(0)).getId().toString();
			result.put("id", id);
			result.put("rows", ((LatestPRSInfo) infos.get(0)).getRows());
		}
		writeAjaxData(succ, localErr, result);
	}
}
