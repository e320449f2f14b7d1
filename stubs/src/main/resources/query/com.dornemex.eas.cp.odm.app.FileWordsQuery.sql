SELECT w.FID AS "id", w.FFileWordsName AS "fileWordsName", w.FFileWordsPreView AS "fileWordsPreView", w.FIsEnable AS "isEnable",
  w.FFileNumberPre AS "fileNumberPre", w.FFileWordsPre AS "fileWordsPre", w.FWordsType AS "wordsType", w.FFileNumberSuf AS "fileNumberSuf",
  w.FSeperate AS "seperate", w.FNumberPre AS "numberPre", w.FNumberSuf AS "numberSuf",
  (SELECT LISTAGG(a.FName_l2, ',') FROM T_ODM_FileWordsConfig fc JOIN T_ORG_Admin a ON a.FID = fc.FOrgUnitID WHERE fc.FFileWordsID = w.FID) AS "orgunits",
  w.FCUID AS "cu.id", w.FLastUpdateTime AS "lastUpdateTime"
FROM T_ODM_FileWords w
