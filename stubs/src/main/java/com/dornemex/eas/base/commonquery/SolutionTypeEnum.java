// Stand-in for the host class com.dornemex.eas.base.commonquery.SolutionTypeEnum.
package com.dornemex.eas.base.commonquery;

/** Kept by name in T_BAS_QuerySolution.FSolutionType. */
public enum SolutionTypeEnum {
    SYSTEM_SOLUTION, USER_SOLUTION, ORG_SOLUTION
}
