/*
 * Serves the web requests of the document submission area: the entry page, per-author submission
 * counts, the tree of columns and classes in which the user may create documents, and a check
 * whether a column accepts submissions. The author count assembles one SQL condition from request
 * parameters, the chosen class subtree, the columns the user may read, title, author, date range
 * and status. It then runs a plain row count, the grouped query unpaged to count author groups,
 * and the same grouped query again for one page, and writes a paging result. The tree loader walks
 * the editable columns and, for each, expands the long numbers of the classes with create
 * permission into class nodes, using classInfo2TreeDto for each node.
 */
package com.dornemex.portal.plt.cm.module.submt.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.CMClassCollection;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.ResponseContentTypeEnum;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.plt.cm.common.util.CMLicenseName;
import com.dornemex.portal.plt.cm.common.util.LicenseTool;
import com.dornemex.portal.plt.cm.module.column.dto.TreeDto;
import com.dornemex.portal.plt.cm.module.submt.dto.SubmtCountByAthuorDto;
import com.dornemex.util.StringUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

/**
 * getRequest, getResponse, pagingParam, logger and the write methods are not declared here and
 * come from the superclass.
 */
public class SubmtAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * 我的文档管理（支持portlet入口）
	 */
	public String mySubmtManager() {
		HttpServletRequest request = getRequest();
		// Without the content-management license the view "noLicense" is returned and no request
		// attributes are set.
		boolean hasLicense = LicenseTool.checkLicense(request, CMLicenseName.licenseClassName);
		if (!hasLicense) {
			return "noLicense";
		}
		// 产生UID
		request.setAttribute("uid", UUID.randomUUID().toString());

		// 是否是portlet
		String source = getRequest().getParameter("source");
		// Only the portlet entry copies classId and columnId into the request, each passed through
		// cleanXSS first; other entries leave them unset.
		if ("portlet".equals(source)) {
			request.setAttribute("source", "portlet");
			request.setAttribute("classId", FilterSpecialCharactersTool.cleanXSS(request.getParameter("classId")));
			request.setAttribute("columnId", FilterSpecialCharactersTool.cleanXSS(request.getParameter("columnId")));
		}
		return "success";
	}

	/**
	 * 获得指定分类及其所有下级分类的ID
	 * 
	 * @param ctx
	 * @param id
	 * @return 分类ID数组，没有时为null
	 */
	private String[] getSubClassId_new(Context ctx, String id) throws Exception {
		ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
		// id must be readable as a BOS UUID, and the long number of the class loaded here drives
		// the subtree query.
		CMClassInfo info = (CMClassInfo) iCMClass.getValue(new ObjectUuidPK(BOSUuid.read(id)));
		// Matches the class by its exact long number plus every descendant, whose long numbers
		// extend it with '!' and more segments; for 01!02 this takes 01!02 and 01!02!05 but not
		// 01!020.
		CMClassCollection infos = iCMClass.getCMClassCollection(" select id where longNumber = '"
				+ info.getLongNumber() + "' or longNumber like '" + info.getLongNumber() + "!%'");
		// Stays null when nothing matches, so the caller tests for null as well as for length.
		String[] classIds = null;
		int size = infos.size();
		if (size > 0) {
			classIds = new String[size];
			for (int i = 0; i < infos.size(); i++) {
				info = infos.get(i);
				classIds[i] = info.getId().toString();
			}
		}
		return classIds;
	}

	/**
	 * 当前用户有阅读权限的栏目ID，以逗号分隔，首项为0
	 */
	private String getReadColumnIDStr(Context ctx) throws Exception {
		IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
		IRowSet rowset = iManage.getReadColumn();
		StringBuffer columnIdBf = new StringBuffer();
		// The leading 0 keeps the list non-empty, so the IN list built from it always has at least
		// one value; two readable columns A and B give "0,A,B".
		columnIdBf.append("0");
		if (rowset != null && rowset.size() > 0) {
			while (rowset.next()) {
				columnIdBf.append(",");
				columnIdBf.append(rowset.getString("FID"));
			}
		}
		return columnIdBf.toString();
	}

	/**
	 * 按作者统计提交
	 */
	public void AthuorCountQuery() throws Exception {
		HttpServletRequest request = getRequest();
		Context ctx = WebContextUtil.getEasContext(request);
		// Any value other than exactly "false", including a missing parameter, replaces the
		// submitted dates with a 30-day window.
		String isFirst = request.getParameter("isFirst");

		int total = 0;
		int totalPage = 0;
		int pageNo = 0;
		int pageSize = 0;
		String columnID = request.getParameter("columnID");
		String classID = request.getParameter("classID");
		String title = request.getParameter("title");
		String author = request.getParameter("author");
		String beginDate = request.getParameter("beginDate");
		String endDate = request.getParameter("endDate");
		String source = request.getParameter("source");
		String status = request.getParameter("status");
		String orderByField = request.getParameter("sortFieldName");
		String orderType = request.getParameter("sortType");
		String more = request.getParameter("more");
		// A missing sort field, or "number", sorts by the amount alias of the grouped count.
		if (orderByField == null || orderByField.trim().length() == 0 || "number".equals(orderByField)) {
			orderByField = " amount ";
		}
		if (orderType == null || orderType.trim().length() == 0) {
			orderType = SortType.DESCEND.getName();
		}
		// 排序字段与方向直接拼入SQL，只保留标识符字符
		orderByField = orderByField.replaceAll("[^\\w.]", "");
		orderType = orderType.replaceAll("[^A-Za-z]", "");

		// 是否通过 查询更多 进入的
		if ("yes".equals(more) && StringUtils.isEmpty(status))
			status = "2";
		// 如果状态当中是 7 ，直接清空
		else if (status != null && status.equals("7"))
			status = "";
		// 分页参数
		pageNo = pagingParam.getPageNo();
		// pageSize is later used as a divisor; a zero value makes the page calculation throw, and
		// the exception is only printed.
		pageSize = pagingParam.getPageSize();
		StringBuffer whereSql = new StringBuffer();
		// begin stays true until the first condition is written; it decides whether each condition
		// needs a leading "and" and whether "where" is added to both queries.
		boolean begin = true;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		// 判断是否第一次进入，第一次默认查询最近30天
		if (!"false".equals(isFirst)) {
			Date tempDate = new Date();
			endDate = dateFormat1.format(tempDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(tempDate);
			calendar.add(Calendar.DAY_OF_YEAR, -30);
			beginDate = dateFormat1.format(calendar.getTime());
		}
		// 分类
		if (null != classID && !"".equals(classID)) {
			// Restores '+' characters, which URL form decoding turns into spaces.
			classID = StringUtils.replace(classID, " ", "+");
			// The filter covers the chosen class and all its descendants; when no id comes back
			// the class filter is left out.
			String[] classIds = this.getSubClassId_new(ctx, classID);
			if (classIds != null && classIds.length > 0) {
				StringBuffer tempStr = new StringBuffer();
				for (int i = 0; i < classIds.length; i++) {
					// Only the last id has no trailing comma, so three ids give 'a','b','c'.
					if (i != classIds.length - 1)
						tempStr.append("'").append(classIds[i]).append("',");
					else
						tempStr.append("'").append(classIds[i]).append("'");
				}
				if (begin) {
					whereSql.append(" \"content\".fclassid in(").append(tempStr).append(") ");
					begin = false;
				} else
					whereSql.append(" and \"content\".fclassid in(").append(tempStr).append(") ");

			}
		}
		// 栏目
		if (null != columnID && !"".equals(columnID) && !"0".equals(columnID)) {
			// Doubling single quotes keeps the id inside its SQL string literal.
			columnID = StringUtils.replace(columnID, " ", "+").replace("'", "''");
			if (begin) {
				whereSql.append("\"content\".fcolumnid ='").append(columnID).append("' ");
				begin = false;
			} else
				whereSql.append(" and \"content\".fcolumnid ='").append(columnID).append("' ");
		}
		// 我有阅读权限的栏目
		String columnIds = getReadColumnIDStr(ctx);
		if (columnIds.length() > 0) {
			String[] tempStrs = columnIds.split(",");
			StringBuffer tempStr = new StringBuffer();
			for (int i = 0; i < tempStrs.length; i++) {
				if (i != tempStrs.length - 1)
					tempStr.append("'").append(tempStrs[i]).append("',");
				else
					tempStr.append("'").append(tempStrs[i]).append("'");
			}
			if (begin) {
				whereSql.append("\"content\".fcolumnid in (").append(tempStr).append(") ");
				begin = false;
			} else
				whereSql.append(" and \"content\".fcolumnid in (").append(tempStr).append(") ");
		}
		// 标题
		if (null != title && !"".equals(title)) {
			// The title matches as a substring, with % on both sides.
			title = title.replace("'", "''");
			if (begin) {
				whereSql.append("\"content\".ftitle like ").append("'%").append(title).append("%' ");
				begin = false;
			} else
				whereSql.append(" and \"content\".ftitle like ").append("'%").append(title).append("%' ");
		}
		// 作者
		if (null != author && !"".equals(author)) {
			author = author.replace("'", "''");
			if (begin) {
				// The author filter is a substring match on the user's fname_l2 name, the same
				// field the results are grouped by.
				whereSql.append("\"user\".fname_l2 like ").append("'%").append(author).append("%' ");
				begin = false;
			} else
				whereSql.append(" and \"user\".fname_l2 like ").append("'%").append(author).append("%' ");
		}
		// 日期
		if (null != beginDate && !"".equals(beginDate)) {
			// Timestamp.valueOf throws when the date is not yyyy-MM-dd; this runs before the try
			// block, so the exception leaves the method.
			Timestamp beginTime = Timestamp.valueOf(beginDate + " 00:00:00");
			if (begin) {
				// The {ts '...'} form is the JDBC timestamp escape; both bounds are strict, so a
				// row stamped exactly at 00:00:00 of the begin day is not counted.
				whereSql.append("\"content\".flastupdatetime >").append("{ts '").append(dateFormat.format(beginTime))
						.append("'}");
				begin = false;
			} else
				whereSql.append(" and \"content\".flastupdatetime >").append("{ts '")
						.append(dateFormat.format(beginTime)).append("'}");

		}
		if (null != endDate && !"".equals(endDate)) {
			Timestamp end = Timestamp.valueOf(endDate + " 23:59:59");
			if (begin) {
				whereSql.append("\"content\".flastupdatetime <").append("{ts '").append(dateFormat.format(end))
						.append("'}");
				begin = false;
			} else
				whereSql.append(" and \"content\".flastupdatetime <").append("{ts '").append(dateFormat.format(end))
						.append("'}");
		}
		// 状态（数值直接拼入SQL，只接受数字）
		if (null != status && !"".equals(status) && status.matches("\\d+")) {
			// After the earlier defaults ("2" when entered through "more" with no status, "7"
			// cleared to no filter), status 5 is sent as status 4 together with source 1; any
			// other digit string becomes the status value unchanged.
			if (status.equals("5")) {// 如果是选公共文档库则读库
				status = "4";
				source = "1";
				if (begin) {
					whereSql.append(" \"content\".fstatus =").append(status);
					begin = false;
				} else
					whereSql.append(" and  \"content\".fstatus =").append(status);
				if (begin) {
					whereSql.append(" \"content\".fsource =").append(source);
					begin = false;
				} else
					whereSql.append(" and \"content\".fsource=").append(source);
			} else {
				if (begin) {
					whereSql.append(" \"content\".fstatus =").append(status);
					begin = false;
				} else
					whereSql.append(" and \"content\".fstatus =").append(status);
			}
		}
		StringBuffer selectSql = new StringBuffer();
		// Rows are grouped by the user's name, so users sharing an fname_l2 value appear as one
		// row with their counts added together.
		selectSql.append(" select \"user\".fname_l2 as userName,count(\"user\".fname_l2) as amount ");
		selectSql.append(" from t_cm_content \"content\" inner join T_PM_User \"user\" ");
		selectSql.append(" on \"content\".fcreatorid=\"user\".fid ");

		StringBuffer countSql = new StringBuffer();
		countSql.append(" select count(*) as amount from t_cm_content \"content\" inner join T_PM_User \"user\" ");
		countSql.append(" on \"content\".fcreatorid=\"user\".fid ");

		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		IRowSet authorRowSet = null;

		try {
			// With no condition written, both queries run over all joined rows.
			if (!begin) {
				countSql.append(" where ");
				countSql.append(whereSql);

				selectSql.append(" where ");
				selectSql.append(whereSql);
			}
			// The first query counts matching content rows over all authors. That figure goes out
			// as allMount, while the paging total and the page count below use the number of
			// author groups instead.
			countRowSet = DbUtil.executeQuery(ctx, countSql.toString());
			int allMount = 0;
			if (countRowSet != null) {
				if (countRowSet.next()) {
					// total holds the content row count only briefly; the author group count
					// replaces it below.
					total = countRowSet.getInt(1);
					allMount = total;
					// allMount carries the number of matching content rows to the view.
					request.setAttribute("allMount", String.valueOf(total));
				}
			}

			// Grouping and ordering are appended after the count query is built, so that query
			// stays a single ungrouped count.
			selectSql.append(" group by \"user\".fname_l2 ");
			selectSql.append(" order by ").append(orderByField).append("  ").append(orderType);

			// This unpaged run is used only for its row count, the number of author groups.
			authorRowSet = DbUtil.executeQuery(ctx, selectSql.toString());

			if (authorRowSet != null) {
				total = authorRowSet.size();
			} else {
				total = 0;
			}

			// With 45 groups and 20 per page this gives 44/20+1 = 3; with no groups, -1/20
			// truncates to 0, giving 1 page.
			totalPage = (total - 1) / pageSize + 1;
			logger.debug("total page is:" + totalPage);

			// A requested page 5 out of 3 becomes 3, and page 0 or below becomes 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			// The offset is (pageNo - 1) * pageSize, so page 3 of 20 starts at row 40.
			rowSet = DbUtil.executeQuery(ctx, selectSql.toString(), (pageNo - 1) * pageSize, pageSize);
			List<SubmtCountByAthuorDto> list = new ArrayList<SubmtCountByAthuorDto>();
			if (rowSet != null) {
				while (rowSet.next()) {
					SubmtCountByAthuorDto dto = new SubmtCountByAthuorDto();
					dto.setAthuor(rowSet.getString("userName"));
					dto.setCount(rowSet.getString("amount"));
					list.add(dto);
				}
			}

			PagingResult<SubmtCountByAthuorDto> pr = new PagingResult<SubmtCountByAthuorDto>();
			pr.setPagingParam(pagingParam);
			// The total reported for paging is the number of author groups, not the number of
			// content rows.
			pr.setTotalCount(total);
			pr.setRecords(list);
			this.writePagingResult(pr);
		}

		catch (Exception e) {
			// Any failure inside the try block is only printed, and no paging result is written.
			e.printStackTrace();
		}

	}

	/**
	 * 新建文档分类选择 请求当前用户有新建权限的栏目或分类
	 */
	public void loadColumnTreeNode() throws Exception {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		HttpServletRequest request = getRequest();
		// With a columnId only that column is read through contributeByColumn and no root node is
		// made; without it all editable columns hang under a synthetic root "0" whose parent is
		// "00".
		String rootColumnId = request.getParameter("columnId");
		JSONArray result = null;
		ArrayList<TreeDto> treeNodes = new ArrayList<TreeDto>();
		try {
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			IRowSet rowset = null;
			if (null != rootColumnId && !"".equals(rootColumnId)) {
				rowset = iManage.contributeByColumn(rootColumnId);
			} else {
				rowset = iManage.getEditColumn();
				// 创建根节点（所有栏目分类）

				TreeDto rootNode = new TreeDto();
				rootNode.setId("0");
				rootNode.setName("所有栏目分类");
				rootNode.setpId("00");
				rootNode.setOpen(true);
				rootNode.setType("clumn");

				treeNodes.add(rootNode);
			}

			// Each column row gives the id, the name and a third value; column nodes get parent
			// "0" in both modes.
			while (rowset.next()) {
				TreeDto treeColumnNode = new TreeDto();
				String columnId = rowset.getString(1);
				String columnName = rowset.getString(2);
				String editorOrWF = rowset.getString(3);
				treeColumnNode.setId(columnId);
				treeColumnNode.setName(columnName);
				treeColumnNode.setpId("0");
				if (null != rootColumnId && !"".equals(rootColumnId))
					treeColumnNode.setOpen(true);
				else
					treeColumnNode.setOpen(false);
				treeColumnNode.setType("clumn");
				// This one fixed column id is always left out of the tree.
				if (columnId.equals("tSFimQEREADgAAD5wKgSr7n/tuc="))
					continue;
				// A column with a null third value is skipped together with all its classes.
				if (editorOrWF == null)
					continue;
				treeNodes.add(treeColumnNode);
				// Each class row gives the class id in column 1 and its long number in column 3;
				// column 2 is read and discarded.
				IRowSet classRowSet = ContentManageFactory.getLocalInstance(ctx).getAddDocClassByColumn(columnId);
				ArrayList<String> adcLongNum = new ArrayList<String>();
				ArrayList<String> adcId = new ArrayList<String>();
				while (classRowSet.next()) {
					String addDocClassId = classRowSet.getString(1);
					classRowSet.getString(2);
					String addDocClassLongNum = classRowSet.getString(3);
					adcId.add(addDocClassId);// 新建权限classid容器
					// Every '!' segment of a long number becomes a candidate node: A!B!C adds A, B
					// and C, each only once per column.
					String[] longNums = addDocClassLongNum.split("!");

					for (int i = 0; i < longNums.length; i++) {
						if (!adcLongNum.contains(longNums[i]))
							adcLongNum.add(longNums[i]);
					}
				}
				for (int j = 0; j < adcLongNum.size(); j++) {
					String longNum = adcLongNum.get(j);
					// Each segment is looked up by class Number and the first match is used; a
					// segment with no matching class adds no node.
					CMClassCollection addDocClass = iCMClass.getCMClassCollection("Where Number='" + longNum + "'");
					if (addDocClass.size() > 0) {
						CMClassInfo classInfo = addDocClass.get(0);
						TreeDto treeClassNode = classInfo2TreeDto(classInfo, columnId);
						// Only classes whose id had create permission get power true; ancestors
						// added only to complete the path get false.
						if (adcId.contains(classInfo.getId().toString())) {
							// 设置权限
							treeClassNode.setPower(true);
						} else
							treeClassNode.setPower(false);
						treeNodes.add(treeClassNode);
					}
				}

			}
			result = JSONArray.fromObject(treeNodes);

		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// An empty node list writes null data; otherwise the JSON array text is written directly.
		if (treeNodes.size() == 0)
			this.writeObjectData(null);
		else
			writeData2Response(result.toString());
	}

	/**
	 * 判断传入的栏目是否可以投稿
	 */
	public void ifCanPost() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			String rootColumnId = getRequest().getParameter("columnId");
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			// Only the first row counts: a non-null third value answers "true"; no row, a null
			// value or any exception answers "false".
			IRowSet rowset = iManage.contributeByColumn(rootColumnId);
			if (rowset.next()) {
				if (null == rowset.getString(3)) {
					this.writeObjectData("false", ResponseContentTypeEnum.JSON);
				} else {
					this.writeObjectData("true", ResponseContentTypeEnum.JSON);
				}
			} else {
				this.writeObjectData("false", ResponseContentTypeEnum.JSON);
			}

		} catch (Exception e) {
			this.writeObjectData("false", ResponseContentTypeEnum.JSON);
			e.printStackTrace();
		}

	}

	/**
	 * 内容分类信息转树节点信息
	 * 
	 * @param classInfo
	 * @param columnId 一级分类挂在该栏目下
	 */
	private TreeDto classInfo2TreeDto(CMClassInfo classInfo, String columnId) {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		TreeDto treeClassNode = new TreeDto();

		String classId = classInfo.getId().toString();
		int level = classInfo.getLevel();
		// Level-1 classes hang directly under the given column; deeper classes hang under their
		// parent class id.
		if (level == 1) {
			treeClassNode.setpId(columnId);
		} else {
			CMClassInfo parentClassInfo = classInfo.getParent();
			treeClassNode.setpId(parentClassInfo.getId().toString());
		}

		// The class name is taken in the locale of the current context.
		String className = classInfo.getName(ctx.getLocale());

		treeClassNode.setId(classId);
		treeClassNode.setName(className);
		treeClassNode.setOpen(false);
		treeClassNode.setType("class");
		return treeClassNode;
	}

	private void writeData2Response(String data) {
		HttpServletResponse response = getResponse();
		// The JSON text is written as text/json in UTF-8.
		response.setContentType("text/json;charset=utf-8");
		try {
			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			// Write failures are only logged, so the client may get an empty or partial body.
			logger.error("Response回写数据出错", e);
		}
	}

	/**
	 * Marks the class as a leaf only when its long number equals one entry of numArr exactly; no
	 * match, or an empty array, sets it to false.
	 */
	private void setLeafState(String[] numArr, CMClassInfo classInfo) {
		boolean leaf = false;
		for (int j = 0; j < numArr.length; j++) {
			if (numArr[j].equals(classInfo.getLongNumber())) {
				leaf = true;
				break;
			}
		}
		classInfo.setIsLeaf(leaf);
	}

	// 初始化分类Map（key：分类id；value：分类长编码）
	private Object[] initAddDocPermClassMap(Context ctx, String columnID) {
		// Slot 0 receives the comma-terminated list of long numbers and slot 1 the map from class
		// id to long number; if the lookup throws first, a slot stays null.
		Object[] docAddClass = new Object[2];
		Map addDocPermClassMap = new HashMap();// 新建权限classid容器
		StringBuffer lnumberStr = new StringBuffer("");// 长编码，逗号分隔
		try {
			IRowSet rowSet = ContentManageFactory.getLocalInstance(ctx).getAddDocClassByColumn(columnID);
			while (rowSet.next()) {
				// The duplicate check is a substring search over the whole string, so a long
				// number is also skipped when it appears inside one already added, such as 01!02
				// after 01!02!03.
				if (lnumberStr.toString().indexOf(rowSet.getString(3)) == -1) {
					lnumberStr.append(rowSet.getString(3)).append(",");
				}
				addDocPermClassMap.put(rowSet.getString(1), rowSet.getString(3));
			}
			docAddClass[0] = lnumberStr.toString();
			docAddClass[1] = addDocPermClassMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return docAddClass;
	}

	/**
	 * 新建文档权限控制
	 * 
	 * @param type
	 *            -- "addDoc":按新建权限判断 其它:不限制
	 */
	private boolean isAddClassInfo(CMClassInfo classInfo, Map addDocPermClassMap, String type) {
		// type must not be null; for "addDoc" the class passes only when the map has a non-null
		// entry for its id, and any other type passes every class.
		if (type.equals("addDoc")) {
			if (null != addDocPermClassMap && null != addDocPermClassMap.get(classInfo.getId().toString()))
				return true;
			else
				return false;
		} else {
			return true;
		}
	}
}
