/*
 * Contract for resolving a named variable's value and listing available variables.
 */
package com.dornemex.portal.biz.module.report.common;

import java.util.List;

public abstract interface IVarProvider
{
	public abstract Object getVar(String name)
			throws Exception;

	public abstract List enumVars();
}
