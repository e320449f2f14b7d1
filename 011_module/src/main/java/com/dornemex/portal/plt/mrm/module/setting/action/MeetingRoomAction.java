/*
 * Serves the web requests behind meeting-room settings for the current control unit: a paged list,
 * create or update, a name-uniqueness check, loading one room for editing, deletion, sharing with
 * other control units and switching the enable state. Each handler takes the platform Context from
 * the request, reads its parameters, and works through the meeting-room business interface or
 * direct SQL. The outcome goes back through writeAjaxData, or writePagingResult for the list.
 * Deletion and state changes first call includeShareRoom, so they only touch rooms whose control
 * unit is the current one. Sharing is stored both as child share records and as a shortened name
 * summary that shareMeetingRoom writes onto the room.
 */
package com.dornemex.portal.plt.mrm.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemCollection;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.bos.workflow.WfException;
import com.dornemex.eas.basedata.org.CtrlUnitCollection;
import com.dornemex.eas.basedata.org.CtrlUnitFactory;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.ICtrlUnit;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.mrm.EnableStateEnum;
import com.dornemex.eas.cp.mrm.IMeetingRoom;
import com.dornemex.eas.cp.mrm.MeetingRoomCollection;
import com.dornemex.eas.cp.mrm.MeetingRoomFactory;
import com.dornemex.eas.cp.mrm.MeetingRoomInfo;
import com.dornemex.eas.cp.mrm.MeetingRoomShareCUInfo;
import com.dornemex.eas.cp.mrm.app.MRProcessService;
import com.dornemex.eas.cp.mrm.app.ProcessInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.mrm.module.setting.dto.MeetingRoomDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * Request handler class whose public no-argument methods each answer one kind of meeting-room
 * request.
 */
@SuppressWarnings("unchecked")
public class MeetingRoomAction extends BaseAction {

	private static final long serialVersionUID = 3452234125968141524L;
	
	/**
	 * Seat count stored by saveMeetingRoom when the request leaves seatCount empty.
	 */
	private final int DEFAULT_SEAT_COUNT = 1;

