/*
 * Drives the FME administration area. fmeManager lets users in only when the caller has the
 * fme_view function permission in the current control unit, fmeLoadContent chooses one of three
 * sub-views, and the remaining handlers manage storage-path records through SavePathService.
 * saveSavePath and checkSavePathName read the savePathDto field set through its setter, while the
 * other handlers read raw request parameters. Writes and checks use an EAS Context from
 * WebContextUtil, whereas reads use getPortalContext. Exceptions are printed and reported as Ajax
 * failures.
 */
package com.dornemex.portal.plt.portal.module.fme.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.fme.dto.SavePathDto;
import com.dornemex.portal.biz.module.fme.service.SavePathService;
import com.dornemex.portal.plt.portal.module.portlet.action.PortletDefinitionAction;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 保存路径
 * 
 */
public class SavePathAction extends BaseAction
{
    
    /** 日志记录 */
    private static final Logger logger = LoggerFactory.getLogger(PortletDefinitionAction.class);
    
    private SavePathDto savePathDto;
    
    private SavePathService savePathService = (SavePathService) PortalServiceLocator.getBean("savePathService");
    
    /**
     * @return the savePathDto
     */
    public SavePathDto getSavePathDto()
    {
        return savePathDto;
    }
    
    /**
     * @param savePathDto
     *            the savePathDto to set
     */
    public void setSavePathDto(SavePathDto savePathDto)
    {
        this.savePathDto = savePathDto;
    }
    
    /**
     * 转向FME管理页
     * 
     * @return
     */
    public String fmeManager()
    {
        try
        {
            boolean isFmePremission = false;
            Context ctx = WebContextUtil.getEasContext(getRequest());
            IPermission iPermission = PermissionFactory.getRemoteInstance();
            // The permission is checked for the calling user against the current control unit's
            // id, so the same user can be allowed in one unit and refused in another.
            isFmePremission = iPermission.hasFunctionPermission(ctx.getCaller(),
                    new ObjectUuidPK(ContextUtil.getCurrentCtrlUnit(ctx).getId()), "fme_view");
            if (isFmePremission)
            {
                // Each successful entry gets a fresh random uid attribute for the page.
                getRequest().setAttribute("uid", UUID.randomUUID().toString());
                return "success";
            }
            else
            {
                return "noAdmin";
            }
        }
        catch (BOSException e)
        {
            e.printStackTrace();
        }
        catch (EASBizException e)
        {
            e.printStackTrace();
        }
        // This is reached only after a BOSException or EASBizException; other runtime exceptions
        // are not caught and propagate.
        return "error";
    }
    
    /**
     * 加载不同视图。
     * 
     */
    public String fmeLoadContent()
    {
        // tag "1" gives savePath and "2" gives ftpServer; any other value, including "3", gives
        // documentIcon. A missing tag throws, because equals is called on it.
        String tag = getRequest().getParameter("tag");
        getRequest().setAttribute("uid", UUID.randomUUID().toString());
        if (tag.equals("1"))
        {// 加载存储路径目录配置视图.
            return "savePath";
        }
        else
        {
            if (tag.equals("2"))
            {// 加载预览FTP服务器管理.
                return "ftpServer";
            }
            else
            {
                return "documentIcon";// 加载文件图标设置.
            }
            
        }
        
    }
    
    public String toSaveSavePath()
    {
        String id = getRequest().getParameter("id");
        SavePathDto savePath = new SavePathDto();
        // This follows the icon page's pattern: an empty id, or a failed lookup, forwards a blank
        // DTO for creating.
        if (id != null && !id.equals(""))
        {
            try
            {
                savePath = this.savePathService.getSavePathById(getPortalContext(), id);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        getRequest().setAttribute("savePath", savePath);
        return "success";
    }
    
    /**
     * 获取存储路径列表
     */
    public void findSavePathList()
    {
        PagingResult<SavePathDto> pagingResult;
        try
        {
            
            // Any client sort is overridden, so paths are always listed by pathStatus ascending.
            pagingParam.setSortField("pathStatus");
            pagingParam.setOrder(OrderEnum.ASC);
            pagingResult = savePathService.findSavePathDtoList(getPortalContext(), pagingParam);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            pagingResult = new PagingResult<SavePathDto>();
        }
        
        this.writePagingResult(pagingResult);
    }
    
    /**
     * 保存存储路径.
     */
    public void saveSavePath()
    {
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            // The service's string result is passed straight to the client as data.
            String result = savePathService.saveSavepath(ctx, savePathDto);
            writeAjaxData(true, null, result);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            com.dornemex.portal.biz.common.exception.model.LocalErr errMsg = this.handleErr(exc);
            writeAjaxData(false, errMsg, null);
        }
    }
    
    /**
     * 校验存储路径名称是否存在.
     */
    public void checkSavePathName()
    {
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            // If savePathDto was never set, this dereference throws and the catch reports failure.
            boolean state = savePathService.checkSavePathName(ctx, savePathDto.getId(), savePathDto.getDisplayName());
            writeAjaxData(true, null, state);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            writeAjaxData(false, this.handleErr(exc), null);
        }
        
    }
    
    /**
     * 删除存储路径
     * 
     */
    public void deleteSavePath()
    {
        String ids = getRequest().getParameter("ids");
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            // A null result would throw at equals and be reported as a failure.
            String result = savePathService.deleteSavePath(ctx, ids);
            // 0 成功 1 部分成功 2 未删除
            if (result.equals("0"))
            {
                writeAjaxData(true, null, "0");
            }
            else if (result.equals("1"))
            {
                writeAjaxData(true, null, "1");
            }
            else
            {
                // Any code other than "0" or "1" is reported as "2". All three branches send
                // success=true, so the client must read the data value.
                writeAjaxData(true, null, "2");
            }
            
        }
        catch (Exception exc)
        {
            writeAjaxData(false, this.handleErr(exc), null);
            exc.printStackTrace();
        }
        
    }
    
    /**
     * 改变存储路径状态.
     */
    public void updateState()
    {
        String ids = getRequest().getParameter("ids");
        String state = getRequest().getParameter("state");
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            boolean result = savePathService.updateSavePathState(ctx, ids, state);
            // The boolean from the service goes out as data under success=true, so a false outcome
            // is not an Ajax failure.
            writeAjaxData(true, null, result);
        }
        catch (Exception exc)
        {
            writeAjaxData(false, this.handleErr(exc), null);
            exc.printStackTrace();
        }
        
    }
    
    /**
     * 获取存储路径实体.
     */
    public void getSavePath()
    {
        String id = getRequest().getParameter("id");
        try
        {
            // Reads use the portal context here, while the writes above use an EAS Context built
            // from the request.
            SavePathDto savePath = savePathService.getSavePathById(getPortalContext(), id);
            writeAjaxData(true, null, savePath);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            writeAjaxData(false, this.handleErr(exc), null);
        }
    }
    
}
