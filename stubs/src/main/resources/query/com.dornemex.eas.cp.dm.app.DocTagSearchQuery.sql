SELECT d.FID AS "id", d.FTitle AS "title", d.FTag AS "tag", d.FIsHistory AS "isHistory", d.FWFState AS "wfState", d.FAuthorID AS "author.id",
  d.FCategoryID AS "category.id", c.FState AS "category.state"
FROM T_DM_Document d
  LEFT JOIN T_DM_Category c ON c.FID = d.FCategoryID
