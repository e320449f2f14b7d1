SELECT r.FID AS "id", r.FContentID AS "contentID", r.FReader AS "reader", r.FReaderDep AS "readerDep", r.FReadTime AS "readTime"
FROM T_CM_Reader r
