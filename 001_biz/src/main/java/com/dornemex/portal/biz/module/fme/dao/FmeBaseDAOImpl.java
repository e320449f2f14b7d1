/*
 * Generic JPA base DAO for one entity type T, taken from the subclass's type argument, whose
 * simple class name goes into every generated JPQL statement under the alias t. Example-based
 * lookups run from findList, findObject and totalCount through buildQueryObject, which turns an
 * example entity's non-null @Column fields, its one-to-one and many-to-one related entities,
 * FieldFilter and OrderFilter values and optional paging into a QueryObject of clauses plus named
 * parameters. buildQuery then binds that map on an EntityManager query. Paged variants run the
 * same QueryObject twice, once for the page and once with a count select. Id-based deletes and
 * lookups instead build IN lists of quoted, escaped literals, and most public methods log failures
 * and rethrow them as DataAccessException.
 */
package com.dornemex.portal.biz.module.fme.dao;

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
 * 基础实体的DAO接口实现类，通过EntityManager完成实体的增删改查
 */
public abstract class FmeBaseDAOImpl<T> implements IBaseDAO<T> {

	/**
	 * Built from getClass() per instance, so log entries carry the concrete subclass name rather
	 * than this base class.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Resolved once in the constructor and passed to em.find by findById.
	 */
	private Class<T> entityClass;
	/**
	 * Used as the JPQL entity name in every generated statement, which relies on the entity's JPA
	 * name being its unqualified class name.
	 */
	private String entityClassName;

	/**
	 * Injected by the container; every persist, merge, remove and query in this class goes through
	 * this one EntityManager and its persistence context.
	 */
	@PersistenceContext
	protected EntityManager em;

	/**
	 * Braced placeholders are filled by StringUtil.merge; ids are inlined as quoted literals
	 * rather than bound as parameters, so every id passes through escapeJpqlLiteral before
	 * merging.
	 */
	private static final String JPQL_DELETE_BY_ID = "DELETE {entityClassName} WHERE id = '{id}' ";
	private static final String JPQL_DELETE_BY_IDS = "DELETE {entityClassName} WHERE id IN ({ids}) ";
	private static final String JPQL_FINDLIST_BY_IDS = "SELECT t FROM {entityClassName} t WHERE t.id IN ({ids}) ";

	@SuppressWarnings("unchecked")
	public FmeBaseDAOImpl() {
		// Requires the concrete DAO to extend this class directly with a concrete type argument,
		// e.g. extends FmeBaseDAOImpl<FtpServer>; if the generic superclass is a plain class, the
		// cast to ParameterizedType throws ClassCastException at construction.
		entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		entityClassName = entityClass.getSimpleName();
	}

	/*********************************************** 增删改查 **********************************************************/

	/**
	 * 功能描述:保存实体的新对象
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	public T create(T entity) throws DataAccessException {

		try {
			// The same instance becomes managed and is returned as is.
			em.persist(entity);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Only the cause travels into DataAccessException; the full exception and its own
			// message survive only in the log line above.
			throw new DataAccessException(ex.getCause());
		}
		return entity;
	}
	
	/**
	 * A null list is returned unchanged with nothing persisted; the loop stops at the first
	 * failing element, earlier elements stay persisted in the context, and the nested
	 * DataAccessException is unwrapped to its cause and wrapped again here.
	 */
	public List<T> create(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					this.create(entity);
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
		return entityList;
	}

	/**
	 * 功能描述:使用指定的对象状态覆盖任何已经存在的状态，将传入的实体对象持久化到数据源
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	public T update(T entity) throws DataAccessException {
		try {
			// merge returns a managed copy, so callers must keep using the returned object rather
			// than the argument.
			return em.merge(entity);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	/**
	 * Returns the input list, not the managed copies produced by each update call.
	 */
	public List<T> update(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					this.update(entity);
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
		return entityList;
	}
	

