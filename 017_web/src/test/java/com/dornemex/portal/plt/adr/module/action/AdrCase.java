package com.dornemex.portal.plt.adr.module.action;

import com.dornemex.portal.plt.PartCase;

/** The address-book tests' seeded rows (00-host-003.sql): an org "Adr Dept" under Sales with two staff, user "adr003". */
public abstract class AdrCase extends PartCase {
    /**
     * The ids must match the rows seeded in 00-host-003.sql. OWNER is the person that user
     * "adr003" signs in as, and the book rows are stored under it.
     */
    static final String ORG = "adr003-org", SALES = "GQ6aqPpxWXXVYyAHD5W3GU9SR1U=", CU = "RZN7j0zyTjkvSKyZgr4FTk9SR1U=";
    static final String P1 = "YWRyMDAzLXBlcnNvbi0wMVBFUlM=", P2 = "YWRyMDAzLXBlcnNvbi0wMlBFUlM=", OWNER = "YWRyMDAzLXBlcnNvbi0wM1BFUlM=";
}
