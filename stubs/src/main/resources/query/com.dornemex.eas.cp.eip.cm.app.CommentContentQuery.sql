SELECT cm.FID AS "id", ct.FTitle AS "CMContent.title", cm.FScore AS "score", cm.FCommentContent AS "commentContent",
  cm.FCommentTime AS "commentTime", cm.FState AS "state", u.FName_l2 AS "creator.name", cm.FContentID AS "CMContent.id",
  cm.FCreatorID AS "creator.id", cm.FControlUnitID AS "CU.id"
FROM T_CM_Comment cm
  LEFT JOIN T_CM_Content ct ON ct.FID = cm.FContentID
  LEFT JOIN T_PM_User u ON u.FID = cm.FCreatorID
