/*
 * Manages portal roles, covering role records, a role's links to users and to groups, and the
 * role's blacklist of users and groups. Each method wraps DataAccessException from the DAOs in
 * PortalBizException, either with a numeric code or a message. Methods that change user or group
 * links call updateCacheFlag afterwards, which sets a "FPageFlag" cache flag through
 * PortalCacheFacade. The member and blacklist lookups first collect ids from link rows and then
 * resolve them to DTOs through UserService and GroupService, skipping the service call when there
 * are no ids. Read methods use SUPPORTS propagation and are read-only, so they join a caller's
 * transaction if there is one.
 */
package com.dornemex.portal.biz.module.perm.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.facade.portal.facade.PortalCacheFacade;
import com.dornemex.portal.biz.module.perm.common.enums.PermBlackTypeEnum;
import com.dornemex.portal.biz.module.perm.dao.BlackDAO;
import com.dornemex.portal.biz.module.perm.dao.RefRoleGroupDAO;
import com.dornemex.portal.biz.module.perm.dao.RefRoleUserDAO;
import com.dornemex.portal.biz.module.perm.dao.RoleDAO;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.Black;
import com.dornemex.portal.biz.module.perm.entity.RefRoleGroup;
import com.dornemex.portal.biz.module.perm.entity.RefRoleUser;
import com.dornemex.portal.biz.module.perm.entity.Role;
import com.dornemex.portal.biz.module.perm.service.GroupService;
import com.dornemex.portal.biz.module.perm.service.RoleService;
import com.dornemex.portal.biz.module.perm.service.UserService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色业务类
 *
 */
@Transactional(rollbackFor = BizException.class)
public class RoleServiceImpl implements RoleService {

    /**
     * 日志器
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 角色DAO
     */
    private RoleDAO roleDAO;

    /**
     * 角色用户关联DAO
     */
    private RefRoleUserDAO refRoleUserDAO;

    /**
     * 角色组织关联DAO
     */
    private RefRoleGroupDAO refRoleGroupDAO;

    /**
     * 黑名单DAO
     */
    private BlackDAO blackDAO;

    /**
     * 用户服务接口
     */
    private UserService userService;

    /**
     * 组织服务接口
     */
    private GroupService groupService;

    /**
     * 设置RoleDAO属性
     *
     * @param roleDAO 角色DAO
     */
    public void setRoleDAO(RoleDAO roleDAO) {
        // Every DAO and service is injected through these setters, and no method checks them for
        // null, so all six must be set before any business method is called.
        this.roleDAO = roleDAO;
    }

    /**
     * 设置RefRoleUserDAO属性
     *
     * @param refRoleUserDAO 角色用户关联DAO
     */
    public void setRefRoleUserDAO(RefRoleUserDAO refRoleUserDAO) {
        this.refRoleUserDAO = refRoleUserDAO;
    }

    /**
     * 设置RefRoleGroupDAO属性
     *
     * @param refRoleGroupDAO 角色组织关联DAO
     */
    public void setRefRoleGroupDAO(RefRoleGroupDAO refRoleGroupDAO) {
        this.refRoleGroupDAO = refRoleGroupDAO;
    }

    /**
     * 设置BlackDAO属性
     *
     * @param blackDAO 黑名单DAO
     */
    public void setBlackDAO(BlackDAO blackDAO) {
        this.blackDAO = blackDAO;
    }

    /**
     * 设置UserService属性
     *
     * @param userService 用户服务接口
     */
    public void setUserService(UserService userService) {
        this.userService = userService;
    }

    /**
     * 设置GroupService属性
     *
     * @param groupService 组织服务接口
     */
    public void setGroupService(GroupService groupService) {
        this.groupService = groupService;
    }

