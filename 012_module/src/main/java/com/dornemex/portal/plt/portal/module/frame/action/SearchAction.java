/*
 * Serves two AJAX calls for the portal frame: a batch lookup of person photo URLs through the EAS
 * service, and a keyword search over portal pages through the page service. Each handler reads its
 * request parameters and calls its service inside a try block. It then writes a reply carrying a
 * success flag and a LocalErr, which handleErr fills in on failure. Before the search runs,
 * checkKeyWord must accept the keyword.
 */
package com.dornemex.portal.plt.portal.module.frame.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.page.dto.PersonPhotoDTO;
import com.dornemex.portal.biz.module.page.dto.SearchAllDTO;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.common.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAction extends BaseAction {
    
    private PageService pageService = (PageService)PortalServiceLocator.getBean("pageService");
    private EASService easService = (EASService) PortalServiceLocator.getBean("easService");

    public SearchAction() {
        super();
    }

    public void showPersonPhotos()  {
        String[] personIds = getRequest().getParameterValues("personIds");
        List<PersonPhotoDTO> result =null;
        boolean success = false;
        LocalErr localErr = null;
        try {
            // personIds is null when the parameter is absent, and it is passed on as it is.
            result = easService.generatePhotoURL(getPortalContext(), getRequest(), personIds);
            success = true;
        } catch (Exception e) {
            // On failure an empty list replaces the result, so the reply still carries a list.
            result = new ArrayList<PersonPhotoDTO>();
            this.logger.error("获取职员头像集失败！", e);
            localErr = handleErr(e);
        }
        writeAjaxData(success, localErr, result);
    }
    

    public void searchAll() {
        String keyWord = getRequest().getParameter("keyWord");
        String startTime = getRequest().getParameter("startTime");
        String bizPageId = getRequest().getParameter("bizPageId");
        boolean success = false;
        LocalErr localErr = null;
        List<SearchAllDTO> result = null;
        try {
            if(!checkKeyWord(keyWord)){
                throw new Exception("数据不合法!");
            }
            if (null == keyWord) {
                keyWord = "";
            }
            // Trimming happens after validation, so the substring checks see the untrimmed text.
            keyWord = keyWord.trim();
            Map<String,Object> permMap = this.getPermMap();
            result = pageService.searchPageListByKey(this.getPortalContext(),bizPageId, keyWord,permMap);
            success = true;
        } catch (Exception e) {
            this.logger.error("门户搜索出错", e);
            localErr = handleErr(e);
            // The stack info is blanked before the error is written into the reply.
            localErr.setStackInfo("");
        }
        writeData(success, localErr, result, startTime);


    }
    
    
    private void writeData(boolean success, LocalErr errinfo, Object result, String startTime) {
        // A null result, as left by a failed search, is sent as an empty string, and startTime is
        // echoed back unchanged.
        Object tempResult = result == null ? "" : result;
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("errinfo", errinfo);
        ajaxData.put("result", tempResult);
        ajaxData.put("startTime", startTime);
        this.writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON);
    }
    
    /**
     * Returns false for null or empty input. Otherwise the list is split on '_' and each token,
     * spaces included, is matched as a plain substring. "rock and roll" holds " and " and fails,
     * while "android" passes because its "and" has no spaces around it. "*" and "%" fail wherever
     * they appear.
     */
    public boolean checkKeyWord(String keyWord){
        boolean result =true;
        if(null == keyWord || "".equals(keyWord)){
            return false;
        }else{
            String Sql_Injdata = " and _ exec _ insert _ delete _ update "+
            "_*_%_ truncate _ declare _ or ";
            String[] arrSql = Sql_Injdata.split("_");
            for (int i = 0; i < arrSql.length; i++) {
                if (keyWord.indexOf(arrSql[i]) >= 0) {
                   return false;
                }
            }
            //定义^~`'不能输入
            Pattern p = Pattern.compile("[^^~`\\']+");
            Matcher m = p.matcher(keyWord);
            if(!m.matches()){
                result =false;
            }
        }
        return result;
    }
    
}
