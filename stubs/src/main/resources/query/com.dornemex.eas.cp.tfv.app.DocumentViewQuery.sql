SELECT d.FID AS "id", d.FTitle AS "title", d.FStatus AS "status", d.FSendPersonID AS "sendPerson.id", d.FUrgency AS "urgency",
  d.FSentTime AS "sentTime", d.FDisplaySize AS "displaySize"
FROM T_TFV_DocumentView d