    /**
     * {@inheritDoc}
     */
    public Role createRole(PortalContext ctx, Role role) throws PortalBizException {
        // The context is stamped on the entity and the resource level is forced to EXT,
        // overwriting whatever the caller set. A DAO failure becomes code "701".
        role.setPortalContext(ctx);
        role.setResLevel(ResLevelEnum.EXT);
        try {
            return roleDAO.create(role);
        } catch (DataAccessException e) {
            throw new PortalBizException("701", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Role updateRole(PortalContext ctx, Role role) throws PortalBizException {
        try {
            // Only name and description are copied from the argument onto the stored row. Any
            // other field the caller changed on the argument is ignored by the update.
            Role ori = roleDAO.findById(role.getId());
            ori.setName(role.getName());
            ori.setDescription(role.getDescription());
            return roleDAO.update(ori);
        } catch (DataAccessException e) {
            throw new PortalBizException("703", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteRoleById(PortalContext ctx, String roleId) throws PortalBizException {
        try {
            // The role row is deleted first, then its user links and its group links. The flag is
            // updated once after each of those two link deletions, so it is set twice per role
            // delete.
            roleDAO.deleteById(roleId);
            deleteRelatedRef(ctx, roleId);
        } catch (DataAccessException e) {
            throw new PortalBizException("704", e);
        }
    }

    /**
     * 删除角色相关联的内容
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @throws DataAccessException
     */
    private void deleteRelatedRef(PortalContext ctx, String roleId) throws DataAccessException {
        // User links are removed before group links. Each helper refreshes the cache flag on its
        // own.
        deleteRefRoleUser(ctx, roleId);
        deleteRefRoleGroup(ctx, roleId);
    }

    /**
     * 删除角色和用户的关联数据
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @throws DataAccessException
     */
    private void deleteRefRoleUser(PortalContext ctx, String roleId) throws DataAccessException {
        refRoleUserDAO.deleteRefRoleUserByRoleId(roleId);
        updateCacheFlag(ctx);
    }

    //更新权限缓存
    private void updateCacheFlag(PortalContext ctx) {
        try {
            // The BOS Context is taken from the "eas_context" entry of the context's meta info.
            // Any exception from the lookup, the cast or the facade call is logged and not
            // rethrown, so a flag failure does not undo or block the data change that came before
            // it.
            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            PortalCacheFacade.updateCacheFlag(context, "FPageFlag");
        } catch (Exception e) {
            logger.error("batchCreatePermRefRes updateCacheFlag error ==", e);
        }
    }

    /**
     * 删除角色和组织的关联数据
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @throws DataAccessException
     */
    private void deleteRefRoleGroup(PortalContext ctx, String roleId) throws DataAccessException {
        refRoleGroupDAO.deleteRefRoleGroupByRoleId(roleId);
        updateCacheFlag(ctx);
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult<Role> findRoleList(PortalContext ctx, PagingParam pagingParam, String name) throws PortalBizException {
        try {
            // An empty Role serves as the template. The name filter may be null when no name was
            // given, and results are ordered by createTime descending, newest first.
            return roleDAO.findList(new Role(), pagingParam, getWildcardNameFilter(ctx, name),
                    new OrderFilter("createTime", OrderEnum.DESC));
        } catch (DataAccessException e) {
            throw new PortalBizException("702", e);
        }
    }

    /**
     * 获取模糊匹配的过滤对象
     *
     * @param name 角色名称
     * @return 模糊匹配的过滤对象
     */
    private Filter getWildcardNameFilter(PortalContext ctx, String name) {
        // A null or empty name yields no filter, so the list is not narrowed by name.
        if (StringUtil.isEmpty(name)) {
            return null;
        }
        // Locale.toString gives a form such as "zh_CN", and that exact text is what the pattern
        // looks for as the key.
        String locale = ctx.getLocale().toString();
        return new FieldFilter("name", "like", getLocalWildcardName(name, locale));
    }

    /**
     * 获取模糊匹配的字符串
     *
     * @param name 角色名称
     * @param locale 语言
     * @return 模糊匹配的字符串
     */
    private String getLocalWildcardName(String name, String locale){
        // The pattern only matches stored name text that contains the locale in quotes, a colon,
        // then a quoted value containing name. For example, name "Admin" and locale "zh_CN" give
        // %"zh_CN":"%Admin%"%.
        return "%\""+locale+"\":\"%"+name+"%\"%";
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Role findRoleById(PortalContext ctx, String roleId) throws PortalBizException {
        try {
            return roleDAO.findById(roleId);
        } catch (DataAccessException e) {
            throw new PortalBizException("702", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Map<String, Object> findRoleMember(PortalContext ctx, String roleId) throws PortalBizException {
        // Keys are "userList" and "groupList", and each holds a list of DTOs that is empty when
        // the role has no links of that kind.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("userList", getRefUserList(ctx, roleId));
            map.put("groupList", getRefGroupList(ctx, roleId));
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取对应角色的用户列表
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @return 用户列表
     * @throws DataAccessException
     * @throws PortalBizException
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<UserDTO> getRefUserList(PortalContext ctx, String roleId) throws DataAccessException, PortalBizException {
        // Only roleId is set on the entity, and it is passed to findList as the lookup criteria
        // for this role's user links.
        RefRoleUser entity = new RefRoleUser();
        entity.setRoleId(roleId);
        List<RefRoleUser> refUserList = refRoleUserDAO.findList(entity);
        return getUserInfoList(ctx, getUserIdArr(refUserList));
    }

    /**
     * 根据RefRoleUser实体列表获取用户ID列表
     *
     * @param refUserList 角色用户关联实体列表
     * @return 用户ID数组
     */
    private String[] getUserIdArr(List<RefRoleUser> refUserList) {
        List<String> userIdArr = new ArrayList<String>();
        // Ids are kept in link-row order, and duplicates are not removed.
        for (RefRoleUser refUser : refUserList) {
            userIdArr.add(refUser.getUserId());
        }
        return userIdArr.toArray(new String[0]);
    }

    /**
     * 根据用户ID列表获取用户实体
     *
     * @param ctx       门户上下文
     * @param userIdArr 用户ID列表
     * @return 用户实体列表
     * @throws PortalBizException
     */
    private List<UserDTO> getUserInfoList(PortalContext ctx, String[] userIdArr) throws PortalBizException {
        // An empty id array returns a new empty list without calling UserService.
        if (userIdArr.length <= 0) {
            return new ArrayList<UserDTO>();
        }
        return userService.findUserListByIds(ctx, userIdArr);
    }

    /**
     * 获取对应角色的组织列表
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @return 组织列表
     * @throws DataAccessException
     * @throws PortalBizException
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<GroupDTO> getRefGroupList(PortalContext ctx, String roleId) throws DataAccessException, PortalBizException {
        // The group lookup follows the same path as the user lookup, with a RefRoleGroup carrying
        // only roleId as the criteria.
        RefRoleGroup group = new RefRoleGroup();
        group.setRoleId(roleId);
        List<RefRoleGroup> refGroupList = refRoleGroupDAO.findList(group);
        return getGroupInfoList(ctx, getGroupIdArr(refGroupList));
    }

    /**
     * 根据RefRoleGroup实体列表获取组织ID列表
     *
     * @param refGroupList 角色组织关联实体列表
     * @return 组织ID列表
     */
    private String[] getGroupIdArr(List<RefRoleGroup> refGroupList) {
        List<String> groupIdArr = new ArrayList<String>();
        for (RefRoleGroup group : refGroupList) {
            groupIdArr.add(group.getGroupId());
        }
        return groupIdArr.toArray(new String[0]);
    }

    /**
     * 根据组织ID列表获取组织实体列表
     *
     * @param ctx        门户上下文
     * @param groupIdArr 组织ID列表
     * @return 组织实体列表
     * @throws PortalBizException
     */
    private List<GroupDTO> getGroupInfoList(PortalContext ctx, String[] groupIdArr) throws PortalBizException {
        // An empty id array returns a new empty list without calling GroupService.
        if (groupIdArr.length <= 0) {
            return new ArrayList<GroupDTO>();
        }
        return groupService.findGroupListByIds(ctx, groupIdArr);
    }

    /**
     * {@inheritDoc}
     */
    public void createRefRoleUser(PortalContext ctx, String roleId, String[] userIds) throws PortalBizException {
        RefRoleUser refRoleUser = null;
        // One link row is inserted per user id, and the flag is updated after each insert. The
        // first failed insert throws, after earlier inserts in the loop have already been issued.
        // An empty array inserts nothing and leaves the flag unchanged, while a null array throws
        // NullPointerException.
        for (String userId : userIds) {
            refRoleUser = new RefRoleUser();
            refRoleUser.setRoleId(roleId);
            refRoleUser.setUserId(userId);
            refRoleUser.setPortalContext(ctx);
            try {
                refRoleUserDAO.create(refRoleUser);
                updateCacheFlag(ctx);
            } catch (DataAccessException e) {
                throw new PortalBizException("创建角色关联用户失败");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteRefRoleUser(PortalContext ctx, String roleId, String[] userIds) throws PortalBizException {
        try {
            // All given user ids for the role are removed in a single DAO call, followed by one
            // flag update.
            refRoleUserDAO.deleteRefRoleUser(roleId, userIds);
            updateCacheFlag(ctx);
        } catch (DataAccessException e) {
            throw new PortalBizException("删除角色关联用户失败");
        }
    }


    /**
     * {@inheritDoc}
     */
    public void createRefRoleGroup(PortalContext ctx, String roleId, String[] groupIds) throws PortalBizException {
        RefRoleGroup group = null;
        // Insertion works like createRefRoleUser, with one row and one flag update per group id,
        // stopping at the first failure.
        for (String groupId : groupIds) {
            group = new RefRoleGroup();
            group.setRoleId(roleId);
            group.setGroupId(groupId);
            group.setPortalContext(ctx);
            try {
                refRoleGroupDAO.create(group);
                updateCacheFlag(ctx);
            } catch (DataAccessException e) {
                throw new PortalBizException("创建角色关联组织失败");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteRefRoleGroup(PortalContext ctx, String roleId, String[] groupIds) throws PortalBizException {
        try {
            // All given group ids for the role are removed in a single DAO call, followed by one
            // flag update.
            refRoleGroupDAO.deleteRefRoleGroup(roleId, groupIds);
            updateCacheFlag(ctx);
        } catch (DataAccessException e) {
            throw new PortalBizException("删除角色关联组织失败");
        }
    }

    /**
     * Unlike the other DAO calls here, the portal context is passed to the blacklist DAO along
     * with the role ids.
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<Black> findBlackListByIds(PortalContext ctx, String[] roleIds) throws PortalBizException {
        try {
            return blackDAO.findBlackListByIds(ctx, roleIds);
        } catch (DataAccessException e) {
            throw new PortalBizException("获取角色黑名单数据失败");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Map<String, Object> findBlackList(PortalContext ctx, String roleId) throws PortalBizException {
        // The returned map has the same "userList"/"groupList" shape as findRoleMember.
        try {
            return getBlackList(ctx, roleId);
        } catch (DataAccessException e) {
            throw new PortalBizException("获取角色黑名单数据失败");
        }
    }

    /**
     * 获取已过滤的黑名单的用户和组织列表
     *
     * @param ctx    门户上下文
     * @param roleId 角色ID
     * @return 黑名单
     * @throws DataAccessException
     * @throws PortalBizException
     */
    private Map<String, Object> getBlackList(PortalContext ctx, String roleId)
            throws DataAccessException, PortalBizException {
        Black black = new Black();
        // The role id is stored in the resId field of the blacklist entry, and that field is what
        // the lookup matches on.
        black.setResId(roleId);
        List<Black> blackList = blackDAO.findList(black);
        return buildBlackList(ctx, blackList);
    }

    /**
     * 创建黑名单列表
     *
     * @param ctx       门户上下文
     * @param blackList 黑名单实体列表
     * @return 包含用户和组织的Map
     * @throws PortalBizException
     */
    private Map<String, Object> buildBlackList(PortalContext ctx, List<Black> blackList)
            throws PortalBizException {
        List<String> userIdArr = new ArrayList<String>();
        List<String> groupIdArr = new ArrayList<String>();
        for (Black b : blackList) {
            // Entries are split by type into user ids and group ids. An entry of any other type is
            // dropped and appears in neither list.
            if (b.getBlackType() == PermBlackTypeEnum.ROLE_BLACK_USER) {
                userIdArr.add(b.getBlackId());
            }
            if (b.getBlackType() == PermBlackTypeEnum.ROLE_BLACK_GROUP) {
                groupIdArr.add(b.getBlackId());
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Each id list is resolved through the same helpers as role members, so an empty list
        // skips the service call.
        map.put("userList", getUserInfoList(ctx, userIdArr.toArray(new String[0])));
        map.put("groupList", getGroupInfoList(ctx, groupIdArr.toArray(new String[0])));
        return map;
    }

    /**
     * {@inheritDoc}
     */
    public void createBlack(PortalContext ctx, String roleId, String[] blackIds,
                            PermBlackTypeEnum blackType) throws PortalBizException {
        Black black = null;
        // One entry is inserted per id, all sharing the same blackType and resId. Unlike the link
        // methods, no cache flag update follows these inserts, and the first failure throws.
        for (String blackId : blackIds) {
            black = new Black();
            black.setBlackId(blackId);
            black.setBlackType(blackType);
            black.setResId(roleId);
            black.setPortalContext(ctx);
            try {
                blackDAO.create(black);
            } catch (DataAccessException e) {
                throw new PortalBizException("创建角色关联组织失败");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deleteBlack(PortalContext ctx, String roleId, String[] blackIds) throws PortalBizException {
        try {
            // Entries are removed by role id and the given ids in one call, regardless of their
            // type.
            blackDAO.deleteBlack(roleId, blackIds);
        } catch (DataAccessException e) {
            throw new PortalBizException("删除角色黑名单数据失败");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public boolean isAdminRole(PortalContext ctx, String userId) throws PortalBizException {
        RefRoleUser refUser = new RefRoleUser();
        refUser.setUserId(userId);
        // The user is tested against one fixed role id. The answer is true exactly when findObject
        // returns a link row for that user and role.
        refUser.setRoleId("745bd3fd-6974-4216-ab95-29a17e16bd0d");
        RefRoleUser ref = null;
        try {
            ref = refRoleUserDAO.findObject(refUser);
            return ref != null;
        } catch (DataAccessException e) {
            throw new PortalBizException("判断是否管理员角色失败");
        }
    }

    /**
     * The ids go to the DAO as given, and failures map to code "300".
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<Role> findRoleByIds(PortalContext ctx, String[] ids) throws PortalBizException {
        try {
            return roleDAO.findRoleByIds(ids);
        } catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
    }

    /**
     * The result is the user's link rows, not Role entities, matched by an equality filter on
     * userId.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<RefRoleUser> findRoleByUserId(PortalContext ctx, String userId) throws PortalBizException {
        try {
            return refRoleUserDAO.findList(new Filter[]{new FieldFilter("userId", "=", userId)});
        } catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
    }

    /**
     * The organisation ids are queried in batches of at most 990. Fewer than 990 ids use a single
     * call, and otherwise full batches are followed by one smaller remainder batch, with all
     * results appended into a single list.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<RefRoleGroup> findRoleByOrgIds(PortalContext ctx, String[] ids) throws PortalBizException {
        try {
            int totalLength = ids.length;
            int subLength = 990;
            logger.error("totalLength===============" + totalLength);
            List<RefRoleGroup> roleList = null;
            if (totalLength < subLength) {
                roleList = refRoleGroupDAO.findRoleByOrgIds(ids);
            } else {
                // Both operands are ints, so the division already truncates. For 2000 ids,
                // findDbCount = 2, with batches covering indexes 0–989 and 990–1979.
                int findDbCount = (int) Math.floor(totalLength / subLength);
                roleList = new ArrayList<RefRoleGroup>();
                for (int i = 0; i < findDbCount; i++) {
                    // Batch i starts at i*990. Each batch array is exactly 990 long because only
                    // whole batches are counted here.
                    int firstCount = i * subLength;
                    String[] findIds = new String[subLength];
                    for (int j = 0; j < subLength; j++) {
                        findIds[j] = ids[j + firstCount];
                    }
                    logger.error("findIds.length===============" + findIds.length);
                    List<RefRoleGroup> list = refRoleGroupDAO.findRoleByOrgIds(findIds);
                    // A null result from one batch is skipped, so the other batches still
                    // contribute.
                    if (null != list) {
                        for (int k = 0; k < list.size(); k++) {
                            roleList.add(list.get(k));
                        }
                    }
                }
                // This step handles any leftover ids. For 2000 ids, 2*990 = 1980 < 2000, so a
                // 20-element array holding indexes 1980–1999 is queried. For exactly 1980 ids, no
                // remainder call is made.
                if (findDbCount * subLength < totalLength) {
                    String[] findIds = new String[totalLength - findDbCount * subLength];
                    for (int z = 0; z < findIds.length; z++) {
                        findIds[z] = ids[z + findDbCount * subLength];
                    }
                    List<RefRoleGroup> list = refRoleGroupDAO.findRoleByOrgIds(findIds);
                    if (null != list) {
                        for (int k = 0; k < list.size(); k++) {
                            roleList.add(list.get(k));
                        }
                    }
                }
            }
            // The batched path always returns a non-null list. The single-call path returns
            // whatever the DAO gave back.
            return roleList;
        } catch (DataAccessException e) {
            throw new PortalBizException("300", e);
        }
    }

}
