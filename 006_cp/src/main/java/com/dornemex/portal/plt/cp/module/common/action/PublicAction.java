/*
 * Handles the callback sent after a remote file-to-SWF conversion. It reads the request id and the
 * produced file's URL from headers, looks up the pending conversion saved under that id, writes
 * the SWF to the recorded target file and then drops the pending entry.
 */
package com.dornemex.portal.plt.cp.module.common.action;

import com.dornemex.eas.cp.base.common.fme.ConvertDTO;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.portal.biz.common.action.BaseAction;

import javax.servlet.http.HttpServletRequest;

public class PublicAction extends BaseAction{
	
    // 用于接收fme回调信息
    public void fileToSwf() throws Exception {
        HttpServletRequest request = getRequest();
        String requestID = request.getHeader("requestID");
        String swfFileUrl = request.getHeader("swfFileUrl");
        // A missing or empty header ends the call silently, with nothing logged.
        if (null == requestID || "".equals(requestID)) {
            return;
        }
        if (null == swfFileUrl || "".equals(swfFileUrl)) {
            return;
        }
        try
        {
            ConvertDTO dto = ConvertUtil.getConvertMessage(requestID);
            String toFile = dto.getToFile();
            ConvertUtil.createSwfFile(swfFileUrl, toFile);
            // Runs only if creating the file succeeded; a failure is logged and swallowed, leaving
            // the pending entry in place.
            ConvertUtil.removeConvertMessage(requestID);
        } catch (Exception e)
        {
            logger.error("远程转换SWF文件后的回调处理失败", e);
        }
        return;
    }
}
