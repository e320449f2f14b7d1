/*
 * Generic JPA data access base class that each DAO subclass binds to one entity type through its
 * generic superclass. Create, update, delete and find-by-id go straight to the injected
 * EntityManager. Other queries are first assembled into a QueryObject (select text, where text,
 * named parameters, paging, order) by the buildQueryObject overloads, then turned into a JPA Query
 * by buildQuery, which binds each parameter. Query-by-example builds equality conditions from the
 * non-null fields of the given entity and its to-one associations, and filters add comparisons and
 * ordering. Paged lookups run one QueryObject twice: once for the page, then again with a count
 * select and no order clause.
 */
package com.dornemex.portal.plt.document.common.util;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.QueryObject;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础数据访问器实现类
 * 
 * <ul>
 * <li>提供基础数据访问器接口能力</li>
 * </ul>
 * 
 * @param <T>
 *            实体类型
 */
public abstract class DMBaseDAOImpl<T extends DMCoreBaseEntity> implements IBaseDAO<T> {

	/**
	 * Built from getClass(), so log entries carry the concrete subclass name rather than this base
	 * class.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Resolved once in the constructor; used by findById and by isEntityPath to check sort paths.
	 */
	private Class<T> entityClass;

	/**
	 * Used as the entity name in every generated JPQL string, so the JPA entity name must equal
	 * the class's simple name.
	 */
	private String entityClassName;

	@PersistenceContext
	protected EntityManager em;

	/**
	 * deleteById fills this through StringUtil.merge with the entity name first and the
	 * quote-escaped id second.
	 */
	private final static String JPQL_DELETE_BY_ID = "DELETE {entityClassName} WHERE id = '{id}' ";

	/**
	 * The ids placeholder always gets a list that begins with an empty literal '', so the IN list
	 * is never empty.
	 */
	private final static String JPQL_DELETE_BY_IDS = "DELETE {entityClassName} WHERE id IN ({ids}) ";

	private final static String JPQL_FINDLIST_BY_IDS = "SELECT t FROM {entityClassName} t WHERE t.id IN ({ids}) ";

