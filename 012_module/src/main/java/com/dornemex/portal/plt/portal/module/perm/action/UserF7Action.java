/*
 * Serves user lookup data as JSON for a user picker. One handler pages through users that match
 * the bound userDto, and the other loads specific users from a list of ids. Both call UserService
 * with the portal context and write a map through writeObjectData. Service failures go through
 * handleErr and are replaced by empty results, so the client receives an empty list instead of an
 * error.
 */
package com.dornemex.portal.plt.portal.module.perm.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.service.UserService;
import com.dornemex.portal.common.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UserF7Action extends BaseAction {
    private static final long serialVersionUID = -323378251031593793L;
    private UserService userService = (UserService) PortalServiceLocator.getBean("userService");
    private UserDTO userDto;

    public UserDTO getUserDto() {
        return userDto;
    }

    public void setUserDto(UserDTO userDto) {
        this.userDto = userDto;
    }

    public void findUserList() {
        // A missing or empty currentPage or pageSize defaults to 1, and a non-numeric value makes
        // parseInt throw before the try block; currentPage=3 with pageSize=20 asks for the third
        // page of 20 users.
        int currentPage = StringUtils.isEmpty(getRequest().getParameter("currentPage")) ? 1 : Integer.parseInt(getRequest().getParameter("currentPage"));
        int pageSize = StringUtils.isEmpty(getRequest().getParameter("pageSize")) ? 1 : Integer.parseInt(getRequest().getParameter("pageSize"));
        // The inherited pagingParam is changed in place, so the fallback result below reports the
        // same page number.
        pagingParam.setPageSize(pageSize);
        pagingParam.setPageNo(currentPage);
        PagingResult<UserDTO> pagingResult = null;
        try {
            pagingResult = userService.findUserList(getPortalContext(), pagingParam, userDto);
        } catch (Exception e) {
            handleErr(e);
            pagingResult = defaultPagingUserList(pagingParam);
        }
        // The JSON carries the page number from the result's own paging param, the total count and
        // the records, under "page", "totalCount" and "list".
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("page", pagingResult.getPagingParam().getPageNo());
        ajaxData.put("totalCount", pagingResult.getTotalCount());
        ajaxData.put("list", pagingResult.getRecords());
        writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON);
    }

    public void findSelectedUserList() {
        // With no selected ids, nothing is written to the response.
        if (StringUtils.isEmpty(userDto.getSeletedIds())) {
            return;
        }
        List<UserDTO> users;
        try {
            // Spaces are turned back into '+' before splitting on ';', so "a b;c" becomes the ids
            // "a+b" and "c".
            users = userService.findUserListByIds(getPortalContext(), userDto.getSeletedIds().replace(" ", "+").split(";"));
        } catch (Exception e) {
            handleErr(e);
            users = new ArrayList<UserDTO>();
        }
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("list", users);
        writeObjectData(JSONUtil.getJson4Object(ajaxData), ResponseContentTypeEnum.JSON);
    }

    /**
     * Total count 0 and no records, carrying the caller's paging param so "page" still echoes the
     * requested page.
     */
    private PagingResult<UserDTO> defaultPagingUserList(PagingParam param) {
        return new PagingResult<UserDTO>(param, 0, new ArrayList<UserDTO>());
    }
}
