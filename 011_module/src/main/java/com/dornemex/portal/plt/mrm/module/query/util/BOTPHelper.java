/*
 * Wraps the BOTP mapping service to list which bill types can feed or receive a conversion, fetch
 * mapping rules, and push selected source bills into target bills. An instance carries a context,
 * the source and target bosTypes and a rule id. transformTo runs the conversion through
 * DynamicBusinessProcessHelper, then stores the source-target relations for each generated bill.
 * The static acceptMapping parses a rule's extended filter into an entity view, ANDs an id INCLUDE
 * clause onto it through mergeFilterWithIdList, and queries the target type to find which selected
 * ids pass. The service lookups need the context supplied by the constructors that take one.
 */
package com.dornemex.portal.plt.mrm.module.query.util;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectCollection;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.IObjectValue;
import com.dornemex.bos.dao.ormapping.ObjectStringPK;
import com.dornemex.bos.framework.DynamicObjectFactory;
import com.dornemex.bos.framework.IDynamicObject;
import com.dornemex.bos.metadata.bot.BOTMappingCollection;
import com.dornemex.bos.metadata.bot.BOTMappingFactory;
import com.dornemex.bos.metadata.bot.BOTMappingInfo;
import com.dornemex.bos.metadata.bot.BOTRelationCollection;
import com.dornemex.bos.metadata.bot.DefineSysEnum;
import com.dornemex.bos.metadata.bot.IBOTMapping;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.bos.waf.ctx.WafContext;
import com.dornemex.eas.base.botp.BOTPException;
import com.dornemex.eas.base.btp.BTPException;
import com.dornemex.eas.base.btp.BTPManagerFactory;
import com.dornemex.eas.base.btp.BTPTransformResult;
import com.dornemex.eas.base.btp.IBTPManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.dynbusiness.app.DynamicBusinessProcessHelper;
import com.dornemex.eas.dynbusiness.config.BOTProcessSubItem;
import com.dornemex.eas.dynbusiness.util.BusinessProcessUtil;
import com.dornemex.eas.framework.CoreBillBaseInfo;
import com.dornemex.eas.framework.batchaction.BatchActionResults;
import com.dornemex.eas.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 描述：BOTP单据转换辅助类
 */
public final class BOTPHelper {
	/**
	 * Passed to BusinessProcessUtil.getBizInterface for each service lookup; it stays null when
	 * the helper is built from a bosType alone.
	 */
	private Context ctx;

	private String dstBosType;

	private String srcBosType;

	/**
	 * When this or isWebForm is true, transformTo stores relations even if only one target bill
	 * was produced.
	 */
	private boolean isShowList = false;

	private boolean isWebForm = false;

	/**
	 * Mapping rule primary key; it also chooses between saving and submitting relations in
	 * transformTo.
	 */
	private String ruleId;

	/**
	 * 描述：WebForm的此参数需要设置为true @SkipLocation
	 * 
	 * @param isWebForm
	 */
	public void setWebForm(boolean isWebForm) {
		this.isWebForm = isWebForm;
	}

	public String getSrcBosType() {
		return srcBosType;
	}

	/**
	 * 描述：获取BOTP规则id
	 * 
	 * @return
	 */
	public String getRuleId() {
		return ruleId;
	}

	/**
	 * 
	 * 描述：根据源单据类型与目标单据类型创建mappingHelper
	 * 
	 * @param srcBosObjectType
	 * @param dstBosObjectType
	 */
	public BOTPHelper(Context ctx, String srcBosObjectType,
			String dstBosObjectType, String ruleId) {
		this.ctx = ctx;
		this.srcBosType = srcBosObjectType;
		this.dstBosType = dstBosObjectType;
		// 将规则id中的空格还原为+
		if (ruleId != null) {
			// Example: "ab c" becomes "ab+c"; a null id is kept as null.
			ruleId = ruleId.replaceAll(" ", "+");
		}
		this.ruleId = ruleId;
	}

