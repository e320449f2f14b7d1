/*
 * Handles the web requests for company seals: paged listing, detail view, password check and
 * change, switching CA on or off, deletion, destruction, name checks and creation with an uploaded
 * picture. Each public action reads request parameters and gets the EAS Context from the request.
 * It works through seal interfaces obtained from their factories and answers through the inherited
 * write helpers, not through a return value. Passwords are stored as text made by
 * SealEncrypt.encode plus bytesToString and read back with stringToBytes plus decode. Picture
 * bytes sit in T_STA_SealFile under the seal's file name id, and the save, delete and destroy
 * paths keep that row in step with the seal record.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.param.IParamControl;
import com.dornemex.eas.base.param.ParamControlFactory;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.ICtrlUnit;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.util.SealEncrypt;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.stamp.CommonSealCollection;
import com.dornemex.eas.cp.stamp.CommonSealFactory;
import com.dornemex.eas.cp.stamp.CommonSealInfo;
import com.dornemex.eas.cp.stamp.CommonSealPermissionCollection;
import com.dornemex.eas.cp.stamp.CommonSealPermissionFactory;
import com.dornemex.eas.cp.stamp.CommonSealPermissionInfo;
import com.dornemex.eas.cp.stamp.EnableCAEnum;
import com.dornemex.eas.cp.stamp.ICommonSeal;
import com.dornemex.eas.cp.stamp.ICommonSealPermission;
import com.dornemex.eas.cp.stamp.IPersonalSeal;
import com.dornemex.eas.cp.stamp.IPersonalSealPermission;
import com.dornemex.eas.cp.stamp.IStampLog;
import com.dornemex.eas.cp.stamp.ManageLogUtil;
import com.dornemex.eas.cp.stamp.PersonalSealFactory;
import com.dornemex.eas.cp.stamp.PersonalSealInfo;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionCollection;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionFactory;
import com.dornemex.eas.cp.stamp.PersonalSealPermissionInfo;
import com.dornemex.eas.cp.stamp.SealStatus;
import com.dornemex.eas.cp.stamp.StampLogCollection;
import com.dornemex.eas.cp.stamp.StampLogFactory;
import com.dornemex.eas.cp.stamp.StoreType;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.action.BaseFileUploadAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.setting.dto.SealDTO;
import com.dornemex.portal.plt.cp.module.setting.service.CommonSealService;
import com.dornemex.util.UuidException;
import com.dornemex.util.db.SQLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 *
 * @Description 公司印章管理
 */
