/*
 * Generic create, update, delete and query contract for an entity type T, where every method can
 * throw DataAccessException. Records are looked up by string ids, by an example entity with
 * optional Filter arguments, or by a where clause with positional parameters. One findList
 * overload returns a PagingResult driven by a PagingParam, and totalCount counts the matches for
 * an example entity and filters.
 */
package com.dornemex.portal.biz.common.dao;

import com.dornemex.portal.biz.common.exception.DataAccessException;

import java.util.List;

public interface IBaseDAO<T> {
    public T create(T entity) throws DataAccessException;
    public List<T> create(List<T> entities) throws DataAccessException;
    public T update(T entity) throws DataAccessException;
    public List<T> update(List<T> entities) throws DataAccessException;
    public void delete(T entity) throws DataAccessException;
    public int deleteById(String id) throws DataAccessException;
    public int deleteByIds(String[] ids) throws DataAccessException;
    public T findById(String id) throws DataAccessException;
    public List<T> findList(Filter... filters) throws DataAccessException;
    public List<T> findList(T entity, Filter... filters) throws DataAccessException;
    /**
     * The where text is passed with separate parameter values rather than having values joined
     * into the string.
     */
    public List<T> findList(String whereClause, Object... params) throws DataAccessException;
    public List<T> findListByIds(String[] ids) throws DataAccessException;
    public T findObject(T entity, Filter... filters) throws DataAccessException;
    public T findObject(Filter... filters) throws DataAccessException;
    /**
     * Same matching as findList(entity, filters), but it returns one page together with the total
     * count.
     */
    public PagingResult<T> findList(T entity, PagingParam pagingParam, Filter... filters) throws DataAccessException;
    public int totalCount(T entity, Filter... filters) throws DataAccessException;
}