	/**
	 * 
	 * 描述：根据目标单据类型创建MappingHelper，此方法适用于多个源单据
	 * 
	 * @param dstBosObjectType
	 */
	public BOTPHelper(Context ctx, String dstBosObjectType) {
		// srcBosType and ruleId stay null here, so getDestinationBosTypes and
		// getMappingCollectionForSelect would pass a null source type to the service.
		this.ctx = ctx;
		this.dstBosType = dstBosObjectType;
	}

	/**
	 * 
	 * 描述：根据目标单据类型创建MappingHelper，不设置上下文
	 * 
	 * @param dstBosObjectType
	 *            目标单据类型
	 */
	public BOTPHelper(String dstBosObjectType) {
		this.dstBosType = dstBosObjectType;
	}

	/**
	 * 
	 * 描述：返回可作为源单据的单据信息数组，数组0一行是单据boType，数组一行是单据名称
	 * 
	 * @return String[2][n]，其中n表示源单据个数，目标单据不存在关系配置，则抛出BTPException.MAPPINGINFONULLERROR
	 * @throws BOTPException
	 * @throws BOSException
	 */
	public String[][] getSourceBosTypes() throws BOTPException, BOSException,
			BTPException {
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		// The service answers with one string of two parts separated by '|', each part
		// comma-separated, e.g. "A,B|Alias A,Alias B", which yields {{"A","B"},{"Alias A","Alias
		// B"}}.
		String srcBillBosTypeAndAlias = iBOTMapping
				.getSourceBillTypeListAndAlias(this.dstBosType);

		String[] srcBillBosTypeAndAliasArray = StringUtil.split(
				srcBillBosTypeAndAlias, "|");
		// A result without exactly one '|' split into two parts is treated as the target having no
		// mapping configuration.
		if (srcBillBosTypeAndAliasArray.length != 2) {
			throw new BTPException(BTPException.MAPPINGINFONULLERROR);
		}

		String srcBillBosTypeString = srcBillBosTypeAndAliasArray[0];
		String srcBillAliasString = srcBillBosTypeAndAliasArray[1];
		String[] srcBillBosTypeArray = StringUtil.split(srcBillBosTypeString,
				",");
		String[] srcBillAliasArray = StringUtil
				.split(srcBillAliasString, ",");

		// The row length comes from the type list; arraycopy throws IndexOutOfBoundsException if
		// the alias list has fewer entries.
		int length = srcBillBosTypeArray.length;
		String[][] sourceBosTypes = new String[2][length];
		System.arraycopy(srcBillBosTypeArray, 0, sourceBosTypes[0], 0, length);
		System.arraycopy(srcBillAliasArray, 0, sourceBosTypes[1], 0, length);
		return sourceBosTypes;
	}

	/**
	 * 
	 * 描述：返回单据的目标单据BosType与Name的二维数组
	 * 
	 * @return 第一行boType，第二行name
	 * @throws BOSException
	 */
	public String[][] getDestinationBosTypes() throws BOSException,
			BOTPException, BTPException {
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		// Expects the same "types|aliases" layout as getSourceBosTypes, keyed by this helper's
		// source type.
		String targetTypeAndAliasString = iBOTMapping
				.getTargetBillTypeList(this.srcBosType);
		String[] targetTypeAndAlias = StringUtil.split(targetTypeAndAliasString,
				"|");
		if (targetTypeAndAlias.length != 2) {
			throw new BTPException(BTPException.MAPPINGINFONULLERROR);
		}
		String targetBillTypeString = targetTypeAndAlias[0];
		String targetAliasString = targetTypeAndAlias[1];

		String[] targetAlias = StringUtil.split(targetAliasString,
				",");
		String[] targetBillType = StringUtil.split(
						targetBillTypeString, ",");

		// Here the length comes from the alias list, the reverse of getSourceBosTypes, so the type
		// list must be at least as long.
		int length = targetAlias.length;
		String[][] dstBosTypes = new String[2][length];
		System.arraycopy(targetBillType, 0, dstBosTypes[0], 0, length);
		System.arraycopy(targetAlias, 0, dstBosTypes[1], 0, length);
		return dstBosTypes;
	}

