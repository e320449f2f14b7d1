/*
 * Generic JPA data access base for one entity type T, which each subclass fixes through its type
 * argument; the entity class and simple name are read from that argument by reflection when the
 * object is built, and every generated JPQL string uses that name with the alias t. Create,
 * update, delete and find-by-id go straight to the EntityManager. Every JPQL query, whether
 * query-by-example or custom, is first described as a QueryObject holding select text, where and
 * order clauses, named parameters and a result window, and buildQuery then turns it into a Query.
 * Query-by-example ANDs conditions from the non-null @Column fields of a sample entity and of its
 * one-to-one or many-to-one references with FieldFilter comparisons, while OrderFilters become the
 * ORDER BY list. Paged lookups run the page query, then reuse the same QueryObject with a count
 * select and no ordering to get the total.
 */
package com.dornemex.portal.biz.common.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.QueryObject;
import com.dornemex.portal.biz.common.entity.CoreBaseEntity;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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
 * 基本数据库操作通用实现
 */
public abstract class BaseDAOImpl<T extends CoreBaseEntity> implements IBaseDAO<T> {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 获取泛型T的实体对象的Class. <br>
	 * 如有
	 * {@code public class UserDAO extends BaseDAOImpl<User>}
	 * 则可在BaseDAOImpl中得到User的Class.
	 */
	private Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                      .getActualTypeArguments()[0];
	
	/**
	 * 获取泛型T的实体对象的名称. 
	 * 如有{@code public class UserDAO extends BaseDAOImpl<User>}
	 * 则可在BaseDAOImpl中得到User的类名.
	 */
	private String entityClassName = entityClass.getSimpleName();
	
	/**
	 * EntityManager 是使用 JPA 进行 CRUD 的核心接口，其主要方法有：<br>
	 * 1、persist：进行持久化操作，即数据库的新增 <br> 
	 * 2、merge：进行修改操作，即数据库的更新 <br>
	 * 3、remove：进行删除操作，即数据库的删除 <br>
	 * 4、detach：将一个已经持久化的对象分离出来 <br>
	 * 5、find/getReference：根据id查找 <br>
	 * 6、refresh：重新获取对象的状态 <br>
	 * 7、flush：将未持久化的数据进行持久化 <br>
	 */
	@PersistenceContext
	protected EntityManager em;
	/** 按ID删除一笔数据JPQL*/
	private final static String JPQL_DELETE_BY_ID = "DELETE {entityClassName} WHERE id = :id "; 
	/** 按ID列表删除多笔数据JPQL*/
	private final static String JPQL_DELETE_BY_IDS = "DELETE {entityClassName} WHERE id IN (:ids) "; 
	/** 按ID列表查询对象*/
	private final static String JPQL_FINDLIST_BY_IDS = "SELECT t FROM {entityClassName} t WHERE t.id IN (:ids) ";
	