public class CommonSealAction
        extends BaseFileUploadAction
{

    /**
     * Looked up once per action instance under the bean name "commonSealService". It serves the
     * paged listing and the seal-admin check used by several actions.
     */
    private CommonSealService commonSealServiceImpl = (CommonSealService) CpServiceLocator.getBean("commonSealService");

    /**
     * 加载公司印章列表
     */
    public void loadComSealPageList()
    {
        // The filters come from buildParam and the paging settings from the inherited pagingParam.
        // Any exception is only printed, so nothing is written from this method when loading
        // fails.
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            Map<String, String> paramMap = buildParam();
            PagingResult<SealDTO> pagingResult = this.commonSealServiceImpl.getComSealPageList(ctx, paramMap,
                    this.pagingParam);
            writePagingResult(pagingResult);
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private Map<String, String> buildParam()
    {
        // Both keys are always present. A request without the parameter puts a null value under
        // that key.
        Map<String, String> param = new HashMap<String, String>();
        param.put("comSealName", getRequest().getParameter("comSealName"));
        param.put("orgId", getRequest().getParameter("orgId"));

        return param;
    }

    /**
     * 检查当前人是否是印章管理员
     */
    public void checkSealAdminPermission()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        boolean result = this.commonSealServiceImpl.isCurrPersonSealAdmin(ctx);
        // The bare boolean is written as HTML content rather than wrapped in the success/result
        // structure that writeAjaxData uses.
        writeObjectData(result, ResponseContentTypeEnum.HTML);
    }

    /**
     * 判断是否启用安全印章
     */
    public void isEnableSafeStamp()
    {
        // Stays false when the parameter is missing or empty, so a company with no setting is
        // treated as not using safe stamps.
        boolean flag = false;
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
            IParamControl iParam = ParamControlFactory.getLocalInstance(ctx);
            // Reads the "safeStamp" parameter for the current control unit, ignoring group
            // control.
            String paramItemValue = iParam.getParamValueIgnoreGroupControl("safeStamp", new ObjectUuidPK(cu.getId()),
                    false);
            if( paramItemValue != null && !"".equals(paramItemValue) )
            {
                // Boolean.valueOf gives true only for "true" in any letter case. For example, a
                // stored value of "1" or "yes" yields false.
                flag = Boolean.valueOf(paramItemValue);
            }
            writeObjectData(flag, ResponseContentTypeEnum.HTML);
        }
        catch( EASBizException e1 )
        {
            // Business and BOS failures both answer false, the same as when the parameter is off.
            e1.printStackTrace();
            writeObjectData(false, ResponseContentTypeEnum.HTML);
        }
        catch( BOSException e1 )
        {
            e1.printStackTrace();
            writeObjectData(false, ResponseContentTypeEnum.HTML);
        }
    }

    /**
     * 获取当前公司印章信息数据
     */
    public void getComSealDetailById()
    {
        // A malformed or missing id makes BOSUuid.read throw UuidException, which the last catch
        // turns into a failed ajax answer.
        String sealId = getRequest().getParameter("sealId");

        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal.getValue(new ObjectUuidPK(BOSUuid.read(sealId)));
            SealDTO sealDto = new SealDTO();
            sealDto.setId(sealId);

            // 设置所属公司
            ICtrlUnit ctrlUnit = CtrlUnitFactory.getLocalInstance(ctx);
            // The company is loaded separately because the display name is taken from the control
            // unit record, not from the seal.
            CtrlUnitInfo ctrlUnitInfo = (CtrlUnitInfo) ctrlUnit
                    .getValue(new ObjectUuidPK(currentModel.getBelongOrg().getId()));
            sealDto.setBelongOrgName(ctrlUnitInfo.getName());

            // 印章fileId
            sealDto.setFileName(currentModel.getFileName());
            // 印章名称
            sealDto.setName(currentModel.getName());
            // 是否开启CA
            sealDto.setIsEnableCA(String.valueOf(currentModel.getIsEnableCA().getValue()));
            // 存储位置
            sealDto.setStoreType(String.valueOf(currentModel.getStoreType().getValue()));
            // Enumerations are sent as the text of their stored value, so the client compares
            // codes rather than names.
            sealDto.setStatus(String.valueOf(currentModel.getStatus().getValue()));
            sealDto.seteKeyIndex(currentModel.getEKeySealIndex());
            sealDto.seteKeySN(currentModel.getEKeySN());

            // 设置印章编号 解密密码字符串
            if( this.commonSealServiceImpl.isCurrPersonSealAdmin(ctx) )
            {
                byte[] bytesPassword = new SealEncrypt().stringToBytes(currentModel.getPassword());
                String password = new String(SealEncrypt.decode(bytesPassword));
                sealDto.setNumber(password);
            }

            // The arguments are the success flag, an error message and the data payload. The same
            // shape is used by every writeAjaxData call in this class.
            writeAjaxData(true, null, sealDto);
        }
        catch( BOSException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
        catch( EASBizException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
        catch( UuidException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
    }

    /**
     * 更改印章密码
     */
    public void changeComSealPw()
    {
        String sealId = getRequest().getParameter("sealId");
        String oldPw = getRequest().getParameter("oldPw");
        String newPw = getRequest().getParameter("newPw");

        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal.getValue(new ObjectUuidPK(BOSUuid.read(sealId)));
            // 校验旧密码
            String password = new String(SealEncrypt.decode(new SealEncrypt().stringToBytes(currentModel.getPassword())));
            // A wrong old password answers false with no message and leaves the stored password
            // untouched.
            if( !password.equals(oldPw) )
            {
                writeAjaxData(false, null, null);
                return;
            }

            // 加密新密码
            byte[] passwordByte = SealEncrypt.encode(newPw.getBytes());
            String Storepw = new SealEncrypt().bytesToString(passwordByte);
            currentModel.setPassword(Storepw);
            // 更新
            iCommonSeal.save(currentModel);
            // 记录管理日志
            ManageLogUtil.beginLog(ctx, 3, currentModel);
            writeAjaxData(true, null, null);
        }
        catch( Exception e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }
    }

    /**
     * 更改印章是否开启CA
     */
    public void changeStatusOfCA()
    {
        // status为操作类型，如果为“enable”则是开启CA，如果为“disable”则是关闭CA
        String status = getRequest().getParameter("status");
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // The ids are comma separated. For example, "a,b," splits to two ids because Java drops
        // trailing empty strings.
        String[] selectId = ids.split(",");
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            if( selectId.length < 0 )
            {
                writeAjaxData(false, null, "0");
                return;
            }
            // With one selection the client learns why nothing changed: "1" means CA is already on
            // and "2" means it is already off.
            if( selectId.length == 1 )
            {
                String id = selectId[0];
                CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal
                        .getValue(new ObjectUuidPK(BOSUuid.read(id)));
                int operationType = 7;
                if( status.equals("enable") )
                {
                    if( currentModel.getIsEnableCA().equals(EnableCAEnum.enableCA) )
                    {
                        // 已经开启了CA
                        writeAjaxData(false, null, "1");
                        return;
                    }
                    operationType = 7;
                    currentModel.setIsEnableCA(EnableCAEnum.enableCA);
                }
                if( status.equals("disable") )
                {
                    if( currentModel.getIsEnableCA().equals(EnableCAEnum.disableCA) )
                    {
                        // 已经关闭了CA
                        writeAjaxData(false, null, "2");
                        return;
                    }
                    operationType = 8;
                    currentModel.setIsEnableCA(EnableCAEnum.disableCA);
                }
                // The seal is re-read after the update so that the log entry records the stored
                // state rather than the in-memory copy.
                iCommonSeal.update(new ObjectUuidPK(currentModel.getId()), currentModel);
                CommonSealInfo commonSealInfo = iCommonSeal.getCommonSealInfo(new ObjectUuidPK(id));
                ManageLogUtil.beginLog(ctx, operationType, commonSealInfo);
                writeAjaxData(true, null, null);
                return;
            }
            // With several selections, seals already in the requested state are skipped silently.
            // count holds how many were actually changed.
            int count = 0;
            // 所选数据的数量大于1
            for( int i = 0; i < selectId.length; i++ )
            {
                String id = selectId[i];
                CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal
                        .getValue(new ObjectUuidPK(BOSUuid.read(id)));
                int operationType = 7;
                if( status.equals("enable") )
                {
                    if( currentModel.getIsEnableCA().equals(EnableCAEnum.enableCA) )
                    {
                        // 已经开启了CA
                        continue;
                    }
                    operationType = 7;
                    currentModel.setIsEnableCA(EnableCAEnum.enableCA);
                }
                if( status.equals("disable") )
                {
                    if( currentModel.getIsEnableCA().equals(EnableCAEnum.disableCA) )
                    {
                        // 已经关闭了CA
                        continue;
                    }
                    operationType = 8;
                    currentModel.setIsEnableCA(EnableCAEnum.disableCA);
                }
                iCommonSeal.update(new ObjectUuidPK(currentModel.getId()), currentModel);
                CommonSealInfo commonSealInfo = iCommonSeal.getCommonSealInfo(new ObjectUuidPK(id));
                ManageLogUtil.beginLog(ctx, operationType, commonSealInfo);
                count++;
            }
            // For example, if three ids are sent and two are already enabled, count is 1 and the
            // answer is success. If all three are already enabled, the answer is failure with "3".
            if( count > 0 )
            {
                writeAjaxData(true, null, null);
                return;
            }
            writeAjaxData(false, null, "3");
            return;
        }
        catch( BOSException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
            return;
        }
        catch( EASBizException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
            return;
        }
        catch( UuidException e )
        {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
            return;
        }
    }

    /**
     * 删除印章
     */
    public void deleteSeal()
    {
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // A value made only of commas splits to an empty array and hits the empty-selection answer
        // below, while an empty string gives one empty id.
        String[] selectId = ids.split(",");
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            String sealSqlstr = null;
            // One connection serves the whole request. Auto-commit is turned off only on the
            // server-storage paths that delete the picture row.
            conn = EJBFactory.getConnection(ctx);
            // 如果选择的条数小于1
            if( selectId.length < 1 )
            {
                writeAjaxData(false, null, "删除失败，所选的数据ID为空");
                return;
            }
            // 如果选择的条数大于1
            if( selectId.length != 1 )
            {
                StringBuffer failStr = new StringBuffer();
                for( int i = 0; i < selectId.length; i++ )
                {
                    String id = selectId[i];
                    CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal
                            .getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    String fileNameID = currentModel.getFileName();
                    String sealName = currentModel.getName();
                    // This statement removes the picture row under the seal's file name id. Seals
                    // kept on a USB key have no such row and skip it.
                    sealSqlstr = "delete T_STA_SealFile where fid = ? ";
                    if( !isStampUsed(id) )// 公章没有被使用
                    {
                        if( currentModel.getStoreType().equals(StoreType.server) )// 存放服务器
                        {
                            // The log is written before deleting because doLogForDeleteSeal
                            // re-reads the seal and its stamping permissions, which could not be
                            // found afterwards.
                            doLogForDeleteSeal(ctx, id, 1);
                            // The picture row delete is committed on this connection only after
                            // the seal record delete returns. An exception before the commit
                            // reaches the rollback in the catch.
                            conn.setAutoCommit(false);
                            ps = conn.prepareStatement(sealSqlstr);
                            ps.setString(1, fileNameID);
                            ps.execute();
                            iCommonSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                            conn.commit();
                        }
                        else
                        {
                            doLogForDeleteSeal(ctx, id, 1);
                            iCommonSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                        }
                    }
                    else
                    {
                        // 公章已被使用,记录被使用的公章名
                        if( failStr.length() <= 0 )
                        {
                            failStr.append(sealName);
                        }
                        else
                        {
                            failStr.append("," + sealName);
                        }
                    }
                }
                // Refused seal names are joined by commas and followed by a fixed message, so a
                // mixed batch reports failure even though some seals were removed.
                if( failStr.toString().length() > 0 )
                {
                    writeAjaxData(false, null, failStr.toString() + "公章已被使用，不能删除");
                }
                else
                {
                    writeAjaxData(true, null, null);
                }
            }
            else
            {
                // 所选条数为1
                String id = selectId[0];
                // The single-id path checks stamp usage before loading the seal, so a used seal is
                // refused without being read.
                if( !isStampUsed(id) )// id所指向的公章没被使用
                {
                    CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal
                            .getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    if( currentModel.getStoreType().equals(StoreType.server) )// 存放服务器
                    {
                        String fileNameID = currentModel.getFileName();
                        sealSqlstr = "delete T_STA_SealFile where fid = ? ";
                        doLogForDeleteSeal(ctx, id, 1);

                        conn.setAutoCommit(false);
                        ps = conn.prepareStatement(sealSqlstr);
                        ps.setString(1, fileNameID);
                        ps.execute();
                        iCommonSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                        conn.commit();
                    }
                    else
                    {
                        doLogForDeleteSeal(ctx, id, 1);
                        iCommonSeal.delete(new ObjectUuidPK(BOSUuid.read(id)));
                    }
                    writeAjaxData(true, null, null);
                }
                else
                {
                    // 错误信息
                    writeAjaxData(false, null, "改公章已被使用，不能删除");
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // The rollback undoes any statement not yet committed on this connection. A failure
            // while rolling back is ignored so that the error answer is still written.
            if( conn != null )
            {
                try
                {
                    conn.rollback();
                }
                catch( SQLException e1 )
                {

                }
            }
            // "-1" in the data field marks an unexpected failure, as opposed to the text messages
            // sent for refused deletions.
            writeAjaxData(false, handleErr(e), "-1");
        }
        finally
        {
            if( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch( SQLException e )
                {

                }
            }
            // The connection is released whether the method returned early, succeeded or failed.
            SQLUtils.cleanup(conn);
        }
    }

    /**
     * 销毁操作
     */
    public void destroySeal()
    {
        String ids = getRequest().getParameter("ids");
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String[] selectId = ids.split(",");
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            String sealSqlstr = null;
            conn = EJBFactory.getConnection(ctx);
            // Destroying keeps the seal record and only marks it, unlike deleteSeal. There is no
            // stamp-usage check on this path.
            if( selectId.length < 1 )
            {
                // 错误信息
                writeAjaxData(false, null, "销毁失败，所选的数据ID为空");
            }
            else
            {
                // 逐条销毁所选印章
                for( int i = 0; i < selectId.length; i++ )
                {
                    String id = selectId[i];
                    CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal
                            .getValue(new ObjectUuidPK(BOSUuid.read(id)));
                    String fileNameID = currentModel.getFileName();
                    if( currentModel.getStoreType().equals(StoreType.server) )
                    {
                        // This delete runs in the connection's default commit mode, because this
                        // method never turns auto-commit off.
                        sealSqlstr = "delete T_STA_SealFile where fid = ? ";
                        ps = conn.prepareStatement(sealSqlstr);
                        ps.setString(1, fileNameID);
                        ps.execute();
                        // The file name is cleared because its picture row has just been removed.
                        currentModel.setFileName(null);
                    }
                    // isExistComSealName excludes destroyed seals, so once a seal is destroyed its
                    // name can be used again.
                    currentModel.setStatus(SealStatus.destroy);
                    iCommonSeal.save(currentModel);
                    ManageLogUtil.beginLog(ctx, 5, currentModel);
                }
                writeAjaxData(true, null, null);
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // Seals processed before the failing id stay destroyed, since each one was already
            // saved.
            writeAjaxData(false, handleErr(e), "-1");
        }
        finally
        {
            if( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch( SQLException e )
                {

                }
            }
            SQLUtils.cleanup(conn);
        }
    }

    /**
     * 检查旧密码
     */
    public void checkSealOldPw()
    {
        String id = getRequest().getParameter("sealId");
        String oldPw = getRequest().getParameter("oldPw");

        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            CommonSealInfo currentModel = (CommonSealInfo) iCommonSeal.getValue(new ObjectUuidPK(BOSUuid.read(id)));
            String pw = currentModel.getPassword();
            // 解密密码字符串
            byte[] bytesPassword = new SealEncrypt().stringToBytes(pw);
            // Uses the same decoding as changeComSealPw. The comparison is exact and case
            // sensitive, and a missing oldPw never matches.
            String password = new String(com.dornemex.eas.cp.base.util.SealEncrypt.decode(bytesPassword));
            if( password.equals(oldPw) )
            {
                writeObjectData(true, ResponseContentTypeEnum.HTML);
            }
            else
            {
                writeObjectData(false, ResponseContentTypeEnum.HTML);
            }
        }
        catch( Exception e )
        {
            // Any failure, including a bad id, answers false, which the client cannot tell apart
            // from a wrong password.
            e.printStackTrace();
            writeObjectData(false, ResponseContentTypeEnum.HTML);
        }
    }

    /**
     * 获取当前登录人所在公司
     */
    public void getCurrentOrg()
    {
        // 当前登录人账号
        Context ctx = WebContextUtil.getEasContext(getRequest());
        // The company is the control unit held in the session context, not a value taken from the
        // request.
        CtrlUnitInfo ctriUnitinfo = ContextUtil.getCurrentCtrlUnit(ctx);
        String orgId = ctriUnitinfo.getId().toString();
        String orgName = ctriUnitinfo.getName();

        // The reply is sent as a JSON object with the keys orgId and orgName in the ajax data
        // field.
        JSONObject obj = new JSONObject();
        obj.put("orgId", orgId);
        obj.put("orgName", orgName);
        writeAjaxData(true, null, obj);
    }

    /**
     * 判断是否有重复的公章名称
     */
    public void isExistComSealName()
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            String comSealName = getRequest().getParameter("comSealName");
            // 转义单引号，防止拼接查询语句被注入
            String safeName = comSealName == null ? null : comSealName.replace("'", "''");
            String sql = "select id where name = '" + safeName + "' and status != '"
                    + SealStatus.destroy.getValue() + "'";
            // Destroyed seals are left out, so a success answer means a live seal with this name
            // already exists.
            CommonSealCollection csc = iCommonSeal.getCommonSealCollection(sql);
            if( csc.size() > 0 )
            {
                writeAjaxData(true, null, null);
            }
            else
            {
                writeAjaxData(false, null, null);
            }
        }
        catch( BOSException e )
        {
            e.printStackTrace();
            // A lookup error answers true, so the client treats the name as already taken.
            writeAjaxData(true, handleErr(e), null);
        }
    }

    /**
     * 保存公章设置
     */
    public void saveComSeal()
    {
        String fileNameId = getRequest().getParameter("fileNameId");
        String sealName = getRequest().getParameter("sealName");
        String orgId = getRequest().getParameter("orgId");
        String storeType = getRequest().getParameter("storeType");
        String isEnableCA = getRequest().getParameter("isEnableCA");
        String comsealPw = getRequest().getParameter("comsealPw");
        String ekeySN = getRequest().getParameter("ekeySN");
        String ekeyIndex = getRequest().getParameter("ekeyIndex");
        try
        {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            ICommonSeal iCommonSeal = CommonSealFactory.getLocalInstance(ctx);
            ICtrlUnit ctrlUnit = CtrlUnitFactory.getLocalInstance(ctx);

            // The uploaded file comes from the inherited upload handling. Without a file, no seal
            // record is created.
            File file = getUpload();
            if( file != null )
            {
                // The picture is stored before the seal record. If any later step throws, the
                // catch removes the picture row again by fileNameId.
                saveSealPic(storeType, fileNameId, file);

                CommonSealInfo comSealInfo = new CommonSealInfo();
                // The orgId text is used directly as the primary key of the owning company.
                CtrlUnitInfo ctrlUnitInfo = (CtrlUnitInfo) ctrlUnit.getValue(new ObjectUuidPK(orgId));
                comSealInfo.setName(sealName);
                comSealInfo.setFileName(fileNameId);
                comSealInfo.setBelongOrg(ctrlUnitInfo);
                // 设置印章状态 正常
                comSealInfo.setStatus(SealStatus.normal);

                // 加密密码
                byte[] passwordByte = SealEncrypt.encode(comsealPw.getBytes());
                String Storepd = new SealEncrypt().bytesToString(passwordByte);
                comSealInfo.setPassword(Storepd);

                // 是否开启CA
                if( isEnableCA.equals("1") )
                {
                    comSealInfo.setIsEnableCA(EnableCAEnum.enableCA);
                }
                else
                {
                    comSealInfo.setIsEnableCA(EnableCAEnum.disableCA);
                }
                // "1" means server storage. Any other value is stored as USB key storage together
                // with the key serial number and seal index.
                if( storeType.equals("1") )
                {
                    comSealInfo.setStoreType(StoreType.server);
                }
                else
                {
                    comSealInfo.setStoreType(StoreType.USBKey);
                    comSealInfo.setEKeySealIndex(ekeyIndex);
                    comSealInfo.setEKeySN(ekeySN);
                }
                iCommonSeal.save(comSealInfo);
                // Logged with type 1 after the save. The reply uses writeAjaxTextData, so it goes
                // out as a JSON text body.
                ManageLogUtil.beginLog(ctx, 1, comSealInfo);
                writeAjaxTextData(true, "");
            }
            else
            {

                // No picture arrived, so any picture row already stored under this fileNameId is
                // removed before failure is reported.
                deleteSealFile(fileNameId);
                writeAjaxTextData(false, "img file is null");
            }
        }
        catch( Exception e )
        {
            deleteSealFile(fileNameId);
            e.printStackTrace();
            // The exception message becomes the result text. Because the cleanup runs first, a
            // failed save leaves no picture row behind.
            writeAjaxTextData(false, e.getMessage());
        }
    }

    /**
     * 保存印章图片
     *
     * @param storeType 存储类型
     * @param fileName 印章文件ID
     * @param file 印章图片
     */
    private void saveSealPic(String storeType, String fileName, File file)
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String sql = null;// 保存印章图片的语句
        // "1" overwrites the picture of an existing row and needs that row to exist already, while
        // "2" inserts a new row. saveComSeal passes its storeType straight through.
        if( "1".equals(storeType) )
        {
            sql = "update T_STA_SealFile set FSealPicture = ? where fid = ? ";
        }
        else if( "2".equals(storeType) )
        {
            sql = "Insert into T_STA_SealFile(FSealPicture,FID) values(?,?)";
        }
        InputStream is = null;
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            if( sql == null )
            {
                // Any other store type is turned into an SQLException so that it takes the same
                // wrapping path as database errors.
                throw new SQLException("Unknown store type: " + storeType);
            }
            is = new FileInputStream(file);
            conn = EJBFactory.getConnection(ctx);
            ps = conn.prepareStatement(sql);
            // For a FileInputStream, available() reports the bytes left in the file, which here is
            // the whole file size.
            ps.setBinaryStream(1, is, is.available());
            ps.setString(2, fileName);
            ps.execute();
        }
        catch( SQLException e )
        {
            e.printStackTrace();
            // Errors are rethrown unchecked so that saveComSeal's catch runs its picture cleanup
            // and reports the message.
            throw new RuntimeException(e.getMessage(), e);
        }
        catch( IOException e )
        {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        finally
        {
            if( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch( SQLException e )
                {

                }
            }
            // The statement is closed before the connection is released, and the file stream is
            // closed last in all cases.
            SQLUtils.cleanup(conn);
            if( is != null )
            {
                try
                {
                    is.close();
                }
                catch( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serves as a cleanup step. SQL failures are only printed, so the caller's own error answer is
     * not replaced.
     */
    private void deleteSealFile(String FID)
    {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String // 删除印章的语句
                sealSqlstr = "delete T_STA_SealFile where fid = ? ";
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            conn = EJBFactory.getConnection(ctx);
            ps = conn.prepareStatement(sealSqlstr);
            ps.setString(1, FID);
            // When no row matches FID, the statement removes nothing and no error is raised.
            ps.execute();
        }
        catch( SQLException e )
        {
            e.printStackTrace();
        }
        finally
        {
            if( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch( SQLException e )
                {

                }
            }
            SQLUtils.cleanup(conn);
        }
    }

    /**
     * 判断公章是否已经被使用
     *
     * @param id 印章ID
     * @return 已被使用返回true
     */
    private boolean isStampUsed(String id)
    {
        // A seal counts as used when any stamp log row names it in sealID.
        boolean flag = true;
        StampLogCollection stampLogCol = null;
        IStampLog iStampLog = null;
        Context ctx = WebContextUtil.getEasContext(getRequest());
        try
        {
            iStampLog = StampLogFactory.getLocalInstance(ctx);
            // 转义单引号，防止拼接查询语句被注入
            String safeId = id == null ? null : id.replace("'", "''");
            // The id is escaped the same way as in isExistComSealName before being placed into the
            // query text.
            stampLogCol = iStampLog.getStampLogCollection("select id where sealID='" + safeId + "'");
        }
        catch( BOSException e )
        {
            e.printStackTrace();
        }
        // A BOSException leaves the collection null, and the seal is then treated as unused and
        // can be deleted.
        if( stampLogCol == null || stampLogCol.size() == 0 )
        {
            // 公章没有被盖过
            flag = false;
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    /**
     * A sealType of 1 logs a company seal. Any other value is treated as a personal seal id. In
     * both branches the seal and each of its stamping permissions are logged with type 6.
     */
    private void doLogForDeleteSeal(Context ctx, String sealID, int sealType)
    {
        try
        {
            if( sealType == 1 )
            {
                ICommonSeal service = CommonSealFactory.getLocalInstance(ctx);

                // info
                CommonSealInfo info = service.getCommonSealInfo(new ObjectUuidPK(sealID));
                ManageLogUtil.beginLog(ctx, 6, info);

                // 盖章人员
                ICommonSealPermission sealPermission = CommonSealPermissionFactory.getLocalInstance(ctx);
                EntityViewInfo view = new EntityViewInfo();
                FilterInfo filterInfo = new FilterInfo();
                // Selects the permission rows whose sealName reference points at this seal.
                filterInfo.getFilterItems().add(new FilterItemInfo("sealName.id", sealID));
                view.setFilter(filterInfo);

                CommonSealPermissionCollection permissionColl = sealPermission
                        .getCommonSealPermissionCollection(view);
                if( permissionColl != null && permissionColl.size() > 0 )
                {
                    int j = permissionColl.size();
                    for( int i = 0; i < j; i++ )
                    {
                        CommonSealPermissionInfo permissionInfo = permissionColl.get(i);
                        ManageLogUtil.beginLog(ctx, 6, permissionInfo);
                    }
                }
            }
            else
            {
                IPersonalSeal service = PersonalSealFactory.getLocalInstance(ctx);

                // info
                PersonalSealInfo info = service.getPersonalSealInfo(new ObjectUuidPK(sealID));
                ManageLogUtil.beginLog(ctx, 6, info);

                // 盖章人员
                IPersonalSealPermission sealPermission = PersonalSealPermissionFactory.getLocalInstance(ctx);
                EntityViewInfo view = new EntityViewInfo();
                FilterInfo filterInfo = new FilterInfo();
                // For personal seals the permission rows link through personalSealName instead.
                filterInfo.getFilterItems().add(new FilterItemInfo("personalSealName.id", sealID));
                view.setFilter(filterInfo);

                PersonalSealPermissionCollection permissionColl = sealPermission
                        .getPersonalSealPermissionCollection(view);
                if( permissionColl != null && permissionColl.size() > 0 )
                {
                    int j = permissionColl.size();
                    for( int i = 0; i < j; i++ )
                    {
                        PersonalSealPermissionInfo permissionInfo = permissionColl.get(i);
                        ManageLogUtil.beginLog(ctx, 6, permissionInfo);
                    }
                }
            }
        }
        catch( BOSException e )
        {
            // Logging errors are recorded and swallowed, so the caller carries on with the
            // deletion.
            logger.error("LogService Err:" + e.getMessage(), e);
        }
        catch( EASBizException e )
        {
            logger.error("LogService Err:" + e.getMessage(), e);
        }
    }

    private void writeAjaxTextData(boolean success, Object result)
    {
        // A null result becomes an empty string, so the result key is always present.
        Object tempResult = result == null ? "" : result;
        Map<String, Object> ajaxData = new HashMap<String, Object>();
        ajaxData.put("success", success);
        ajaxData.put("result", tempResult);
        // The map is serialised to JSON text and sent as HTML content. For example, a successful
        // save produces {"success":true,"result":""}.
        this.writeObjectData(JSONObject.fromObject(ajaxData).toString(), ResponseContentTypeEnum.HTML);
    }
}
