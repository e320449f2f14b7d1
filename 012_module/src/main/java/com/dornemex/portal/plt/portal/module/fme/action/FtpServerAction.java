/*
 * Lists the preview FTP servers for a selection page: toSelectFtp only forwards to the page, and
 * findFtpServerList fetches one page through the instance's FtpServerService and writes it as a
 * paged result.
 */
package com.dornemex.portal.plt.portal.module.fme.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;
import com.dornemex.portal.biz.module.fme.service.FtpServerService;

/**
 * 
 * 预览FTP服务器Action
 *
 */
public class FtpServerAction extends BaseAction
{
    FtpServerService ftpServerService = (FtpServerService) PortalServiceLocator.getBean("ftpServerService");
    
    /**
     * 转向FTP选择页面
     * 
     * @return
     */
    public String toSelectFtp()
    {
        
        return "success";
    }
    
    
    /**
     * 获取预览FTP服务器列表
     */
    public void findFtpServerList(){
        PagingResult<FtpServer> pagingResult;
        try{
            
            // Only the sort field is forced here; the order stays whatever the client sent, unlike
            // the icon and save-path lists, which force ascending.
            pagingParam.setSortField("serverStatus");
            pagingResult = ftpServerService.findSavePathDtoList(getPortalContext(), pagingParam);
            
        }catch (Exception e) {
            e.printStackTrace();
            // On failure an empty page is written, so the client still receives a paged response.
            pagingResult = new PagingResult<FtpServer>();
        }
        
        this.writePagingResult(pagingResult);
    }
    
}