	/**
	 * 
	 * 描述：获取下推关系不带数据的MappingCollection
	 * 
	 * @param srcBosObjectType
	 *            源单据的boType
	 * @param transmitCtx
	 *            向服务器传递的上下文信息，Map结构，key为String类型，value为String或int类型
	 * @return
	 * @throws BOSException
	 * @throws BOTPException
	 */
	public BOTMappingCollection getMappingCollectionForSelectWithoutData(
			String srcBosObjectType, Map transmitCtx) throws BOSException,
			BOTPException {
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		// Combines a caller-chosen source type with this helper's target type, which suits the
		// multi-source constructor.
		return iBOTMapping
				.getMappingCollectionForSelectWithoutData(srcBosObjectType,
						this.dstBosType, transmitCtx);
	}

	/**
	 * 
	 * 描述：获取下推关系MappingCollection
	 * 
	 * @param dstBosType
	 *            目标单据的boType
	 * @return
	 * @throws BOTPException
	 * @throws BOSException
	 */
	public BOTMappingCollection getMappingCollectionForSelect(
			String dstBosType) throws BOTPException, BOSException {
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		// The instance's source type is paired with the caller's target type, and only BTP-defined
		// mappings are requested.
		return iBOTMapping
				.getMappingCollectionForSelect(this.srcBosType, dstBosType,
						DefineSysEnum.BTP);
	}

	/**
	 * 描述：根据 Id数组transform单据
	 * 
	 * @return
	 * @throws EASBizException 
	 */
	public BTPTransformResult transformTo(String[] selectedBillIds)
			throws BOSException, EASBizException {
		// An empty or null selection returns null before any service call.
		if (selectedBillIds == null || selectedBillIds.length == 0) {
			return null;
		}
		// 将规则id中的空格还原为+
		if (this.ruleId != null) {
			this.ruleId = this.ruleId.replaceAll(" ", "+");
		}

		// Without a rule id, mappingInfo stays null, so the relation-saving loop below saves and
		// submits nothing.
		IObjectPK botMappingId = this.ruleId == null ? null : new ObjectStringPK(this.ruleId);
		BTPTransformResult btpResult = null;
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		BOTMappingInfo mappingInfo = botMappingId == null ? null : iBOTMapping
				.getMappingInfoByPK(botMappingId);
		BatchActionResults batchResults = null;
		// The sub-item key "1" must match the key used to read the transform result back from
		// batchResults.
		BOTProcessSubItem subItem = BOTProcessSubItem.defineBOTSubItem(
				this.srcBosType, this.dstBosType, "1",
				this.ruleId);
		batchResults = DynamicBusinessProcessHelper.batchHandle(ctx,
				this.srcBosType, subItem, selectedBillIds);
		btpResult = batchResults.getTransformResult("1");
		IObjectCollection destBillCols = null;
		if (btpResult != null) {
			destBillCols = btpResult.getBills();
		}
		// A missing result and a result with no bills both return null, the same value as for an
		// empty selection.
		if (destBillCols == null || destBillCols.size() == 0) {
			return null;
		}
		// WebForm、列表方式或生成多张目标单据时，分别保存关联关系
		if (isWebForm || isShowList || destBillCols.size() > 1) {
			IBTPManager iBTPManager = (IBTPManager) BusinessProcessUtil
					.getBizInterface(ctx, BTPManagerFactory.class);
			int count = destBillCols.size();
			for (int i = 0; i < count; i++) {
				CoreBillBaseInfo destBillInfo = (CoreBillBaseInfo) destBillCols
						.getObject(i);
				// Every target bill is paired with the relation collection of the whole result.
				BOTRelationCollection botRelationCols = btpResult
						.getBOTRelationCollection();
				// getIsTempSave of 1 saves the relations and 0 submits them; any other value
				// stores nothing.
				if (mappingInfo != null && mappingInfo.getIsTempSave() == 1) {
					// 1表示暂存 0表示提交
					iBTPManager.saveRelations(destBillInfo, botRelationCols);
				} else if (mappingInfo != null && mappingInfo.getIsTempSave() == 0) {
					iBTPManager.submitRelations(destBillInfo, botRelationCols);
				}
			}
		}
		return btpResult;
	}