	/**
	 * 功能描述:从数据源中删除实体对象，将传入的实体对象从数据源中删除
	 * 
	 * @param entity
	 * @throws DataAccessException
	 * @void
	 */
	public void delete(T entity) throws DataAccessException {
		try {
			// remove needs a managed instance; JPA rejects a detached entity with
			// IllegalArgumentException, which is wrapped here.
			em.remove(entity);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public int deleteById(String id) throws DataAccessException {
		try {
			// Runs as a bulk JPQL delete that returns the affected row count; bulk statements
			// bypass the persistence context, so a managed instance already loaded for this id is
			// not removed from it.
			String jpql = StringUtil.merge(JPQL_DELETE_BY_ID,
					new String[] { this.getEntityClassName(), id == null ? null : escapeJpqlLiteral(id) });

			return this.executeUpdate(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	public int deleteByIds(String[] ids) throws DataAccessException {
		// A null or empty array returns 0 without touching the database.
		if (ids != null && ids.length > 0) {
			try {
				StringBuilder builder = new StringBuilder(100);
				// The leading '' literal keeps the IN list non-empty even when every id is empty;
				// ids {"a", "", "x'y"} give '','a','x''y'.
				builder.append("''");
				if (ids != null) {
					for (String id : ids) {
						if (!StringUtil.isEmpty(id)) {
							builder.append(",'").append(escapeJpqlLiteral(id)).append("'");
						}
					}
				}
				String jpql = StringUtil.merge(JPQL_DELETE_BY_IDS,
						new String[] { this.getEntityClassName(), builder.toString() });

				return this.executeUpdate(jpql);
			} catch (Exception ex) {
				logger.error(ex.getMessage(), ex);
				throw new DataAccessException(ex.getCause());
			}
		}
		return 0;
	}

	/**
	 * 功能描述:通过主键查找实体的对象
	 * 
	 * @param id
	 * @return
	 * @throws DataAccessException
	 * @T
	 */
	public T findById(String id) throws DataAccessException {
		try {
			// Returns null when no row has this key.
			return em.find(this.entityClass, id);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Loads the whole matching list and returns its first element, so which row wins depends on
	 * any OrderFilter passed; an empty result gives null.
	 */
	public T findObject(T entity, Filter... filters) throws DataAccessException {
		try {
			List<T> list = this.findList(entity, filters);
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
			// The cast picks the entity-example overload of findList; a bare null would also match
			// findList(String, Object...).
			List<T> list = this.findList((T) null, filters);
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
			// A null entity means only the filters shape the WHERE and ORDER BY clauses.
			QueryObject queryObject = this.buildQueryObject((T) null, filters);
			return this.findList(queryObject);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	public List<T> findList(T entity, Filter... filters) throws DataAccessException {
		try {
			QueryObject queryObject = this.buildQueryObject(entity, filters);
			return this.findList(queryObject);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	public List<T> findListByIds(String[] ids) throws DataAccessException {
		try {
			List<T> resultList = new ArrayList<T>();
			if (ids != null) {
				// 分批查询，每批最多900个id
				int pageSize = 900;
				int totalCount = ids.length;
				// Ceiling division: 1901 ids give (1900 / 900) + 1 = 3 batches covering 0-899,
				// 900-1799 and 1800-1900; an empty array still gives 1 batch that queries IN ('')
				// alone.
				int totalPage = (totalCount - 1) / pageSize + 1;
				for (int i = 0; i < totalPage; i++) {
					int firstCount = i * pageSize;
					int maxCount = (i + 1) * pageSize;

					if (maxCount > totalCount) {
						maxCount = totalCount;
					}

					StringBuilder builder = new StringBuilder(100);
					builder.append("''");
					for (int j = firstCount; j < maxCount; j++) {
						if (!StringUtil.isEmpty(ids[j])) {
							builder.append(",'").append(escapeJpqlLiteral(ids[j])).append("'");
						}
					}

					String jpql = StringUtil
							.merge(JPQL_FINDLIST_BY_IDS, new String[] { this.getEntityClassName(), builder.toString() });
					// Results are appended batch by batch with no ORDER BY and no de-duplication,
					// so repeated ids can yield repeated rows.
					resultList.addAll(this.findList(jpql));
				}
			}
			return resultList;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * 功能描述:通过分页参数查询所有的实体对象集
	 * 
	 * @param entity
	 * @param pagingParam
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 * @PagingResult
	 */
	@SuppressWarnings("unchecked")
	public PagingResult<T> findList(T entity, PagingParam pagingParam, Filter... filters) throws DataAccessException {

		// Paging values and the sort order derived from pagingParam are applied before the page is
		// fetched.
		QueryObject queryObject = this.buildQueryObject(entity, pagingParam, filters);
		List<T> list = this.findList(queryObject);

		// 查询总数
		queryObject.setSelectClause(this.getSelectCountSQL());
		// The same QueryObject is reused for the count so its WHERE clause and parameters match
		// the page query; ordering is dropped because the count returns one row.
		queryObject.setOrderClause(null);
		int totalCount = this.totalCount(queryObject);

		// 构造分页结果
		return new PagingResult<T>(pagingParam, totalCount, list);
	}

	/*
	 * 条件查询(非实体对象)
	 */
	@SuppressWarnings("unchecked")
	protected PagingResult<Object[]> findList(String pagingJpql, Map<String, Object> paramMap,
			PagingParam pagingParam, String countJpql) throws DataAccessException {
		QueryObject queryObject = buildQueryObject(pagingJpql, paramMap, pagingParam);
		List<Object[]> pagingList = findCustomList(queryObject);

		// 查询总数
		queryObject.setSelectClause(countJpql);
		int totalCount = totalCount(queryObject);

		// 构造分页结果
		return new PagingResult<Object[]>(pagingParam, totalCount, pagingList);
	}

	/**
	 * 自定义jpql,支持非泛型类型要求参数为: [selectClause, paramMap, pagingParam,
	 * countJpql]
	 */
	@SuppressWarnings("unchecked")
	protected PagingResult<?> findList4CustomJPQL(String pagingJpql, Map<String, Object> paramMap,
			PagingParam pagingParam, String countJpql) throws DataAccessException {
		// Same flow as the Object[] variant, for selects whose rows come back as single values.
		QueryObject queryObject = buildQueryObject(pagingJpql, paramMap, pagingParam);
		List<Object> pagingList = findCustomList(queryObject);

		// 查询总数
		queryObject.setSelectClause(countJpql);
		int totalCount = totalCount(queryObject);

		// 构造分页结果
		return new PagingResult<Object>(pagingParam, totalCount, pagingList);
	}

	/**
	 * 功能描述:返回查询对应结果集的总数量
	 * 
	 * @param entity
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 * @int
	 */
	public int totalCount(T entity, Filter... filters) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(entity, filters);
		// No paging is set on this QueryObject; the count select replaces the entity select and
		// the order clause is cleared.
		queryObject.setSelectClause(this.getSelectCountSQL());
		queryObject.setOrderClause(null);
		return this.totalCount(queryObject);
	}

	/*********************************************** SQL **********************************************************/

	/**
	 * 功能描述:获取SELECT查询对象SQL
	 * 
	 * @return
	 * @String
	 */
	protected String getSelectObjectSQL() {
		StringBuilder select = new StringBuilder(100);
		// Every generated condition and ordering is written against the alias t declared here.
		select.append("SELECT t FROM ").append(this.entityClassName).append(" t ");
		return select.toString();
	}

	/**
	 * 功能描述:获取SELECT对应实体对象总数的SQL
	 * 
	 * @return
	 * @String
	 */
	protected String getSelectCountSQL() {
		StringBuilder select = new StringBuilder(100);
		select.append("SELECT count(t) FROM ").append(this.entityClassName).append(" t ");
		return select.toString();
	}

	/*********************************************** 辅助方法 **********************************************************/

	/**
	 * 功能描述:获取当前实体对象的类型
	 * 
	 * @return
	 * @Class<T>
	 */
	protected Class<T> getEntityClass() {
		return this.entityClass;
	}

	/**
	 * 功能描述:获取当前实体对象的类名
	 * 
	 * @return
	 * @String
	 */
	protected String getEntityClassName() {
		return this.entityClassName;
	}

	/**
	 * 功能描述:通过Queryobject获取所关联对象的结果数
	 * 
	 * @param queryObject
	 * @return
	 * @throws DataAccessException
	 * @int
	 */
	@SuppressWarnings("unchecked")
	protected int totalCount(QueryObject queryObject) throws DataAccessException {
		Query query = this.buildQuery(queryObject);
		// Paging set by buildQuery is reset because a first result above 0 would skip the single
		// count row and make getSingleResult fail.
		query.setFirstResult(0);
		query.setMaxResults(Integer.MAX_VALUE);
		// JPQL count returns Long; intValue truncates counts above Integer.MAX_VALUE.
		Long result = (Long) query.getSingleResult();
		return result.intValue();
	}

	/**
	 * 功能描述:通过查询对象QueryObject获取单个结果
	 * 
	 * @param queryObject
	 * @return
	 * @throws DataAccessException
	 * @T
	 */
	@SuppressWarnings("unchecked")
	protected T findSingleResult(QueryObject queryObject) throws DataAccessException {
		Query query = this.buildQuery(queryObject);
		// getSingleResult throws when there is no row or more than one row.
		return (T) query.getSingleResult();
	}

	/**
	 * 功能描述:通过查询对象QueryObject获取实体对象集
	 * 
	 * @param queryObject
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	protected List<T> findList(QueryObject queryObject) throws DataAccessException {
		Query query = this.buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * 功能描述:通过拼装好的sql查询实体对象集
	 * 
	 * @param jpql
	 * @param params
	 * @return
	 * @throws DataAccessException
	 * @List<T>
	 */
	@SuppressWarnings("unchecked")
	public List<T> findList(String jpql, Object... params) throws DataAccessException {
		// Values in params are bound to the named parameters in the order they appear in the JPQL.
		QueryObject queryObject = this.buildQueryObject(jpql, params);
		Query query = this.buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * Returns the raw result list, whose element type depends on the SELECT in the QueryObject.
	 */
	protected List findCustomList(QueryObject queryObject) throws DataAccessException {
		Query query = this.buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * 功能描述:通过jpql以及jpql中的参数对应的hashMap来查询实体对象集
	 * 
	 * @param jpql
	 * @param paramMap
	 * @return
	 * @throws DataAccessException
	 */
	@SuppressWarnings("unchecked")
	protected List<T> findList(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, paramMap);
		Query query = this.buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * 功能描述:JPQL批量更新。
	 * 
	 * @param jpql
	 * @param params
	 * @return
	 * @throws DataAccessException
	 * @int
	 */
	protected int executeUpdate(String jpql, Object... params) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, params);
		Query query = this.buildQuery(queryObject);
		// JPA requires an active transaction for executeUpdate and returns the number of affected
		// rows.
		return query.executeUpdate();
	}

	/**
	 * 功能描述:JPQL批量修改
	 * 
	 * @param jpql
	 * @param paramMap
	 * @return
	 * @throws DataAccessException
	 * @int
	 */
	protected int executeUpdate(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, paramMap);
		Query query = this.buildQuery(queryObject);
		return query.executeUpdate();
	}

	/*********************************************** Private Method **********************************************************/
	/**
	 * 功能描述:JPQL字符串字面量中的单引号转义
	 * 
	 * @param value
	 * @return
	 * @String
	 */
	private String escapeJpqlLiteral(String value) {
		// Doubles each single quote so the value stays inside a quoted JPQL literal: a'b becomes
		// a''b.
		return value.replace("'", "''");
	}

	/**
	 * 功能描述:判断字符串是否为由标识符和点组成的JPQL属性路径
	 * 
	 * @param path
	 * @return
	 * @boolean
	 */
	private boolean isJpqlPath(String path) {
		// The -1 limit keeps empty trailing parts, so "dept.name" passes while "a.", ".a", "a..b",
		// "" and "name desc" all fail.
		for (String part : path.split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 功能描述:建立QueryObject的实体类的查询条件
	 * 
	 * @param entity
	 * @param jpqlPrefix
	 * @param paramPrefix
	 * @return
	 * @throws DataAccessException
	 * @QueryObject
	 */
	private QueryObject _buildWhereClause4Entity(Object entity, String jpqlPrefix, String paramPrefix)
			throws DataAccessException {
		QueryObject queryObject = new QueryObject();

		try {
			StringBuilder whereClause = new StringBuilder(100);

			// 1.取出带@Column注解的字段
			List<Field> fieldArray = this.getColumnFieldArray(entity);

			int index = 0;
			for (Field field : fieldArray) {
				String fieldName = field.getName();
				// Private fields are readable because getColumnFieldArray made them accessible.
				Object fieldValue = field.get(entity);

				// Primitive fields autobox to non-null values, so they always become conditions,
				// e.g. an int field at 0 adds "= 0".
				if (fieldValue != null) {
					// The counter advances only for non-null fields: name="x", code=null, type="y"
					// gives "AND t.name = :t_name_e0 AND t.type = :t_type_e1 ".
					String fieldSuffix = "_e" + index++;

					whereClause.append("AND ").append(jpqlPrefix).append(fieldName).append(" = :").append(paramPrefix)
							.append(fieldName).append(fieldSuffix).append(" ");

					queryObject.getParamMap().put(paramPrefix + fieldName + fieldSuffix, fieldValue);

				}
			}

			queryObject.setWhereClause(whereClause.toString());
			return queryObject;
		} catch (Exception ex) {
			// Logs only the message, not the stack trace, before wrapping the cause.
			logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * 功能描述:通过对应的实体对象和相应的筛选(过滤)条件构建查询对象QueryObject
	 * 
	 * @param entity
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 * @QueryObject
	 */
	@SuppressWarnings("rawtypes")
	private QueryObject buildQueryObject(T entity, Filter... filters) throws DataAccessException {
		QueryObject queryObject = new QueryObject();

		try {
			// 构造selectClause
			queryObject.setSelectClause(this.getSelectObjectSQL());

			// 构造whereClause
			StringBuilder whereClause = new StringBuilder(100);

			if (entity != null) {
				// 构造实体对象字段条件
				QueryObject _whereClauseQueryObject = _buildWhereClause4Entity(entity, "t.", "t_");
				whereClause.append(_whereClauseQueryObject.getWhereClause());
				queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());

				// 构造一对一、多对一关联对象下Entity的字段条件
				List<Field> entityFieldArray = this.getEntityFieldArray(entity);
				for (Field field : entityFieldArray) {
					String fieldName = field.getName();
					Object fieldValue = field.get(entity);

					if (fieldValue != null) {
						// A related dept with code "A1" adds "AND t.dept.code = :t_dept_code_e0";
						// the prefix keeps its keys distinct from the root entity's despite the
						// counter restarting.
						_whereClauseQueryObject = _buildWhereClause4Entity(fieldValue, "t." + fieldName + ".", "t_"
								+ fieldName + "_");
						whereClause.append(_whereClauseQueryObject.getWhereClause());
						queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());
					}
				}
			}

			// 设置过滤条件
			List<FieldFilter> fieldFilterList = getFieldFilter(filters);
			if (fieldFilterList != null) {
				for (int i = 0; i < fieldFilterList.size(); i++) {
					FieldFilter fieldFilter = fieldFilterList.get(i);
					String fieldSuffix = "_f" + i;
					// Dots become underscores and the filter index is appended, so two filters on
					// dept.id bind as dept_id_f0 and dept_id_f1.
					String tempFieldValueKey = fieldFilter.getFieldName().replace('.', '_') + fieldSuffix;
					// The field name and comparison operator are inserted into the JPQL as given;
					// only the value is bound as a parameter.
					whereClause.append("AND t.").append(fieldFilter.getFieldName()).append(" ")
							.append(fieldFilter.getCompare()).append(" :").append(tempFieldValueKey).append(" ");

					queryObject.getParamMap().put(tempFieldValueKey, fieldFilter.getFieldValue());
				}
			}

			queryObject.setWhereClause(whereClause.toString());

			// 构造ORDER BY
			StringBuilder orderClause = new StringBuilder(100);
			List<OrderFilter> orderFilterList = getOrderFilter(filters);
			if (orderFilterList != null && !orderFilterList.isEmpty()) {
				for (int i = 0; i < orderFilterList.size(); i++) {
					OrderFilter orderFilter = orderFilterList.get(i);
					// Two OrderFilters yield e.g. "t.name ASC, t.id DESC", in filter order.
					orderClause.append("t.").append(orderFilter.getFieldName()).append(" ")
							.append(orderFilter.getOrderEnum().toString());

					if (i < orderFilterList.size() - 1) {
						orderClause.append(", ");
					}
				}
			}

			// With no OrderFilter this is an empty string.
			queryObject.setOrderClause(orderClause.toString());

			return queryObject;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * 功能描述:通过实体类，分页信息，筛选条件来建立查询对象QueryObject(封装后的查询对象里面包括（数据的起始位置、每页显示的数据条数、排序字段、排序方式、查询语句）)
	 * 
	 * @param entity
	 * @param pagingParam
	 * @param filters
	 * @return
	 * @throws DataAccessException
	 * @QueryObject
	 */
	private QueryObject buildQueryObject(T entity, PagingParam pagingParam, Filter... filters)
			throws DataAccessException {
		// 设置并验证过滤条件
		Filter[] _filters = insertPagingOrderFilter(pagingParam, filters);

		// 构建QueryObject
		QueryObject queryObject = this.buildQueryObject(entity, _filters);
		// pagingParam must be non-null; its start index and page size become the query's first
		// result and max results.
		queryObject.setStartResultIndex(pagingParam.getStartIndex());
		queryObject.setMaxResultSize(pagingParam.getPageSize());
		return queryObject;
	}

	/**
	 * 功能描述:通过jpql，键值对集合在创建QueryObject
	 * 
	 * @param jpql
	 * @param paramMap
	 * @return
	 * @QueryObject
	 */
	private QueryObject buildQueryObject(String jpql, Map<String, Object> paramMap) {
		QueryObject queryObject = new QueryObject();

		// 构造SELECT查询对象SQL
		queryObject.setSelectClause(jpql);

		// The map is set only when non-empty; otherwise the QueryObject's own map is kept.
		if (paramMap != null && !paramMap.isEmpty()) {
			queryObject.setParamMap(paramMap);
		}

		return queryObject;
	}

	/**
	 * 功能描述:通过jpql，分页信息，以及键值对集合来创建查询对象QueryObject
	 * 
	 * @param jpql
	 * @param paramMap
	 * @param pagingParam
	 * @return
	 * @QueryObject
	 */
	private QueryObject buildQueryObject(String jpql, Map<String, Object> paramMap, PagingParam pagingParam) {
		QueryObject queryObject = new QueryObject();
		// 构造SELECT查询对象SQL
		queryObject.setSelectClause(jpql);
		if (paramMap != null && !paramMap.isEmpty()) {
			queryObject.setParamMap(paramMap);
		}
		// 分页信息
		queryObject.setStartResultIndex(pagingParam.getStartIndex());
		queryObject.setMaxResultSize(pagingParam.getPageSize());
		return queryObject;

	}

	/**
	 * 功能描述:通过jpql和jpql中的参数列表定义QueryObject
	 * 
	 * @param jpql
	 * @param params
	 * @return
	 * @QueryObject
	 */
	private QueryObject buildQueryObject(String jpql, Object[] params) {
		QueryObject queryObject = new QueryObject();

		// 构造SELECT查询对象SQL
		jpql = jpql + " ";
		queryObject.setSelectClause(jpql);

		// Names found in the JPQL are matched to params by position; params beyond the number of
		// names are ignored.
		if (params != null && params.length > 0) {
			List<String> jpqlFieldList = this.getJpqlFieldList(jpql);

			for (int i = 0; i < jpqlFieldList.size(); i++) {
				// For ":a ... :b" with params {1, 2}, a=1 and b=2; a name used twice takes the
				// later position's value because the second put overwrites.
				queryObject.getParamMap().put(jpqlFieldList.get(i), params[i]);
			}
		}

		return queryObject;
	}
	
	private Query buildQuery(QueryObject queryObject) {
		Query query = em.createQuery(queryObject.getQueryString());

		if (queryObject.getParamMap() != null && !queryObject.getParamMap().isEmpty()) {
			for (String attrName : queryObject.getParamMap().keySet()) {
				Object param = queryObject.getParamMap().get(attrName);
				// Timestamp is tested first because it extends java.util.Date; reversing the order
				// would bind timestamps as DATE and lose the time part.
				if (param instanceof Timestamp) {
					query.setParameter(attrName, (Timestamp) param, TemporalType.TIMESTAMP);
				} else if (param instanceof Date) {
					query.setParameter(attrName, (Date) param, TemporalType.DATE);
				} else {
					query.setParameter(attrName, param);
				}
			}
		}

		// Applies the paging stored on the QueryObject to every query, including counts, which is
		// why totalCount resets it.
		query.setFirstResult(queryObject.getStartResultIndex());
		query.setMaxResults(queryObject.getMaxResultSize());
		return query;
	}

	/**
	 * 功能描述:按出现顺序获取JPQL中的命名参数名
	 * 
	 * @param jpql
	 * @return
	 * @List<String>
	 */
	private List<String> getJpqlFieldList(String jpql) {
		List<String> fieldList = new ArrayList<String>();
		// The name is the Java identifier that follows the colon, so punctuation such as ")"
		// ends it.
		Pattern pattern = Pattern.compile(":(\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*)");
		Matcher matcher = pattern.matcher(jpql);
		int i = 0;
		while (matcher.find(i)) {
			String key = matcher.group(1);
			fieldList.add(key);
			// Resumes the search past the colon of the name just found, so the next find starts
			// inside or after that name and cannot match it again.
			i = jpql.indexOf(":" + key, i) + key.length();
		}
		return fieldList;
	}

	/**
	 * 功能描述:从过滤条件中取出字段筛选条件
	 * 
	 * @param filter
	 * @return
	 * @List<FieldFilter>
	 */
	private List<FieldFilter> getFieldFilter(Filter[] filter) {
		// Keeps the caller's relative order and returns an empty list, never null, for a null
		// array.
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
	 * 功能描述:从过滤条件中取出排序条件
	 * 
	 * @param filter
	 * @return
	 * @List<OrderFilter>
	 */
	private List<OrderFilter> getOrderFilter(Filter[] filter) {
		// Same contract as getFieldFilter, for OrderFilter instances.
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

	/**
	 * 功能描述:通过反射取出实体类中带@Column注解的字段集合
	 * 
	 * @param entity
	 * @return
	 * @List<Field>
	 */
	private List<Field> getColumnFieldArray(Object entity) {
		// 1.取出该类型与其所有超类包含的字段
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();
		Class<?> clazz = entity.getClass();
		// Walks up the class hierarchy only while the class name contains com.dornemex.portal, so
		// fields of other superclasses are ignored.
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			// Lets field.get read private fields when building conditions.
			Field.setAccessible(fieldArray, true);
			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}
		// 2.仅取出带@Column注解的字段
		for (Field field : allFieldList) {
			// Fields without @Column, including relation fields, are left out here and handled by
			// getEntityFieldArray.
			if (field.isAnnotationPresent(Column.class)) {
				fieldList.add(field);
			}
		}

		return fieldList;
	}

	/**
	 * 功能描述:获取实体类的一对一、多对一关联字段集合
	 * 
	 * @param entity
	 * @return
	 * @List<Field>
	 */
	private List<Field> getEntityFieldArray(T entity) {
		// 1.取出该类型与其所有超类包含的字段
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();
		Class<?> clazz = entity.getClass();
		// Same hierarchy walk as getColumnFieldArray, keeping subclass fields before superclass
		// fields.
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			Field.setAccessible(fieldArray, true);
			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}
		// 2.仅取出带@OneToOne或@ManyToOne注解的字段
		for (Field field : allFieldList) {
			// Only one-to-one and many-to-one fields qualify; collection relations are not used as
			// conditions.
			if (field.isAnnotationPresent(OneToOne.class) || field.isAnnotationPresent(ManyToOne.class)) {
				fieldList.add(field);
			}
		}

		return fieldList;
	}

	/**
	 * 功能描述:向过滤列表中插入分页排序条件
	 * 
	 * @param pagingParam
	 * @param filters
	 * @return
	 * @Filter[]
	 */
	private Filter[] insertPagingOrderFilter(PagingParam pagingParam, Filter... filters) {
		// Yields a sort on pagingParam's field when it is a valid property path (ascending if no
		// order is given), otherwise "id ASC" only when the caller passed no OrderFilter,
		// otherwise nothing.
		OrderFilter pagingOrderFilter = null;

		// A sort field such as "name desc" fails isJpqlPath and falls through to the fallback
		// branch.
		if (!StringUtil.isEmpty(pagingParam.getSortField()) && isJpqlPath(pagingParam.getSortField())) {
			if (pagingParam.getOrder() != null) {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), pagingParam.getOrder());
			} else {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), OrderEnum.ASC);
			}
		} else {
			if (this.getOrderFilter(filters).isEmpty()) {
				pagingOrderFilter = new OrderFilter("id", OrderEnum.ASC);
			}
		}

		// The original array, possibly null, is returned untouched when no paging order applies.
		if (pagingOrderFilter == null) {
			return filters;
		}

		Filter[] _filters = null;
		if (filters == null) {
			_filters = new Filter[1];
			_filters[0] = pagingOrderFilter;
		} else {
			_filters = new Filter[filters.length + 1];
			// The paging order goes first so it becomes the primary sort key, ahead of the
			// caller's OrderFilters.
			_filters[0] = pagingOrderFilter;
			for (int i = 1; i < _filters.length; i++) {
				_filters[i] = filters[i - 1];
			}
		}

		return _filters;
	}
}