	/**
	 * Lists rooms owned by the current control unit together with rooms shared to it whose
	 * enableState is 0, optionally narrowed by a name substring. The full query is run once to
	 * count rows and once more for the requested page. Share names are filled in per row from the
	 * share table.
	 */
	public void loadMeetingRoomList(){
		Context ctx = WebContextUtil.getEasContext(this.getRequest());
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.mrm.app.MeetingRoomQuery");
		try {
			String meetingroomName = getRequest().getParameter("meetingroomName");
			// The opening parenthesis is closed by the final ")" before the order clause, so the
			// owner-or-shared condition stays one group whether or not a name condition comes
			// first. With name A the filter reads "name like '%A%' and (cu.id='X' or (id in (...)
			// and enableState=0))".
			String nameSql = "(";
			if(meetingroomName != null && !meetingroomName.equals("")){
				// Single quotes in the typed name are doubled so the value stays inside the SQL
				// literal.
				nameSql = "name like '%" + meetingroomName.replace("'", "''") + "%' and (";
			}
			String filterStr = nameSql + 
			"cu.id='"
					+ cuId
					+ "' or (id in(select FParentId from T_MRM_MeetingRoomShareCU where FShareCUId='"
					+ cuId + "') and enableState=" + 0 + ")) order by id asc";
			entityViewInfo.setFilter(filterStr);
			
			// These selector names are the same keys later read from the row set, so a field added
			// here must also be read below to reach the DTO.
			SelectorItemCollection sic = new SelectorItemCollection();
			
			sic.add(new SelectorItemInfo("id"));
			sic.add(new SelectorItemInfo("name"));
			sic.add(new SelectorItemInfo("seatCount"));
			sic.add(new SelectorItemInfo("address"));
			sic.add(new SelectorItemInfo("description")); //备注
			sic.add(new SelectorItemInfo("contact.number")); //联系人工号
			sic.add(new SelectorItemInfo("contact.name")); //联系人
			sic.add(new SelectorItemInfo("contact.id")); //联系人Id
			sic.add(new SelectorItemInfo("contactTwo.number")); //联系人工号
			sic.add(new SelectorItemInfo("contactTwo.name")); //联系人
			sic.add(new SelectorItemInfo("contactTwo.id")); //联系人Id
			sic.add(new SelectorItemInfo("enableState")); //发布状态
			sic.add(new SelectorItemInfo("controlUnit.id")); //控制单元
			sic.add(new SelectorItemInfo("shareCUNameList"));
			entityViewInfo.setSelector(sic);
			
			IQueryExecutor exec = null;
			IRowSet rowSet = null;
			IRowSet countRowSet = null;
			
			int total = 0;
			int totalPage = 0;
			int pageNo = 0;
			int pageSize = 10;
			// The paging parameters replace the initial 0 and 10 defaults.
			pageNo = pagingParam.getPageNo();
			pageSize = pagingParam.getPageSize();
			
			exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
			logger.debug("executor search content count sql is:" + exec.getSQL());
			// Rows are counted by walking the whole result set rather than by a count query, so
			// the cost grows with the number of matching rooms.
			countRowSet = exec.executeQuery();
			while (countRowSet.next()) {
				total += 1;
				logger.debug("record total is" + total);
			}
			// 计算总分页数
			totalPage = ((total - 1) / pageSize) + 1;
			logger.debug("total page is:" + totalPage);
			// The page count is a ceiling division: total 25 with size 10 gives (24/10)+1 = 3.
			// Total 0 gives (-1/10)+1 = 1, because Java integer division truncates toward zero.
			// The page number is then clamped into 1..totalPage.
			if (pageNo > totalPage) { // 当提供的页码index超过总页数时, 自动把index设为最大页数 
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			
			List<MeetingRoomDTO> list = new ArrayList<MeetingRoomDTO>();
			
			// With no matches the paged query is skipped and an empty record list is returned.
			if (total > 0) {
				logger.debug("executor search content sql is:" + exec.getSQL());
				// The row offset is (pageNo-1)*pageSize, so page 3 of size 10 reads rows 20 to 29.
				rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
				if (rowSet != null) {
					while (rowSet.next()) {
						MeetingRoomDTO meetingRoomDTO = new MeetingRoomDTO();
						String meetingroomId = rowSet.getString("id");
						meetingRoomDTO.setId(meetingroomId);
						meetingRoomDTO.setAddress(rowSet.getString("address"));
						meetingRoomDTO.setName(rowSet.getString("name"));
						meetingRoomDTO.setSeatCount(rowSet.getString("seatCount"));
						
						meetingRoomDTO.setContact1Id(rowSet.getString("contact.id"));
						meetingRoomDTO.setContact1Name(rowSet.getString("contact.name"));
						meetingRoomDTO.setContact1Number(rowSet.getString("contact.number"));
						
						meetingRoomDTO.setContact2Id(rowSet.getString("contactTwo.id"));
						meetingRoomDTO.setContact2Name(rowSet.getString("contactTwo.name"));
						meetingRoomDTO.setContact2Number(rowSet.getString("contactTwo.number"));
						
						meetingRoomDTO.setEnableState(rowSet.getString("enableState"));
						
						meetingRoomDTO.setControlUnitId(rowSet.getString("controlUnit.id"));
						
						// A room is labelled self-built when its control unit equals the current
						// one, and shared otherwise.
						String roomCUId = rowSet.getString("controlUnit.id");
						if(cuId.equals(roomCUId)){
							meetingRoomDTO.setType("自建");
						}else{
							meetingRoomDTO.setType("共享");
						}
						
						String shareCuName = "";
						String shareIds = "";
						// One extra query per listed room reads its share records, plus one
						// control-unit lookup per share to get the name.
						IRowSet rs = DbUtil.executeQuery(ctx,
								"select * from T_MRM_MeetingRoomShareCU where fparentId='"
										+ meetingroomId + "'");
						if (rs != null) {
							while (rs.next()) {
								String shareCuId = rs.getString("FShareCUID");
								ICtrlUnit ctrlUnit = CtrlUnitFactory
										.getLocalInstance(ctx);
								CtrlUnitInfo ctrlCUInfo = ctrlUnit
										.getCtrlUnitInfo(new ObjectUuidPK(shareCuId));
								String cuName = ctrlCUInfo.getName();
								shareCuName += cuName + ";";
								shareIds += shareCuId + ";";
							}
							// Drops the trailing separator: two units A and B build "A;B;" and
							// become "A;B". A room with no share rows keeps both strings empty.
							if(shareIds.length() > 0){
								shareIds = shareIds.substring(0, shareIds.length()-1);
								shareCuName = shareCuName.substring(0, shareCuName.length()-1);
							}
						}
						meetingRoomDTO.setShareControlUnitName(shareCuName);
                        meetingRoomDTO.setShareControlUnitId(shareIds);
						
						list.add(meetingRoomDTO);
					}
				}
			}
			
			PagingResult<MeetingRoomDTO> pagingResult = new PagingResult<MeetingRoomDTO>();
			pagingResult.setPagingParam(pagingParam);
			// The total is the row count over all pages, while the records hold only the current
			// page.
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);
			
			writePagingResult(pagingResult);
			
		} catch (ParserException e) {
			// On any exception the trace is printed and writePagingResult is never reached, so no
			// paging result is written.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Creates a room when id is empty; otherwise it loads the stored room and overwrites its
	 * fields. Every save sets the enable state to ENABLE_STATE. The contact is only replaced when
	 * contact1Id is given, so an update without it keeps the stored contact. The result is the
	 * room id.
	 */
	public void saveMeetingRoom(){
		HttpServletRequest request = this.getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		LocalErr localErr = null;
		boolean success = false;
		String result = "";
		
		String id = request.getParameter("id");
		String name = request.getParameter("name");
		String seatCount = request.getParameter("seatCount");
		String address = request.getParameter("address");
		String description = request.getParameter("description");
		String contact1Id = request.getParameter("contact1Id");
		String equipment = request.getParameter("equipment");
		String applyProcess = request.getParameter("applyProcess");
		
		try {
			IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
			MeetingRoomInfo info;
			
			if(StringUtils.isEmpty(id)){
				info = new MeetingRoomInfo();
			}else {
				info = meetingRoom.getMeetingRoomInfo(new ObjectUuidPK(BOSUuid.read(id)));
			}
			
			info.setName(name);
			
			if(!StringUtils.isEmpty(seatCount)){
				// A non-numeric seatCount makes Integer.valueOf throw NumberFormatException, which
				// neither catch clause handles.
				info.setSeatCount(Integer.valueOf(seatCount));
			}else{
				info.setSeatCount(DEFAULT_SEAT_COUNT);
			}
			
			info.setAddress(address);
			info.setDescription(description);
			info.setEnableState(EnableStateEnum.ENABLE_STATE);
			info.setEquipment(equipment);
			info.setApplyProcess(applyProcess);
			
			if(!StringUtils.isEmpty(contact1Id)){
				PersonInfo personInfo = PersonFactory.getLocalInstance(ctx).getPersonInfo(
						new ObjectUuidPK(BOSUuid.read(contact1Id)));
				info.setContact(personInfo);
			}
			
			if(StringUtils.isEmpty(id)){
				// The new id is generated from the entity's BOS type and used both as the room
				// number and as the primary key passed to addnew.
				String newId = BOSUuid.create(info.getBOSType()).toString();
				info.setNumber(newId);
				meetingRoom.addnew(new ObjectUuidPK(BOSUuid.read(newId)), info);
				
				success = true;
				result = newId;
			}else{
				// The id from the request is set on the loaded info before save, so the update
				// targets that record.
				info.setId(BOSUuid.read(id));
				meetingRoom.save(info);
				
				success = true;
				result = id;
			}
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
		
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * Looks for rooms in the current control unit with exactly the given name. When a match is
	 * found, result becomes 1 with an error description; otherwise result stays 0. success is true
	 * in both cases, so callers must read result to detect a duplicate.
	 */
	public void checkMeetingRoomName(){
		
		HttpServletRequest request = this.getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		boolean success = false;
		LocalErr localErr = null;
		int result = 0;
		
		String id = request.getParameter("id");
		String name = request.getParameter("name");
		
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		filterInfo.getFilterItems().add(new FilterItemInfo("CU.id", ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()));
		filterInfo.getFilterItems().add(new FilterItemInfo("name", name));
		// When editing, the room's own id is excluded so its current name does not count as a
		// duplicate.
		if(StringUtils.isNotBlank(id)){
			filterInfo.getFilterItems().add(new FilterItemInfo("id", id, CompareType.NOTEQUALS));
		}
		entityViewInfo.setFilter(filterInfo);
		
		try {
			IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
			MeetingRoomCollection collection = meetingRoom.getMeetingRoomCollection(entityViewInfo);
			if(collection.size() > 0){
				if(!collection.get(0).getId().equals(id)){
					localErr = new LocalErr();
					localErr.setDesc("存在相同名称的会议室");
					result = 1;
					}
			}
			success = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
		
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * Returns the stored fields of the room named by id, if any, along with the available apply
	 * processes. The processes are returned even with no id, so a new-room form gets them too.
	 */
	public void initMeetingRoomData() {
		HttpServletRequest request = this.getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		LocalErr localErr = null;
		boolean success = false;
		Map<String, Object> result = new HashMap<String, Object>();
		
		String id = request.getParameter("id");
		
		try {
			if(StringUtils.isNotBlank(id)){
				IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
				MeetingRoomInfo info = meetingRoom.getMeetingRoomInfo(new ObjectUuidPK(BOSUuid.read(id)));
				
				if(info != null){
					result.put("id", id);
					result.put("name", info.getName());
					result.put("seatCount", info.getSeatCount());
					result.put("address", info.getAddress());
					result.put("description", info.getDescription());
					result.put("equipment", info.getEquipment());
					result.put("applyProcessId", info.getApplyProcess());
					
					if(info.getContact() != null){
						// The contact is looked up again by its id to obtain the name shown beside
						// it.
						String contactId = info.getContact().getId().toString();
						result.put("contact1Id", contactId);
						PersonInfo contact = 
								PersonFactory.getLocalInstance(ctx).getPersonInfo(new ObjectUuidPK(BOSUuid.read(contactId)));
						result.put("contact1Name", contact.getName());
					}
					
					// This is the shortened summary string written by shareMeetingRoom, not a list
					// rebuilt from the share records.
					result.put("shareCUNameList", info.getShareCUNameList());
				}
			}
			
			ProcessInfo[] processes = this.getApplyProcess(ctx);
			result.put("processes", processes);
			
			success = true;
		} catch (BOSException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		} catch (EASBizException e) {
			localErr = this.handleErr(e);
			success = false;
			e.printStackTrace();
		}
		
		this.writeAjaxData(success, localErr, result);
	}
	
	/**
	 * Takes comma-separated room ids and writes nothing at all when ids is empty. Deletion only
	 * happens after two checks pass in order: every room belongs to the current control unit, and
	 * no apply record refers to any of them. All rooms are then deleted in one call.
	 */
	public void deleteMeetingRoom() throws SQLException {
		HttpServletRequest request = this.getRequest();
		String ids = request.getParameter("ids");
		if(!StringUtils.isEmpty(ids)) {
			Context ctx = WebContextUtil.getEasContext(request);
			LocalErr localErr = null;
			boolean succ = false;
			String result = "";
			String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(); 

			String[] idArr = ids.split(",");
			ObjectUuidPK[] pkArr = new ObjectUuidPK[idArr.length];
			StringBuffer sbIds = new StringBuffer(200);
			
			try {
				int j = idArr.length;
				for(int i=0; i < j; i++) {
					// Builds a quoted IN list and a matching primary-key array in one pass. For
					// example "a,b" gives "'a','b'", with a comma only between items.
					sbIds.append("'").append(idArr[i].replace("'", "''")).append("'");
					if(i < j-1) {
						sbIds.append(",");
					}
					pkArr[i] = new ObjectUuidPK(BOSUuid.read(idArr[i]));
				}
				
				// If any single id belongs to another control unit, the whole batch is refused.
				if(this.includeShareRoom(ctx, sbIds.toString(), cuId)) {
					localErr = new LocalErr();
					localErr.setDesc("只能删除自建的会议室！");
					succ = false;
					result = "只能删除自建的会议室！";
				} else {
					// A single row in T_MRM_MRApply whose FAddressID is among the ids blocks
					// deletion of the whole batch.
					IRowSet rs = DbUtil.executeQuery(ctx, "select * from T_MRM_MRApply where FAddressID in ("+sbIds.toString()+")");
					if (rs != null && rs.next()) {
						localErr = new LocalErr();
						localErr.setDesc("已发生会议的会议室不得删除！");
						succ = false;
						result = "已发生会议的会议室不得删除！";
					} else {
						IMeetingRoom meetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
						meetingRoom.delete(pkArr);
						
						succ = true;
					}
				}
			} catch (BOSException e) {
				localErr = this.handleErr(e);
				succ = false;
				// "-1" in the result marks a failure thrown by the platform, as opposed to the
				// text results of the two refusals.
				result = "-1";
				e.printStackTrace();
			} catch (EASBizException e) {
				localErr = this.handleErr(e);
				succ = false;
				result = "-1";
				e.printStackTrace();
			}
			
			this.writeAjaxData(succ, localErr, result);
		}
	}
	
	/**
	 * Replaces a room's sharing: existing share entries are cleared, then one entry is added for
	 * each control unit found among CUIds. An empty CUIds therefore removes all sharing. The
	 * joined unit names are saved on the room and returned. With an empty id nothing is done and
	 * success is false.
	 */
	public void shareMeetingRoom() {
		HttpServletRequest request = this.getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		String id = request.getParameter("id");
		String CUIds = request.getParameter("CUIds");
		
		LocalErr localErr = null;
		boolean succ = false;
		Map<String, Object> result = new HashMap<String, Object>();

		if(!StringUtils.isEmpty(id)) {
			try {
				IMeetingRoom iMeetingRoom = MeetingRoomFactory.getLocalInstance(ctx);
				MeetingRoomInfo meetingRoom = iMeetingRoom.getMeetingRoomInfo(new ObjectUuidPK(id));
				meetingRoom.getShareCU().clear();
				StringBuffer sb = new StringBuffer(200); 
				if(!StringUtils.isEmpty(CUIds)) {
					String[] CUIdArr = CUIds.split(",");
					StringBuffer sbIds = new StringBuffer(200);
					int j = CUIdArr.length;
					for(int i=0; i < j; i++) {
						sbIds.append("'").append(CUIdArr[i].replace("'", "''")).append("'");
						if(i < j-1) {
							sbIds.append(",");
						}
					}
					ICtrlUnit ctrlUnit = CtrlUnitFactory
							.getLocalInstance(ctx);
					// All requested units are loaded in one query, so ids that match no unit
					// simply add no share entry.
					CtrlUnitCollection ctrlUnitCollection = ctrlUnit.getCtrlUnitCollection("select id,name where id in (" + sbIds.toString() + ")");
					for(int i=0; i < ctrlUnitCollection.size(); i++) {
						MeetingRoomShareCUInfo shareCUInfo = new MeetingRoomShareCUInfo();
						shareCUInfo.setParent(meetingRoom);
						shareCUInfo.setShareCU(ctrlUnitCollection.get(i));
						meetingRoom.getShareCU().add(shareCUInfo);
						sb.append(ctrlUnitCollection.get(i).getName()).append(",");
					}
				}
				// Removes the comma left after the last name.
				if(sb.toString().endsWith(",")) {
					sb.setLength(sb.length()-1);
				}
				
				// Summaries longer than 15 characters are cut to 15 and get "...", so a
				// 20-character list becomes 18 characters. The list handler builds its names from
				// the share records instead.
				if(sb.toString().length() > 15){
					sb.setLength(15);
					sb.append("...");
				}
				
				meetingRoom.setShareCUNameList(sb.toString());
				// Saving the room persists the rebuilt share entries and the summary together.
				iMeetingRoom.save(meetingRoom);
				succ = true;
				result.put("shareCUName", sb.toString());
			} catch (BOSException e) {
				localErr = this.handleErr(e);
				succ = false;
				e.printStackTrace();
			} catch (EASBizException e) {
				localErr = this.handleErr(e);
				succ = false;
				e.printStackTrace();
			}
		}
		
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * Sets FEnableState to the given status for a comma-separated list of room ids. Only the
	 * values "0" and "1" are accepted; any other value writes success false with an empty result.
	 * The list handler shows a shared room only while this column is 0.
	 */
	public void setMeetingRoomState() {
		HttpServletRequest request = this.getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		
		LocalErr localErr = null;
		boolean succ = false;
		
		String result = "";
		
		String ids = request.getParameter("ids");
		String status = request.getParameter("status");
		
		if(StringUtils.isNotBlank(ids) && (status.equals(String.valueOf(0)) || status.equals(String.valueOf(1)))) {
			try {
				String [] idArr = ids.split(",");
				String cuId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
				
				StringBuffer sbIds = new StringBuffer(100);
				for (String id : idArr) {
					// Every id gets a trailing comma, which the substring calls then drop: "a,b"
					// builds "'a','b'," and is used as "'a','b'".
					sbIds.append("'").append(id.replace("'", "''")).append("'").append(",");
				}
				
				// Rooms owned by another control unit make the whole request fail with result "0".
				if( includeShareRoom(ctx, sbIds.substring(0, sbIds.length() - 1).toString(), cuId) ) {
					localErr = new LocalErr();
					localErr.setDesc("只能操作自建的会议室！");
					succ = false;
					result = "0";
				} else {
					// The state is changed by a direct SQL update rather than through the business
					// interface, and result "1" reports success.
					DbUtil.execute(
							ctx,
							new StringBuilder().append("UPDATE T_MRM_MeetingRoom SET FEnableState = '")
									.append(status).append("'").append(" WHERE FID IN (")
									.append(sbIds.substring(0, sbIds.length() - 1).toString()).append(")").toString());
					
					succ = true;
					result = "1";
				}
			} catch (BOSException e) {
				localErr = this.handleErr(e);
				succ = false;
				e.printStackTrace();
			}
		}
		
		this.writeAjaxData(succ, localErr, result);
	}
	
	/**
	 * Expects ids as an already quoted, comma-separated list. Returns true when any of those rooms
	 * has a control unit other than CUid; ids that match no room do not count.
	 */
	private boolean includeShareRoom(Context ctx, String ids,String CUid) throws BOSException {
		MeetingRoomCollection others = MeetingRoomFactory.getLocalInstance(ctx).getMeetingRoomCollection(
				"select id where id in (" + ids.toString() + ") and CU.id <> '" + CUid.replace("'", "''") + "'");
		if(others.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Builds a query executor for the given query metadata. It binds the view before returning and
	 * turns on the isAutoIgnoreZero and isAutoTranslateEnum options, which apply to both the count
	 * run and the paged run.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);
		exec.setObjectView(viewInfo); 
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		
		return exec;
	}
	
	/**
	 * Delegates to MRProcessService for the processes that initMeetingRoomData offers as
	 * apply-process choices.
	 */
	private ProcessInfo[] getApplyProcess(Context ctx) throws WfException, BOSException {
				
		return MRProcessService.getApplyProcessInfo(ctx);
	}
	
}
