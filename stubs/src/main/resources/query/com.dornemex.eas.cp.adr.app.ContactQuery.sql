SELECT c.FID AS "id", c.FNumber AS "number", c.FName_l2 AS "name", c.FSex AS "sex", c.FCompany AS "company", c.FPlace AS "place",
  c.FMobliePhone AS "mobliePhone", c.FOfficePhone AS "officePhone", c.FEmail AS "email", c.FFaxPhone AS "faxPhone", c.FRemarks AS "remarks",
  c.FAdrTypeID AS "adrType.id", t.FName_l2 AS "adrType.name", c.FSourceFrom AS "sourceFrom", c.FEntypUser AS "entypUser", c.FUserId AS "userId",
  c.FSourceUserID AS "sourceUser.id"
FROM T_ADR_Contact c
  LEFT JOIN T_ADR_AdrType t ON t.FID = c.FAdrTypeID