	/**
	 * 描述：按映射规则的过滤条件筛选所选单据
	 * @param selectedBillIds
	 * @param mappingInfo
	 * @return the ids that pass the filter, as keys; null when the rule has no filter, so every
	 *         selected bill passes
	 * @throws BOSException
	 * @throws BOTPException
	 */
	public static Map acceptMapping(String[] selectedBillIds,
			BOTMappingInfo mappingInfo, String dstBosType)
			throws BOSException, BOTPException {
		boolean hasEntryFilter = false;
		EntityViewInfo evi = BOTPHelper.getBOTMappingFilter(mappingInfo);
		// Selecting id lets each returned row supply the key for the result map.
		evi.getSelector().add("id");
		FilterInfo filterInfo = evi.getFilter();
		// 获取分录过滤条件
		if (evi.getEntryFilters() != null && evi.getEntryFilters().size() > 0) {
			hasEntryFilter = true;
			int count = evi.getEntryFilters().size();
			for (int i = 0; i < count; i++) {
				FilterInfo entryFilter = (FilterInfo) evi.getEntryFilters()
						.get(i);
				String entryName = entryFilter.getEntryName();
				// Each filtered entry's id is selected so the entry collections are loaded and can
				// be checked for emptiness below.
				evi.getSelector().add(entryName + ".id");
			}
		}

		// With no head items and no entry filters there is nothing to filter on, so the method
		// returns null early: every selected bill passes.
		if ((filterInfo == null || filterInfo.getFilterItems().size() == 0)
				&& (evi.getEntryFilters() == null || evi.getEntryFilters()
						.size() == 0)) {
			return null;
		}

		// Copies the selection into a list for mergeFilterWithIdList, which joins it into one
		// INCLUDE value.
		List billIdList = new ArrayList();
		int count = selectedBillIds.length;
		for (int i = 0; i < count; i++) {
			billIdList.add(selectedBillIds[i]);
		}

		FilterInfo newHeadFilterInfo = BOTPHelper.mergeFilterWithIdList(
				billIdList, filterInfo);
		// A view parsed without a head filter gets a new FilterInfo from the merge, which must be
		// attached to evi; otherwise the merge already changed the filter evi holds.
		if (filterInfo == null) {
			filterInfo = newHeadFilterInfo;
			evi.setFilter(newHeadFilterInfo);
		}
		List filteredIdList = new ArrayList();
		// The query runs in the WafContext context, because this static method has no instance
		// context.
		IDynamicObject dynObject = DynamicObjectFactory.getLocalInstance(WafContext.getInstance().getContext());
		IObjectCollection filteredCols = dynObject.getCollection(BOSObjectType.create(dstBosType), evi);
		int filteredCount = filteredCols.size();
		for (int i = 0; i < filteredCount; i++) {
			IObjectValue filteredInfo = filteredCols.getObject(i);
			boolean flag = true;
			if (hasEntryFilter) {
				int entryFilterCount = evi.getEntryFilters().size();

				for (int e = 0; e < entryFilterCount; e++) {
					FilterInfo entryFilterInfo = (FilterInfo) evi.getEntryFilters().get(e);
					String entryName = entryFilterInfo.getEntryName();
					// A bill passes only if every entry filter leaves it a non-empty entry
					// collection; one missing or empty entry drops it.
					if ((filteredInfo.get(entryName) == null)
							|| !(filteredInfo.get(entryName) instanceof IObjectCollection)
							|| ((IObjectCollection)filteredInfo.get(entryName)).size() <= 0) {
						flag = false;
						break;
					}
				}
				if (flag) {
					filteredIdList.add(filteredInfo.get("id").toString());
				}
			} else {
				filteredIdList.add(filteredInfo.get("id").toString());
			}
		}
		// Ids become keys with null values, so the map works as a set and duplicate ids collapse.
		HashMap pkListMap = new HashMap();
		for (int i = 0; i < filteredIdList.size(); i++) {
			pkListMap.put(filteredIdList.get(i), null);
		}
		return pkListMap;
	}