	/**
	 * persist makes the passed instance managed and the same instance is returned; any failure is
	 * logged and rethrown as DataAccessException built from the exception's cause.
	 */
	@Override
	public T create(T entity) throws DataAccessException {
		try {
			em.persist(entity);
			return entity;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			ex.printStackTrace();
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * A null list is returned as null with nothing persisted; otherwise each element goes through
	 * create(T) in list order and the same list is returned.
	 */
	@Override
	public List<T> create(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					this.create(entity);
				}
			}
			return entityList;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	/**
	 * merge returns the managed copy, so callers should keep the returned object rather than the
	 * argument for further changes.
	 */
	@Override
	public T update(T entity) throws DataAccessException {
		try {
			return em.merge(entity);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			ex.printStackTrace();
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * The merged copies from update(T) are not collected: the returned list is the input list
	 * holding the original argument objects.
	 */
	@Override
	public List<T> update(List<T> entityList) throws DataAccessException {
		try {
			if (entityList != null) {
				for (T entity : entityList) {
					this.update(entity);
				}
			}
			return entityList;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * em.remove requires a managed entity, so an instance loaded in another persistence context
	 * must be merged or found first.
	 */
	@Override
	public void delete(T entity) throws DataAccessException {
		try {
			em.remove(entity);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Runs a bulk JPQL DELETE through executeUpdate and returns the affected row count; as a bulk
	 * operation it does not go through em.remove, so entities already managed in the context are
	 * not changed by it.
	 */
	@Override
	public int deleteById(String id) throws DataAccessException {
		try {
			String jpql = StringUtil.merge(JPQL_DELETE_BY_ID, new String[]{getEntityClassName()});
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id", id);
			return this.executeUpdate(jpql, paramMap);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	@Override
	public int deleteByIds(String[] ids) throws DataAccessException {
		// A null or empty array returns 0 without touching the database.
		if (ids != null && ids.length > 0) {
			try {
				// 空字符串占位，保证IN列表不为空
				List<String> idList = new ArrayList<String>();
				idList.add("");
				if (ids != null) {
					for (String id : ids) {
						// Null or empty ids are skipped, so an array of only empty ids deletes
						// with just the placeholder in the IN list.
						if (!StringUtil.isEmpty(id)) {
							idList.add(id);
						}
					}
				}
				String jpql = StringUtil.merge(JPQL_DELETE_BY_IDS, 
						new String[]{getEntityClassName()});
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("ids", idList);
				return this.executeUpdate(jpql, paramMap);
			} catch (Exception ex) {
				this.logger.error(ex.getMessage(), ex);
				throw new DataAccessException(ex.getCause());
			}
		}
		return 0;
	}

	/**
	 * em.find returns null when no row has this id.
	 */
	@Override
	public T findById(String id) throws DataAccessException {
		try {
			return em.find(entityClass, id);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * The whole matching list is fetched and only its first element returned; no match yields
	 * null.
	 */
	@Override
	public T findObject(T entity, Filter... filter) throws DataAccessException {
		try {
			List<T> list = this.findList(entity, filter);
			if (list == null || list.isEmpty()) {
				return null;
			} else {
				return list.get(0);
			}
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	@Override
	public T findObject(Filter... filter) throws DataAccessException {
		try {
			// The null is cast to T so the call resolves to findList(T, Filter...) rather than
			// another varargs overload.
			List<T> list = this.findList((T) (CoreBaseEntity) null, filter);
			if (list == null || list.isEmpty()) {
				return null;
			} else {
				return list.get(0);
			}
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	@Override
	public List<T> findList(Filter... filter) throws DataAccessException {
		try {
			QueryObject queryObject = this.buildQueryObject((T) (CoreBaseEntity) null, filter);
			return this.findList(queryObject);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}
	
	@Override
	public List<T> findList(T entity, Filter... filter) throws DataAccessException {
		try {
			QueryObject queryObject = this.buildQueryObject(entity, filter);
			return this.findList(queryObject);
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	@Override
	public List<T> findListByIds(String[] ids) throws DataAccessException {
		try {
			List<T> resultList = new ArrayList<T>();
			if (ids != null) {
				// 分批查询，每批最多900个ID
				final int PAGE_SIZE = 900;
				int totalCount = ids.length;
				// Batch count rounds up: 2000 ids give (1999)/900+1 = 3 batches covering 0–899,
				// 900–1799 and 1800–1999; an empty array still gives (−1)/900+1 = 1 batch, so one
				// query runs with only the placeholder.
				int totalPage = (totalCount - 1) / PAGE_SIZE + 1;
				for (int i = 0; i < totalPage; i++) {
					int firstCount = i * PAGE_SIZE;
					int maxCount = (i + 1) * PAGE_SIZE;
					if (maxCount > totalCount) {
						maxCount = totalCount;
					}
					List<String> idList = new ArrayList<String>();
					// Same placeholder as in deleteByIds, so each batch's IN list is never empty
					// even when every id in the batch is empty.
					idList.add("");
					for (int j = firstCount; j < maxCount; j++) {
						if (!StringUtil.isEmpty(ids[j])) {
							idList.add(ids[j]);
						}
					}
					String jpql = StringUtil.merge(JPQL_FINDLIST_BY_IDS, 
							new String[]{getEntityClassName()});
					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("ids", idList);
					resultList.addAll(this.findList(jpql, paramMap));
				}
			}
			return resultList;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	@Override
	public PagingResult<T> findList(T entity, PagingParam pagingParam, 
			Filter... filter) throws DataAccessException {
		// The paging window and any paging sort are already inside this QueryObject, and the count
		// below reuses its where clause and parameter map unchanged.
		QueryObject queryObject = this.buildQueryObject(entity, pagingParam, filter);
		List<T> list = this.findList(queryObject);
		
		// 处理查询总数，去掉排序信息
		queryObject.setSelectClause(this.getSelectCountSQL());
		queryObject.setOrderClause(null);
		// totalCount resets the window to 0..Integer.MAX_VALUE, so the page limits set for the
		// list query do not cut off the count.
		int totalCount = this.totalCount(queryObject);
		
		return new PagingResult<T>(pagingParam, totalCount, list);
	}
	
	/**
	 * 按自定义JPQL查询列表，返回类型为Object[]
	 * @param pagingJpql    查询列表JPQL
	 * @param paramMap      SQL参数
	 * @param pagingParam   分页参数对象
	 * @param countJpql     查询统计总数量JPQL
	 * @return
	 * @throws DataAccessException
	 */
	protected PagingResult<Object[]> findList(
			String pagingJpql, Map<String, Object> paramMap, 
			PagingParam pagingParam, String countJpql) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(pagingJpql, paramMap, pagingParam);
		List<Object[]> pagingList = this.findCustomList(queryObject);
		// countJpql replaces the entire select text but keeps the parameter map, so every name in
		// paramMap must also appear in the count JPQL, or the JPA provider rejects the parameter
		// binding.
		queryObject.setSelectClause(countJpql);
		int totalCount = this.totalCount(queryObject);
		
		return new PagingResult<Object[]>(pagingParam, totalCount, pagingList);
	}
	
	/**
	 * 按自定义JPQL查询列表，返回类型为Object
	 * @param pagingJpql    查询列表JPQL
	 * @param paramMap      SQL参数
	 * @param pagingParam   分页参数对象
	 * @param countJpql     查询统计总数量JPQL
	 * @return
	 * @throws DataAccessException
	 */
	protected PagingResult<?> findList4CustomJPQL(
			String pagingJpql, Map<String, Object> paramMap, 
			PagingParam pagingParam, String countJpql) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(pagingJpql, paramMap, pagingParam);
		// Same flow as the Object[] variant; the raw list from findCustomList is taken as
		// List<Object> for queries whose select list yields a single value per row.
		List<Object> pagingList = this.findCustomList(queryObject);
		queryObject.setSelectClause(countJpql);
		int totalCount = this.totalCount(queryObject);
		
		return new PagingResult<Object>(pagingParam, totalCount, pagingList);
	}
	
	/**
	 * Builds the same where clause as findList(T, Filter...), swaps in the count select and drops
	 * ordering; no window is set here and totalCount widens it anyway.
	 */
	@Override
	public int totalCount(T entity, Filter... filter) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(entity, filter);
		queryObject.setSelectClause(this.getSelectCountSQL());
		queryObject.setOrderClause(null);
		return this.totalCount(queryObject);
	}

	/**
	 * 获取以查询对象SQL 
	 * @return
	 */
	protected String getSelectObjectSQL() {
		StringBuilder select = new StringBuilder(100);
		// The alias t matches the "t." prefix used by every generated condition and sort term.
		select.append("SELECT t FROM ").append(entityClassName).append(" t ");
		return select.toString();
	}
	
	/**
	 * 获取以Count统计数据量SQL 
	 * @return
	 */
	protected String getSelectCountSQL() {
		StringBuilder select = new StringBuilder(100);
		select.append("SELECT count(t) FROM ").append(entityClassName).append(" t ");
		return select.toString();
	}
	
	/**
	 * 获取泛型T的实体对象的Class. <br>
	 * 如有{@code public class UserDAO extends BaseDAOImpl<User>}
	 * 则可在BaseDAOImpl中得到User的Class.
	 * @return
	 */
	protected Class<T> getEntityClass() {
		return entityClass;
	}
	
	/**
	 * 获取泛型T的实体对象的名称. <br>
	 * 如有{@code public class UserDAO extends BaseDAOImpl<User>}
	 * 则可在BaseDAOImpl中得到User的类名.
	 * @return
	 */
	protected String getEntityClassName() {
		return entityClassName;
	}
	
	protected int totalCount(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		// Clears any paging window carried over from a list query so the single count row is
		// always returned.
		query.setFirstResult(0);
		query.setMaxResults(Integer.MAX_VALUE);
		// JPQL count yields a Long; it is narrowed to int, so counts above Integer.MAX_VALUE wrap.
		return ((Long) query.getSingleResult()).intValue();
	}

	/**
	 * Failures are not wrapped here: getSingleResult throws the standard JPA exceptions when no
	 * row or more than one row matches.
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
	 * Values are bound to named parameters by order of first appearance in the text, e.g. "...
	 * WHERE t.a = :x AND t.b = :y" with params ("1", "2") gives x=1, y=2.
	 */
	@Override
	public List<T> findList(String jpql, Object... params) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, params);
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}
	
	/**
	 * Returns the raw result list so callers can receive Object[] rows or scalar values instead of
	 * entities.
	 */
	protected List findCustomList(QueryObject queryObject) throws DataAccessException {
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}
	
	protected List<T> findList(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, paramMap);
		Query query = buildQuery(queryObject);
		return query.getResultList();
	}

	/**
	 * 运行JPQL更新、删除数据
	 * @param jpql
	 * @param params
	 * @return
	 * @throws DataAccessException
	 */
	protected int executeUpdate(String jpql, Object... params) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, params);
		Query query = buildQuery(queryObject);
		// executeUpdate is a JPA bulk statement and needs an active transaction.
		return query.executeUpdate();
	}
	
	/**
	 * 运行JPQL更新、删除数据
	 * @param jpql
	 * @param paramMap
	 * @return
	 * @throws DataAccessException
	 */
	protected int executeUpdate(String jpql, Map<String, Object> paramMap) throws DataAccessException {
		QueryObject queryObject = this.buildQueryObject(jpql, paramMap);
		Query query = buildQuery(queryObject);
		return query.executeUpdate();
	}

	/**
	 * 构建指定对象字段条件列表，支持构建一对一或多对一引用对象<br>
	 * 根据jpqlPrefix与paramPrefix两参数区分同一Entity存在多次引用问题
	 * @param entity         构建条件对象
	 * @param jpqlPrefix     JPQL前段字符串：t.
	 * @param paramPrefix    JPQL参数前段字符串：t_
	 * @return
	 * @throws DataAccessException
	 */
	private QueryObject _buildWhereClause4Entity(
			Object entity, String jpqlPrefix, String paramPrefix) throws DataAccessException {
		QueryObject queryObject = new QueryObject();
		try {
			StringBuilder whereClause = new StringBuilder(100);
			List<Field> fieldArray = this.getColumnFieldArray(entity);
			// The suffix counts only non-null fields: name="a", code=null, status=1 gives "AND
			// t.name = :t_name_e0 AND t.status = :t_status_e1 " with both keys in the map.
			int index = 0;
			for (final Field field : fieldArray) {
				String fieldName = field.getName();
				Object fieldValue = field.get(entity);
				if (fieldValue != null) {
					// Each call starts its own count at 0, so the parameter prefix is what keeps
					// keys from the root entity and from each referenced entity apart (t_name_e0
					// versus t_user_name_e0).
					String fieldSuffix = "_e" + index++;
					whereClause.append("AND ").append(jpqlPrefix).append(fieldName)
							.append(" = :").append(paramPrefix).append(fieldName).append(fieldSuffix)
							.append(" ");
					queryObject.getParamMap().put(paramPrefix + fieldName + fieldSuffix, fieldValue);
				}
			}
			queryObject.setWhereClause(whereClause.toString());
			return queryObject;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		}
	}
	
	/**
	 * 创建查询对象，各条件之间以AND方式关联
	 * @param entity
	 * @param filters
	 * @return
	 */
	private QueryObject buildQueryObject(T entity, Filter... filters) throws DataAccessException {
		QueryObject queryObject = new QueryObject();
		try {
			queryObject.setSelectClause(getSelectObjectSQL());
			// 创建where查询语句
			StringBuilder whereClause = new StringBuilder(100);
			// 1、通过T对象中非空的@Column字段自动生成查询条件
			if (entity != null) {
				// Each generated condition starts with "AND ", so the clauses from the entity, its
				// references and the filters can be concatenated in any number.
				QueryObject _whereClauseQueryObject = 
						_buildWhereClause4Entity(entity, "t.", "t_");
				whereClause.append(_whereClauseQueryObject.getWhereClause());
				queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());
				
				// 构建一对一或多对一引用entity对象查询条件
				List<Field> entityFieldArray = this.getEntityFieldArray(entity);
				for (final Field field : entityFieldArray) {
					String fieldName = field.getName();
					Object fieldValue = field.get(entity);
					if (fieldValue != null) {
						// A referenced object contributes only its own @Column fields under the
						// path t.<field>.; references inside it are not followed further.
						_whereClauseQueryObject = 
								_buildWhereClause4Entity(fieldValue, "t." + fieldName + ".", "t_" + fieldName + "_");
						whereClause.append(_whereClauseQueryObject.getWhereClause());
						queryObject.getParamMap().putAll(_whereClauseQueryObject.getParamMap());
					}
				}
			}
			// 2、通过Filter过滤器添加查询条件
			List<FieldFilter> fieldFilterList = this.getFieldFilter(filters);
			if (fieldFilterList != null) {
				for (int i = 0; i < fieldFilterList.size(); i++) {
					FieldFilter fieldFilter = fieldFilterList.get(i);
					// 创建字段比较条件： t.field compare :field_fN
					String fieldSuffix = "_f" + i; 
					// Dots in the path become underscores for the parameter name, e.g. user.name
					// at index 2 gives "AND t.user.name <compare> :user_name_f2 "; the _f suffix
					// keeps these keys apart from the _e keys made from the entity.
					String tempFieldValueKey = fieldFilter.getFieldName().replace('.', '_') + fieldSuffix;
					// The field path is checked before it is written into the JPQL; the compare
					// text is inserted as given.
					whereClause.append("AND ").append("t.").append(checkFieldPath(fieldFilter.getFieldName()))
							.append(" ").append(fieldFilter.getCompare()).append(" ")
							.append(":").append(tempFieldValueKey).append(" ");
					queryObject.getParamMap().put(tempFieldValueKey, fieldFilter.getFieldValue());
				}
			}
			queryObject.setWhereClause(whereClause.toString()); // where字句
			
			// 3、创建排序orderClause语句
			StringBuilder orderClause = new StringBuilder(100);
			List<OrderFilter> orderFilterList = this.getOrderFilter(filters);
			// With no OrderFilter the order clause is set to an empty string; otherwise terms are
			// joined with ", " in filter order, e.g. "t.name DESC, t.id ASC".
			if (orderFilterList != null && !orderFilterList.isEmpty()) {
				for (int i = 0; i < orderFilterList.size(); i++) {
					OrderFilter orderFilter = orderFilterList.get(i);
					orderClause.append("t.").append(checkFieldPath(orderFilter.getFieldName()))
							.append(" ").append(orderFilter.getOrderEnum().toString());
					if (i < orderFilterList.size() - 1) {
						orderClause.append(", ");
					}
				}
			}
			queryObject.setOrderClause(orderClause.toString()); // 排序字句
			return queryObject;
		} catch (Exception ex) {
			this.logger.error(ex.getMessage());
			throw new DataAccessException(ex.getCause());
		} 
	}
	
	/**
	 * 校验字段路径由以点分隔的Java标识符组成，如：name、user.name
	 * @param fieldPath 字段路径
	 * @return 字段路径
	 */
	private static String checkFieldPath(String fieldPath) {
		// Null or empty paths are rejected outright, before the split.
		if (fieldPath == null || fieldPath.length() == 0) {
			throw new IllegalArgumentException("Invalid field name: " + fieldPath);
		}
		// The limit −1 keeps empty segments, so "a..b", ".a" and "a." fail; "user.name" passes
		// while "name desc" fails because a space is not an identifier character.
		for (String part : fieldPath.split("\\.", -1)) {
			boolean valid = part.length() > 0 && Character.isJavaIdentifierStart(part.charAt(0));
			for (int i = 1; valid && i < part.length(); i++) {
				valid = Character.isJavaIdentifierPart(part.charAt(i))
						&& !Character.isIdentifierIgnorable(part.charAt(i));
			}
			if (!valid) {
				throw new IllegalArgumentException("Invalid field name: " + fieldPath);
			}
		}
		return fieldPath;
	}
	
	/**
	 * 创建分页查询对象
	 * @param entity
	 * @param pagingParam
	 * @param filter
	 * @return
	 */
	private QueryObject buildQueryObject(T entity, 
			PagingParam pagingParam, Filter... filter) throws DataAccessException {
		// 将分页参数及排序条件转换成Filter对象，插入查询条件集合中
		Filter[] _filters = this.insertPagingOrderFilter(pagingParam, filter);
		// The paging sort, when one is produced, sits first in the filter array and so becomes the
		// primary ORDER BY term.
		QueryObject queryObject = this.buildQueryObject(entity, _filters);
		queryObject.setStartResultIndex(pagingParam.getStartIndex());
		queryObject.setMaxResultSize(pagingParam.getPageSize());
		return queryObject;
	}
	
	/**
	 * 根据自定义JPQL及SQL参数创建查询对象
	 * @param jpql
	 * @param paramMap
	 * @return
	 */
	private QueryObject buildQueryObject(String jpql, Map<String, Object> paramMap) {
		// With a null or empty map the QueryObject keeps the parameter map it already holds.
		QueryObject queryObject = new QueryObject();
		queryObject.setSelectClause(jpql);
		if (paramMap != null && !paramMap.isEmpty()) {
			queryObject.setParamMap(paramMap);
		}
		return queryObject;
	}

	/**
	 * 根据自定义JPQL及SQL参数创建分页查询对象
	 * @param jpql
	 * @param paramMap
	 * @param pagingParam
	 * @return
	 */
	private QueryObject buildQueryObject(
			String jpql, Map<String, Object> paramMap, PagingParam pagingParam) {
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
	 * 根据自定义JPQL及SQL参数创建查询对象
	 * @param jpql
	 * @param params
	 * @return
	 */
	private QueryObject buildQueryObject(String jpql, Object[] params) {
		QueryObject queryObject = new QueryObject();
		// A trailing space is appended to the query text.
		jpql = jpql + " ";
		queryObject.setSelectClause(jpql);
		if (params != null && params.length > 0) {
			// 根据JPQL获取参数名称，按次序赋值
			List<String> jpqlFieldList = getJpqlFieldList(jpql);
			// The loop runs over the names found in the text, so params must have at least that
			// many entries; a name used twice takes two positions and the later value is kept.
			for (int i = 0; i < jpqlFieldList.size(); i++) {
				queryObject.getParamMap().put(jpqlFieldList.get(i), params[i]);
			}
		}
		return queryObject;
	}
	
	/**
	 * 创建查询Query对象
	 * @param queryObject 查询对象
	 */
	private Query buildQuery(QueryObject queryObject) {
		Query query = em.createQuery(queryObject.getQueryString());
		// 设置查询条件的参数
		if (queryObject.getParamMap() != null && !queryObject.getParamMap().isEmpty()) {
			for (String attrName : queryObject.getParamMap().keySet()) {
				Object param = queryObject.getParamMap().get(attrName);
				// Timestamp is tested before Date because it is a subclass of Date; reversed,
				// timestamps would be bound as TemporalType.DATE.
				if (param instanceof Timestamp) {
					query.setParameter(attrName, (Timestamp) param, TemporalType.TIMESTAMP);
				} else if (param instanceof Date) {
					query.setParameter(attrName, (Date) param, TemporalType.DATE);
				} else {
					query.setParameter(attrName, param);
				}
			}
		}
		// Every query goes through here, so the QueryObject's start index and max size always
		// apply, even for non-paged calls.
		query.setFirstResult(queryObject.getStartResultIndex());
		query.setMaxResults(queryObject.getMaxResultSize());
		return query;
	}

	/**
	 * 获取JPQL中的字段（:字段名） 使用冒号标记参数名称<br>
	 * 如：t.id=:t_id AND t.name like :t_name<br>
	 * 字段名为：t_id、t_name
	 * @param jpql JPQL语句
	 * @return
	 */
	private List<String> getJpqlFieldList(String jpql) {
		List<String> fieldList = new ArrayList<String>();
		// The name is the Java identifier that follows the colon, so punctuation such as ")"
		// ends it.
		Pattern pattern = Pattern.compile(":(\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*)");
		Matcher matcher = pattern.matcher(jpql);
		int i = 0;
		String key;
		// find(i) restarts the search at i, so each parameter occurrence is collected once in text
		// order; for "t.id IN (:ids)" the name is "ids".
		while (matcher.find(i)) {
			key = matcher.group(1);
			fieldList.add(key);
			// The next search starts at the colon's index plus the name length, i.e. past the
			// colon of the name just found, so that match cannot be found again.
			i = jpql.indexOf(":" + key, i) + key.length();
		}
		return fieldList;
	}
	
	/**
	 * 转换过滤器成字段过滤
	 * @param filter 过滤器对象
	 * @return 字段过滤
	 */
	private List<FieldFilter> getFieldFilter(Filter[] filter) {
		// Entries that are not FieldFilters are skipped and the original order is kept, which
		// fixes the _f index each condition gets.
		List<FieldFilter> fieldFilterList = new ArrayList<FieldFilter>();
		if (filter != null) {
			for (int i = 0; i < filter.length; i++) {
				// 字段对比过滤器
				if (filter[i] instanceof FieldFilter) {
					fieldFilterList.add((FieldFilter) filter[i]);
				}
			}
		}
		return fieldFilterList;
	}
	
	/**
	 * 转换过滤器成排序过滤器
	 * @param filter 过滤器对象
	 * @return 排序过滤器列表
	 */
	private List<OrderFilter> getOrderFilter(Filter[] filter) {
		// Keeps the original order, which becomes the ORDER BY order.
		List<OrderFilter> orderFilterList = new ArrayList<OrderFilter>();
		if (filter != null) {
			for (int i = 0; i < filter.length; i++) {
				// 排序过滤器
				if (filter[i] instanceof OrderFilter) {
					orderFilterList.add((OrderFilter) filter[i]);
				}
			}
		}
		return orderFilterList;
	}
	
	/**
	 * Walks from the runtime class up through superclasses while the class name contains the
	 * portal package text, collecting subclass fields before inherited ones; the first class
	 * outside that package, such as Object, ends the walk.
	 */
	private List<Field> getColumnFieldArray(Object entity) {
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();
		Class<?> clazz = entity.getClass();
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			// Private fields are made accessible so field.get in _buildWhereClause4Entity can read
			// them.
			Field.setAccessible(fieldArray, true);
			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}
		for (Field field : allFieldList) {
			// 获取@Column标注字段
			if (field.isAnnotationPresent(Column.class)) {
				fieldList.add(field);
			}
		}
		return fieldList;
	}
	
	/**
	 * Same superclass walk as getColumnFieldArray but keeps reference fields, whose values become
	 * nested condition sets.
	 */
	private List<Field> getEntityFieldArray(T entity) {
		List<Field> allFieldList = new ArrayList<Field>();
		List<Field> fieldList = new ArrayList<Field>();
		Class<?> clazz = entity.getClass();
		while (clazz.getName().indexOf("com.dornemex.portal") > -1) {
			Field[] fieldArray = clazz.getDeclaredFields();
			Field.setAccessible(fieldArray, true);
			allFieldList.addAll(Arrays.asList(fieldArray));
			clazz = clazz.getSuperclass();
		}
		for (Field field : allFieldList) {
			// 获取@OneToOne或@ManyToOne标注字段
			if (field.isAnnotationPresent(OneToOne.class) 
					|| field.isAnnotationPresent(ManyToOne.class)) {
				// Only single-valued references are kept; collection-valued associations never add
				// conditions.
				fieldList.add(field);
			}
		}
		return fieldList;
	}
	
	/**
	 * 将分页参数及排序条件转换成Filter对象，插入查询条件集合中
	 * @param pagingParam
	 * @param filters
	 * @return
	 */
	private Filter[] insertPagingOrderFilter(PagingParam pagingParam, Filter... filters) {
		OrderFilter pagingOrderFilter = null;
		// Sort choice: a sortField with an order uses that order; a sortField without one uses
		// ASC; no sortField and no caller OrderFilter defaults to "id ASC"; no sortField with a
		// caller OrderFilter leaves the array unchanged.
		if (!StringUtil.isEmpty(pagingParam.getSortField())) {
			if (pagingParam.getOrder() != null) {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), pagingParam.getOrder());
			} else {
				pagingOrderFilter = new OrderFilter(pagingParam.getSortField(), OrderEnum.ASC);
			}
		} else {
			List<OrderFilter> filterList = this.getOrderFilter(filters);
			if (filterList.isEmpty()) {
				// A fixed id sort gives pages a stable row order when the caller asks for none.
				pagingOrderFilter = new OrderFilter("id", OrderEnum.ASC);
			}
		}
		if (pagingOrderFilter == null) {
			return filters;
		}
		
		Filter[] _filters = null;
		// 排序条件加在最前面
		if (filters == null) {
			// A null filter array becomes a one-element array holding just the sort filter.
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

}
