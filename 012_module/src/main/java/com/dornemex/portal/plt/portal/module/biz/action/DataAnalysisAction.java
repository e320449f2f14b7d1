/*
 * Lists the numeric fields of a BOS query for a data-analysis page. Two methods only return view
 * result names. getAnalysisFileds loads the query metadata named by the "queryPK" request
 * parameter and writes an ajax array of name and display-name pairs.
 */
package com.dornemex.portal.plt.portal.module.biz.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.metadata.MetaDataLoaderFactory;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.query.QueryFieldInfo;
import com.dornemex.bos.metadata.query.QueryInfo;
import com.dornemex.bos.metadata.query.SelectorInfo;
import com.dornemex.bos.metadata.query.util.ConstDataType;
import com.dornemex.portal.biz.common.action.BaseAction;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DataAnalysisAction extends BaseAction {

	public String dataConfigManager(){
		
		return "dataConfig";
	}
	public String showBillChoseUI(){
		
		return "success";
	}

	public void getAnalysisFileds() {
		JSONArray array = new JSONArray();
		try {
			String queryPk = this.getRequest().getParameter("queryPK");
			QueryInfo queryInfo = MetaDataLoaderFactory
					.getRemoteMetaDataLoader().getQuery(
							new MetaDataPK(queryPk));
			SelectorInfo selectorInfo = queryInfo.getSelector();
			List<QueryFieldInfo> fields = selectorInfo.getFields();
			for (QueryFieldInfo field : fields) {
				// Only fields whose return type is NUMBER or INT pass. A query with no such fields
				// still answers success with an empty array.
				if (ConstDataType.NUMBER.equals(field.getReturnType())
						|| ConstDataType.INT.equals(field.getReturnType())) {
					JSONObject tmp = new JSONObject();
					tmp.put("name", field.getName());
					tmp.put("desc", field.getDisplayName());
					array.add(tmp);
				}
			}
			writeAjaxData(true, null, array);
		} catch (BOSException e) {
			e.printStackTrace();
			// On a BOSException the response carries success false, the handleErr message and no
			// data.
			writeAjaxData(false, handleErr(e), null);
		}
	}
}
