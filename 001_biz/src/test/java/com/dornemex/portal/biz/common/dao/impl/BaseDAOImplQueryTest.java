/*
 * Tests BaseDAOImpl's query building by replacing its EntityManager with a recording proxy. The
 * JPQL text, named parameters and paging bounds of each created query go into three parallel lists
 * indexed by creation order, so a test reads query 0, query 1 and so on. Results are fixed: lists
 * come back empty and single results are 25L.
 */
package com.dornemex.portal.biz.common.dao.impl;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.junit.Before;
import org.junit.Test;

/** The JPQL, parameters and paging BaseDAOImpl hands to the EntityManager. */
public class BaseDAOImplQueryTest {

	public static class Sample extends CoreBaseEntity {
		@Column(name = "FName")
		private String name;
		@Column(name = "FNodeLevel")
		private Integer nodeLevel;
	}

	public static class SampleDAO extends BaseDAOImpl<Sample> {
	}

	/**
	 * Parallel lists: entry k of each belongs to the k-th query the DAO created.
	 */
	private final List<String> jpql = new ArrayList<String>();
	private final List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
	private final List<int[]> pages = new ArrayList<int[]>();
	private SampleDAO dao;

	@Before
	public void setUp() {
		dao = new SampleDAO();
		dao.em = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {EntityManager.class}, (p, m, a) -> {
					// Every EntityManager call is treated as createQuery, taking the first
					// argument as the query text.
					jpql.add((String) a[0]);
					params.add(new LinkedHashMap<String, Object>());
					pages.add(new int[2]);
					return query();
				});
	}

	private Query query() {
		// Fixed when the query is created, so later calls on it write to its own slot even after
		// more queries exist.
		final int i = jpql.size() - 1;
		return (Query) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Query.class},
				(p, m, a) -> {
					if ("setParameter".equals(m.getName())) {
						params.get(i).put((String) a[0], a[1]);
					} else if ("setFirstResult".equals(m.getName())) {
						pages.get(i)[0] = (Integer) a[0];
					} else if ("setMaxResults".equals(m.getName())) {
						pages.get(i)[1] = (Integer) a[0];
					} else if ("getResultList".equals(m.getName())) {
						return Collections.emptyList();
					} else if ("getSingleResult".equals(m.getName())) {
						// Read back as the total count, which is why the paging test expects 25.
						return 25L;
					}
					// Returning the proxy itself lets chained calls such as
					// setParameter(...).setFirstResult(...) continue.
					return p;
				});
	}

	@Test
	public void exampleFieldsFiltersAndOrderBuildTheQuery() throws Exception {
		Sample example = new Sample();
		example.name = "home";
		// nodeLevel stays null on the example, so only name becomes an equality condition; the
		// filter adds the nodeLevel bound.
		dao.findList(example, new FieldFilter("nodeLevel", "<", 5), new OrderFilter("name", OrderEnum.DESC));
		assertEquals("SELECT t FROM Sample t WHERE 1=1 AND t.name = :t_name_e0 AND t.nodeLevel < :nodeLevel_f0 "
				+ "ORDER BY t.name DESC ", jpql.get(0));
		assertEquals("home", params.get(0).get("t_name_e0"));
		assertEquals(5, params.get(0).get("nodeLevel_f0"));
	}

	@Test
	public void pagedListIsOrderedByIdAndLimitedCountIsNot() throws Exception {
		PagingResult<Sample> result = dao.findList(new Sample(), new PagingParam(3, 10));
		assertEquals("SELECT t FROM Sample t ORDER BY t.id ASC ", jpql.get(0));
		// Page 3 with size 10 starts at (3 - 1) * 10 = 20.
		assertEquals(20, pages.get(0)[0]);
		assertEquals(10, pages.get(0)[1]);
		assertEquals("SELECT count(t) FROM Sample t ", jpql.get(1));
		// The count query must not inherit the page window: it starts at 0 and may return up to
		// Integer.MAX_VALUE rows.
		assertEquals(0, pages.get(1)[0]);
		assertEquals(Integer.MAX_VALUE, pages.get(1)[1]);
		assertEquals(25, result.getTotalCount());
		assertEquals(3, result.getPagingParam().getPageNo());
	}

	@Test(expected = Exception.class)
	public void fieldNameOutsideIdentifierPathIsRejected() throws Exception {
		// A field name that is not a plain property path, here one with spaces, a quote and OR,
		// must make findList throw.
		dao.findList(new FieldFilter("name = 'x' OR 1", "=", 1));
	}
}
