/*
 * Returns the registered data centers as JSON, treating GET and POST alike. doGet reads the list
 * from DCRegister and copies six fields of each entry into a map under fixed keys. It hands the
 * list to writeAjaxData, which wraps it in one object with a success flag and an error, then
 * writes it through writeResponse. Any failure while listing sends success false with a LocalErr
 * built by ErrHandle.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.base.common.DCRegister;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DataCenterServlet extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		DCRegister dcRegister=new DCRegister();
		ArrayList<DCInfo> dcList=null;
		ArrayList<Map> list=new ArrayList<>();
		try {
			// A null list from getDCList makes the loop throw, which lands in the same catch as
			// other lookup failures.
			dcList = dcRegister.getDCList();
			for(DCInfo dc : dcList){
				Map dcMap=new HashMap<>();
				dcMap.put("id", dc.getNumber());
				dcMap.put("dbName", dc.getDBName());
				dcMap.put("dbType", dc.getDBType());
				dcMap.put("language", dc.tb);
				dcMap.put("version", dc.getVersion());
				dcMap.put("solutionName", dc.getSolutionName());
				list.add(dcMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			writeAjaxData(resp, false, ErrHandle.getLocalErr(e,null), null);
			// Returning here keeps the success response below from being written after the error
			// response.
			return;
		}
		writeAjaxData(resp, true, null,list);
		
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doGet(req, resp);
	}
	
	/**
	 * 输出json文本
	 * */
	private void writeAjaxData(HttpServletResponse response, boolean success, LocalErr errinfo, Object result) {
		try {
			// A null result is replaced by an empty string, so the result key always holds a
			// value.
			Object tempResult = result == null ? "" : result;
			Map<String, Object> ajaxData = new HashMap<String, Object>();
			ajaxData.put("success", success);
			ajaxData.put("errinfo", errinfo);
			ajaxData.put("result", tempResult);
			String jsonObj = JSONUtil.getJson4Object(ajaxData);
			String _contentType = "text/json;charset=utf-8";
			// The JSON is encoded as UTF-8 to match the charset declared in the content type.
			byte[] _result = jsonObj.toString().getBytes("utf-8");
			writeResponse(response, _contentType, _result);
		} catch (Exception e) {
			System.out.println("不能写数据。异常如下：{}" + e.getMessage());
		}
	}

	private static void writeResponse(HttpServletResponse response, String contentType, byte[] result) {
		try {
			// Asks clients not to cache the response, so each request reads the current
			// data-center list.
			response.setHeader("cache-control", "no-cache");
			response.setHeader("charset", "utf-8");
			if (!StringUtils.isEmpty(contentType)) {
				response.setContentType(contentType);
			}
			response.getOutputStream().write(result);
		} catch (Exception ex) {
			// Write failures are only printed to standard output and not rethrown, so the client
			// may receive an empty or partial body.
			System.out.println("不能写数据。异常如下：{}" + ex.getMessage());
		}
	}

}
