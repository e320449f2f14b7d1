SELECT r.FID AS "id", r.FPersonID AS "DOCUMENTVIEWRECEIVERS.person.id", r.FStatus AS "status", r.FViewStatus AS "viewStatus",
  d.FID AS "docView.id", d.FStatus AS "docView.status", d.FTitle AS "docView.title", d.FSentTime AS "docView.sentTime",
  d.FUrgency AS "docView.urgency", d.FDisplaySize AS "docView.displaySize", d.FSendPersonID AS "sendPerson.id", p.FName_l2 AS "sendPerson.name"
FROM T_TFV_DocViewReceivers r
  JOIN T_TFV_DocumentView d ON d.FID = r.FDocViewID
  LEFT JOIN T_BD_Person p ON p.FID = d.FSendPersonID