	/**
	 * Parses the extended rule's filter string into a view and wraps any parse error as a
	 * BOSException with the same message; an empty filter string gives a view with an empty
	 * FilterInfo, which acceptMapping treats as having nothing to filter on.
	 */
	public static EntityViewInfo getBOTMappingFilter(BOTMappingInfo mappingInfo)
			throws BOSException {
		EntityViewInfo entityViewInfo;
		if (!StringUtils.isEmpty(mappingInfo.getExtRule().getFilter())) {
			try {
				// 将扩展规则中的过滤条件字符串转换为EntityViewInfo
				entityViewInfo = new EntityViewInfo(mappingInfo.getExtRule()
						.getFilter());
			} catch (Exception exc) {
				throw new BOSException(exc.getMessage(), exc);
			}
		} else {
			entityViewInfo = new EntityViewInfo();
			FilterInfo filterInfo = new FilterInfo();
			entityViewInfo.setFilter(filterInfo);
		}
		return entityViewInfo;
	}

	/**
	 * Adds an INCLUDE item on id with the comma-joined ids and ANDs it into the mask; with two
	 * existing items and no mask the result is "(#0 and #1) and (#2)", and with no items it is
	 * "#0".
	 */
	private static FilterInfo mergeFilterWithIdList(List idList,
			FilterInfo filterInfo) {
		int index = 0;
		StringBuffer sbMaskString = new StringBuffer();
		if (filterInfo == null)
			filterInfo = new FilterInfo();
		if (filterInfo.getMaskString() == null
				|| filterInfo.getMaskString().length() == 0) {
			// A missing mask is first rebuilt as all current items joined with "and", so the
			// existing conditions still apply once the new item is added.
			Iterator iterFilter = filterInfo.getFilterItems().iterator();
			while (iterFilter.hasNext()) {
				if (index != 0)
					sbMaskString.append(" and ");
				iterFilter.next();
				sbMaskString.append("#" + String.valueOf(index));
				index++;
			}
			filterInfo.setMaskString(sbMaskString.toString());
		}
		StringBuffer sbNewMaskString = new StringBuffer();
		index = 0;
		String strIdLists = StringUtils.arrayToString(idList.toArray(), ",");
		sbNewMaskString.append("#"
				+ String.valueOf(filterInfo.getFilterItems().size()));
		filterInfo.getFilterItems().add(
				new FilterItemInfo("id", strIdLists, CompareType.INCLUDE));
		if (filterInfo.getMaskString() == null
				|| filterInfo.getMaskString().length() == 0)
			filterInfo.setMaskString(sbNewMaskString.toString());
		else {
			filterInfo.setMaskString("(" + filterInfo.getMaskString()
					+ ") and (" + sbNewMaskString.toString() + ")");
		}
		return filterInfo;
	}

	/**
	 * @param isShowList
	 *            采用列表方式单据转换，描述：WebForm的此参数需要设置为true @SkipLocation
	 */
	public void setShowList(boolean isShowList) {
		this.isShowList = isShowList;
	}

	/**
	 * Unlike the constructor, this does not turn spaces in the rule id back into '+'.
	 */
	public BOTMappingInfo getMappingInfoByPK(String ruleId) throws BOSException {
		IBOTMapping iBOTMapping = (IBOTMapping) BusinessProcessUtil
				.getBizInterface(ctx, BOTMappingFactory.class);
		return iBOTMapping
				.getMappingInfoByPK(new ObjectStringPK(ruleId));
	}
	

}