	/**
	 * Requires the direct subclass to name a concrete type, as in "extends DMBaseDAOImpl<Foo>";
	 * otherwise getGenericSuperclass is a plain Class and the ParameterizedType cast throws.
	 */
	public DMBaseDAOImpl() {
		Type genericType = getClass().getGenericSuperclass();
		entityClass = (Class<T>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
		entityClassName = entityClass.getSimpleName();
	}

	public T create(T entity) throws DataAccessException {
		try {
			em.persist(entity);
			return entity;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * A null list is returned as null with no calls made. The first failure stops the loop, and
	 * entities persisted before it remain in the persistence context.
	 */
	public List<T> create(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					create(entity);
				}
			}
			return entityList;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * The returned object is the managed copy produced by merge, not the argument.
	 */
	public T update(T entity) throws DataAccessException {
		try {
			return em.merge(entity);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Returns the input list, so its elements are the original objects, not the managed copies
	 * that merge produced.
	 */
	public List<T> update(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					update(entity);
				}
			}
			return entityList;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public void delete(T entity) throws DataAccessException {
		try {
			em.remove(entity);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Runs as a bulk JPQL delete, so it skips the persistence context and any entity callbacks,
	 * and returns the number of affected rows.
	 */
	public int deleteById(String id) throws DataAccessException {
		try {
			// 转义单引号，避免拼接JPQL时被注入
			String safeId = id == null ? null : id.replace("'", "''");
			// For example, id "a'b" yields "DELETE Foo WHERE id = 'a''b' ".
			String jpql = StringUtil.merge(JPQL_DELETE_BY_ID, new String[] { getEntityClassName(), safeId });
			int updated = executeUpdate(jpql);

			return updated;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public int deleteByIds(String[] ids) throws DataAccessException {
		// A null or empty array returns 0 without running any query.
		if (ids != null && ids.length > 0) {
			try {
				StringBuilder builder = new StringBuilder(100);
				// Empty ids are skipped, so {"x", "", "y"} becomes "'','x','y'", and the leading
				// '' keeps the list valid even when every id is empty.
				builder.append("''");
				if (ids != null) {
					for (String id : ids) {
						if (!StringUtil.isEmpty(id)) { // 若id为空，对查询无影响
							builder.append(",'").append(id.replace("'", "''")).append("'");
						}
					}
				}
				String jpql = StringUtil.merge(JPQL_DELETE_BY_IDS, new String[] { getEntityClassName(),
						builder.toString() });

				int updated = executeUpdate(jpql);

				return updated;
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new DataAccessException(ex.getCause());
			}
		}
		return 0;
	}

	public T findById(String id) throws DataAccessException {
		try {
			// em.find returns null when no row has this id.
			return em.find(entityClass, id);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Runs the full example query and keeps only its first element; returns null when nothing
	 * matches.
	 */
	public T findObject(T entity, Filter... filters) throws DataAccessException {
		try {
			List<T> list = findList(entity, filters);
			if (list == null || list.isEmpty()) {
				return null;
			} else {
				return list.get(0);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public T findObject(Filter... filters) throws DataAccessException {
		try {
			List<T> list = findList((T) null, filters);
			if (list == null || list.isEmpty()) {
				return null;
			} else {
				return list.get(0);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public List<T> findList(Filter... filters) throws DataAccessException {
		try {
			QueryObject queryObject = buildQueryObject((T) null, filters);
			return findList(queryObject);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public List<T> findList(T entity, Filter... filters) throws DataAccessException {
		try {
			QueryObject queryObject = buildQueryObject(entity, filters);
			return findList(queryObject);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * A null array returns an empty list. An empty array still runs one batch, because (0 - 1) /
	 * 900 + 1 is 1, and that batch queries IN ('').
	 */
	public List<T> findListByIds(String[] ids) throws DataAccessException {
		try {
			List<T> resultList = new ArrayList<T>();

			if (ids != null) {
				// 按每批900个id分批查询
				int pageSize = 900;
				int totalCount = ids.length;
				// Ceiling division: 1901 ids give 1900 / 900 + 1 = 3 batches, covering indexes
				// 0-899, 900-1799 and 1800-1900.
				int totalPage = (totalCount - 1) / pageSize + 1;

				for (int i = 0; i < totalPage; i++) {
					int firstCount = i * pageSize;
					int maxCount = (i + 1) * pageSize;
					if (maxCount > totalCount)
						maxCount = totalCount;

					StringBuilder builder = new StringBuilder(100);
					builder.append("''");
					for (int j = firstCount; j < maxCount; j++) {
						if (!StringUtil.isEmpty(ids[j])) {
							builder.append(",'").append(ids[j].replace("'", "''")).append("'");
						}
					}

					String jpql = StringUtil.merge(JPQL_FINDLIST_BY_IDS, new String[] { getEntityClassName(),
							builder.toString() });

					// Calls the varargs findList with no parameters, and results are appended in
					// batch order.
					resultList.addAll(findList(jpql));
				}
			}
			return resultList;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * The page query and the count query share the same where clause and parameters. Clearing the
	 * order clause leaves a plain count, and totalCount resets the paging window.
	 */
	public PagingResult<T> findList(T entity, PagingParam pagingParam, Filter... filters) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(entity, pagingParam, filters);
		List<T> list = findList(queryObject);

		queryObject.setSelectClause(getSelectCountSQL());
		queryObject.setOrderClause(null);
		int totalCount = totalCount(queryObject);

		return new PagingResult<T>(pagingParam, totalCount, list);
	}

	/**
	 * countJpql replaces the whole query text. Since buildQuery binds every entry of paramMap,
	 * countJpql must declare each of those named parameters or setParameter fails.
	 */
	protected PagingResult<Object[]> findList(String pagingJpql, Map<String, Object> paramMap, PagingParam pagingParam,
			String countJpql) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(pagingJpql, paramMap, pagingParam);
		List<Object[]> pagingList = findCustomList(queryObject);
		queryObject.setSelectClause(countJpql);
		int totalCount = totalCount(queryObject);
		return new PagingResult<Object[]>(pagingParam, totalCount, pagingList);
	}

	/**
	 * 根据自定义jpql查询列表（结果不是实体类型）
	 */
	protected PagingResult<?> findList4CustomJPQL(String pagingJpql, Map<String, Object> paramMap,
			PagingParam pagingParam, String countJpql) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(pagingJpql, paramMap, pagingParam);
		List<Object> pagingList = findCustomList(queryObject);
		queryObject.setSelectClause(countJpql);
		int totalCount = totalCount(queryObject);
		return new PagingResult<Object>(pagingParam, totalCount, pagingList);
	}

	/**
	 * Same conditions as findList(entity, filters), but returns only the number of matching rows.
	 */
	public int totalCount(T entity, Filter... filters) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(entity, filters);
		queryObject.setSelectClause(getSelectCountSQL());
		queryObject.setOrderClause(null);
		return totalCount(queryObject);
	}

	/**
	 * The alias t matches the "t." prefix that every where and order fragment uses.
	 */
	protected String getSelectObjectSQL() {
		StringBuilder select = new StringBuilder(100);
		select.append("SELECT t FROM ").append(entityClassName).append(" t ");
		return select.toString();
	}

	protected String getSelectCountSQL() {
		StringBuilder select = new StringBuilder(100);
		select.append("SELECT count(t) FROM ").append(entityClassName).append(" t ");
		return select.toString();
	}

	protected Class<T> getEntityClass() {
		return entityClass;
	}

	protected String getEntityClassName() {
		return entityClassName;
	}

	/**
	 * Clears any paging so the single count row is returned; the select must produce a Long, such
	 * as count(t).
	 */
	protected int totalCount(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		query.setFirstResult(0);
		query.setMaxResults(Integer.MAX_VALUE);
		return ((java.lang.Long) query.getSingleResult()).intValue();
	}

	/**
	 * getSingleResult throws when zero rows or more than one row match.
	 */
	protected T findSingleResult(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		return (T) query.getSingleResult();
	}

	protected List<T> findList(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * Each value in params binds, in order, to the next named parameter found in the text by
	 * getJpqlFieldList.
	 */
	public List<T> findList(String jpql, Object... params) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(jpql, params);
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * Untyped so projection queries can return Object[] rows or scalar values.
	 */
	protected List findCustomList(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}

	protected List<T> findList(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(jpql, paramMap);
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * Uses the same positional binding as findList(String, Object...); returns the affected row
	 * count.
	 */
	protected int executeUpdate(String jpql, Object... params) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(jpql, params);
		Query query = buildQuery(queryObject);
		return query.executeUpdate();
	}

	protected int executeUpdate(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(jpql, paramMap);
		Query query = buildQuery(queryObject);
		return query.executeUpdate();
	}

	private QueryObject _buildWhereClause4Entity(Object entity, String jpqlPrefix, String paramPrefix)
			throws DataAccessException {
		QueryObject queryObject = new QueryObject();
		try {
			StringBuilder whereClause = new StringBuilder(100);
			List<Field> fieldArray = getColumnFieldArray(entity);
			int index = 0;
			for (Field field : fieldArray) {
				String fieldName = field.getName();
				Object fieldValue = field.get(entity);
				if (fieldValue != null) {
					String fieldSuffix = "_e" + (index++);
					whereClause.append("AND ").append(jpqlPrefix).append(fieldName).append(" = :")
							   .append(paramPrefix).append(fieldName).append(fieldSuffix).append(" ");
					queryObject.getParamMap().put(paramPrefix + fieldName + fieldSuffix, fieldValue);
				}
			}
			queryObject.setWhereClause(whereClause.toString());
			return queryObject;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Conditions come in this order: the entity's own columns, then the columns of each non-null
	 * to-one association, then FieldFilters. Distinct prefixes and the _e and _f suffixes keep
	 * parameter keys apart, for example t_parent_name_e0 versus parent_name_f1.
	 */
	private QueryObject buildQueryObject(T entity, Filter... filters) throws DataAccessException {
		QueryObject queryObject = new QueryObject();
		try {
			// select
			queryObject.setSelectClause(getSelectObjectSQL());

			// where
			StringBuilder whereClause = new StringBuilder(100);
			if (entity != null) {
				// 实体属性
				{
					QueryObject _whereClauseQueryObject = _buildWhereClause4Entity(entity, "t.", "t_");
					whereClause.append(_whereClauseQueryObject.getWhereClause());
					queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());
				}

				// 属性字段
				List<Field> entityFieldArray = getEntityFieldArray(entity);
				for (Field field : entityFieldArray) {
					String fieldName = field.getName();
					Object fieldValue = field.get(entity);
					if (fieldValue != null) {
						// A set association "parent" with name "x" adds "AND t.parent.name =
						// :t_parent_name_e0 ". The inner walk includes the association's @Column
						// id, so a non-null id also matches on t.parent.id.
						QueryObject _whereClauseQueryObject = _buildWhereClause4Entity(fieldValue, "t." + fieldName + ".", "t_" + fieldName + "_");
						whereClause.append(_whereClauseQueryObject.getWhereClause());
						queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());
					}
				}

			}
			List<FieldFilter> fieldFilterList = getFieldFilter(filters);
			if (fieldFilterList != null) {
				for (int i = 0; i < fieldFilterList.size(); i++) {
					FieldFilter fieldFilter = fieldFilterList.get(i);
					String fieldSuffix = "_f" + i;
					// Dots are not allowed in parameter names, so filter "parent.name" at position
					// 1 binds as :parent_name_f1.
					String tempFieldValueKey = fieldFilter.getFieldName().replace('.', '_') + fieldSuffix;
					whereClause.append("AND t.").append(fieldFilter.getFieldName()).append(" ")
							   .append(fieldFilter.getCompare()).append(" :").append(tempFieldValueKey).append(" ");
					queryObject.getParamMap().put(tempFieldValueKey, fieldFilter.getFieldValue());
				}
			}
			queryObject.setWhereClause(whereClause.toString());

			// order
			StringBuilder orderClause = new StringBuilder(100);
			List<OrderFilter> orderFilterList = getOrderFilter(filters);
			// Order items are joined with ", ", for example "t.code DESC, t.id ASC". With no
			// OrderFilter the clause is an empty string.
			if (orderFilterList != null && !orderFilterList.isEmpty()) {
				for (int i = 0; i < orderFilterList.size(); i++) {
					OrderFilter orderFilter = orderFilterList.get(i);
					orderClause.append("t.").append(orderFilter.getFieldName()).append(" ")
							   .append(orderFilter.getOrderEnum().toString());
					if (i < orderFilterList.size() - 1) {
						orderClause.append(", ");
					}
				}
			}
			queryObject.setOrderClause(orderClause.toString());

			return queryObject;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * pagingParam must not be null. Its start index and page size become the query's first result
	 * and maximum result count.
	 */
	private QueryObject buildQueryObject(T entity, PagingParam pagingParam, Filter... filters)
			throws DataAccessException {
		Filter[] _filters = insertPagingOrderFilter(pagingParam, filters);
		QueryObject queryObject = buildQueryObject(entity, _filters);
		queryObject.setStartResultIndex(pagingParam.getStartIndex());
		queryObject.setMaxResultSize(pagingParam.getPageSize());
		return queryObject;
	}

	private QueryObject buildQueryObject(String jpql, Map<String, Object> paramMap) {
		QueryObject queryObject = new QueryObject();
		queryObject.setSelectClause(jpql);
		if (paramMap != null && !paramMap.isEmpty()) {
			queryObject.setParamMap(paramMap);
		}
		return queryObject;
	}

	private QueryObject buildQueryObject(String jpql, Map<String, Object> paramMap, PagingParam pagingParam) {
		QueryObject queryObject = new QueryObject();
		queryObject.setSelectClause(jpql);
		if (paramMap != null && !paramMap.isEmpty()) {
			queryObject.setParamMap(paramMap);
		}
		queryObject.setStartResultIndex(pagingParam.getStartIndex());
		queryObject.setMaxResultSize(pagingParam.getPageSize());
		return queryObject;
	}

	/**
	 * params must have at least as many elements as parameter occurrences found in the text. A
	 * repeated name keeps the value from its last occurrence.
	 */
	private QueryObject buildQueryObject(String jpql, Object[] params) {
		QueryObject queryObject = new QueryObject();
		// The trailing space lets the parameter pattern, which needs whitespace, a comma or a
		// closing parenthesis after the name,
		// match a parameter at the end of the query.
		jpql = jpql + " ";
		queryObject.setSelectClause(jpql);
		if (params != null && params.length > 0) {
			List<String> jpqlFieldList = getJpqlFieldList(jpql);
			for (int i = 0; i < jpqlFieldList.size(); i++) {
				queryObject.getParamMap().put(jpqlFieldList.get(i), params[i]);
			}
		}
		return queryObject;
	}

	/**
	 * Timestamp is checked before Date because it is a Date subclass. Plain Dates bind as
	 * TemporalType.DATE, which keeps only the date part.
	 */
	private Query buildQuery(QueryObject queryObject) {
		Query query = em.createQuery(queryObject.getQueryString());
		if (queryObject.getParamMap() != null && !queryObject.getParamMap().isEmpty()) {
			for (String attrName : queryObject.getParamMap().keySet()) {
				Object param = queryObject.getParamMap().get(attrName);
				if (param instanceof Timestamp) {
					query.setParameter(attrName, (Timestamp) param, TemporalType.TIMESTAMP);
				} else if (param instanceof Date) {
					query.setParameter(attrName, (Date) param, TemporalType.DATE);
				} else {
					query.setParameter(attrName, param);
				}
			}
		}
		query.setFirstResult(queryObject.getStartResultIndex());
		query.setMaxResults(queryObject.getMaxResultSize());
		return query;
	}

	/**
	 * Collects each ":name" that is followed by whitespace, ')' or ','. For example, "WHERE a = :x
	 * AND b IN (:y) " yields [x, y]. Each search resumes at the last character of the name just
	 * found.
	 */
	private List<String> getJpqlFieldList(String jpql) {
		List<String> fieldList = new ArrayList<String>();
		Pattern pattern = Pattern.compile(":([^\\s),]+?)[\\s),]"); // 注意这里用了括号,把需要的内容分出来,便于取得你想要的内容.
		Matcher matcher = pattern.matcher(jpql);
		for (int i = 0; matcher.find(i); i = jpql.indexOf(":" + matcher.group(1), i) + matcher.group(1).length()) {
			fieldList.add(matcher.group(1));
		}
		return fieldList;
	}

	/**
	 * Keeps only the FieldFilter instances, in their original order; a null array gives an empty
	 * list.
	 */
	private List<FieldFilter> getFieldFilter(Filter[] filter) {
		List<FieldFilter> fieldFilterList = new ArrayList<FieldFilter>();
		if (filter != null) {
			for (int i = 0; i < filter.length; i++) {
				if (filter[i] instanceof FieldFilter) {
					fieldFilterList.add((FieldFilter) filter[i]);
				}
			}
		}
		return fieldFilterList;
	}

	/**
	 * Keeps only the OrderFilter instances, in their original order; a null array gives an empty
	 * list.
	 */
	private List<OrderFilter> getOrderFilter(Filter[] filter) {
		List<OrderFilter> orderFilterList = new ArrayList<OrderFilter>();
		if (filter != null) {
			for (int i = 0; i < filter.length; i++) {
				if (filter[i] instanceof OrderFilter) {
					orderFilterList.add((OrderFilter) filter[i]);
				}
			}
		}
		return orderFilterList;
	}

	private List<Field> getColumnFieldArray(Object entity) {
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();

		Class clazz = (Class) entity.getClass();
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			Field.setAccessible(fieldArray, true);

			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}

		for (Field field : allFieldList) {
			if (field.isAnnotationPresent(Column.class)) {
				fieldList.add(field);
			}
		}
		return fieldList;
	}

	/**
	 * 获取实体中的属性
	 */
	private List<Field> getEntityFieldArray(T entity) {
		// Uses the same hierarchy walk as getColumnFieldArray, but keeps the fields marked
		// OneToOne or ManyToOne.
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();

		Class clazz = (Class) entity.getClass();
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			Field.setAccessible(fieldArray, true);

			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}

		for (Field field : allFieldList) {
			if (field.isAnnotationPresent(OneToOne.class) || field.isAnnotationPresent(ManyToOne.class)) {
				fieldList.add(field);
			}
		}
		return fieldList;
	}

	/**
	 * A sort field that resolves to a real path is put first, ascending when no order is given.
	 * For example, "parent.name" with the filter code DESC gives "t.parent.name ASC, t.code DESC".
	 * An empty or unknown sort field with no caller ordering falls back to id ASC. When the caller
	 * already orders the results, the filters are returned unchanged.
	 */
	private Filter[] insertPagingOrderFilter(PagingParam pagingParam, Filter... filters) {
		OrderFilter pagingOrderFilter = null;
		if (!StringUtil.isEmpty(pagingParam.getSortField()) && isEntityPath(pagingParam.getSortField())) {
			if (pagingParam.getOrder() != null) {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), pagingParam.getOrder());
			} else {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), OrderEnum.ASC);
			}
		} else {
			if (getOrderFilter(filters).isEmpty()) {
				pagingOrderFilter = new OrderFilter("id", OrderEnum.ASC);
			}
		}

		if (pagingOrderFilter == null) {
			return filters;
		}

		Filter[] _filters = null;
		if (filters == null) {
			_filters = new Filter[1];
			_filters[0] = pagingOrderFilter;
		} else {
			_filters = new Filter[filters.length + 1];
			_filters[0] = pagingOrderFilter;
			for (int i = 1; i < _filters.length; i++) {
				_filters[i] = filters[i - 1];
			}
		}
		return _filters;
	}

	/**
	 * 判断属性路径（如 name 或 parent.name）是否为实体中存在的属性
	 */
	private boolean isEntityPath(String path) {
		// Each path segment is looked up through the superclasses, and that field's declared type
		// becomes the class for the next segment. Because split uses -1, a trailing dot such as
		// "name." leaves an empty segment and returns false.
		Class<?> clazz = entityClass;
		for (String name : path.split("\\.", -1)) {
			Field field = null;
			for (Class<?> c = clazz; c != null && c != Object.class && field == null; c = c.getSuperclass()) {
				try {
					field = c.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					field = null;
				}
			}
			if (field == null) {
				return false;
			}
			clazz = field.getType();
		}
		return true;
	}

}
