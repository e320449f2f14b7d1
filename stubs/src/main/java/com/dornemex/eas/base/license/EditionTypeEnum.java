// Stand-in for the host class com.dornemex.eas.base.license.EditionTypeEnum.
package com.dornemex.eas.base.license;

public enum EditionTypeEnum {
    ENTERPRISE, ENTERPRISE_LIMIT, EDUCATION, EDUCATION_LIMIT
}
